package app.prirorix.com;

final class AdLoadCallback extends com.google.android.gms.ads.AdListener {

	final newsCursorReadingFragment fragment;

	/**
	 * Reloads the ads on this callback.
	 */
	public final void a() {
		this.fragment.refreshAds();
	}

	AdLoadCallback(newsCursorReadingFragment newsreadingfragment) {
		super();
		this.fragment = newsreadingfragment;
	}
}
