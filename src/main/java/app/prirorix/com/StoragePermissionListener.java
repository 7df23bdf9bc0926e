/*
 * Asks for write access to external storage when its dialog button is clicked.
 */
package app.prirorix.com;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class StoragePermissionListener implements DialogInterface.OnClickListener {
    final FirstStart owner;

    StoragePermissionListener(FirstStart firstStart) {
        owner = firstStart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The answer is delivered to the activity's permission result callback with request code
        // 123.
        ActivityCompat.requestPermissions(owner, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
    }
}
