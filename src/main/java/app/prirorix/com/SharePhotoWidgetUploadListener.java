package app.prirorix.com;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.io.File;

/**
 * Uploads the widget's photo with the typed caption and shows a progress dialog.
 */
final class SharePhotoWidgetUploadListener implements View.OnClickListener {
    final EditText text;
    final SharePhotoWidget widget;

    SharePhotoWidgetUploadListener(SharePhotoWidget sharePhotoWidget, EditText editText) {
        this.widget = sharePhotoWidget;
        this.text = editText;
    }

    @Override
    public final void onClick(View view) {
        // The request starts before the dialog is shown, so a fast callback can arrive while the
        // dialog is still being set up.
        // A missing photo file throws FileNotFoundException; nothing is uploaded then.
        try {
        GraphRequest.newUploadPhotoRequest(AccessToken.getCurrentAccessToken(), "me/photos", new File(this.widget.photoPath), this.text.getText().toString().length() > 0 ? this.text.getText().toString() : "", null, new SharePhotoWidgetUploadCallback(this)).executeAsync();
        } catch (Exception e) {
            return;
        }
        this.widget.progressDialog = new ProgressDialog(this.widget, AlertDialog.THEME_HOLO_DARK);
        this.widget.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.widget.progressDialog.setMessage(this.widget.getString(R.string.please_wait));
        this.widget.progressDialog.show();
    }
}
