package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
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
 * current.
 */
public class LoginButton extends Button {

	private List<String> readPermissions = new ArrayList<String>();
	private View.OnClickListener externalListener;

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
		super.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (externalListener != null) {
					externalListener.onClick(view);
				}
				if (AccessToken.getCurrentAccessToken() != null) {
					LoginManager.getInstance().logOut();
				} else {
					LoginManager.getInstance().logInWithReadPermissions(getActivity(),
							readPermissions);
				}
			}
		});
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
