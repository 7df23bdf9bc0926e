/*
 * Starts an asynchronous upload of SharePhoto's photoUri to "me/photos" with the comment as
 * caption and shows a cancellable progress dialog. It then closes the dialog and finishes
 * SharePhoto right away, and SharePhotoCallback handles the result.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

final class SharePhotoClickListener implements View.OnClickListener {
    final Dialog dialog;
    final SharePhoto photo;

    SharePhotoClickListener(SharePhoto sharePhoto, Dialog dialog) {
        this.photo = sharePhoto;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            // An empty comment becomes an empty caption. Any failure while building or starting
            // the request is ignored, and the activity still finishes below.
            String caption = this.photo.commentEdit.getText().toString().length() > 0 ? this.photo.commentEdit.getText().toString() : "";
            this.photo.progressDialog = ProgressDialog.show(this.photo, "", this.photo.getString(R.string.please_wait), true, true);
            GraphRequest.newUploadPhotoRequest(AccessToken.getCurrentAccessToken(), "me/photos", this.photo.photoUri, caption, null, new SharePhotoCallback(this)).executeAsync();
        } catch (Exception e) {
        }
        if (!this.photo.isFinishing()) {
            this.dialog.dismiss();
        }
        this.photo.finish();
    }
}
