package app.prirorix.com;

import android.view.View;

/**
 * Flips the sixth checkbox so a click on its row also triggers its check listener.
 */
final class ToggleSixthCheckClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ToggleSixthCheckClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        prefs.checkFblack.setChecked(!prefs.checkFblack.isChecked());
    }
}
