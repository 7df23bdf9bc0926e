/*
 * Dialog button listener whose click does nothing; only the dialog's own default handling takes
 * place.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class HackbookNoOpDialogListener implements DialogInterface.OnClickListener {
    final Hackbook hackbook;

    HackbookNoOpDialogListener(Hackbook hackbook) {
        this.hackbook = hackbook;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
