package app.prirorix.com;

import android.view.View;

/**
 * Flips the blue theme checkbox so a click on its row also triggers its check listener.
 */
final class ToggleBlueThemeClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ToggleBlueThemeClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        prefs.checkBlue.setChecked(!prefs.checkBlue.isChecked());
    }
}
