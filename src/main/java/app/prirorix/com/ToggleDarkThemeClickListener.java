package app.prirorix.com;

import android.view.View;

/**
 * Flips the dark theme checkbox so a click on its row also triggers its check listener.
 */
final class ToggleDarkThemeClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ToggleDarkThemeClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        prefs.checkFblack.setChecked(!prefs.checkFblack.isChecked());
    }
}
