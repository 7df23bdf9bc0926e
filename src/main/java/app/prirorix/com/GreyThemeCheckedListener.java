/*
 * On check, stores background mode 0 through prefs; unchecking does nothing, so the option that
 * becomes checked is the one stored.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class GreyThemeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    GreyThemeCheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            prefs.selectBackground(0);
        }
    }
}
