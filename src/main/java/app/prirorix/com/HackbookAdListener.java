package app.prirorix.com;

/**
 * Tracks whether ads are shown and thanks the user when they go away.
 */
final class HackbookAdListener extends com.google.android.gms.ads.AdListener {
    final Hackbook hackbook;

    HackbookAdListener(Hackbook hackbook) {
        super();
        this.hackbook = hackbook;
    }

    @Override
    public final void onAdOpened() {
        // Opening an ad hides ads and shows the thanks toast; loading one shows them.
        hackbook.adsVisible = false;
        hackbook.showThanksToast();
    }

    @Override
    public final void onAdLoaded() {
        hackbook.adsVisible = true;
    }
}
