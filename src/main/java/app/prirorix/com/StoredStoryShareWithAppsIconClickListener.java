/*
 * Click listener for the share dialog's icon. It hides the fragment's share dialog and hands off
 * to shareWithApps. The finishing check keeps it from touching the dialog of an activity that is
 * closing.
 */
package app.prirorix.com;

import android.view.View;

final class StoredStoryShareWithAppsIconClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	StoredStoryShareWithAppsIconClickListener(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	/**
	 * Same as StoredStoryShareWithAppsClickListener, for the dialog's other-apps icon.
	 */
	public final void onClick(View view) {
		if (!this.fragment.isFinishing()) {
			this.fragment.shareDialog.hide();
			this.fragment.shareWithApps();
		}
	}
}
