package app.prirorix.com;

import android.view.View;

/**
 * Flips the white theme checkbox so a click on its row also triggers its check listener.
 */
final class ToggleWhiteThemeClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ToggleWhiteThemeClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        prefs.checkWhite.setChecked(!prefs.checkWhite.isChecked());
    }
}
