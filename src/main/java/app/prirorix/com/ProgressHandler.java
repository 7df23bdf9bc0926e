/*
 * Runs on the looper of the thread that created it and turns numbered messages into GalleryView
 * UI: a connecting spinner, a horizontal progress dialog sized to the file, progress updates,
 * completion and cancellation toasts, and plain text toasts. Each dialog-opening case first
 * dismisses the current dialog and stores the new one in galleryView.progressDialog, which the
 * progress case then updates. Both dialogs send a 1003 message back here when cancelled, and 1003
 * interrupts downloadThread.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Handler per i messaggi di avanzamento del download
 *
 */
final class ProgressHandler extends Handler {
    final GalleryView galleryView;

    ProgressHandler(GalleryView galleryView) {
        super();
        this.galleryView = galleryView;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            // Expects obj to hold the download path and arg1 the file size; a missing or
            // non-String obj drops the message.
            case 1000:
                if (message.obj != null && (message.obj instanceof String)) {
                    int fileSize = message.arg1;
                    this.galleryView.downloadPath = (String) message.obj;
                    String title = this.galleryView.appContext.getString(R.string.progress_dialog_title_downloading);
                    String dialogMessage = this.galleryView.appContext.getString(R.string.progress_dialog_message_prefix_downloading);
                    dialogMessage = dialogMessage + " " + this.galleryView.downloadPath;
                    this.galleryView.dismissProgress();
                    this.galleryView.progressDialog = new ProgressDialog(this.galleryView.appContext);
                    this.galleryView.progressDialog.setTitle(title);
                    this.galleryView.progressDialog.setMessage(dialogMessage);
                    this.galleryView.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    this.galleryView.progressDialog.setProgress(0);
                    // The maximum comes from arg1, so later 1002 messages must report progress on
                    // the same scale. For example, a max of 2048 with progress 1024 shows half.
                    this.galleryView.progressDialog.setMax(fileSize);
                    // Message.obtain targets this handler, so cancelling the dialog sends 1003
                    // back here.
                    Message cancelMessage = Message.obtain(this, 1003);
                    this.galleryView.progressDialog.setCancelMessage(cancelMessage);
                    this.galleryView.progressDialog.setCancelable(true);
                    // Showing a dialog for an activity that is finishing can fail, so the dialog
                    // is shown only while the activity is still alive.
                    if (!this.galleryView.isFinishing()) {
                        this.galleryView.progressDialog.show();
                        return;
                    }
                    return;
                }
                return;
            case 1001:
                this.galleryView.dismissProgress();
                this.galleryView.showToast(this.galleryView.getString(R.string.user_message_download_complete));
                // A failure in the notification is swallowed, and the toast has already been
                // shown.
                try {
                    this.galleryView.showDownloadedFileNotification();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1002:
                // Progress that arrives before any dialog exists is dropped.
                if (this.galleryView.progressDialog != null) {
                    this.galleryView.progressDialog.setProgress(message.arg1);
                    return;
                }
                return;
            case 1003:
                // interrupt() only signals the thread; the download code must check the interrupt
                // flag to stop.
                if (this.galleryView.downloadThread != null) {
                    this.galleryView.downloadThread.interrupt();
                }
                this.galleryView.dismissProgress();
                this.galleryView.showToast(this.galleryView.getString(R.string.user_message_download_canceled));
                return;
            case 1004:
                if (message.obj != null && (message.obj instanceof String)) {
                    String url = (String) message.obj;
                    // Texts longer than 8 characters are cut to their first 7 plus an ellipsis, so
                    // abcdefghij becomes abcdefg..., while a text of exactly 8 characters stays
                    // whole.
                    if (url.length() > 8) {
                        url = url.substring(0, 7) + "...";
                    }
                    String title = this.galleryView.appContext.getString(R.string.progress_dialog_title_connecting);
                    String dialogMessage = this.galleryView.appContext.getString(R.string.progress_dialog_message_prefix_connecting) + " " + url;
                    this.galleryView.dismissProgress();
                    this.galleryView.progressDialog = new ProgressDialog(this.galleryView.appContext);
                    this.galleryView.progressDialog.setTitle(title);
                    this.galleryView.progressDialog.setMessage(dialogMessage);
                    this.galleryView.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // Indeterminate because this message carries no size to measure progress
                    // against.
                    this.galleryView.progressDialog.setIndeterminate(true);
                    Message cancelMessage = Message.obtain(this, 1003);
                    this.galleryView.progressDialog.setCancelMessage(cancelMessage);
                    this.galleryView.progressDialog.show();
                    return;
                }
                return;
            case 1005:
                // obj holds ready-made text, which is shown after any open dialog is closed.
                if (message.obj != null && (message.obj instanceof String)) {
                    String text = (String) message.obj;
                    this.galleryView.dismissProgress();
                    this.galleryView.showToast(text);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
