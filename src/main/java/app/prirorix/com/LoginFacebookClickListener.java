/*
 * A click on the Facebook button only stops the ripple animation on the login screen.
 */
package app.prirorix.com;

import android.view.View;

final class LoginFacebookClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	    LoginFacebookClickListener(LoginActivity loginActivity) {
	        activity = loginActivity;
	    }

	    public final void onClick(View view) {
	    	activity.rippleBackground.stopRippleAnimation();
	    }
	}
