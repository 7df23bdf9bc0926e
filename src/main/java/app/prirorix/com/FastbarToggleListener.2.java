package app.prirorix.com;

import android.widget.CompoundButton;

/**
 * Saves the "fastbar" preference straight from the switch state.
 */
final class FastbarToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs fragment;

    FastbarToggleListener(PreferencesFragment.BackgroundPrefs fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // commit() blocks until written, unlike apply().
        PreferencesFragment.prefs.edit().putBoolean("fastbar", isChecked).commit();
    }
}
