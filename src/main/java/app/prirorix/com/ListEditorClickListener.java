package app.prirorix.com;

import android.view.View;

final class ListEditorClickListener implements android.view.View.OnClickListener {
    final Hackbook this$0;

    ListEditorClickListener(Hackbook hackbook) {
        this.this$0 = hackbook;
    }

    public final void onClick(View view) {
        // The FAB menu is closed first, before the dialog is shown.
        this$0.fabMenu.collapse();
        android.support.v4.app.FragmentManager fragmentmanager = this$0.getSupportFragmentManager();
        ListEditorDialogFragment listeditordialogfragment = new ListEditorDialogFragment();
        // The dialog gets the activity's scroll listener so it can report back.
        listeditordialogfragment.listener = this$0.scrollListener;
        listeditordialogfragment.show(fragmentmanager, "ListEditorFragment");
        // The container stays hidden after the dialog is shown.
        this$0.containerLayout.setVisibility(View.GONE);
    }
}
