/*
 * On check, stores background mode 6 through prefs and then opens the background color picker;
 * unchecking does nothing.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class ColorThemeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ColorThemeCheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            prefs.selectBackground(6);
            // The mode is already committed when the picker appears.
            prefs.showBackgroundColorPicker();
        }
    }
}
