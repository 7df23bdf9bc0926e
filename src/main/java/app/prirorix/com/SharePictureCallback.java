package app.prirorix.com;

import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Closes the progress dialog, reports success and finishes, whatever the response.
 */
final class SharePictureCallback implements GraphRequest.Callback {
    final SharePictureClickListener clickListener;

    SharePictureCallback(SharePictureClickListener sharePictureClickListener) {
        this.clickListener = sharePictureClickListener;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        // Runs before the toast, so the dialog closes even if the toast fails.
        this.clickListener.gallery.progressDialog.dismiss();
        try {
            Toast.makeText(this.clickListener.gallery.getApplicationContext(), this.clickListener.gallery.getString(R.string.uploadexecuted), 1).show();
        } catch (Exception e) {
        }
        // Always finishes; errors in the response are not checked.
        this.clickListener.gallery.finish();
    }
}
