package app.prirorix.com;

import android.widget.Toast;

final class FileNotFoundToastRunnable2 implements Runnable {

	final newsCursorReadingFragment fragment;

	FileNotFoundToastRunnable2(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	/**
	 * Must run on the UI thread so the long toast can show.
	 */
	public final void run() {
		Toast.makeText(
				this.fragment.getApplicationContext(),
				this.fragment.getApplicationContext().getString(
						R.string.error_message_file_not_found), 1).show();
	}
}
