package app.prirorix.com;

import android.widget.Toast;

/**
 * Same file-not-found message as FileNotFoundLongToastRunnable, but with a short duration.
 */
final class FileNotFoundShortToastRunnable implements Runnable {

	private final ShareText activity;

	FileNotFoundShortToastRunnable(ShareText activity) {
		this.activity = activity;
	}

	public final void run() {
		Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.error_message_file_not_found), Toast.LENGTH_SHORT).show();
	}

}
