package app.prirorix.com;

import android.view.View;

/**
 * Same guard as HideAndRefreshClickListener, but reloads the news instead of the comments.
 */
final class HideAndReloadClickListener implements View.OnClickListener {
	final newsCursorReadingFragment newsReadingFragment;

	HideAndReloadClickListener(newsCursorReadingFragment fragment) {
		newsReadingFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!newsReadingFragment.isFinishing()) {
			newsReadingFragment.postId.hide();
			newsReadingFragment.reloadNews();
		}
	}

}
