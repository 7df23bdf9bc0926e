package app.prirorix.com;

import android.view.View;

/**
 * Flips the orange theme checkbox so a click on its row also triggers its check listener.
 */
final class ToggleOrangeThemeClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ToggleOrangeThemeClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        prefs.checkOrange.setChecked(!prefs.checkOrange.isChecked());
    }
}
