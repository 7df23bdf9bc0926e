package app.prirorix.com;

import android.widget.Toast;

/**
 * Shows a fixed "error" toast on the picture picker's activity.
 */
final class ErrorToastRunnable implements Runnable {

	private final ShareTextPickPictureListener listener;

	ErrorToastRunnable(ShareTextPickPictureListener listener) {
		this.listener = listener;
	}

	public final void run() {
		Toast toast = Toast.makeText(listener.activity, "error", Toast.LENGTH_LONG);
		// The toast is shown only while the activity is not finishing.
		if (!listener.activity.isFinishing())
			toast.show();
	}

}
