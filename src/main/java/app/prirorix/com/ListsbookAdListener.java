package app.prirorix.com;

/**
 * The first no-argument callback thanks the user. The error and second callbacks do nothing.
 */
final class ListsbookAdListener extends com.google.android.gms.ads.a_2 {
	
	final Listsbook activity;
	
	    ListsbookAdListener(Listsbook listsbook) {
	        activity = listsbook;
	    }

	    public final void a() {
	        activity.showThanksToast();
	    }

	    public final void a(int errorCode) {
	    }

	    public final void b() {
	    }
	}
