/*
 * Applies the outcome of a post to the ShareText screen. It first closes the progress dialog, then
 * picks one of two outcomes. On success it finishes the activity with a "posted" toast. On failure
 * it shows the post button again with a "retry" toast. When a privacy choice was made, the result
 * is never inspected.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

final class PostResultRunnable implements Runnable {

	private final ShareText activity;
	private final JSONObject result;

	PostResultRunnable(ShareText activity, JSONObject result) {
		this.activity = activity;
		this.result = result;
	}

	public final void run() {
		// Any exception from dismissing the dialog is ignored so the result handling below still
		// runs.
		try {
			if (!activity.isFinishing())
				activity.progressDialog.dismiss();
		} catch (Exception e) {

		}
		if (activity.privacyChosen) {
			activity.finish();
			Toast.makeText(activity, activity.getString(R.string.posted), Toast.LENGTH_LONG).show();
		} else {
			try {
				// Success requires an "id" that is present and not JSON null. A null result throws
				// here and lands in the catch below, which takes the same retry path.
				if (!result.isNull("id")) {
					// Blanks the three draft keys of the current user, so a successful post leaves
					// no saved draft behind.
					SharedPreferences.Editor prefsEditor = activity.prefs.edit();
					prefsEditor.putString("text" + Utility.currentUserId, "").commit();
					prefsEditor.putString("texturl" + Utility.currentUserId, "").commit();
					prefsEditor.putString("textpicurl" + Utility.currentUserId, "").commit();
					if (Build.VERSION.SDK_INT <= 9)
						prefsEditor.commit();
					else
						prefsEditor.apply();
					activity.finish();
					Toast.makeText(activity, activity.getString(R.string.posted), Toast.LENGTH_LONG).show();
				} else {
					activity.postButton.setVisibility(View.VISIBLE);
					Toast.makeText(activity, activity.getString(R.string.retry), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				activity.postButton.setVisibility(View.VISIBLE);
				Toast.makeText(activity, activity.getString(R.string.retry), Toast.LENGTH_LONG).show();
			}
		}
	}
}
