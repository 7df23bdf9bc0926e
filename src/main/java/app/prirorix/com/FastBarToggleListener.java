/*
 * Saves the toggle's checked state to the shared FirstStart.prefs under the fastbar key each time
 * it changes.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

/**
 * Listener per il toggle di attivazione della fastbar
 */
final class FastBarToggleListener implements CompoundButton.OnCheckedChangeListener {
    final FirstStart.SettingsFragment fragment;

    FastBarToggleListener(FirstStart.SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {

        // commit() writes synchronously, so the value is stored before the callback returns;
        // FirstStart.prefs must already be set.
        FirstStart.prefs.edit().putBoolean("fastbar", isChecked).commit();
    }
}
