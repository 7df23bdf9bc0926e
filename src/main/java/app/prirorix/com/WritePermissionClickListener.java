/*
 * Any button of the dialog requests WRITE_EXTERNAL_STORAGE for SharePhotoWidget. The answer comes
 * back to the widget's onRequestPermissionsResult with request code 123.
 */
package app.prirorix.com;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class WritePermissionClickListener implements DialogInterface.OnClickListener {
    final SharePhotoWidget widget;

    WritePermissionClickListener(SharePhotoWidget sharePhotoWidget) {
        this.widget = sharePhotoWidget;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this.widget, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
    }
}
