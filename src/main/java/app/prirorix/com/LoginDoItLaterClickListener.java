/*
 * Records that login was put off, together with the time in milliseconds since the epoch, then
 * opens the main screen; each value is written with its own editor and commit.
 */
package app.prirorix.com;

import android.view.View;

final class LoginDoItLaterClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	    LoginDoItLaterClickListener(LoginActivity loginActivity) {
	        activity = loginActivity;
	    }

	    public final void onClick(View view) {
	        activity.sharedPrefsHelper.edit().putBoolean("doitlater", true).commit();
	        activity.sharedPrefsHelper.edit().putLong("doitlatertime", System.currentTimeMillis()).commit();
	        activity.openMainScreen();
	    }
	}
