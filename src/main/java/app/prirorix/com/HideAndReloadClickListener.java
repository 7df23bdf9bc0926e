package app.prirorix.com;

import android.view.View;

/**
 * Same guard and action as HideAndRefreshClickListener, for the dialog's in-app icon.
 */
final class HideAndReloadClickListener implements View.OnClickListener {
	final newsCursorReadingFragment newsReadingFragment;

	HideAndReloadClickListener(newsCursorReadingFragment fragment) {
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
