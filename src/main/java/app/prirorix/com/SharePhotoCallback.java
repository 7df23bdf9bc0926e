/*
 * Handles the result of a photo upload started from SharePhoto. It reads the new photo id from the
 * Graph response. On success, it posts a notification that opens the photo in FacebookWVactivity
 * and finishes SharePhoto. A missing id, a missing JSON body or any parse error instead gives a
 * long "Facebook Error!" toast and returns.
 */
package app.prirorix.com;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class SharePhotoCallback implements GraphRequest.Callback {
    final SharePhotoClickListener clickListener;

    SharePhotoCallback(SharePhotoClickListener sharePhotoClickListener) {
        this.clickListener = sharePhotoClickListener;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        boolean failed = false;
        String photoId = null;
        try {
            // If the response carries no JSON object, the call on result throws, and the generic
            // catch marks the upload as failed.
            JSONObject result = graphResponse.getJSONObject();
            // isNull is true both when "id" is absent and when it holds JSON null.
            if (result.isNull("id")) {
                failed = true;
            } else {
                photoId = result.getString("id");
            }
        } catch (JSONException e) {
            failed = true;
        } catch (Exception e2) {
            failed = true;
        }
        if (failed) {
            Toast.makeText(this.clickListener.photo.getApplicationContext(), "Facebook Error!", Toast.LENGTH_LONG).show();
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.clickListener.photo, Utility.uploadChannel(this.clickListener.photo)).setSmallIcon(R.drawable.galleryab_white).setContentTitle(this.clickListener.photo.getString(R.string.uploadexecuted)).setContentText(this.clickListener.photo.getString(R.string.open_picture));
        Intent intent = new Intent(this.clickListener.photo, FacebookWVactivity.class);
        // A new task is needed to start an activity from outside an activity's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // photoId is non-null here because every failure path set failed and returned above.
        intent.putExtra("url", "https://www.facebook.com/photo.php?fbid=" + photoId);
        intent.putExtra("nomargins", false);
        // The stack places Hackbook's manifest parent chain before the viewer intent, which
        // decides where Back leads after the notification opens the photo.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.clickListener.photo);
        stackBuilder.addParentStack(Hackbook.class);
        stackBuilder.addNextIntent(intent);
        // Android 12 and later require the mutability flag on every PendingIntent.
        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager notificationManager = (NotificationManager) this.clickListener.photo.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setColor(this.clickListener.photo.getResources().getColor(R.color.presentationbkg));
        }
        builder.setAutoCancel(true);
        // A fixed id makes a newer upload notification replace this one instead of stacking, and
        // setAutoCancel removes it once tapped.
        notificationManager.notify(132464436, builder.build());
        this.clickListener.photo.finish();
    }
}
