/*
 * Opens the Security screen from the static appContext with the "settings" extra set to "yes",
 * without finishing the preferences screen. SecurityCheckedListener makes the same launch when no
 * code is stored.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

final class OpenSecurityClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    OpenSecurityClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        Intent act = new Intent(PreferencesFragment.appContext, Security.class);
        act.putExtra("settings", "yes");
        PreferencesFragment.appContext.startActivity(act);
    }
}
