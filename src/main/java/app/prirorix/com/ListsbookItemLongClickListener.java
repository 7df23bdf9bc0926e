package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the pressed row's position before the context menu opens; the chosen menu action puts the
 * cursor on that row.
 */
final class ListsbookItemLongClickListener implements
AdapterView.OnItemLongClickListener {

	final Listsbook activity;
	
	ListsbookItemLongClickListener(Listsbook listsbook) {
		activity = listsbook;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.contextPosition = position;
		
		activity.openContextMenu(parent);
		// Returning true consumes the long press, so no plain click follows it.
		return true;
	}
}
