package com.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Small replacement of the SlidingMenu library's activity helper: the activity hands it its
 * content view and its behind view, and after onCreate (onPostCreate) the helper puts a
 * SlidingMenu holding both in the place of the content. Back closes an open menu.
 */
public class SlidingActivityHelper {

	private static final String KEY_OPEN = "SlidingActivityHelper.open";

	private final Activity activity;
	private SlidingMenu slidingMenu;
	private View viewAbove;
	private View viewBehind;

	public SlidingActivityHelper(Activity activity) {
		this.activity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		slidingMenu = new SlidingMenu(activity);
	}

	public void onPostCreate(Bundle savedInstanceState) {
		if (viewBehind == null || viewAbove == null) {
			throw new IllegalStateException(
					"Both setBehindContentView must be called in onCreate in addition to setContentView.");
		}
		ViewGroup contentParent = (ViewGroup) viewAbove.getParent();
		if (contentParent != null) {
			int index = contentParent.indexOfChild(viewAbove);
			contentParent.removeView(viewAbove);
			contentParent.addView(slidingMenu, index, new ViewGroup.LayoutParams(-1, -1));
		}
		slidingMenu.setContent(viewAbove);
		slidingMenu.setMenu(viewBehind);
		if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN)) {
			slidingMenu.showMenu(false);
		}
	}

	public View findViewById(int id) {
		if (slidingMenu != null && slidingMenu.getMenu() != null) {
			return slidingMenu.getMenu().findViewById(id);
		}
		return viewBehind != null ? viewBehind.findViewById(id) : null;
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_OPEN, slidingMenu.isMenuShowing());
	}

	/** The activity's content view, once set. */
	public void registerAboveContentView(View view, ViewGroup.LayoutParams params) {
		viewAbove = view;
	}

	public void setBehindContentView(View view) {
		viewBehind = view;
		if (slidingMenu != null && slidingMenu.getMenu() != null) {
			slidingMenu.setMenu(view);
		}
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	public void showContent() {
		slidingMenu.showContent();
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	/** Back closes an open menu and is consumed; any other key is left to the activity. */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			showContent();
			return true;
		}
		return false;
	}
}
