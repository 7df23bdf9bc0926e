/*
 * Reports that no image was chosen for upload, then closes SelectAlbum's progress dialog and
 * finishes the activity.
 */
package app.prirorix.com;

import android.widget.Toast;

final class NoAlbumImageRunnable implements Runnable {
    final SelectAlbum albumActivity;

    NoAlbumImageRunnable(SelectAlbum selectAlbum) {
        this.albumActivity = selectAlbum;
    }

    @Override
    public final void run() {
        Toast.makeText(this.albumActivity.getApplicationContext(), "No image selected for upload.", Toast.LENGTH_SHORT).show();
        try {
            // The dialog is dismissed only while the activity is not already finishing. Any
            // exception during closing is ignored.
            if (!this.albumActivity.isFinishing()) {
                this.albumActivity.progressDialog.dismiss();
            }
            this.albumActivity.finish();
        } catch (Exception e) {
        }
    }
}
