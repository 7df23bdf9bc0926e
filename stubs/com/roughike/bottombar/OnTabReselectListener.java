package com.roughike.bottombar;

/**
 * Stand-in for the bottom bar library's listener: hears the position of a tab selected again.
 */
public interface OnTabReselectListener {
	void onTabReSelected(int position);
}
