/*
 * Receives DownloadManager completion broadcasts on behalf of ImageView_News. It looks the
 * finished download up in news.downloadManager and calls showDownloadNotification with the local
 * URI and true on success or false on failure.
 */
package app.prirorix.com;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

final class NewsDownloadCompleteReceiver extends BroadcastReceiver {
    final ImageView_News news;

    NewsDownloadCompleteReceiver(ImageView_News news) {
        this.news = news;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final void onReceive(Context context, Intent intent) {
        // Any exception, for instance from a null manager or a missing column, is swallowed and
        // the broadcast is dropped.
        try {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // A missing extra yields id 0.
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = news.downloadManager.query(query);
                // An empty cursor, meaning an unknown id, skips the status check.
                if (c.moveToFirst()) {
                    int columnIndex = c
                            .getColumnIndex(DownloadManager.COLUMN_STATUS);
                    // Only successful and failed downloads notify; pending, running or paused ones
                    // produce nothing.
                    if (DownloadManager.STATUS_SUCCESSFUL == c
                            .getInt(columnIndex)) {

                        ImageView_News.showDownloadNotification(news,
                                c.getString(c
                                        .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)),
                                true);

                    } else if (DownloadManager.STATUS_FAILED == c
                            .getInt(columnIndex)) {

                        ImageView_News.showDownloadNotification(news,
                                c.getString(c
                                        .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)),
                                false);

                    }
                }
                // Reached only when nothing above threw.
                c.close();
            }

        } catch (Exception ignored) {
        }

    }
}
