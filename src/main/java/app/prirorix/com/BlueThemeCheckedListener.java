/*
 * Applies a fixed blue preset to the shared preferences when its checkbox becomes checked, handing
 * the font and mode writes to prefs; unchecking writes nothing.
 */
package app.prirorix.com;

import android.graphics.Color;
import android.widget.CompoundButton;

/**
 * Preset: turns on the stories background, resets the font to 0, stores two fixed blues,
 * then stores mode 9.
 */
final class BlueThemeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    BlueThemeCheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PreferencesFragment.preferences2.edit().putBoolean("storiesbackground", isChecked).commit();
            prefs.selectFont(0);
            // Six-digit hex strings parse to fully opaque colors, with alpha 0xFF.
            PreferencesFragment.preferences2.edit().putInt("bkgcolor", Color.parseColor("#006aa8")).commit();
            PreferencesFragment.preferences2.edit().putInt("bkgcolorstories", Color.parseColor("#3a5276")).commit();
            // Mode 9 is stored last, after both colors are committed.
            prefs.selectBackground(9);
        }
    }
}
