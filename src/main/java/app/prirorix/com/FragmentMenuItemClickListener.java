/*
 * Turns a click on a view into a menu selection by passing the stored menu item to the action
 * bar's activity with feature id 0, so the activity's normal menu handling runs.
 */
package app.prirorix.com;

import android.view.MenuItem;
import android.view.View;

final class FragmentMenuItemClickListener implements View.OnClickListener {

	final FragmentActionBarCompat presenter;
	final MenuItem menuItem;
	
	    FragmentMenuItemClickListener(FragmentActionBarCompat actionBar, MenuItem item) {
	        this.presenter = actionBar;
	        this.menuItem = item;
	    }

	    public final void onClick(View view) {
			presenter.activity.onMenuItemSelected(0, menuItem);
	    }
	}
