package app.prirorix.com;

import android.content.DialogInterface;

/**
 * Positive-button listener that only closes the dialog. The stored PlayVideo is not used.
 */
final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final PlayVideo video;
    DialogDismissListener2(PlayVideo video) {
        this.video = video;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
    }
}
