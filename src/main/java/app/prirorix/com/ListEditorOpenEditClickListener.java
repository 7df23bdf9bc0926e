/*
 * Replaces the list editor dialog with a ListsSlidingFragment: the dialog is dismissed, then the
 * new fragment is added without a container under the tag "ListEditorFragment". Both steps allow
 * state loss, so they go through even after the activity has saved its state.
 */
package app.prirorix.com;

import android.support.v4.app.FragmentManager;
import android.view.View;

final class ListEditorOpenEditClickListener implements View.OnClickListener {
	
	final ListEditorDialogFragment fragment;

	ListEditorOpenEditClickListener(ListEditorDialogFragment editor) {
		fragment = editor;
	}

	public final void onClick(View view) {
		fragment.dismissAllowingStateLoss();

		FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
		
		ListsSlidingFragment editlistDialog = new ListsSlidingFragment();
		fm.beginTransaction().add(editlistDialog, "ListEditorFragment").commitAllowingStateLoss();
	}
}
