/*
 * Click handler that flips Hackbook between the desktop and mobile site. It inverts
 * useDesktopHost, updates the checkbox, shows a toast and reloads the page on the other host
 * prefix. It then stores "desktop" or "auto" under prefs_mobile_site.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.Toast;

final class DesktopSiteToggleListener implements android.view.View.OnClickListener {
    final Hackbook hackbook;

    DesktopSiteToggleListener(Hackbook hackbook) {
        this.hackbook = hackbook;
    }

    public final void onClick(View view) {
        // The flag is flipped before the try. If a step fails, for instance on a null original
        // URL, the exception is swallowed and the flag stays flipped.
        hackbook.useDesktopHost = !hackbook.useDesktopHost;
        try {
            if (hackbook.useDesktopHost) {
                hackbook.setDesktopCheckbox(false);
                Toast.makeText(hackbook, hackbook.mobileSiteOptions[2], Toast.LENGTH_SHORT).show();
                hackbook.webView.loadUrl(hackbook.webView.getOriginalUrl().replace("://m.", "://www."));
                hackbook.settingsPrefs.edit().putString("prefs_mobile_site", "desktop").commit();
            } else {
                hackbook.setDesktopCheckbox(true);
                Toast.makeText(hackbook, hackbook.mobileSiteOptions[1], Toast.LENGTH_SHORT).show();
                hackbook.webView.loadUrl(hackbook.webView.getOriginalUrl().replace("://www.", "://m."));
                hackbook.settingsPrefs.edit().putString("prefs_mobile_site", "auto").commit();
            }
        } catch (Exception e) {

        }
    }
}
