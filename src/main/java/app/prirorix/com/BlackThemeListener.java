/*
 * When its toggle becomes checked, turns on the stories background flag, resets the font size,
 * stores black for both background colours and applies theme 7. Unchecking does nothing.
 */
package app.prirorix.com;

import android.graphics.Color;
import android.widget.CompoundButton;

final class BlackThemeListener implements CompoundButton.OnCheckedChangeListener {
    final FirstStart.SettingsFragment owner;

    BlackThemeListener(FirstStart.SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each preference write commits on its own, so applyTheme runs after all of them are
        // stored.
        if (isChecked) {
            FirstStart.prefs.edit().putBoolean("storiesbackground", isChecked).commit();
            FirstStart.SettingsFragment.resetFontSize();
            // Opaque black is used for both backgrounds.
            FirstStart.prefs.edit().putInt("bkgcolor", Color.BLACK).commit();
            FirstStart.prefs.edit().putInt("bkgcolorstories", Color.BLACK).commit();
            // Theme 7 is selected after both colour keys are written.
            FirstStart.SettingsFragment.applyTheme(7);
        }
    }
}
