/*
 * Writes the new checked state straight into the "fastbar" preference with commit, so the value is
 * stored synchronously every time the switch changes.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class SettingsFastbarToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs fragment;

    SettingsFastbarToggleListener(PreferencesFragment.BackgroundPrefs fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PreferencesFragment.preferences2.edit().putBoolean("fastbar", isChecked).commit();
    }
}
