/*
 * Mirrors the snow checkbox into the "snowcheck" preference, writing true on check and false on
 * uncheck with a synchronous commit.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class SnowCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    SnowCheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferencesFragment.preferences2.edit().putBoolean("snowcheck", isChecked).commit();
    }
}
