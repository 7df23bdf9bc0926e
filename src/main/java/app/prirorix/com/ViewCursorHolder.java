/*
 * Pairs a cursor with the view it belongs to; ListsbookMessageHandler reads both to set the
 * current cursor and open the context menu on that view.
 */
package app.prirorix.com;

import android.database.Cursor;
import android.view.View;

public final class ViewCursorHolder {
	
	private Cursor cursor;
	private View view;
	
	public final View getView() {
		return view;
	}
	
	
	
	public final Cursor getCursor() {
		return cursor;
	}
}
