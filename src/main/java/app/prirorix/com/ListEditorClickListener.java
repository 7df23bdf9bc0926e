/*
 * Click handler that collapses the floating menu and opens ListEditorDialogFragment under the tag
 * "ListEditorFragment". It hands the editor Hackbook's scroll listener and then hides the
 * container layout.
 */
package app.prirorix.com;

import android.view.View;

final class ListEditorClickListener implements android.view.View.OnClickListener {
    final Hackbook hackbook;

    ListEditorClickListener(Hackbook hackbook) {
        this.hackbook = hackbook;
    }

    public final void onClick(View view) {
        hackbook.fabMenu.collapse();
        android.support.v4.app.FragmentManager fragmentManager = hackbook.getSupportFragmentManager();
        ListEditorDialogFragment editor = new ListEditorDialogFragment();
        // Set before show so that the dialog has the listener when it starts.
        editor.listener = hackbook.scrollListener;
        editor.show(fragmentManager, "ListEditorFragment");
        hackbook.containerLayout.setVisibility(View.GONE);
    }
}
