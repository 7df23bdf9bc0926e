package app.prirorix.com;

import android.widget.Toast;

/**
 * Increments the upload count and closes the screen once every upload has answered.
 */
final class UploadFinishRunnable implements Runnable {
    final PostUploadCallback albumActivity;

    UploadFinishRunnable(PostUploadCallback postUploadCallback) {
        this.albumActivity = postUploadCallback;
    }

    @Override
    public final void run() {
        Integer num = albumActivity.albumActivity.uploadedCount;
        // Counts every callback, failed or not, so the screen still closes when an upload fails.
        albumActivity.albumActivity.uploadedCount = Integer.valueOf(albumActivity.albumActivity.uploadedCount.intValue() + 1);
        // Uses >= so extra callbacks after the total do not re-trigger the close path.
        if (albumActivity.albumActivity.uploadedCount.intValue() >= albumActivity.albumActivity.totalCount.intValue()) {
            Toast.makeText(albumActivity.albumActivity.getApplicationContext(), albumActivity.albumActivity.getString(R.string.uploadexecuted), 1).show();
            try {
                // Dismissing on a finishing activity can throw, so it is skipped.
                if (!albumActivity.albumActivity.isFinishing()) {
                    albumActivity.albumActivity.progressDialog.dismiss();
                }
                albumActivity.albumActivity.finish();
            } catch (Exception e) {
            }
        }
    }
}
