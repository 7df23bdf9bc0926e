/*
 * Drives the in-app browser activity under Robolectric. The tests check which URL and user agent
 * it loads from the intent and the default preferences, and how its WebViewClient keeps site links
 * and hands other links out. They also cover the no-network dialog, the proxy setup and the
 * summaries on the settings screen. open runs the activity through resume, so every setting must
 * be written before open is called.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.prirorix.com.webview.FacebookPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FacebookWVactivityTest {

    /**
     * setup() runs create, start and resume, so onCreate has already read the intent and the
     * settings when this returns.
     */
    private static FacebookWVactivity open(Intent intent) {
        return Robolectric.buildActivity(FacebookWVactivity.class, intent).setup().get();
    }

    private static Intent browser() {
        return new Intent(RuntimeEnvironment.getApplication(), FacebookWVactivity.class);
    }

    /**
     * Writes to the default shared preferences, where the activity's prefs_ keys are read. commit
     * writes synchronously, so the next open sees the value.
     */
    private static void setting(String key, Object value) {
        android.content.SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, (String) value);
        editor.commit();
    }

    @Test
    public void loadsTheUrlExtraAndTheDesktopSetting() {
        // The url extra is loaded exactly as given.
        FacebookWVactivity page = open(browser().putExtra("url", "https://m.facebook.com/friends"));
        assertEquals("https://m.facebook.com/friends", shadowOf(page.webView).getLastLoadedUrl());
        String mobileAgent = page.webView.getSettings().getUserAgentString();

        // With desktop chosen and no url extra, the start page is the desktop site and the user
        // agent differs from the mobile one.
        setting("prefs_mobile_site", "desktop");
        FacebookWVactivity desktop = open(browser());
        assertEquals("https://www.facebook.com", shadowOf(desktop.webView).getLastLoadedUrl());
        assertNotEquals(mobileAgent, desktop.webView.getSettings().getUserAgentString());
    }

    @Test
    public void sharedTextGoesToTheSharerPageAndLinksOpenAsGiven() {
        // The link inside the send text becomes the u parameter and the subject becomes t. Both
        // decode back intact, including the ampersands.
        FacebookWVactivity shared = open(browser().setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, "look https://example.org/a?b=1&c=2")
                .putExtra(Intent.EXTRA_SUBJECT, "A & B"));
        Uri sharer = Uri.parse(shadowOf(shared.webView).getLastLoadedUrl());
        assertEquals("https://m.facebook.com/sharer.php", sharer.getScheme() + "://" + sharer.getHost() + sharer.getPath());
        assertEquals("https://example.org/a?b=1&c=2", sharer.getQueryParameter("u"));
        assertEquals("A & B", sharer.getQueryParameter("t"));

        // ACTION_VIEW data is loaded unchanged.
        FacebookWVactivity viewed = open(browser().setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://www.facebook.com/photo.php?fbid=7")));
        assertEquals("https://www.facebook.com/photo.php?fbid=7", shadowOf(viewed.webView).getLastLoadedUrl());
    }

    @Test
    public void linkHandlerKeepsSiteLinksAndHandsOthersOut() {
        FacebookWVactivity page = open(browser());
        WebView view = page.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        // false keeps a site link in the WebView and starts nothing. true means the activity
        // started an outside ACTION_VIEW for the link.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://m.facebook.com/home.php"));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(view, "https://example.org/x"));
        Intent out = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://example.org/x", out.getDataString());

        // With this setting on, outside links also stay in the WebView.
        setting("prefs_open_links_inside", true);
        page = open(browser());
        client = shadowOf(page.webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://example.org/x"));
    }

    @Test
    public void withoutNetworkTheDialogClosesTheBrowser() {
        Context app = RuntimeEnvironment.getApplication();
        // With a null active network, the activity shows its no-internet dialog on start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FacebookWVactivity page = open(browser());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.nointernet),
                ((TextView) dialog.findViewById(R.id.textView3)).getText().toString());
        // The dialog's yes button finishes the activity.
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void proxyWithOrbotStoppedAsksToStartTor() {
        // Registering a package under this name makes the activity find the proxy app installed.
        PackageInfo orbot = new PackageInfo();
        orbot.packageName = "org.torproject.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(orbot);
        setting("prefs_enable_proxy", true);
        setting("prefs_proxy_host", "proxy.test");
        setting("prefs_proxy_port", "9050");
        FacebookWVactivity page = open(browser());
        // The proxy is applied through JVM-wide system properties. The test clears them at the end
        // because they would otherwise reach later tests in the same JVM.
        assertEquals("proxy.test", System.getProperty("https.proxyHost"));
        assertEquals("9050", System.getProperty("https.proxyPort"));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the prompt starts that package's START_TOR action for a result.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("org.torproject.android.START_TOR", shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        System.clearProperty("http.proxyHost");
        System.clearProperty("https.proxyHost");
    }

    @Test
    public void webSettingsShowTheProxyTheUserSet() {
        setting("prefs_proxy_host", "proxy.test");
        setting("prefs_proxy_port", "8118");
        FacebookPreferences settings = Robolectric.buildActivity(FacebookPreferences.class).setup().get();
        // Each proxy field shows its stored value as its summary.
        assertEquals("proxy.test", ((EditTextPreference) settings.findPreference("prefs_proxy_host")).getSummary());
        assertEquals("8118", ((EditTextPreference) settings.findPreference("prefs_proxy_port")).getSummary());
    }
}
