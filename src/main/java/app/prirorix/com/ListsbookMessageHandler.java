/*
 * Handles two messages for the Listsbook activity. what 1 reloads the current list, and what
 * 193403 with a ViewCursorHolder stores its cursor as currentCursor and opens the context menu on
 * its view.
 */
package app.prirorix.com;

import android.os.Handler;
import android.os.Message;

final class ListsbookMessageHandler extends Handler {
	
	final Listsbook activity;
	
	    ListsbookMessageHandler(Listsbook listsbook) {
	        super();
	        activity = listsbook;
	    }

	    public final void handleMessage(Message message) {
	        // Both checks run for every message, and other what values do nothing.
	        if(message.what == 1) {
	        	Listsbook.reloadCurrentList(activity);
	        }

	        if(message.what == 193403 && message.obj != null) {
	           ViewCursorHolder holder = (ViewCursorHolder)message.obj;
				
	           activity.currentCursor = holder.getCursor();
	           
	           activity.openContextMenu(holder.getView());
	        }
	    }
	}
