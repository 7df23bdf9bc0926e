/*
 * Handles a pick in the privacy dialog. It stores the pick in activity.privacyMode, updates the
 * privacy label and closes the dialog.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class PrivacyChoiceListener implements DialogInterface.OnClickListener {

	private final ShareText activity;

	PrivacyChoiceListener(ShareText activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The stored mode is offset by two: which 0 gives 2 (friends), 1 gives 3 (only me), 2
		// gives 4 (default) and 3 gives 5 (public).
		activity.privacyMode = which+2;
		switch (which) {
		case 0:
			activity.privacyText.setText(activity.getString(R.string.privacy) + " " + activity.getString(R.string.friendsstream));
			break;
		case 1:
			activity.privacyText.setText(activity.getString(R.string.privacy) + " " + activity.getString(R.string.onlymestream));
			break;
		case 2:
			activity.privacyText.setText(activity.getString(R.string.privacy) + " " + activity.getString(R.string.defaultstream));
			break;
		case 3:
			activity.privacyText.setText(activity.getString(R.string.privacy) + " " + activity.getString(R.string.privacyPublic));
			break;
		// Any other index still sets privacyMode but leaves the label unchanged.
		default:
			break;
		}
		dialog.dismiss();
	}
}
