package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener2 implements AdapterView.OnItemClickListener {

	final newsCursorReadingFragment fragment;

	ListItemClickListener2(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	/**
	 * The clicked index is stored and passed to userPic before the list scrolls to it.
	 */
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int i, long l) {
		this.fragment.selectedIndex = i;
		this.fragment.viewPager.setCurrentItem(i);
		this.fragment.listView.smoothScrollToPosition(i);
	}
}
