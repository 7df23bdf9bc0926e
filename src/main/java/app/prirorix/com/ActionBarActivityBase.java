/*
 * Wraps an activity in a helper chosen by the platform API level, and gives default hooks for
 * title, post-create, menu inflation and options-menu refresh. The defaults do nothing, so a
 * subclass only overrides the hooks it needs. Callers should get an instance from create rather
 * than from a constructor.
 */
package app.prirorix.com;

import android.app.Activity;
import android.os.Build;
import android.view.Menu;
import android.view.MenuInflater;

public abstract class ActionBarActivityBase {

	/**
	 * Host activity given at construction; subclasses reach the window and menus through it.
	 */
	protected Activity activity;
	
	protected ActionBarActivityBase(Activity activity) {
		this.activity = activity;
	}

	/**
	 * API 14 and up gets PlainActivityBase, 11 to 13 gets ActionBarMenuHolder, and anything older
	 * gets ActionBarCompat; for example SDK_INT 12 fails the first test and passes the second.
	 */
	public static ActionBarActivityBase create(Activity activity) {
        ActionBarActivityBase actionBarHolder;
        if (Build.VERSION.SDK_INT >= 14) {
            actionBarHolder = new PlainActivityBase(activity);
        } else if (Build.VERSION.SDK_INT >= 11) {
            actionBarHolder = new ActionBarMenuHolder(activity);
        } else {
            actionBarHolder = new ActionBarCompat(activity);
        }
        return actionBarHolder;
	}
	
	protected void setTitle(CharSequence title) {
	}
	
	public void onPostCreate() {
	}
	
	/**
	 * Default returns the inflater it was given.
	 */
	public MenuInflater wrapMenuInflater(MenuInflater original) {
		return original;
	}
	
	public void invalidateOptionsMenu() {
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the options menu be shown by default.
		return true;
	}
}
