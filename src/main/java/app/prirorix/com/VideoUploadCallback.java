/*
 * Handles the end of a Graph video upload. It treats a response JSON with a non-null "id" as
 * success. It cancels the notification whose id ShareVideo holds, then posts an auto-cancelling
 * notification that opens LoginActivity. The title reads complete or error, and the new
 * notification's id is stored back on ShareVideo.
 */
package app.prirorix.com;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.Random;

import org.json.JSONObject;

final class VideoUploadCallback implements GraphRequest.Callback {

	private final ShareVideo video;

	VideoUploadCallback(ShareVideo video) {
		this.video = video;
	}

	public final void onCompleted(GraphResponse theResponse) {
		String id = null;
		// A missing JSON object, an absent or null "id", or any parse failure leaves id null,
		// which selects the error title below.
		try {
			JSONObject result = theResponse.getJSONObject();
			if (!result.isNull("id"))
				id = result.getString("id");
		} catch (Exception e) {
		}
		NotificationManager notificationManager = (NotificationManager) video.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(video.notificationId);
		Intent chatIntent = new Intent(video, LoginActivity.class);
		// Reuses an existing LoginActivity at the top of its task and clears any activities
		// stacked above it, instead of opening another copy.
		chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent notifyIntent = PendingIntent.getActivity(video, 0, chatIntent, PendingIntent.FLAG_IMMUTABLE);
		NotificationManager theNotificationManager = (NotificationManager) video.getSystemService(Context.NOTIFICATION_SERVICE);
		android.support.v4.app.NotificationCompat.Builder theNotification = new android.support.v4.app.NotificationCompat.Builder(video, Utility.uploadChannel(video)).setSmallIcon(R.drawable.ic_saveincloud_white).setContentText("Fast for Facebook").setContentIntent(notifyIntent);
		// DEFAULT_LIGHTS also sets FLAG_SHOW_LIGHTS on the built notification.
		theNotification.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
		theNotification = theNotification.setAutoCancel(true);
		if (id != null)
			theNotification.setContentTitle(video.getString(R.string.upload_videocomplete));
		else
			theNotification.setContentTitle(video.getString(R.string.upload_videoerror));
		Random random = new Random();
		// The new id is drawn from 0..99 and kept on ShareVideo, so the next completion's cancel
		// call targets this notification.
		video.notificationId = random.nextInt(100);
		theNotificationManager.notify(video.notificationId, theNotification.build());
	}
}
