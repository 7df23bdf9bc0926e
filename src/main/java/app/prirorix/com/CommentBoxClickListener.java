package app.prirorix.com;

import android.view.View;

final class CommentBoxClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	CommentBoxClickListener(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	/**
	 * Shows the comment box in place of the bar and resets its contents.
	 */
	public final void onClick(View view) {
		this.fragment.uploadButton.setVisibility(View.VISIBLE);
		this.fragment.imageUploadLayout.setVisibility(View.GONE);
		this.fragment.imageUri = null;
	}
}
