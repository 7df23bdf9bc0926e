package app.prirorix.com;

import android.view.View;

/**
 * Click per l'opzione 8
 */
final class OrangeThemeButtonListener implements View.OnClickListener {
    final FirstStart.SettingsFragment fragment;

    OrangeThemeButtonListener(FirstStart.SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    /**
     * Each click selects the orange theme (8) through applyBackground; the clicked view is ignored.
     */
    public final void onClick(View view) {
        FirstStart.SettingsFragment.applyBackground(8);
    }
}
