package app.prirorix.com;

/**
 * Tracks whether ads are shown and thanks the user when they go away.
 */
final class HackbookAdListener extends com.google.android.gms.ads.a_2 {
    final Hackbook this$0;

    HackbookAdListener(Hackbook hackbook) {
        super();
        this.this$0 = hackbook;
    }

    @Override
    public final void a() {
        // Callback a() hides ads and shows the thanks toast; b() shows them.
        this$0.adsVisible = false;
        this$0.showThanksToast();
    }

    @Override
    public final void b() {
        this$0.adsVisible = true;
    }
}
