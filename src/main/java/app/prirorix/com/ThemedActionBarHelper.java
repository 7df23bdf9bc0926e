/*
 * Action bar menu holder for FragmentActivity. It overrides getContext to return the action bar's
 * themed context rather than the plain activity.
 */
package app.prirorix.com;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public final class ThemedActionBarHelper extends FragmentActionBarMenuHolder {

	protected ThemedActionBarHelper(FragmentActivity activity) {
		super(activity);
	}

	@Override
	protected final Context getContext() {
		// Requires the activity to have an action bar whenever this is called.
		return activity.getActionBar().getThemedContext();
	}
}
