package app.prirorix.com;

/**
 * Forwards the ad callback onAdOpened to the activity's showThanksToast.
 */
final class NewsReadingAdListener extends com.google.android.gms.ads.AdListener {
    final NewsReadingFragment fragment;

    NewsReadingAdListener(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdOpened() {
        fragment.showThanksToast();
    }
}
