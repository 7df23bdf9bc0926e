/*
 * Click handler for the delete confirmation's "no" button; it only dismisses the dialog it was
 * given.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

final class CancelDeleteListener implements View.OnClickListener {
    final Dialog dialog;

    CancelDeleteListener(Dialog dialog2) {
        dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
