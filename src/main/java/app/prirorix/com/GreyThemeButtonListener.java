package app.prirorix.com;

import android.view.View;

/**
 * Click per l'opzione 0
 */
final class GreyThemeButtonListener implements View.OnClickListener {
    final FirstStart.SettingsFragment fragment;

    GreyThemeButtonListener(FirstStart.SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    /**
     * Each click selects the grey theme (0) through applyBackground; the clicked view is ignored.
     */
    public final void onClick(View view) {
        FirstStart.SettingsFragment.applyBackground(0);
    }
}
