package app.prirorix.com;

import android.view.View;

/**
 * Flips the fourth checkbox so a click on its row also triggers its check listener.
 */
final class ToggleFourthCheckClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ToggleFourthCheckClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        prefs.checkWhite.setChecked(!prefs.checkWhite.isChecked());
    }
}
