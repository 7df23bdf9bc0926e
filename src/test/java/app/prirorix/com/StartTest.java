/*
 * Checks where SplashbookShare sends each kind of start. launch builds it with the given intent
 * and returns the first activity it started, and signedIn gives each test a current token for user
 * 100001 first. A launcher start goes to Hackbook with a token and to LoginActivity without one;
 * send intents, push extras and the activity extra each reach their screen; the lock preference
 * sends the start to Security; and isPackageInstalled follows the package manager's contents.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void signedIn() {
        // A token with user_posts; the no-token case clears it inside its own test.
        AccessToken.setCurrentAccessToken(new AccessToken("t", "app", "100001", Arrays.asList("user_posts"), null));
    }

    /**
     * setup() runs the splash through resume; only the first started activity is returned, or null
     * if it started none.
     */
    private static Intent launch(Intent intent) {
        SplashbookShare start = Robolectric.buildActivity(SplashbookShare.class, intent).setup().get();
        return shadowOf(start).getNextStartedActivity();
    }

    private static Intent main() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void plainStartOpensHomeWithATokenAndLoginWithout() {
        assertEquals(Hackbook.class.getName(), launch(main()).getComponent().getClassName());
        AccessToken.setCurrentAccessToken(null);
        assertEquals(LoginActivity.class.getName(), launch(main()).getComponent().getClassName());
    }

    @Test
    public void sharesPushesAndShortcutsReachTheirScreens() {
        // A text share: EXTRA_TEXT must arrive as the link extra and EXTRA_SUBJECT as the share
        // extra of the ShareText intent.
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "http://example.org/a").putExtra(Intent.EXTRA_SUBJECT, "A page");
        Intent next = launch(text);
        assertEquals(ShareText.class.getName(), next.getComponent().getClassName());
        assertEquals("http://example.org/a", next.getStringExtra("link"));
        assertEquals("A page", next.getStringExtra("share"));

        // The stream Uri must be passed on to SharePhoto unchanged.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        next = launch(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, picture));
        assertEquals(SharePhoto.class.getName(), next.getComponent().getClassName());
        assertEquals(picture, next.getParcelableExtra(Intent.EXTRA_STREAM));

        // A start with push extras still goes home, carrying idpush along.
        next = launch(main().putExtra("idpush", "100001_400001").putExtra("notifid", "9"));
        assertEquals(Hackbook.class.getName(), next.getComponent().getClassName());
        assertEquals("100001_400001", next.getStringExtra("idpush"));

        // The activity extra names the target screen by its simple class name.
        next = launch(main().putExtra("activity", "SharePhotoWidget"));
        assertEquals(SharePhotoWidget.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void appLockSendsTheStartToTheLockScreen() {
        // commit() writes synchronously, so the lock setting is stored before the splash reads it;
        // security true with a code set must route to Security.
        RuntimeEnvironment.getApplication().getSharedPreferences("ff", 0).edit()
                .putBoolean("security", true).putString("code", "4711").commit();
        assertEquals(Security.class.getName(), launch(main()).getComponent().getClassName());
    }

    @Test
    public void proCheckHoldsOnlyWhenTheProAppIsInstalled() {
        // The static fastproInstalled is false here, and isPackageInstalled turns true only once
        // the shadow package manager holds the package.
        UILApplication app = (UILApplication) RuntimeEnvironment.getApplication();
        assertFalse(UILApplication.fastproInstalled);
        assertFalse(app.isPackageInstalled("app.fastpro.com"));
        PackageInfo pro = new PackageInfo();
        pro.packageName = "app.fastpro.com";
        shadowOf(app.getPackageManager()).installPackage(pro);
        assertTrue(app.isPackageInstalled("app.fastpro.com"));
    }
}
