/*
 * Any button of the attached dialog dismisses that dialog and then finishes the SharePhotoWidget
 * activity.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final SharePhotoWidget widget;

    FinishDialogClickListener(SharePhotoWidget sharePhotoWidget) {
        this.widget = sharePhotoWidget;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.widget.finish();
    }
}
