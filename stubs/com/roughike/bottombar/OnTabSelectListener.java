package com.roughike.bottombar;

/**
 * Stand-in for the bottom bar library's listener: hears the position of the tab selected.
 */
public interface OnTabSelectListener {
	void onTabSelected(int position);
}
