/*
 * Closes the list editor dialog; dismissAllowingStateLoss lets this run even after the activity
 * has saved its state.
 */
package app.prirorix.com;

import android.view.View;

final class ListEditorCloseClickListener implements View.OnClickListener {
	
	final ListEditorDialogFragment fragment;

	ListEditorCloseClickListener(ListEditorDialogFragment editor) {
		fragment = editor;
	}

	public final void onClick(View view) {
		fragment.dismissAllowingStateLoss();
	}
}
