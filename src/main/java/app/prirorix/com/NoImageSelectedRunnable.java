/*
 * Shows a short no-image toast for SharePictureGallery. Unlike the album version, it neither
 * dismisses a dialog nor finishes the activity.
 */
package app.prirorix.com;

import android.widget.Toast;

final class NoImageSelectedRunnable implements Runnable {
    final SharePictureGallery gallery;

    NoImageSelectedRunnable(SharePictureGallery sharePictureGallery) {
        this.gallery = sharePictureGallery;
    }

    @Override
    public final void run() {
        Toast.makeText(this.gallery.getApplicationContext(), "No image selected for upload.", Toast.LENGTH_SHORT).show();
    }
}
