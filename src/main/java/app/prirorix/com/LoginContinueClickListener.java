/*
 * Continues to the main screen when there is an access token or a stored "id" that is not the "NA"
 * placeholder; with neither, the click does nothing.
 */
package app.prirorix.com;

import android.view.View;

final class LoginContinueClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	    LoginContinueClickListener(LoginActivity loginActivity) {
	        activity = loginActivity;
	    }

	    public final void onClick(View view) {
	        if(activity.accessToken != null) {

	            activity.openMainScreen();
	        } else if(!activity.prefs.getString("id", "NA").equals("NA")) {

	            activity.openMainScreen();
	        }

	    }
	}
