/*
 * Turns download status messages into UI on the PlayVideo activity. The what code selects one of
 * six cases: connecting, started, progress, complete, error or canceled. Each case replaces or
 * updates video.progressDialog and reports through showMessage. Senders put the file name in obj
 * and sizes or progress in arg1. When a dialog is cancelled, its cancel message returns to this
 * same handler as code 1003, which interrupts video.downloadThread.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class PlayVideoHandler extends Handler {
    final PlayVideo video;
    PlayVideoHandler(PlayVideo video) {
        // The no-argument Handler binds to the looper of the thread that creates it, so messages
        // are handled on that thread.
        super();
        this.video = video;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // download started
                if (msg.obj != null && msg.obj instanceof String) {
                    // arg1 carries the total size and becomes the bar's max, so later 1002
                    // progress values must use the same units.
                    int size = msg.arg1;
                    video.fileName = (String) msg.obj;
                    String title = video.getString(R.string.progress_dialog_title_downloading);
                    String message = video.getString(R.string.progress_dialog_message_prefix_downloading) + " "
                            + video.fileName;
                    // Any earlier dialog, such as the connecting spinner, is dismissed first so
                    // that only one dialog is tracked in video.progressDialog.
                    video.dismissProgressDialog();
                    video.progressDialog = new ProgressDialog(video);
                    video.progressDialog.setTitle(title);
                    video.progressDialog.setMessage(message);
                    video.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    video.progressDialog.setProgress(0);
                    video.progressDialog.setMax(size);
                    // Cancelling the dialog sends 1003 to this handler, which reaches the canceled
                    // case below.
                    Message cancelMessage = Message.obtain(this, 1003);
                    video.progressDialog.setCancelMessage(cancelMessage);
                    video.progressDialog.setCancelable(true);
                    try {
                        // No dialog is shown once the activity is finishing; the catch also
                        // absorbs a failed show.
                        if (!video.isFinishing()) {
                            video.progressDialog.show();
                        }
                    } catch (Exception e) {
                    }
                }
                break;

            case 1005:
                // error message
                if (msg.obj != null && msg.obj instanceof String) {
                    String text = (String) msg.obj;
                    video.dismissProgressDialog();
                    video.showMessage(text);
                }
                break;

            case 1002:
                // progress update
                if (video.progressDialog != null) {
                    int value = msg.arg1;
                    video.progressDialog.setProgress(value);
                }
                break;

            case 1003:
                // download canceled
                if (video.downloadThread != null) {
                    video.downloadThread.interrupt();
                }
                video.dismissProgressDialog();
                video.showMessage(video.getString(R.string.user_message_download_canceled));
                break;

            case 1001:
                // download complete
                video.dismissProgressDialog();
                try {
                    // Any exception from downloadComplete is swallowed so the completion message
                    // still shows.
                    video.downloadComplete();
                } catch (Exception ex) {
                }
                video.showMessage(video.getString(R.string.user_message_download_complete));
                break;

            case 1004:
                // connecting
                if (msg.obj != null && msg.obj instanceof String) {
                    String dataName = (String) msg.obj;
                    // Names longer than 8 characters keep their first 7 plus "...":
                    // "video_clip.mp4" becomes "video_c...", while an 8-character name is kept
                    // whole.
                    if (dataName.length() > 8) {
                        dataName = dataName.substring(0, 7) + "...";
                    }
                    String title = video.getString(R.string.progress_dialog_title_connecting);
                    String message = video.getString(R.string.progress_dialog_message_prefix_connecting) + " "
                            + dataName;
                    video.dismissProgressDialog();
                    video.progressDialog = new ProgressDialog(video);
                    video.progressDialog.setTitle(title);
                    video.progressDialog.setMessage(message);
                    video.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // This message carries no size, so the spinner is indeterminate.
                    video.progressDialog.setIndeterminate(true);
                    Message cancelMessage = Message.obtain(this, 1003);
                    video.progressDialog.setCancelMessage(cancelMessage);
                    try {
                        if (!video.isFinishing()) {
                            video.progressDialog.show();
                        }
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }
}
