/*
 * Click listener that switches the fragment's comment panel between visible and gone. Any state
 * other than visible, including invisible, becomes visible.
 */
package app.prirorix.com;

import android.view.View;

final class ToggleVisibilityListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	ToggleVisibilityListener(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	public final void onClick(View view) {
		if (this.fragment.commentPanel.getVisibility() == View.VISIBLE)
			this.fragment.commentPanel.setVisibility(View.GONE);
		else
			this.fragment.commentPanel.setVisibility(View.VISIBLE);
	}
}
