package app.prirorix.com;

import android.view.View;

/**
 * Only acts while the fragment is not finishing: it hides the share dialog, then shares in the app.
 */
final class StoredStoryShareInAppClickListener implements View.OnClickListener {

	final newsCursorReadingFragment newsReadingFragment;

	StoredStoryShareInAppClickListener(newsCursorReadingFragment fragment) {
		newsReadingFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!newsReadingFragment.isFinishing()) {
			newsReadingFragment.shareDialog.hide();
			newsReadingFragment.shareInApp();
		}
	}

}
