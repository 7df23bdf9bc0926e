package app.prirorix.com;

import android.view.View;

/**
 * Click per l'opzione 9
 */
final class BlueThemeButtonListener implements View.OnClickListener {
    final FirstStart.SettingsFragment fragment;

    BlueThemeButtonListener(FirstStart.SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    /**
     * Each click selects the blue theme (9) through applyBackground; the clicked view is ignored.
     */
    public final void onClick(View view) {
        FirstStart.SettingsFragment.applyBackground(9);
    }
}
