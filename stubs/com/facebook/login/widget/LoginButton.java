package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's login button. A click runs the listener the app set, then logs
 * in with the read permissions through the stand-in LoginManager, or logs out when a token is
 * current. While attached it shows its given text, or "Log out" while a token is current.
 */
public class LoginButton extends Button {

	private List<String> readPermissions = new ArrayList<String>();
	private View.OnClickListener externalListener;
	private CharSequence loginText;
	private final AccessTokenTracker labelTracker = new AccessTokenTracker() {
		protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
				AccessToken currentAccessToken) {
			showLabel();
		}
	};

	public LoginButton(Context context) {
		super(context);
		init();
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoginButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		labelTracker.stopTracking();
		loginText = getText();
		super.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (externalListener != null) {
					externalListener.onClick(view);
				}
				if (AccessToken.getCurrentAccessToken() != null) {
					// Logs out at once, unlike the SDK's button, which by default asks the user to
					// confirm first.
					LoginManager.getInstance().logOut();
				} else {
					LoginManager.getInstance().logInWithReadPermissions(getActivity(),
							readPermissions);
				}
			}
		});
	}

	private void showLabel() {
		// Logging in shows the view's own text here, while the SDK's button sets its own login
		// label.
		setText(AccessToken.getCurrentAccessToken() != null ? "Log out" : loginText);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		labelTracker.startTracking();
		showLabel();
	}

	@Override
	protected void onDetachedFromWindow() {
		labelTracker.stopTracking();
		super.onDetachedFromWindow();
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.externalListener = listener;
	}

	public void setReadPermissions(String... permissions) {
		this.readPermissions = Arrays.asList(permissions);
	}

	public void setReadPermissions(List<String> permissions) {
		this.readPermissions = permissions;
	}

	public void registerCallback(CallbackManager callbackManager,
			FacebookCallback<LoginResult> callback) {
		LoginManager.getInstance().registerCallback(callbackManager, callback);
	}

	private Activity getActivity() {
		Context context = getContext();
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return (Activity) context;
	}
}
