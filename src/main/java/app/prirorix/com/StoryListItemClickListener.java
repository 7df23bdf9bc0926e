package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;

final class StoryListItemClickListener implements AdapterView.OnItemClickListener {

	final newsCursorReadingFragment fragment;

	StoryListItemClickListener(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The clicked index is stored and shown in the pager before the list scrolls to it.
	 */
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int i, long l) {
		this.fragment.selectedIndex = i;
		this.fragment.viewPager.setCurrentItem(i);
		this.fragment.listView.smoothScrollToPosition(i);
	}
}
