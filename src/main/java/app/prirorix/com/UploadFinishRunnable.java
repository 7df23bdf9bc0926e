/*
 * Counts one finished upload on SelectAlbum. Once uploadedCount reaches totalCount, it shows the
 * success toast, dismisses the progress dialog and finishes the activity.
 */
package app.prirorix.com;

import android.widget.Toast;

final class UploadFinishRunnable implements Runnable {
    final PostUploadCallback callback;

    UploadFinishRunnable(PostUploadCallback postUploadCallback) {
        this.callback = postUploadCallback;
    }

    @Override
    public final void run() {
        // Both counters are unboxed, so they must be non-null before the first run. With
        // totalCount 3, for example, the third run brings uploadedCount to 3 and triggers the
        // finish.
        callback.albumActivity.uploadedCount = Integer.valueOf(callback.albumActivity.uploadedCount.intValue() + 1);
        if (callback.albumActivity.uploadedCount.intValue() >= callback.albumActivity.totalCount.intValue()) {
            Toast.makeText(callback.albumActivity.getApplicationContext(), callback.albumActivity.getString(R.string.uploadexecuted), Toast.LENGTH_LONG).show();
            try {
                if (!callback.albumActivity.isFinishing()) {
                    callback.albumActivity.progressDialog.dismiss();
                }
                callback.albumActivity.finish();
            } catch (Exception e) {
            }
        }
    }
}
