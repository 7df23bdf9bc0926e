package app.prirorix.com;

import android.view.View;

final class HideAndRefreshClickListener2 implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	HideAndRefreshClickListener2(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	/**
	 * Same as hiding the post id, but refreshes the news instead of hiding the action bar.
	 */
	public final void onClick(View view) {
		if (!this.fragment.isFinishing()) {
			this.fragment.postId.hide();
			newsCursorReadingFragment.refreshNews(this.fragment);
		}
	}
}
