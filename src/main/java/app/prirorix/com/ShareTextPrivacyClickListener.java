/*
 * Click handler with no logic of its own: it passes the ShareText it was built with to the static
 * ShareText.showPrivacyDialog.
 */
package app.prirorix.com;

import android.view.View;

/**
 * Opens the privacy choice dialog.
 */
final class ShareTextPrivacyClickListener implements View.OnClickListener {

	private final ShareText activity;

	ShareTextPrivacyClickListener(ShareText activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		ShareText.showPrivacyDialog(activity);
	}
}
