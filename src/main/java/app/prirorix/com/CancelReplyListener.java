/*
 * Click handler for the reply dialog's cancel button; it dismisses the dialog, so nothing typed is
 * sent.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

final class CancelReplyListener implements View.OnClickListener {
    final Dialog dialog;

    CancelReplyListener(Dialog dialog2) {
        dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();

    }
}
