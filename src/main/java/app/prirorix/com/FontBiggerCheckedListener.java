/*
 * Mirrors the checkbox into the "fontbigger" preference on every change.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class FontBiggerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    FontBiggerCheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unlike the theme listeners, this writes on both check and uncheck, so false is stored
        // when the box is cleared.
        PreferencesFragment.preferences2.edit().putBoolean("fontbigger", isChecked).commit();
    }
}
