package app.prirorix.com;

import android.graphics.Color;
import android.widget.CompoundButton;

/**
 * Preset: turns on the stories background, resets the theme option to 0, stores an ARGB background
 * and an RGB stories color, then stores mode 8.
 */
final class OrangeThemeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    OrangeThemeCheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PreferencesFragment.settings.edit().putBoolean("storiesbackground", isChecked).commit();
            prefs.setThemeOption(0);
            PreferencesFragment.settings.edit().putInt("bkgcolor", Color.parseColor("#FFE65100")).commit();
            PreferencesFragment.settings.edit().putInt("bkgcolorstories", Color.parseColor("#BF360C")).commit();
            prefs.setThemeMode(8);
        }
    }

}
