package app.prirorix.com;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

/**
 * Receiver per il completamento del download usando download manager
 *
 */
final class DownloadCompleteReceiver extends BroadcastReceiver {
    final GalleryView galleryView;

    DownloadCompleteReceiver(GalleryView galleryView) {
        super();
        this.galleryView = galleryView;
    }

    /**
     * Only the row of the broadcast's download is looked up. The status treated as success reports
     * true with its local URI, and the failure status reports false. Any other status or a missing
     * row does nothing. Exceptions end the call without feedback.
     */
    public final void onReceive(Context context, Intent intent) {
        try {
            if ("android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
                long downloadId = intent.getLongExtra("extra_download_id", 0);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = this.galleryView.downloadManager.query(query);
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("status");
                        int status = cursor.getInt(columnIndex);
                        if (DownloadManager.STATUS_SUCCESSFUL == status) {
                            this.galleryView.showDownloadNotification(cursor.getString(cursor.getColumnIndex("local_uri")), true);
                            return;
                        } else if (DownloadManager.STATUS_FAILED == status) {
                            this.galleryView.showDownloadNotification(cursor.getString(cursor.getColumnIndex("local_uri")), false);
                            return;
                        } else {
                            return;
                        }
                    }
                } finally {
                    cursor.close();
                }
                return;
            }
        } catch (Exception e) {
        }
    }
}
