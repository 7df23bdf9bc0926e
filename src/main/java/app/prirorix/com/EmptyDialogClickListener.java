/*
 * Dialog click handler with an empty onClick, so a button given it runs no code of its own.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final BaseFacebookWebViewActivity activity;

    EmptyDialogClickListener(BaseFacebookWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
