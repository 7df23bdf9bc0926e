/*
 * Upload button of SharePictureGallery's caption dialog. It shows a cancellable progress dialog,
 * sends pickedUri to "me/photos" with the typed caption, and hides the caption dialog. Unlike
 * SharePhotoClickListener, it leaves the activity open.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

final class SharePictureClickListener implements View.OnClickListener {
    final Dialog dialog;
    final SharePictureGallery gallery;
    final EditText text;

    SharePictureClickListener(SharePictureGallery sharePictureGallery, EditText editText, Dialog dialog) {
        this.gallery = sharePictureGallery;
        this.text = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            String caption = this.text.getText().toString().length() > 0 ? this.text.getText().toString() : "";
            // The progress dialog is stored on the gallery so SharePictureCallback can dismiss it
            // when the upload ends.
            this.gallery.progressDialog = ProgressDialog.show(this.gallery, "", this.gallery.getString(R.string.please_wait), true, true);
            GraphRequest.newUploadPhotoRequest(AccessToken.getCurrentAccessToken(), "me/photos", this.gallery.pickedUri, caption, null, new SharePictureCallback(this)).executeAsync();
        } catch (Exception e) {
        }
        // The caption dialog is only dismissed, not discarded, so the callback can show it again
        // after an error.
        if (!this.gallery.isFinishing()) {
            this.dialog.dismiss();
        }
    }
}
