package app.prirorix.com;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;

/**
 * App lock. Opened with "settings"="yes" it stores the typed code under "code"; opened without it,
 * as SplashbookShare does while the lock is on, it asks for that code and then goes on as
 * SplashbookShare would: the login screen without an access token, else the screen that the
 * "activity" extra names, else the main screen.
 */
public class Security extends ActionBarActivity {

	Vibrator vibrator;
	TextView inputField;
	String query = "";
	boolean settingCode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security);
		Bundle extras = getIntent().getExtras();
		settingCode = extras != null && "yes".equals(extras.getString("settings"));
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		inputField = (EditText) findViewById(R.id.securitycode);
		((TextView) findViewById(R.id.securitytitle)).setText(settingCode ? R.string.security_set : R.string.security_enter);
		((Button) findViewById(R.id.securityok)).setOnClickListener(new SecurityCodeClickListener(this));
		((Button) findViewById(R.id.securityclear)).setOnClickListener(new ClearTextClickListener(this));
		((Button) findViewById(R.id.securitylogout)).setOnClickListener(new LogoutClickListener(this));
	}

	/**
	 * In set mode a code of at least 4 characters is stored and the screen closes. In check mode the
	 * stored code opens the next screen; any other code shakes and empties the input.
	 */
	final void submitCode() {
		query = inputField.getText().toString();
		if (settingCode) {
			if (query.length() < 4) {
				inputField.setError(getString(R.string.security_short));
				return;
			}
			preferences.edit().putString("code", query).commit();
			finish();
		} else if (query.equals(preferences.getString("code", null))) {
			finish();
			String activity = getIntent().getStringExtra("activity");
			Class<?> next = Hackbook.class;
			if (AccessToken.getCurrentAccessToken() == null) {
				next = LoginActivity.class;
			} else if ("SharePhotoWidget".equals(activity)) {
				next = SharePhotoWidget.class;
			} else if ("SharePictureGallery".equals(activity)) {
				next = SharePictureGallery.class;
			} else if (activity != null) {
				next = ShareText.class;
			}
			startActivity(new Intent(this, next));
			overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
		} else {
			try {
				vibrator.vibrate(80L);
			} catch (Exception e) {
			}
			inputField.setText("");
			query = "";
			inputField.setError(getString(R.string.security_wrong));
		}
	}
}
