/*
 * Reports a missing file and closes the ShareText screen. It shows a long file-not-found toast
 * through the application context, sets RESULT_CANCELED with an empty Intent as the result, then
 * finishes the activity.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

final class FileNotFoundExitRunnable implements Runnable {

	private final ShareText activity;

	FileNotFoundExitRunnable(ShareText activity) {
		this.activity = activity;
	}

	public final void run() {
		Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.error_message_file_not_found), Toast.LENGTH_LONG).show();
		Intent data = new Intent();
		activity.setResult(Activity.RESULT_CANCELED, data);
		activity.finish();
	}

}
