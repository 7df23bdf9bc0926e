/*
 * Dialog button listener that asks for write-external-storage permission with request code 123.
 * The fragment acts as the requesting activity and receives the result.
 */
package app.prirorix.com;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class SaveMediaPermissionListener implements DialogInterface.OnClickListener {

	final newsCursorReadingFragment fragment;

	SaveMediaPermissionListener(newsCursorReadingFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(DialogInterface dialog, int which) {
		ActivityCompat.requestPermissions(this.fragment, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 123);
	}
}
