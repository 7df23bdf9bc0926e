package app.prirorix.com;

import android.view.View;

/**
 * Flips the fifth checkbox so a click on its row also triggers its check listener.
 */
final class ToggleFifthCheckClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ToggleFifthCheckClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        prefs.checkColor.setChecked(!prefs.checkColor.isChecked());
    }
}
