package app.prirorix.com;

import android.view.View;

/**
 * Hides the fragment's comments view.
 */
final class HideViewClickListener implements View.OnClickListener {

	final newsCursorReadingFragment newsReadingFragment;

	HideViewClickListener(newsCursorReadingFragment fragment) {
		newsReadingFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		newsReadingFragment.commentPanel.setVisibility(View.GONE);
	}
}
