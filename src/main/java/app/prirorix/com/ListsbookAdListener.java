package app.prirorix.com;

/**
 * Opening the ad thanks the user. The error and loaded callbacks do nothing.
 */
final class ListsbookAdListener extends com.google.android.gms.ads.AdListener {
	
	final Listsbook activity;
	
	    ListsbookAdListener(Listsbook listsbook) {
	        activity = listsbook;
	    }

	    public final void onAdOpened() {
	        activity.showThanksToast();
	    }

	    public final void onAdFailedToLoad(int errorCode) {
	    }

	    public final void onAdLoaded() {
	    }
	}
