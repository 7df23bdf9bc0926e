/*
 * Click handler that hides the reading fragment's comment panel with GONE, so the panel also gives
 * up its space in the layout.
 */
package app.prirorix.com;

import android.view.View;

final class StoredStoryHideCommentsClickListener implements View.OnClickListener {

	final newsCursorReadingFragment newsReadingFragment;

	StoredStoryHideCommentsClickListener(newsCursorReadingFragment fragment) {
		newsReadingFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		newsReadingFragment.commentPanel.setVisibility(View.GONE);
	}
}
