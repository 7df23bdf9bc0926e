/*
 * Shows a short toast on SharePictureGallery's application context saying that picking a gallery
 * image failed. As a Runnable, it can be posted and run later.
 */
package app.prirorix.com;

import android.widget.Toast;

final class GalleryErrorRunnable implements Runnable {
    final SharePictureGallery gallery;

    GalleryErrorRunnable(SharePictureGallery sharePictureGallery) {
        this.gallery = sharePictureGallery;
    }

    @Override
    public final void run() {
        Toast.makeText(this.gallery.getApplicationContext(), "Error selecting image from the gallery.", Toast.LENGTH_SHORT).show();
    }
}
