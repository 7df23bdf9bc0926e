package app.prirorix.com;

import android.view.View;

/**
 * Flips the first checkbox so a click on its row also triggers its check listener.
 */
final class ToggleFirstCheckClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ToggleFirstCheckClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        prefs.checkGrey.setChecked(!prefs.checkGrey.isChecked());
    }
}
