package app.prirorix.com;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the button index is ignored.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

	final newsCursorReadingFragment fragment;

	DismissDialogListener(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
