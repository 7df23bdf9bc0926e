/*
 * Runnable that shows a long toast with the file-not-found message. Because it is a Runnable, it
 * can be posted to the UI thread by code running elsewhere.
 */
package app.prirorix.com;

import android.widget.Toast;

final class StoredStoryFileNotFoundToaster implements Runnable {

	final newsCursorReadingFragment fragment;

	StoredStoryFileNotFoundToaster(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	public final void run() {
		Toast.makeText(
				this.fragment.getApplicationContext(),
				this.fragment.getApplicationContext().getString(
						R.string.error_message_file_not_found), Toast.LENGTH_LONG).show();
	}
}
