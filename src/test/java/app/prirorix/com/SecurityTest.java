/*
 * Robolectric tests for the code lock: setting a code from settings, checking it when the app
 * starts, where a right code leads, and the clear and logout buttons. State passes through the
 * "ff" preferences, where security turns the lock on and code holds the stored code, and through
 * the current access token, which decides between login and the app after unlocking.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /**
     * Types the code and presses OK, the same path a user takes.
     */
    private static void enter(Security lock, String code) {
        ((EditText) lock.findViewById(R.id.securitycode)).setText(code);
        lock.findViewById(R.id.securityok).performClick();
    }

    @Test
    public void codeIsSetThenCheckedOnStart() {
        // A token is present so a right code continues into the app rather than to login.
        AccessToken.setCurrentAccessToken(new AccessToken("t", "app", "100001", Arrays.asList("user_posts"), null));
        SharedPreferences ff = RuntimeEnvironment.getApplication().getSharedPreferences("ff", 0);
        ff.edit().putBoolean("security", true).commit();

        // The settings extra "yes" puts the screen in set mode, where OK stores the entered code.
        Security setting = Robolectric.buildActivity(Security.class,
                new Intent().putExtra("settings", "yes")).setup().get();
        // The two-digit code 12 is rejected and nothing is stored, while 4711 is stored and closes
        // the screen.
        enter(setting, "12");
        assertNull(ff.getString("code", null));
        enter(setting, "4711");
        assertEquals("4711", ff.getString("code", null));
        assertTrue(setting.isFinishing());

        // With security on, the start activity sends the user to the lock first; its intent is
        // reused to build the lock screen.
        SplashbookShare start = Robolectric.buildActivity(SplashbookShare.class).setup().get();
        Intent toLock = shadowOf(start).getNextStartedActivity();
        Security lock = Robolectric.buildActivity(Security.class, toLock).setup().get();
        // A wrong code starts nothing, empties the field, keeps the lock open and leaves the
        // stored code unchanged.
        enter(lock, "1234");
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertEquals("", ((EditText) lock.findViewById(R.id.securitycode)).getText().toString());
        assertFalse(lock.isFinishing());
        assertEquals("4711", ff.getString("code", null));

        enter(lock, "4711");
        // The right code with no named target opens the main screen and closes the lock.
        assertEquals(Hackbook.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void rightCodeGoesOnToTheLoginWithoutATokenElseToTheNamedScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ff", 0).edit()
                .putBoolean("security", true).putString("code", "4711").commit();
        // Without a token the right code must lead to login instead.
        AccessToken.setCurrentAccessToken(null);
        Security lock = Robolectric.buildActivity(Security.class).setup().get();
        enter(lock, "4711");
        assertEquals(LoginActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());

        AccessToken.setCurrentAccessToken(new AccessToken("t", "app", "100001", Arrays.asList("user_posts"), null));
        // The activity extra names the screen to open after unlocking, and the start activity
        // passes it on in the lock intent.
        SplashbookShare start = Robolectric.buildActivity(SplashbookShare.class,
                new Intent().putExtra("activity", "SharePhotoWidget")).setup().get();
        lock = Robolectric.buildActivity(Security.class, shadowOf(start).getNextStartedActivity()).setup().get();
        enter(lock, "4711");
        assertEquals(SharePhotoWidget.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockScreenClearsInputAndLogsOut() {
        Security lock = Robolectric.buildActivity(Security.class).setup().get();
        ((EditText) lock.findViewById(R.id.securitycode)).setText("47");
        lock.findViewById(R.id.securityclear).performClick();
        assertEquals("", lock.inputField.getText().toString());

        lock.findViewById(R.id.securitylogout).performClick();
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout opens login with the logout extra set to true.
        assertTrue(next.getBooleanExtra("logout", false));
    }
}
