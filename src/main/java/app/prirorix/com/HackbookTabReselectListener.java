package app.prirorix.com;

/**
 * Each reselected tab position is passed on to navigate, as with the tab select listener.
 */
final class HackbookTabReselectListener implements com.roughike.bottombar.OnTabReselectListener {
    final Hackbook hackbook;

    HackbookTabReselectListener(Hackbook hackbook) {
        this.hackbook = hackbook;
    }

    @Override
    public final void onTabReSelected(int position) {
        hackbook.navigate(position);
    }
}
