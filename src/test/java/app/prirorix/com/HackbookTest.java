/*
 * Robolectric tests that drive the Hackbook home activity through real clicks, touches, broadcasts
 * and listener calls, then check what it loaded, stored or started. Most tests build a fresh
 * activity with open() and read results through Robolectric shadows: the web view's last loaded
 * URL, the next started Intent, or the main looper's queue. Some tests call open() a second time
 * to show that a choice outlives the activity. This relies on shared preferences written by one
 * instance being read by the next within the same test.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HackbookTest {

    /**
     * setup() runs the lifecycle up to a visible, laid-out window, so views can be clicked at
     * once. Each call builds a new activity that reads whatever preferences earlier calls left.
     */
    private static Hackbook open() {
        return Robolectric.buildActivity(Hackbook.class).setup().get();
    }

    /** A finger going down at fromX and up at toX, at mid height of the window. */
    static void swipe(View window, float fromX, float toX) {
        // The gesture runs at half the window height, so only the x positions matter to the
        // caller.
        float y = window.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The sequence is down at fromX, a move to the midpoint, a move to toX, and up at toX.
        // When fromX equals toX, as in the closing tap, both moves stay put and the gesture is a
        // tap.
        float[] xs = {fromX, (fromX + toX) / 2, toX, toX};
        for (int i = 0; i < actions.length; i++) {
            // The down time is 0 and the event time is now. Each event is recycled right after
            // dispatch because obtain hands out pooled instances.
            MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), actions[i], xs[i], y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void opensWithTheMenuAndTheMobileSite() {
        Hackbook home = open();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.menu_frame) instanceof MenuFragment);
        // The mobile home page is already loaded right after setup, before any click.
        assertEquals("https://m.facebook.com", shadowOf(home.webView).getLastLoadedUrl());
        ((ViewGroup) home.findViewById(R.id.hackbooktabs)).getChildAt(2).performClick();
        // The tab at child index 2 reloads the same web view with the messages page instead of
        // starting another screen.
        assertEquals("https://m.facebook.com/messages", shadowOf(home.webView).getLastLoadedUrl());
    }

    @Test
    public void slidingBaseScreenIsCreatedWithTheProfileMenu() {
        // Only create() runs, so this checks what onCreate alone puts in the fragment field.
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).create().get();
        assertTrue(base.fragment instanceof ProfileFragment);
    }

    @Test
    public void floatingMenuOpensAndItsShareEntryAsksForALoginFirst() {
        // A null token makes the share entry take its signed-out path.
        AccessToken.setCurrentAccessToken(null);
        Hackbook home = open();
        View entry = home.findViewById(R.id.aggiornastato);
        // The entry starts hidden, the floating button shows it, and clicking it hides it again
        // before the login screen is started.
        assertEquals(View.GONE, entry.getVisibility());
        home.findViewById(R.id.hackbookfabbutton).performClick();
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        assertEquals(View.GONE, entry.getVisibility());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachMenuEntryStartsItsScreenOrPage() {
        Hackbook home = open();
        // Each row holds a view id, the activity class its click must start, and the expected url
        // extra. A null in the third slot means no url extra, which getStringExtra also reports as
        // null.
        Object[][] entries = {
                {R.id.chat_tv, FacebookWVactivity.class, "https://m.facebook.com/buddylist.php"},
                {R.id.searchnowtv, FacebookWVactivity.class, "https://m.facebook.com/search/?refid=8"},
                {R.id.friendstv, FacebookWVactivity.class, "https://facebook.com/me/friends"},
                {R.id.friendsrequeststv, FacebookWVactivity.class, "https://m.facebook.com/friends"},
                {R.id.communitytv, FacebookWVactivity.class, "https://m.facebook.com/groups/"},
                {R.id.likestv, FriendsList.class, null},
                {R.id.impostazionittv, PreferencesFragment.class, null},
                {R.id.aggiungivideobtv, ShareVideo.class, null},
        };
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity removes the Intent it returns, so each loop turn sees only
            // the start caused by its own click.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            assertEquals(entry[2], next.getStringExtra("url"));
        }
        // Companion apps that are not installed open their store page.
        home.findViewById(R.id.christmas).performClick();
        // The store page arrives as the Intent's data string, not as an extra.
        assertEquals("http://play.google.com/store/apps/details?id=app.fastpro.com",
                shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.FastMessenger).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=app.fast.homewidgets.com",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void desktopToggleLoadsTheOtherHostAndKeepsTheChoice() {
        Hackbook home = open();
        // One click switches the page from the mobile host to the desktop host.
        home.findViewById(R.id.hackbookdesktop).performClick();
        assertEquals("https://www.facebook.com", shadowOf(home.webView).getLastLoadedUrl());
        // The choice is persisted in the default preferences as the value desktop under
        // prefs_mobile_site.
        assertEquals("desktop", PreferenceManager.getDefaultSharedPreferences(home)
                .getString("prefs_mobile_site", null));
        // A second, new activity also opens on the desktop host, so the stored preference, not the
        // first activity's fields, picks the start page.
        assertEquals("https://www.facebook.com", shadowOf(open().webView).getLastLoadedUrl());

        home.findViewById(R.id.hackbookcopylink).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the current page address into the first item of the primary clip.
        assertEquals("https://www.facebook.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anOpenedAdHidesTheBannerForADay() {
        Hackbook home = open();
        AdView banner = (AdView) home.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The listener is fired directly, so no ad needs to load for the banner to react.
        banner.getAdListener().onAdOpened();
        assertEquals(View.GONE, banner.getVisibility());
        // A new activity also starts with the banner hidden, which shows the hiding is stored
        // rather than held in the view.
        assertEquals(View.GONE, open().findViewById(R.id.adView).getVisibility());

        // This moves the deltaadss stamp in the ff preferences back by 25L * 60 * 60 * 1000 =
        // 90,000,000 ms, which is one hour more than a day. The next activity must then show the
        // banner again.
        RuntimeEnvironment.getApplication().getSharedPreferences("ff", 0).edit()
                .putLong("deltaadss", System.currentTimeMillis() - 25L * 60 * 60 * 1000).commit();
        assertEquals(View.VISIBLE, open().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void connectivityBroadcastSwitchesToTheCacheWhenOffline() {
        Hackbook home = open();
        // With a network present, the web view uses the default cache mode.
        assertEquals(WebSettings.LOAD_DEFAULT, home.webView.getSettings().getCacheMode());
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow models having no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is only delivered when the main looper runs, so the cache mode can be
        // checked only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, home.webView.getSettings().getCacheMode());
    }

    @Test
    public void anEdgeSwipeOpensTheMenuAndATapOnTheContentClosesIt() {
        Hackbook home = open();
        View window = home.getWindow().getDecorView();
        // The swipe starts 2 px from the left edge and ends mid-screen, so it begins at the edge
        // the menu opens from.
        swipe(window, 2, window.getWidth() / 2);
        assertTrue(home.slidingMenu.isMenuShowing());
        // Down and up at the same point, 4 px from the right edge, make a tap on the content the
        // open menu leaves showing.
        swipe(window, window.getWidth() - 4, window.getWidth() - 4);
        assertFalse(home.slidingMenu.isMenuShowing());
    }

    @Test
    public void aLinkToAnotherSiteLeavesTheHomeScreen() {
        Hackbook home = open();
        WebView view = home.webView;
        // The client is called directly. A true result means the web view does not load the link
        // itself, and the activity starts an ACTION_VIEW Intent carrying the same address.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/x"));
        Intent out = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://example.org/x", out.getDataString());
    }

    @Test
    public void oneRefreshSpinsOnceAndEnds() {
        Hackbook home = open();
        home.refreshButton.performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // runOneTask runs a single queued task. A refresh animation that kept re-posting itself
        // would never let the looper go idle, so the 1000-turn cap ends the loop and the idle
        // assertion below fails instead of hanging.
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
        // After the spin ends, the button must be clickable again for the next refresh.
        assertTrue(home.refreshButton.isEnabled());
    }
}
