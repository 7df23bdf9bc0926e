package app.prirorix.com;

import android.view.View;

/**
 * This toggles the sliding menu, animated, when clicked.
 */
final class ListsbookToggleClickListener implements View.OnClickListener {
	
	final Listsbook activity;
	
	    ListsbookToggleClickListener(Listsbook listsbook) {
	        activity = listsbook;
	    }

	    public final void onClick(View view) {
	        activity.slidingMenu.toggle(true);
	    }
	}
