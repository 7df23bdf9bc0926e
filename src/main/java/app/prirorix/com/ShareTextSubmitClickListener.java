/*
 * Submits the ShareText form. It reads the link and picture-URL fields, then posts either to the
 * user's profile when no target is selected or to the selected target with its token. Compressed
 * image bytes are built when a picture was picked. Finally it shows a progress dialog and hides
 * the keyboard. Any exception outside the image step is ignored.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

final class ShareTextSubmitClickListener implements View.OnClickListener {
    final ShareText shareText;

    ShareTextSubmitClickListener(ShareText shareText) {
        this.shareText = shareText;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Invisible blocks a second tap while keeping the layout unchanged.
            this.shareText.postButton.setVisibility(View.INVISIBLE);
            // Empty fields count as absent, so no blank link or picture is sent.
            if (this.shareText.urlEdit.getText() != null) {
                // A field whose text is empty sets the value to null. A null Editable leaves the
                // earlier value unchanged.
                this.shareText.shareLink = this.shareText.urlEdit.getText().length() > 0 ? this.shareText.urlEdit.getText().toString() : null;
            }
            if (this.shareText.pictureUrlEdit.getText() != null) {
                this.shareText.pictureText = this.shareText.pictureUrlEdit.getText().length() > 0 ? this.shareText.pictureUrlEdit.getText().toString() : null;
            }
            if (this.shareText.pictureUri != null) {
                try {
                    // compressImage reads and compresses the picked picture; if it throws, the
                    // catch below shows a file-not-found message.
                    byte[] imageBytes = Utility.compressImage(this.shareText, this.shareText.pictureUri);
                    // setPrivacyChosen runs before the size check, so it is set even when the
                    // image is then rejected as too small.
                    ShareText.setPrivacyChosen(this.shareText);
                    // Images shorter than 100 bytes are rejected as invalid, nothing is posted
                    // and the post button comes back.
                    if (imageBytes != null && imageBytes.length >= 100) {
                        // A profile post sends the privacy mode, the place and the image bytes. A
                        // target post sends the token, id, text, picture URL and link, but not the
                        // bytes.
                        if (this.shareText.selectedTargetId == null) {
                            this.shareText.postToProfile(this.shareText.commentEdit.getText().toString(), this.shareText.privacyMode, this.shareText.pictureText, this.shareText.shareLink, imageBytes, this.shareText.placeId);
                        } else {
                            this.shareText.postToTarget(this.shareText.selectedTargetToken, this.shareText.selectedTargetId, this.shareText.commentEdit.getText().toString(), this.shareText.pictureText, this.shareText.shareLink);
                        }
                        this.shareText.progressDialog = ProgressDialog.show(this.shareText, "", this.shareText.getString(R.string.please_wait), true, true);
                    } else {
                        Toast.makeText(this.shareText.getApplicationContext(), "Error, image format invalid", Toast.LENGTH_LONG).show();
                        this.shareText.postButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // The picture could not be read: nothing is posted and the post button comes back.
                    Toast.makeText(this.shareText.getApplicationContext(), this.shareText.getString(R.string.error_message_file_not_found), Toast.LENGTH_LONG).show();
                    this.shareText.postButton.setVisibility(View.VISIBLE);
                    // Returning here skips the progress dialog and the keyboard hiding below.
                    return;
                }
            } else if (this.shareText.selectedTargetId == null) {
                // Without a picked picture, profile posts pass null as the image bytes.
                this.shareText.postToProfile(this.shareText.commentEdit.getText().toString(), this.shareText.privacyMode, this.shareText.pictureText, this.shareText.shareLink, null, this.shareText.placeId);
            } else {
                this.shareText.postToTarget(this.shareText.selectedTargetToken, this.shareText.selectedTargetId, this.shareText.commentEdit.getText().toString(), this.shareText.pictureText, this.shareText.shareLink);
            }
            // The image branch already showed its dialog and set privacyChosen, so it gets no second one.
            if (!this.shareText.privacyChosen) {
                this.shareText.progressDialog = ProgressDialog.show(this.shareText, "", this.shareText.getString(R.string.please_wait), true, true);
            }
            ((InputMethodManager) this.shareText.getSystemService("input_method")).hideSoftInputFromWindow(this.shareText.commentEdit.getWindowToken(), 0);
        } catch (Exception e2) {
        }
    }
}
