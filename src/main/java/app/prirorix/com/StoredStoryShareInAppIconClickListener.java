package app.prirorix.com;

import android.view.View;

/**
 * Same guard and action as StoredStoryShareInAppClickListener, for the dialog's in-app icon.
 */
final class StoredStoryShareInAppIconClickListener implements View.OnClickListener {
	final newsCursorReadingFragment newsReadingFragment;

	StoredStoryShareInAppIconClickListener(newsCursorReadingFragment fragment) {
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
