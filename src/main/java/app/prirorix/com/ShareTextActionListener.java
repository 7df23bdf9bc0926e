package app.prirorix.com;

import android.view.View;

/**
 * Opens the action guide for the privacy mode currently selected.
 */
final class ShareTextActionListener implements View.OnClickListener {

	private final ShareText activity;

	ShareTextActionListener(ShareText activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.showActionGuide(activity.privacyMode);
	}
}
