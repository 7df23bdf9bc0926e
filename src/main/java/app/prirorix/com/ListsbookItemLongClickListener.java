package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;

/**
 * The cursor is moved to the pressed row before the context menu opens, so menu actions act on
 * that row.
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
		activity.cursor.moveToPosition(position);
		activity.currentCursor = activity.cursor;
		
		activity.openContextMenu(parent);
		// Returning true consumes the long press, so no plain click follows it.
		return true;
	}
}
