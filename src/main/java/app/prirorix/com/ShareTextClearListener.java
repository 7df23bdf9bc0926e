/*
 * Handles the quit dialog's choice to discard the draft. It closes the dialog, blanks the text,
 * texturl and textpicurl keys suffixed with Utility.currentUserId, then finishes the activity.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

final class ShareTextClearListener implements View.OnClickListener {
	private final ShareText activity;

	ShareTextClearListener(ShareText activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.quitDialog.dismiss();
		SharedPreferences.Editor prefsEditor = activity.prefs.edit();
		// Each put is committed at once, so the final commit or apply has nothing new to write.
		prefsEditor.putString("text" + Utility.currentUserId, "").commit();
		prefsEditor.putString("texturl" + Utility.currentUserId, "").commit();
		prefsEditor.putString("textpicurl" + Utility.currentUserId, "").commit();
		if (Build.VERSION.SDK_INT <= 9)
			prefsEditor.commit();
		else
			prefsEditor.apply();
		activity.finish();
	}
}
