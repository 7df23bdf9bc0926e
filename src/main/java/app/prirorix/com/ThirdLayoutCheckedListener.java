package app.prirorix.com;

import android.widget.CompoundButton;

/**
 * Acts only on check. The option that gets checked in the group is the one stored, here layout
 * 2.
 */
final class ThirdLayoutCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ThirdLayoutCheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            prefs.selectLayout(2);
        }
    }
}
