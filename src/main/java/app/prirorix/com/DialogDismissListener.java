/*
 * Click listener that closes the given dialog and then finishes the owning activity.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final FacebookWVactivity activity;
    final Dialog dialog;

    DialogDismissListener(FacebookWVactivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before finish so it does not outlive its activity's window.
        dialog.dismiss();
        activity.finish();
    }
}
