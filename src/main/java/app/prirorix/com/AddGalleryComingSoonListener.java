/*
 * Click handler for the gallery menu entry that only shows a short Snackbar, anchored on the
 * clicked view, with the fragment's coming-soon string.
 */
package app.prirorix.com;

import android.support.design.widget.Snackbar;
import android.view.View;

final class AddGalleryComingSoonListener implements
		View.OnClickListener {
	final MenuFragment fragment;

	AddGalleryComingSoonListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Snackbar.make(view,
				fragment.getString(R.string.comingsoon), Snackbar.LENGTH_SHORT).show();
	}

}
