package app.prirorix.com;

import android.view.View;
import android.widget.Toast;

/**
 * Switches between the desktop and mobile host, reloads the page and saves the choice.
 */
final class DesktopSiteToggleListener implements android.view.View.OnClickListener {
    final Hackbook this$0;

    DesktopSiteToggleListener(Hackbook hackbook) {
        this.this$0 = hackbook;
    }

    public final void onClick(View view) {
        this$0.useDesktopHost = !this$0.useDesktopHost;
        try {
            if (this$0.useDesktopHost) {
                this$0.setDesktopCheckbox(false);
                Toast.makeText(this$0, this$0.mobileSiteOptions[2], Toast.LENGTH_SHORT).show();
                this$0.webView.loadUrl(this$0.webView.getOriginalUrl().replace("://m.", "://www."));
                this$0.settingsPrefs.edit().putString("prefs_mobile_site", "desktop").commit();
            } else {
                this$0.setDesktopCheckbox(true);
                Toast.makeText(this$0, this$0.mobileSiteOptions[1], Toast.LENGTH_SHORT).show();
                this$0.webView.loadUrl(this$0.webView.getOriginalUrl().replace("://www.", "://m."));
                this$0.settingsPrefs.edit().putString("prefs_mobile_site", "auto").commit();
            }
        } catch (Exception e) {

        }
    }
}
