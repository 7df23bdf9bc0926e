package app.prirorix.com;

/**
 * Each bottom bar callback position is passed on to navigate.
 */
final class HackbookTabSelectListener implements com.roughike.bottombar.OnTabSelectListener {
    final Hackbook hackbook;

    HackbookTabSelectListener(Hackbook hackbook) {
        this.hackbook = hackbook;
    }

    @Override
    public final void onTabSelected(int position) {
        hackbook.navigate(position);
    }
}
