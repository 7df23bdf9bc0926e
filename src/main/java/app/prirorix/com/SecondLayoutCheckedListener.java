/*
 * On check, stores layout 1 through prefs; unchecking does nothing, so the option that becomes
 * checked decides the layout.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class SecondLayoutCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    SecondLayoutCheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            prefs.selectLayout(1);
        }
    }
}
