package app.prirorix.com;

import android.widget.CompoundButton;

/**
 * Acts only on check, so the newly selected radio writes font 0 and the deselected one
 * writes nothing.
 */
final class GreyFontCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    GreyFontCheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            prefs.selectFont(0);
        }
    }
}
