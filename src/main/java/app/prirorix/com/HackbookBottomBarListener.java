package app.prirorix.com;

/**
 * Each bottom bar callback position is passed on to navigate.
 */
final class HackbookBottomBarListener implements com.roughike.bottombar.OnTabSelectListener {
    final Hackbook this$0;

    HackbookBottomBarListener(Hackbook hackbook) {
        this.this$0 = hackbook;
    }

    @Override
    public final void onTabSelected(int position) {
        this$0.navigate(position);
    }
}
