package app.prirorix.com;

import android.view.View;

/**
 * This passes true to the slidingMenu call when clicked.
 */
final class ListsbookToggleClickListener implements View.OnClickListener {
	
	final Listsbook activity;
	
	    ListsbookToggleClickListener(Listsbook listsbook) {
	        activity = listsbook;
	    }

	    public final void onClick(View view) {
	        activity.slidingMenu.a(true);
	    }
	}
