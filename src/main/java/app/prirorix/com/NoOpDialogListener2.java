package app.prirorix.com;

import android.content.DialogInterface;

/**
 * Takes no action, so clicking the button only closes the dialog.
 */
final class NoOpDialogListener2 implements DialogInterface.OnClickListener {
    final Hackbook this$0;

    NoOpDialogListener2(Hackbook hackbook) {
        this.this$0 = hackbook;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
