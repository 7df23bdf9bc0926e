/*
 * When checked, enables the stories background, resets the font size, stores two blue shades for
 * the general and stories backgrounds, then applies theme 9. Unchecking does nothing.
 */
package app.prirorix.com;

import android.graphics.Color;
import android.widget.CompoundButton;

final class BlueThemeListener implements CompoundButton.OnCheckedChangeListener {
    final FirstStart.SettingsFragment owner;

    BlueThemeListener(FirstStart.SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each write commits separately, so the stored colours are already in place when
        // applyTheme runs.
        if (isChecked) {
            FirstStart.prefs.edit().putBoolean("storiesbackground", isChecked).commit();
            FirstStart.SettingsFragment.resetFontSize();
            FirstStart.prefs.edit().putInt("bkgcolor", Color.parseColor("#006aa8")).commit();
            FirstStart.prefs.edit().putInt("bkgcolorstories", Color.parseColor("#3a5276")).commit();
            // Theme 9 is chosen last, after all preferences are written.
            FirstStart.SettingsFragment.applyTheme(9);
        }
    }
}
