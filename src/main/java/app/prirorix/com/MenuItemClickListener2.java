package app.prirorix.com;

import android.view.MenuItem;
import android.view.View;

/**
 * Menu clicks are forwarded to the action bar callback with feature id 0.
 */
final class MenuItemClickListener2 implements View.OnClickListener {

	final ActionBarCompat2 presenter;
	final MenuItem menuItem;
	
	    MenuItemClickListener2(ActionBarCompat2 actionBar, MenuItem item) {
	        this.presenter = actionBar;
	        this.menuItem = item;
	    }

	    public final void onClick(View view) {
			presenter.activity.onMenuItemSelected(0, menuItem);
	    }
	}
