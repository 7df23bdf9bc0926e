package app.prirorix.com;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

/**
 * Click handler for the quit dialog's save choice: keeps each non-empty draft field under a key
 * ending in Utility.currentUserId, then closes the activity.
 */
final class ShareTextSaveListener implements View.OnClickListener {
	private final ShareText activity;

	ShareTextSaveListener(ShareText activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.quitDialog.dismiss();
		SharedPreferences.Editor prefsEditor = activity.prefs.edit();
		// Empty fields are skipped, so an earlier saved draft value for that field stays in place.
		if (activity.commentEdit.getText().toString().length() > 0) {
			prefsEditor.putString("text" + Utility.currentUserId, activity.commentEdit.getText().toString()).commit();
		}
		if (activity.urlEdit.getText().toString().length() > 0) {
			prefsEditor.putString("texturl" + Utility.currentUserId, activity.urlEdit.getText().toString()).commit();
		}
		if (activity.pictureUrlEdit.getText().toString().length() > 0) {
			prefsEditor.putString("textpicurl" + Utility.currentUserId, activity.pictureUrlEdit.getText().toString()).commit();
		}
		// Writes are also committed per field above; this final commit or apply flushes the editor
		// before finish.
		if (Build.VERSION.SDK_INT <= 9)
			prefsEditor.commit();
		else
			prefsEditor.apply();
		activity.finish();
	}
}
