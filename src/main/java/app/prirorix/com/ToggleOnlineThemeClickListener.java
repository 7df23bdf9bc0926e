package app.prirorix.com;

import android.view.View;

/**
 * Flips the online theme checkbox so a click on its row also triggers its check listener.
 */
final class ToggleOnlineThemeClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ToggleOnlineThemeClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        prefs.checkFirstTheme.setChecked(!prefs.checkFirstTheme.isChecked());
    }
}
