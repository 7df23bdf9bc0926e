/*
 * Relays a check to BackgroundPrefs.selectLayout with index 0; the second and third layout
 * listeners use 1 and 2. Turning the button off calls nothing here.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

/**
 * Selects layout 0 only when the button becomes checked.
 */
final class FirstLayoutCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs fragment;

    FirstLayoutCheckedListener(PreferencesFragment.BackgroundPrefs backgroundPrefs) {
        this.fragment = backgroundPrefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.fragment.selectLayout(0);
        }
    }
}
