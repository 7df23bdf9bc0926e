package com;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transition of the story pager: a page fades out as it slides away from the centre.
 */
public class PagerAnimation implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
	}
}
