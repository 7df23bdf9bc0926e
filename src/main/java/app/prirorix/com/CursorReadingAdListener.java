package app.prirorix.com;

final class CursorReadingAdListener extends com.google.android.gms.ads.AdListener {

	final newsCursorReadingFragment fragment;

	/**
	 * An opened ad shows the thank-you toast, which also pauses ads for a day.
	 */
	@Override
	public final void onAdOpened() {
		this.fragment.showThanksToast();
	}

	CursorReadingAdListener(newsCursorReadingFragment newsreadingfragment) {
		super();
		this.fragment = newsreadingfragment;
	}
}
