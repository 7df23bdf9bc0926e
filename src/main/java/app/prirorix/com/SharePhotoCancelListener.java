/*
 * Cancel button of SharePhoto's dialog: it dismisses the dialog only while the activity is still
 * running, then finishes the activity in either case.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

final class SharePhotoCancelListener implements View.OnClickListener {
    final Dialog dialog;
    final SharePhoto photo;

    SharePhotoCancelListener(SharePhoto sharePhoto, Dialog dialog) {
        this.photo = sharePhoto;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!this.photo.isFinishing()) {
            this.dialog.dismiss();
        }
        this.photo.finish();
    }
}
