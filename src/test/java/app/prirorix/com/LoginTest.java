/*
 * Robolectric tests of the login screen: what it writes to the ff preferences and Utility's static
 * user fields, and which screens it starts. Each test starts signed out, with a new LoginActivity.
 * The login button click and the following looper idle complete sign-in inside the test. started()
 * drains the shadow's queue of started Intents, so a second call on the same activity returns only
 * what was started after the first.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity login;
    private SharedPreferences ff;

    @Before
    public void openSignedOut() {
        // The token and Utility's fields are static and outlive a single test, so both are reset
        // before the activity is built.
        AccessToken.setCurrentAccessToken(null);
        Utility.currentUserId = null;
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The profile and flags the activity stores are read back from this file.
        ff = login.getSharedPreferences("ff", 0);
    }

    /** Every screen the activity started, the latest first. */
    private static List<String> started(ShadowActivity activity) {
        List<String> names = new ArrayList<String>();
        // getNextStartedActivity removes each Intent it returns and gives null once none are left,
        // which ends the loop.
        for (Intent next = activity.getNextStartedActivity(); next != null; next = activity.getNextStartedActivity()) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void loginStoresTheProfileThenOpensHomeAndTheTutorialOnce() {
        login.findViewById(R.id.buttonLoginLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("100001", ff.getString("id", null));
        assertEquals("Mara Quill", ff.getString("userName", null));
        assertEquals("100001", Utility.currentUserId);
        assertEquals("Mara Quill", Utility.currentUserName);
        // The first login starts both the tutorial and home.
        assertEquals(Arrays.asList(FirstStart.class.getName(), Hackbook.class.getName()), started(shadowOf(login)));
        // latuaprimavolta is stored as true, and the second screen below reads it to skip the
        // tutorial.
        assertTrue(ff.getBoolean("latuaprimavolta", false));
        // Once a user is signed in, the same button is labelled Log out.
        assertEquals("Log out", ((Button) login.findViewById(R.id.buttonLoginLogout)).getText().toString());

        // A second login screen with the fresh profile goes straight home, without the tutorial.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(Arrays.asList(Hackbook.class.getName()), started(shadowOf(again)));
    }

    @Test
    public void refusedProfileFetchKeepsTheStoredProfile() {
        ff.edit().putString("id", "100001").putString("userName", "Mara Quill").commit();
        // The stored profile is for 100001, but the token belongs to 100009.
        AccessToken.setCurrentAccessToken(new AccessToken("t", "app", "100009", null, null));
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("100001", ff.getString("id", null));
        assertEquals("Mara Quill", ff.getString("userName", null));
        // timeidf stays unset (read as 0) when the fetch is refused.
        assertEquals(0L, ff.getLong("timeidf", 0L));
        // Home still opens with the profile already stored.
        assertTrue(started(shadowOf(screen)).contains(Hackbook.class.getName()));
    }

    @Test
    public void logoutClearsTheStoredProfileAndRestartsLogin() {
        login.findViewById(R.id.buttonLoginLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The login's own starts are cleared, so the next Intent read is the restart caused by the
        // logout.
        shadowOf(login).clearNextStartedActivities();

        // Logout goes through the SDK directly, not through the button.
        LoginManager.getInstance().logOut();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ff.contains("id"));
        assertFalse(ff.contains("userName"));
        assertNull(Utility.currentUserName);
        Intent restart = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        // The default is true, so this passes only if the restart carries logout explicitly set to
        // false.
        assertFalse(restart.getBooleanExtra("logout", true));
    }

    @Test
    public void doItLaterOpensHomeWithoutLogin() {
        login.findViewById(R.id.doitlater).performClick();
        assertTrue(ff.getBoolean("doitlater", false));
        assertEquals(Arrays.asList(Hackbook.class.getName()), started(shadowOf(login)));
        // No token is created on this path.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void firstLoginListsTheLikedPagesAsFavourites() throws Exception {
        login.findViewById(R.id.buttonLoginLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tutorial = shadowOf(login).getNextStartedActivity();
        assertEquals(FirstStart.class.getName(), tutorial.getComponent().getClassName());

        Robolectric.buildActivity(FirstStart.class, tutorial).setup();
        // Uses the same polling as elsewhere: up to 250 turns of 20 ms fake time and 20 ms real
        // time until three favourites appear.
        for (int i = 0; i < 250 && FirstStart.favoritesAdapter.getCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // favoritesAdapter is static on FirstStart, so it is read without a handle to the built
        // activity.
        assertEquals(3, FirstStart.favoritesAdapter.getCount());
        Cursor first = (Cursor) FirstStart.favoritesAdapter.getItem(0);
        assertEquals("Harbor Coffee", first.getString(first.getColumnIndex("friendname")));
    }

    @Test
    public void continueAfterLogoutNeedsAStoredAccount() {
        // The screen opens in its after-logout state, with logout set to true.
        Intent loggedOut = new Intent().putExtra("logout", true);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, loggedOut).setup().get();
        screen.findViewById(R.id.imageButton).performClick();
        // With no stored id, the continue button starts nothing.
        assertTrue(started(shadowOf(screen)).isEmpty());

        // Storing only an id is enough for the same button to open home.
        ff.edit().putString("id", "100001").commit();
        screen.findViewById(R.id.imageButton).performClick();
        assertTrue(started(shadowOf(screen)).contains(Hackbook.class.getName()));
    }
}
