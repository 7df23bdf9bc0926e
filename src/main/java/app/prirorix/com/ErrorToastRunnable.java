package app.prirorix.com;

import android.widget.Toast;

/**
 * Shows a fixed "error" toast on the holder's activity.
 */
final class ErrorToastRunnable implements Runnable {

	private final ShareTextHolder holder;

	ErrorToastRunnable(ShareTextHolder holder) {
		this.holder = holder;
	}

	public final void run() {
		Toast toast = Toast.makeText(holder.activity, "error", Toast.LENGTH_LONG);
		// The toast is shown only while the activity is not finishing.
		if (!holder.activity.isFinishing())
			toast.show();
	}

}
