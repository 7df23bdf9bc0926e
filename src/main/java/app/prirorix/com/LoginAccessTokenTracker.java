/*
 * Reacts to access token changes. A null new token means logout, so the profile is cleared and the
 * app restarted through LoginActivity. A new token is made current, kept in the activity, used to
 * fetch the profile and then handed to handleAccessToken.
 */
package app.prirorix.com;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.Profile;

final class LoginAccessTokenTracker extends AccessTokenTracker {
	
	final LoginActivity activity;
	
	    LoginAccessTokenTracker(LoginActivity loginActivity) {
	        activity = loginActivity;
	    }

	    protected final void onCurrentAccessTokenChanged(AccessToken old, AccessToken current) {
	        //logout user
			if(current == null) {
	            LoginActivity.clearProfileAndRestart(activity);
	        } else {//login
	            AccessToken.setCurrentAccessToken(current);
	            activity.accessToken = AccessToken.getCurrentAccessToken();
	            Profile.fetchProfileForCurrentAccessToken();

	            activity.handleAccessToken();
	        }

	    }
	}
