/*
 * Shows a caller-supplied message as a long toast on the ShareText activity. The toast is built
 * every time but shown only while the activity is not finishing.
 */
package app.prirorix.com;

import android.widget.Toast;

final class ShareTextToastRunnable implements Runnable {

	private final ShareText activity;
	private final String message;

	ShareTextToastRunnable(ShareText activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public final void run() {
		Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
		if (!activity.isFinishing())
			toast.show();
	}

}
