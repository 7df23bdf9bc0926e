package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK entry point: it only remembers the application context, which
 * the other stand-ins use for the cached access token and the Graph store.
 */
public final class FacebookSdk {

	private static Context applicationContext;

	public static synchronized void sdkInitialize(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (app != applicationContext) {
			// A new application (a new process, or a new test) starts from its own cached token,
			// and trackers of an earlier one hear nothing more.
			applicationContext = app;
			AccessToken.trackers.clear();
			AccessToken.loadCurrentAccessToken(app);
		}
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

	public static boolean isInitialized() {
		return applicationContext != null;
	}
}
