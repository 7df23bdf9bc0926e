package app.prirorix.com;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery to pick a photo for the comment; the choice comes back to onActivityResult
 * under imageRequestCode.
 */
final class UploadImageClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	UploadImageClickListener(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		fragment.startActivityForResult(intent, fragment.imageRequestCode);
	}
}
