package app.prirorix.com;

/**
 * Thanks the user when the ad is opened: the explorer hides the ad for the next 24 hours.
 */
final class ExplorerAdListener extends com.google.android.gms.ads.AdListener {
    final UserExplorer userExplorer;

    ExplorerAdListener(UserExplorer explorer) {
        userExplorer = explorer;
    }

    @Override
    public final void onAdOpened() {
        userExplorer.showThanksToast();
    }
}
