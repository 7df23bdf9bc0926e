package app.prirorix.com;

import android.graphics.Color;
import android.widget.CompoundButton;

/**
 * Preset: turns on the stories background, resets the font to 0, stores an ARGB background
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
            PreferencesFragment.preferences2.edit().putBoolean("storiesbackground", isChecked).commit();
            prefs.selectFont(0);
            PreferencesFragment.preferences2.edit().putInt("bkgcolor", Color.parseColor("#FFE65100")).commit();
            PreferencesFragment.preferences2.edit().putInt("bkgcolorstories", Color.parseColor("#BF360C")).commit();
            prefs.selectBackground(8);
        }
    }

}
