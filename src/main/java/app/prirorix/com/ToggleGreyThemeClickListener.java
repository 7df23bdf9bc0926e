package app.prirorix.com;

import android.view.View;

/**
 * Flips the grey theme checkbox so a click on its row also triggers its check listener.
 */
final class ToggleGreyThemeClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ToggleGreyThemeClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        prefs.checkGrey.setChecked(!prefs.checkGrey.isChecked());
    }
}
