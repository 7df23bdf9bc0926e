/*
 * Dialog button listener whose click does nothing. The dialog's default handling applies.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final FirstStart activity;

    NoOpDialogListener(FirstStart firstStart) {
        activity = firstStart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
