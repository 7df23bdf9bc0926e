/*
 * A click reloads the current list through the same static call that ListsbookMessageHandler runs
 * for what 1.
 */
package app.prirorix.com;

import android.view.View;

final class ListsbookRefreshClickListener implements View.OnClickListener {
	
	final Listsbook activity;
	
	    ListsbookRefreshClickListener(Listsbook listsbook) {
	        activity = listsbook;
	    } 
	    public final void onClick(View view) {
	          Listsbook.reloadCurrentList(activity);
	    }
	}
