/*
 * Shows the gallery-error toast on SelectAlbum's application context. Unlike the no-image
 * runnable, it leaves the activity and its dialog open.
 */
package app.prirorix.com;

import android.widget.Toast;

final class GalleryErrorToast implements Runnable {
    final SelectAlbum albumActivity;

    GalleryErrorToast(SelectAlbum selectAlbum) {
        this.albumActivity = selectAlbum;
    }

    @Override
    public final void run() {
        Toast.makeText(this.albumActivity.getApplicationContext(), "Error selecting image from the gallery.", Toast.LENGTH_SHORT).show();
    }
}
