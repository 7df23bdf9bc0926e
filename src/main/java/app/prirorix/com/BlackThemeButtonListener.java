package app.prirorix.com;

import android.view.View;

/**
 * Click per l'opzione 7
 */
final class BlackThemeButtonListener implements View.OnClickListener {
    final FirstStart.SettingsFragment fragment;

    BlackThemeButtonListener(FirstStart.SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    /**
     * Each click selects the black theme (7) through applyBackground; the clicked view is ignored.
     */
    public final void onClick(View view) {
        FirstStart.SettingsFragment.applyBackground(7);
    }
}
