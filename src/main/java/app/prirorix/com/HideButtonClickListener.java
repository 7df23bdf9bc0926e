package app.prirorix.com;

import android.view.View;

/**
 * Hides the post id view and the action bar, but does nothing once the activity is finishing.
 */
final class HideButtonClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	HideButtonClickListener(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	public final void onClick(View view) {
		if (!this.fragment.isFinishing()) {
			this.fragment.postId.hide();
			newsCursorReadingFragment.hideActionBar(this.fragment);
		}
	}
}
