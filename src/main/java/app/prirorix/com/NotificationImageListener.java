/*
 * Completes a notification once its avatar image load ends. On success the bitmap goes into the
 * avatar view of the RemoteViews; on failure the views are used as they are. Both paths cancel
 * notification 534345 and post it again under the same id, with the remote views as its content
 * view.
 */
package app.prirorix.com;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class NotificationImageListener extends SimpleImageLoadingListener {

    final RemoteViews remoteViews;
    final Notification notification;
    final Hackbook activity;

    NotificationImageListener(Hackbook hackbook, RemoteViews remoteViews, Notification notification) {
        this.activity = hackbook;
        this.remoteViews = remoteViews;
        this.notification = notification;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        final NotificationManager mNotificationManager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first removes the earlier notification under this id before the updated one
        // is posted.
        mNotificationManager.cancel(534345);
        remoteViews.setImageViewBitmap(R.id.avatar, loadedImage);
        // The content view must be set before notify, since the posted notification is built from
        // it.
        notification.contentView = remoteViews;
        mNotificationManager.notify(534345, notification);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        final NotificationManager mNotificationManager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(534345);
        // The remote views are reposted without any bitmap set here.
        notification.contentView = remoteViews;
        mNotificationManager.notify(534345, notification);
    }
}
