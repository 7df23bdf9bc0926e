package app.prirorix.com;

import android.view.View;

final class StoredStoryRemoveImageClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	StoredStoryRemoveImageClickListener(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	/**
	 * Shows the upload button again, hides the image preview and forgets the picked image.
	 */
	public final void onClick(View view) {
		this.fragment.uploadButton.setVisibility(View.VISIBLE);
		this.fragment.imageUploadLayout.setVisibility(View.GONE);
		this.fragment.imageUri = null;
	}
}
