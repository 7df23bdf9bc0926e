/*
 * Runs the Facebook sign-in screen: it initialises the SDK, reads the "permission" and "logout"
 * extras and wires the login, continue and do-it-later buttons to their listeners. When a valid
 * access token exists, handleAccessToken stores it and, if the cached profile is missing or older
 * than 48 hours, sends a Graph "me" request; otherwise showLoginOrProceed opens the main screen or
 * shows the continue button. The flags profileRequestSent and mainOpened make sure each of these
 * happens at most once per instance, and detached stops the progress dialog from being shown when
 * no window is attached.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.widget.LoginButton;
import com.skyfishjy.library.RippleBackground;

import java.util.Arrays;
import java.util.List;

public class LoginActivity extends AppCompatActivity {

	final String defaultChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvz";
	private LoginButton facebookLoginButton;
	CallbackManager callbackManager;
	AccessTokenTracker accessTokenTracker;
	AccessToken accessToken;
	private TextView profileNameView;
	ImageButton loginImageButton;
	SharedPreferences prefs;
	boolean loggedIn = false;
	boolean waitingForLogin = false;
	boolean tokenSaved = false;
	boolean permissionRequested = false;
	/**
	 * Boxed, and read unboxed in showLoginOrProceed; it is true only when the "logout" extra was
	 * true.
	 */
	Boolean logoutRequested = false;
	private boolean profileRequestSent = false;
	boolean loginStarted = false;
	private boolean detached;
	private boolean mainOpened = false;
	Button loginButton;
	RippleBackground rippleBackground;
	ProgressDialog mStatusProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The SDK is initialised before setContentView inflates the layout that contains the
		// LoginButton.
		FacebookSdk.sdkInitialize(this);
		Intent i = getIntent();
		Bundle data = i.getExtras();
		if (data != null) {
			if (data.containsKey("permission")) {
				permissionRequested = data.getBoolean("permission", false);
			}
		}
		if (data != null) {
			if (data.containsKey("logout")) {
				logoutRequested = data.getBoolean("logout", false);
			}
		}
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.loginactivity);
		sharedPrefsHelper = new StringPreferences(this,
				this.getSharedPreferences("ff", Context.MODE_PRIVATE));
		loginButton = (Button) findViewById(R.id.doitlater);
		loginButton.setOnClickListener(new LoginDoItLaterClickListener(this));
		RelativeLayout l = (RelativeLayout) this.findViewById(R.id.mainloginview);
		int currentApiVersion;
		currentApiVersion = android.os.Build.VERSION.SDK_INT;
		// Only API levels above Jelly Bean get a radial background, with a separate drawable from
		// Lollipop on; older devices keep the layout's own background.
		if (currentApiVersion > android.os.Build.VERSION_CODES.JELLY_BEAN) {
			if (currentApiVersion < android.os.Build.VERSION_CODES.LOLLIPOP) {
				Drawable drawable = ContextCompat.getDrawable(this,
						R.drawable.background_radial);
				l.setBackground(drawable);
			} else {
				Drawable drawable = ContextCompat.getDrawable(this,
						R.drawable.background_radial_fix);
				l.setBackground(drawable);
			}
		}

		this.getSupportActionBar().hide();
		tokenSaved = false;
		prefs = new StringPreferences(this,
				this.getSharedPreferences("ff", Context.MODE_PRIVATE));
		loginImageButton = (ImageButton) findViewById(R.id.imageButton);
		loginImageButton.setVisibility(View.INVISIBLE);
		loginImageButton.setOnClickListener(new LoginContinueClickListener(this));
		callbackManager = CallbackManager.Factory.create();
		facebookLoginButton = (LoginButton) findViewById(R.id.buttonLoginLogout);
		facebookLoginButton.setReadPermissions(readPermissions);
		facebookLoginButton.setOnClickListener(new LoginFacebookClickListener(this));
		facebookLoginButton.registerCallback(callbackManager,
				new LoginFacebookCallback(this));

		accessTokenTracker = new LoginAccessTokenTracker(this);
		accessToken = AccessToken.getCurrentAccessToken();
		profileNameView = (TextView) this
				.findViewById(R.id.profileUserName);
		if (accessToken != null) {
			String currentId = prefs.getString("id", "NA");
			// "NA" is the default for a missing id, so the token's user id is saved only when no
			// id is stored yet.
			if (currentId.equals("NA")) {
				prefs.edit().putString("id", accessToken.getUserId()).commit();
			}
			// An expired token leads to no action here; the token tracker and the login callback
			// handle what comes next.
			if (!accessToken.isExpired()) {
				handleAccessToken();
			}
		} else {
			// With no token this opens nothing, and shows the continue button only when a logout
			// was requested.
			showLoginOrProceed();

		}
		rippleBackground = (RippleBackground) this
				.findViewById(R.id.content);
		rippleBackground.startRippleAnimation();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		if (accessTokenTracker != null) {
			accessTokenTracker.stopTracking();
		}
		// The dialog is dismissed here so it does not outlive the activity's window.
		if (mStatusProgress != null) {
			mStatusProgress.dismiss();
		}
	}

	private void showLoginOrProceed() {
		// Proceeds only when a token exists and no logout was requested; after a logout it shows
		// the continue button and hides the profile name.
		if (!this.logoutRequested) {
			if (AccessToken.getCurrentAccessToken() != null) {
				this.openMainScreen();
			}
		} else {
			loginImageButton.setVisibility(View.VISIBLE);
			this.findViewById(R.id.profileUserName).setVisibility(
					View.INVISIBLE);
		}
	}

	/**
	 * Stores the token and sends a Graph "me" request for id, name, cover, email, age range and
	 * gender when no id is stored or "timeidf" is more than 172,800,000 ms (48 hours) old;
	 * otherwise it goes on to showLoginOrProceed. For example, a "timeidf" of 0 always triggers
	 * the request.
	 */
	final void handleAccessToken() {
		if (accessToken != null) {
			this.tokenSaved = true;
			this.prefs.edit().putBoolean("viafacebook", true).commit();
			prefs.edit().putString("accessfbtoken", accessToken.getToken())
					.commit();
			String idf = prefs.getString("id", null);
			if (idf == null || System.currentTimeMillis() - prefs.getLong("timeidf", 0) > 172800000L) {
				// profileRequestSent guards against a second request, and its progress dialog,
				// when this method runs again.
				if (accessToken != null && this.profileRequestSent == false) {
					this.profileRequestSent = true;
					GraphRequest request = GraphRequest
							.newGraphPathRequest(
									accessToken,
									"me",
									new LoginProfileRequestCallback(this));
					Bundle parameters = new Bundle();
					parameters.putString("fields",
							"id,name,cover,email,age_range,gender");
					request.setParameters(parameters);
					request.executeAsync();
					mStatusProgress = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
					mStatusProgress.setCanceledOnTouchOutside(false);
					mStatusProgress
							.setMessage(getString(R.string.com_facebook_loading));
					// The dialog is only shown while the window is attached.
					if (!detached) {
						mStatusProgress.show();
					}
				}
			} else {
				showLoginOrProceed();
			}
			loggedIn = true;
		} else {
			this.prefs.edit().putBoolean("viafacebook", false).commit();
			this.profileNameView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * mainOpened stops a second launch when both the token callback and showLoginOrProceed reach
	 * this point; the activity finishes before starting the main screen with a cleared task top.
	 */
	final void openMainScreen() {
		if (!this.mainOpened) {
			this.finish();
			Intent mainIntent = new Intent(this, Hackbook.class);
			mainIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(mainIntent);
			// The first-start tutorial opens once for a signed-in user, above the main screen it
			// finishes back to.
			if (!prefs.getBoolean("latuaprimavolta", false) && AccessToken.getCurrentAccessToken() != null) {
				prefs.edit().putBoolean("latuaprimavolta", true).commit();
				this.startActivity(new Intent(this, FirstStart.class));
			}
			mainOpened = true;
		}
	}

	// Clears the stored profile data and restarts the login screen
	static void clearProfileAndRestart(LoginActivity activity) {
		activity.tokenSaved = false;
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putLong("deltagetdata", 0L);
		editor.putLong("timeidf", 0L);
		editor.remove("id");
		editor.remove("userName");
		editor.remove("email");
		editor.remove("cover");
		editor.commit();
		Utility.currentUserId = null;
		Utility.currentUserName = null;
		activity.finish();
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("logout", false);
		activity.startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the login result so the callback registered on the login button receives it.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions",
			"publish_pages", "manage_pages");
	String[] readPermissions = new String[] { "user_photos", "user_likes",
			"user_posts", "user_friends", "public_profile", "user_events",
			"user_managed_groups" };

	StringPreferences sharedPrefsHelper;

	@Override
	public void onAttachedToWindow() {
		detached = false;
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// Set before the superclass call so that a profile request finishing later does not show
		// its dialog.
		detached = true;
		super.onDetachedFromWindow();
		if (rippleBackground != null) {
			rippleBackground.stopRippleAnimation();
		}
	}

}
