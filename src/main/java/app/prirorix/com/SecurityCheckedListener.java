/*
 * Mirrors the security checkbox into the "security" preference. When security is turned on and no
 * "code" is stored yet, it opens the Security screen from appContext with the "settings" extra.
 */
package app.prirorix.com;

import android.content.Intent;
import android.widget.CompoundButton;

final class SecurityCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    SecurityCheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The flag is committed before the code check, so it stays set even if the Security
            // screen is left without creating a code.
            PreferencesFragment.preferences2.edit().putBoolean("security", true).commit();
            // no code set yet: open the security screen to create one
            if (PreferencesFragment.preferences2.getString("code", null) == null) {
                Intent act = new Intent(PreferencesFragment.appContext, Security.class);
                act.putExtra("settings", "yes");
                PreferencesFragment.appContext.startActivity(act);
            }
        } else {
            PreferencesFragment.preferences2.edit().putBoolean("security", false).commit();
        }
    }
}
