/*
 * Applies a fixed all-black preset when its checkbox becomes checked, storing both color keys and
 * handing the font and mode to prefs; unchecking writes nothing.
 */
package app.prirorix.com;

import android.graphics.Color;
import android.widget.CompoundButton;

/**
 * Preset: turns on the stories background, resets the font to 0, sets both colors to
 * black, then stores mode 7.
 */
final class DarkThemeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    DarkThemeCheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // isChecked is always true inside this branch, so this stores true.
            PreferencesFragment.preferences2.edit().putBoolean("storiesbackground", isChecked).commit();
            prefs.selectFont(0);
            PreferencesFragment.preferences2.edit().putInt("bkgcolor", Color.parseColor("#000000")).commit();
            PreferencesFragment.preferences2.edit().putInt("bkgcolorstories", Color.parseColor("#000000")).commit();
            // Mode 7 is stored last, after both black colors are committed.
            prefs.selectBackground(7);
        }
    }
}
