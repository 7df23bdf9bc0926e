package app.prirorix.com;

import android.view.View;

final class HideAndRefreshClickListener2 implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	HideAndRefreshClickListener2(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	/**
	 * Same as HideButtonClickListener, for the dialog's other-apps icon.
	 */
	public final void onClick(View view) {
		if (!this.fragment.isFinishing()) {
			this.fragment.shareDialog.hide();
			this.fragment.shareWithApps();
		}
	}
}
