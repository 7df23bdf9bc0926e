package app.prirorix.com;

import android.view.View;

/**
 * Flips the third checkbox so a click on its row also triggers its check listener.
 */
final class ToggleThirdCheckClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ToggleThirdCheckClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        prefs.checkFirstTheme.setChecked(!prefs.checkFirstTheme.isChecked());
    }
}
