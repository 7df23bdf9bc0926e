package app.prirorix.com;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class StoragePermissionListener3 implements DialogInterface.OnClickListener {

	final newsCursorReadingFragment fragment;

	StoragePermissionListener3(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	/**
	 * The request code 123 must match the one the activity checks in its permission result.
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
		ActivityCompat.requestPermissions(this.fragment, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 123);
	}
}
