/*
 * Applies theme 0 when its toggle becomes checked. Unlike the coloured themes, it leaves the
 * stored background colours and font size unchanged.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class DefaultThemeListener implements CompoundButton.OnCheckedChangeListener {
    final FirstStart.SettingsFragment owner;

    DefaultThemeListener(FirstStart.SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking has no effect.
        if (isChecked) {
            FirstStart.SettingsFragment.applyTheme(0);
        }
    }
}
