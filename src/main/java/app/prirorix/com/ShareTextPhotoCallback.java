package app.prirorix.com;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.be;
import android.support.v4.app.bu;
import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same result handling as SharePhotoCallback, for the widget upload.
 */
final class ShareTextPhotoCallback implements GraphRequest.Callback {
    final ShareTextPhotoClickListener clickListener;

    ShareTextPhotoCallback(ShareTextPhotoClickListener shareTextPhotoClickListener) {
        this.clickListener = shareTextPhotoClickListener;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        boolean failed = false;
        String photoId = null;
        try {
            JSONObject jSONObject = graphResponse.getJSONObject();
            // A missing or null "id" means the upload failed.
            if (jSONObject.isNull("id")) {
                failed = true;
            } else {
                photoId = jSONObject.getString("id");
            }
        } catch (JSONException e) {
            failed = true;
        } catch (Exception e2) {
            // A null JSON body throws here and is treated as failure.
            failed = true;
        }
        if (failed) {
            // On failure the widget stays open and its progress dialog stays up.
            Toast.makeText(this.clickListener.widget.getApplicationContext(), "Facebook Error!", 1).show();
            return;
        }
        be.d builder = new be.d(this.clickListener.widget).a(R.drawable.galleryab_white).a(this.clickListener.widget.getString(R.string.uploadexecuted)).b(this.clickListener.widget.getString(R.string.open_picture));
        Intent intent = new Intent(this.clickListener.widget, FacebookWVactivity.class);
        // Needed because the notification starts the activity outside the app's task.
        intent.addFlags(268435456);
        // Example: id 42 gives the URL ending "fbid=42".
        intent.putExtra("url", "https://www.facebook.com/photo.php?fbid=" + photoId);
        intent.putExtra("nomargins", false);
        bu stackBuilder = bu.a((Context) this.clickListener.widget);
        stackBuilder.a(Hackbook.class);
        stackBuilder.a(intent);
        builder.a(stackBuilder.b());
        NotificationManager notificationManager = (NotificationManager) this.clickListener.widget.getSystemService("notification");
        if (Build.VERSION.SDK_INT >= 21) {
            builder.b(this.clickListener.widget.getResources().getColor(R.color.presentationbkg));
        }
        builder.b();
        // Uses the same fixed id as SharePhotoCallback, so either upload replaces the other's
        // notification.
        notificationManager.notify(132464436, builder.d());
        this.clickListener.widget.finish();
    }
}
