package app.prirorix.com;

import android.view.View;

/**
 * Flips the seventh checkbox so a click on its row also triggers its check listener.
 */
final class ToggleSeventhCheckClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ToggleSeventhCheckClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        prefs.checkOrange.setChecked(!prefs.checkOrange.isChecked());
    }
}
