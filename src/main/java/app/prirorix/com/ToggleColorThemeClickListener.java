package app.prirorix.com;

import android.view.View;

/**
 * Flips the color theme checkbox so a click on its row also triggers its check listener.
 */
final class ToggleColorThemeClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ToggleColorThemeClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        prefs.checkColor.setChecked(!prefs.checkColor.isChecked());
    }
}
