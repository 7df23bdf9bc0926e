package app.prirorix.com;

/**
 * Tracks whether ads are shown and thanks the user when they go away.
 */
final class HackbookAdListener extends com.google.android.gms.ads.AdListener {
    final Hackbook this$0;

    HackbookAdListener(Hackbook hackbook) {
        super();
        this.this$0 = hackbook;
    }

    @Override
    public final void onAdOpened() {
        // Opening an ad hides ads and shows the thanks toast; loading one shows them.
        this$0.adsVisible = false;
        this$0.showThanksToast();
    }

    @Override
    public final void onAdLoaded() {
        this$0.adsVisible = true;
    }
}
