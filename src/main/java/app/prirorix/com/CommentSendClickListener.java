package app.prirorix.com;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Listener per il click di invio del commento
 */
final class CommentSendClickListener implements View.OnClickListener {
    final GalleryView galleryView;

    CommentSendClickListener(GalleryView galleryView) {
        this.galleryView = galleryView;
    }

    /**
     * Sends the text in a CommentSendTask, resets the field to one space and hides the keyboard. Any
     * exception, including having no focused view, shows the nopicture error.
     */
    public final void onClick(View view) {
        try {
            if (galleryView.commentInput.getText() != null) {
                galleryView.new CommentSendTask().execute(galleryView.commentInput.getText().toString());
                galleryView.commentInput.setText(" ");
                ((InputMethodManager) galleryView.getSystemService("input_method")).hideSoftInputFromWindow(galleryView.getCurrentFocus().getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
            galleryView.showToast(galleryView.getString(R.string.nopicture));
        }
    }
}
