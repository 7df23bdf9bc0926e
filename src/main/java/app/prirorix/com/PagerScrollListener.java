package app.prirorix.com;

import android.support.v4.view.ViewPager;

final class PagerScrollListener implements ViewPager.OnPageChangeListener {

	final newsCursorReadingFragment fragment;

	PagerScrollListener(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	public final void onPageScrollStateChanged(int i) {
	}

	public final void onPageScrolled(int i, float f, int j) {
	}

	// Keeps the news list in step with the pager while it is close to the current offset
	public final void onPageSelected(int i) {
		if (Math.abs(this.fragment.selectedIndex.intValue() - i) < 20) {
			this.fragment.listView.smoothScrollToPosition(1 + i);
		}
	}
}
