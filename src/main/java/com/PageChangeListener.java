package com;

import android.support.v4.view.ViewPager;

/**
 * Page-change listener of the stored-story pager; it takes no action of its own.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
}
