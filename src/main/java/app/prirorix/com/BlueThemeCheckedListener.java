package app.prirorix.com;

import android.graphics.Color;
import android.widget.CompoundButton;

/**
 * Preset: turns on the stories background, resets the theme option to 0, stores two fixed blues,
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
            PreferencesFragment.settings.edit().putBoolean("storiesbackground", isChecked).commit();
            prefs.setThemeOption(0);
            PreferencesFragment.settings.edit().putInt("bkgcolor", Color.parseColor("#006aa8")).commit();
            PreferencesFragment.settings.edit().putInt("bkgcolorstories", Color.parseColor("#3a5276")).commit();
            prefs.setThemeMode(9);
        }
    }
}
