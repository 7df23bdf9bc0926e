/*
 * Shows the file-not-found message as a long toast through the application context. Unlike
 * FileNotFoundExitRunnable, it leaves the activity running and sets no result.
 */
package app.prirorix.com;

import android.widget.Toast;

final class FileNotFoundLongToastRunnable implements Runnable {

	private final ShareText activity;

	FileNotFoundLongToastRunnable(ShareText activity) {
		this.activity = activity;
	}

	public final void run() {
		Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.error_message_file_not_found), Toast.LENGTH_LONG).show();
	}

}
