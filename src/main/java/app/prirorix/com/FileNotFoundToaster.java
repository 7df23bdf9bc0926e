/*
 * Runnable that shows a long toast with the file-not-found message, taking both the context and
 * the string from the fragment's application context.
 */
package app.prirorix.com;

import android.widget.Toast;

final class FileNotFoundToaster implements Runnable {
    final NewsReadingFragment fragment;

    FileNotFoundToaster(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Toast.makeText(fragment.getApplicationContext(), fragment.getApplicationContext().getString(R.string.error_message_file_not_found), Toast.LENGTH_LONG).show();
    }
}
