/*
 * When checked, enables the stories background, resets the font size, stores two orange shades for
 * the general and stories backgrounds, and applies theme 8. Unchecking does nothing.
 */
package app.prirorix.com;

import android.graphics.Color;
import android.widget.CompoundButton;

final class OrangeThemeListener implements CompoundButton.OnCheckedChangeListener {
    final FirstStart.SettingsFragment owner;

    OrangeThemeListener(FirstStart.SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each write commits separately before the theme is applied.
        if (isChecked) {
            FirstStart.prefs.edit().putBoolean("storiesbackground", isChecked).commit();
            FirstStart.SettingsFragment.resetFontSize();
            FirstStart.prefs.edit().putInt("bkgcolor", Color.parseColor("#f26149")).commit();
            FirstStart.prefs.edit().putInt("bkgcolorstories", Color.parseColor("#ea5941")).commit();
            // Theme 8 is applied only after both colours are stored.
            FirstStart.SettingsFragment.applyTheme(8);
        }
    }
}
