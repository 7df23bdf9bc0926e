/*
 * Dialog button listener that simply dismisses the dialog it belongs to.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
    final FirstStart activity;

    DialogCloseListener(FirstStart firstStart) {
        activity = firstStart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
