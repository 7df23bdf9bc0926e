/*
 * Handles the login result. On cancel or error the current token is cleared and "timeidf" is reset
 * to 0, the key that LoginProfileRequestCallback sets to the time of a successful profile save. On
 * success only a profile fetch for the current token is started.
 */
package app.prirorix.com;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

final class LoginFacebookCallback implements FacebookCallback {
	
	final LoginActivity activity;
	
	    LoginFacebookCallback(LoginActivity loginActivity) {
	        activity = loginActivity;
	    }

		public final void onCancel() {
			AccessToken.setCurrentAccessToken((AccessToken) null);
			activity.prefs.edit().putLong("timeidf", 0L).commit();
		}

		public final void onError(FacebookException error) {
			AccessToken.setCurrentAccessToken((AccessToken) null);
			activity.prefs.edit().putLong("timeidf", 0L).commit();
		}

	    public final void onSuccess(Object result) {
	        Profile.fetchProfileForCurrentAccessToken();
	    }
	}
