package app.prirorix.com;

import android.widget.Toast;

/**
 * Mostra il messaggio in un toast se l'activity non sta terminando
 */
final class ShowToastRunnable implements Runnable {
    final String message;
    final GalleryView galleryView;

    ShowToastRunnable(GalleryView galleryView, String message) {
        this.galleryView = galleryView;
        this.message = message;
    }

    public final void run() {
        Toast toast = Toast.makeText(this.galleryView, message, Toast.LENGTH_LONG);
        // The toast is always built but shown only while the activity is not finishing.
        if (!this.galleryView.isFinishing()) {
            toast.show();
        }
    }
}
