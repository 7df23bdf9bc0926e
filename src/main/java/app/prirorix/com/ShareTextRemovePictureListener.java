package app.prirorix.com;

import android.view.View;

/**
 * Shows the upload button again, hides the upload layout and drops the attached picture.
 */
final class ShareTextRemovePictureListener implements View.OnClickListener {

	private final ShareText activity;

	ShareTextRemovePictureListener(ShareText activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.uploadButton.setVisibility(View.VISIBLE);
		activity.uploadLayout.setVisibility(View.GONE);
		ShareText.clearPictureUri(activity);
	}

}
