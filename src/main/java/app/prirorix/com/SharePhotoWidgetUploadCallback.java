/*
 * Handles the result of a photo upload started from SharePhotoWidget. It takes the new photo id
 * from the Graph response. On failure it closes the widget's progress dialog and shows an error.
 * On success it posts a notification that opens the uploaded photo and finishes the widget.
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

final class SharePhotoWidgetUploadCallback implements GraphRequest.Callback {
    final SharePhotoWidgetUploadListener clickListener;

    SharePhotoWidgetUploadCallback(SharePhotoWidgetUploadListener uploadListener) {
        this.clickListener = uploadListener;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        boolean failed = false;
        String photoId = null;
        try {
            // A response without a JSON object makes the call on result throw, and the generic
            // catch then treats it like a missing id.
            JSONObject result = graphResponse.getJSONObject();
            // isNull covers both an absent "id" key and an explicit JSON null.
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
            // On failure the widget stays open for another try, and its progress dialog closes.
            this.clickListener.widget.progressDialog.dismiss();
            Toast.makeText(this.clickListener.widget.getApplicationContext(), "Facebook Error!", Toast.LENGTH_LONG).show();
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.clickListener.widget, Utility.uploadChannel(this.clickListener.widget)).setSmallIcon(R.drawable.galleryab_white).setContentTitle(this.clickListener.widget.getString(R.string.uploadexecuted)).setContentText(this.clickListener.widget.getString(R.string.open_picture));
        Intent intent = new Intent(this.clickListener.widget, FacebookWVactivity.class);
        // The intent is launched from the notification, outside the app's own tasks, so it carries
        // the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // photoId is non-null here because each failure path returned above.
        intent.putExtra("url", "https://www.facebook.com/photo.php?fbid=" + photoId);
        intent.putExtra("nomargins", false);
        // The stack places Hackbook's manifest parent chain before the viewer intent, which
        // decides where Back leads from the opened photo.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.clickListener.widget);
        stackBuilder.addParentStack(Hackbook.class);
        stackBuilder.addNextIntent(intent);
        // Android 12 and later require the mutability flag on every PendingIntent.
        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager notificationManager = (NotificationManager) this.clickListener.widget.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setColor(this.clickListener.widget.getResources().getColor(R.color.presentationbkg));
        }
        builder.setAutoCancel(true);
        // A fixed id makes a later upload notification replace this one, and setAutoCancel removes
        // it once tapped.
        notificationManager.notify(132464436, builder.build());
        this.clickListener.widget.finish();
    }
}
