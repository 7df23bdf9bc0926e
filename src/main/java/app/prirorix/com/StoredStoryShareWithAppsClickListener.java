package app.prirorix.com;

import android.view.View;

/**
 * Hides the share dialog and shares with other apps, but does nothing once the activity is finishing.
 */
final class StoredStoryShareWithAppsClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	StoredStoryShareWithAppsClickListener(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	public final void onClick(View view) {
		if (!this.fragment.isFinishing()) {
			this.fragment.shareDialog.hide();
			this.fragment.shareWithApps();
		}
	}
}
