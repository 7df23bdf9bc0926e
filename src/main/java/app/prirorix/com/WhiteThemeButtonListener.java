package app.prirorix.com;

import android.view.View;

/**
 * Click per l'opzione 5
 */
final class WhiteThemeButtonListener implements View.OnClickListener {
    final FirstStart.SettingsFragment fragment;

    WhiteThemeButtonListener(FirstStart.SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    /**
     * Each click selects the white theme (5) through applyBackground; the clicked view is ignored.
     */
    public final void onClick(View view) {
        FirstStart.SettingsFragment.applyBackground(5);
    }
}
