/*
 * Completes the upload that SharePictureClickListener starts. The progress dialog it opened is
 * dismissed first, then the response error decides between reopening the caption dialog and
 * finishing SharePictureGallery.
 */
package app.prirorix.com;

import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Closes the progress dialog, then reports success and finishes, or shows the error and the
 * upload dialog again.
 */
final class SharePictureCallback implements GraphRequest.Callback {
    final SharePictureClickListener clickListener;

    SharePictureCallback(SharePictureClickListener sharePictureClickListener) {
        this.clickListener = sharePictureClickListener;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        this.clickListener.gallery.progressDialog.dismiss();
        if (graphResponse.getError() != null) {
            Toast.makeText(this.clickListener.gallery.getApplicationContext(), graphResponse.getError().getErrorMessage(), Toast.LENGTH_LONG).show();
            // The caption dialog is reopened only while the gallery activity is still running,
            // because showing a dialog for a finishing activity can throw.
            if (!this.clickListener.gallery.isFinishing()) {
                this.clickListener.dialog.show();
            }
            return;
        }
        try {
            // A toast failure is ignored, so finish still runs.
            Toast.makeText(this.clickListener.gallery.getApplicationContext(), this.clickListener.gallery.getString(R.string.uploadexecuted), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
        this.clickListener.gallery.finish();
    }
}
