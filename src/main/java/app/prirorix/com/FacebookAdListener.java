/*
 * Shows the activity's thank-you toast when the ad is opened.
 */
package app.prirorix.com;

final class FacebookAdListener extends com.google.android.gms.ads.AdListener {
    final FacebookWVactivity activity;

    FacebookAdListener(FacebookWVactivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdOpened() {
        activity.showThankYouToast();
    }
}
