package app.prirorix.com;

/**
 * Forwards the ad callback a() to the fragment's onAdEvent.
 */
final class AdEventListener extends com.google.android.gms.ads.a_2 {
    final NewsReadingFragment fragment;

    AdEventListener(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.onAdEvent();
    }
}
