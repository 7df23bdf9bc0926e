package app.prirorix.com;

/**
 * Ad callback that shows the thank-you toast on the activity.
 */
final class FacebookAdListener extends com.google.android.gms.ads.a_2 {
    final FacebookWVactivity activity;

    FacebookAdListener(FacebookWVactivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.showThankYouToast();
    }
}
