package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.GraphStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's login manager. Logging in needs no Facebook app or site: the
 * seeded user of the local Graph store (GraphStore.meId) is logged in at once with a local token
 * holding the permissions asked for (added to those it had). On the main thread the token becomes
 * the current one, then the callbacks registered through registerCallback hear onSuccess.
 * Without a seeded user they hear onError. logOut clears the token.
 */
public class LoginManager {

	public static final String APPLICATION_ID = "local-graph";

	private static LoginManager instance;
	private CallbackManager callbackManager;
	private Object registeredFor;

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager,
			FacebookCallback<LoginResult> callback) {
		((CallbackManager.Impl) callbackManager).callbacks.add(callback);
		this.callbackManager = callbackManager;
		this.registeredFor = FacebookSdk.getApplicationContext();
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		logIn(activity, permissions);
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		logIn(activity, permissions);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	private void logIn(Activity activity, Collection<String> permissions) {
		FacebookSdk.sdkInitialize(activity);
		final String userId = GraphStore.get().meId();
		final Set<String> granted = new HashSet<String>(permissions);
		AccessToken old = AccessToken.getCurrentAccessToken();
		final Set<String> all = new HashSet<String>(granted);
		if (old != null && old.getUserId().equals(userId)) {
			all.addAll(old.getPermissions());
		}
		// Callbacks registered in an earlier run of the application are not called.
		final CallbackManager manager = registeredFor == FacebookSdk.getApplicationContext()
				? this.callbackManager : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				AccessToken token = null;
				if (userId != null) {
					token = new AccessToken("local-" + userId + "-" + System.currentTimeMillis(),
							APPLICATION_ID, userId, all, null);
					AccessToken.setCurrentAccessToken(token);
				}
				if (manager == null) {
					return;
				}
				for (FacebookCallback callback : new ArrayList<FacebookCallback>(
						((CallbackManager.Impl) manager).callbacks)) {
					if (token != null) {
						callback.onSuccess(new LoginResult(token, granted));
					} else {
						callback.onError(new com.facebook.FacebookException(
								"No user to log in: the Graph seed names none"));
					}
				}
			}
		});
	}
}
