/*
 * Mirrors the switch into the "openlinkinsideapp" boolean preference: it commits true when checked
 * and false when unchecked. Both branches write the same key, which amounts to storing isChecked.
 */
package app.prirorix.com;

import android.widget.CompoundButton;

final class OpenLinkToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs fragment;

    OpenLinkToggleListener(PreferencesFragment.BackgroundPrefs fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PreferencesFragment.preferences2.edit().putBoolean("openlinkinsideapp", true).commit();
        } else {
            PreferencesFragment.preferences2.edit().putBoolean("openlinkinsideapp", false).commit();
        }
    }
}
