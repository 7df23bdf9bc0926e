package app.prirorix.com;

import android.content.Intent;
import android.view.View;

/**
 * Opens the image picker for the photo attached to a post; the pick comes back to ShareText's
 * onActivityResult under request code 1.
 */
final class ShareTextPickPictureListener implements View.OnClickListener {

	final ShareText activity;

	ShareTextPickPictureListener(ShareText activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 1);
		} catch (Exception e) {
			activity.handler.post(new ErrorToastRunnable(this));
		}
	}
}
