/*
 * Dialog button listener that closes the clicked dialog, whichever button was pressed.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final newsCursorReadingFragment fragment;

	DismissDialogListener(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
