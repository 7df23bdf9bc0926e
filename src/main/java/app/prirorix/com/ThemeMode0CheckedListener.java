package app.prirorix.com;

import android.widget.CompoundButton;

/**
 * Acts only on check. Theme mode 0 is stored when this option becomes selected.
 */
final class ThemeMode0CheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ThemeMode0CheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            prefs.selectBackground(0);
        }
    }
}
