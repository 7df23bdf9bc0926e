/*
 * Applies theme 5 when its toggle becomes checked. Stored colours and font size are left as they
 * are.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class WhiteThemeListener implements CompoundButton.OnCheckedChangeListener {
    final FirstStart.SettingsFragment owner;

    WhiteThemeListener(FirstStart.SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking has no effect.
        if (isChecked) {
            FirstStart.SettingsFragment.applyTheme(5);
        }
    }
}
