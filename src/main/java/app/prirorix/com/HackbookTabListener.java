package app.prirorix.com;

/**
 * Each tab callback position is passed on to navigate, as with the bottom bar listener.
 */
final class HackbookTabListener implements com.roughike.bottombar.OnTabReselectListener {
    final Hackbook this$0;

    HackbookTabListener(Hackbook hackbook) {
        this.this$0 = hackbook;
    }

    @Override
    public final void onTabReSelected(int position) {
        this$0.navigate(position);
    }
}
