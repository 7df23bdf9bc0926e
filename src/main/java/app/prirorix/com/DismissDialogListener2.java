package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the delete confirmation without deleting.
 */
final class DismissDialogListener2 implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogListener2(Dialog dialog2) {
        dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
