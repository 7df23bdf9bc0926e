/*
 * A dialog button listener that only dismisses the dialog it belongs to; the held PlayVideo is not
 * touched.
 */
package app.prirorix.com;

import android.content.DialogInterface;

final class VideoMessageDismissListener implements DialogInterface.OnClickListener {
    final PlayVideo video;
    VideoMessageDismissListener(PlayVideo video) {
        this.video = video;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
