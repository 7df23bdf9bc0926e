/*
 * Points the Graph store at a seed file that does not exist, taps the login button and checks that
 * no session is kept: no current token, no stored token, timeidf at 0 and no next activity. The
 * @After clears the property so later tests load the default seed.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.GraphStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The error path of the local sign-in, through LoginActivity's LoginButton (the successful login
 * is in LoginTest).
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

	@After
	public void defaultSeed() {
		System.clearProperty(GraphStore.SEED_PROPERTY);
	}

	@Test
	public void loginWithoutASeededUserFailsAndStaysOnTheLoginScreen() {
		System.setProperty(GraphStore.SEED_PROPERTY, "src/test/resources/no-such-seed.json");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		SharedPreferences ff = activity.getSharedPreferences("ff", Context.MODE_PRIVATE);
		activity.findViewById(R.id.buttonLoginLogout).performClick();
		// Idling the main looper lets the login callback run before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(AccessToken.getCurrentAccessToken());
		// The result is 0 rather than the -1 default, so after the failed login the key exists and
		// holds zero.
		assertEquals(0L, ff.getLong("timeidf", -1L));
		assertFalse(ff.contains("accessfbtoken"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
