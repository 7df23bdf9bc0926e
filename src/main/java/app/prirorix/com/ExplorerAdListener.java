package app.prirorix.com;

/**
 * Asks the explorer to refresh its ads whenever this ad callback fires.
 */
final class ExplorerAdListener extends com.google.android.gms.ads.a_2 {
    final UserExplorer userExplorer;

    ExplorerAdListener(UserExplorer explorer) {
        userExplorer = explorer;
    }

    @Override
    public final void a() {
        userExplorer.refreshAds();
    }
}
