package app.prirorix.com;

import android.widget.Toast;

/**
 * Mostra il messaggio in un toast se l'activity non sta terminando
 */
final class ShowToastRunnable implements Runnable {
    final String message;
    final GalleryView galleryView;

    ShowToastRunnable(GalleryView galleryView, String str) {
        this.galleryView = galleryView;
        message = str;
    }

    public final void run() {
        Toast makeText = Toast.makeText(this.galleryView, message, 1);
        // The toast is always built but shown only while the activity is not finishing.
        if (!this.galleryView.isFinishing()) {
            makeText.show();
        }
    }
}
