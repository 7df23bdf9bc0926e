/*
 * Receives the background color picker's result: onOk stores the chosen ARGB int under "bkgcolor"
 * with a synchronous commit, and onCancel leaves the stored value as it was.
 */
package app.prirorix.com;

import yuku.ambilwarna.AmbilWarnaDialog;

final class BackgroundColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    BackgroundColorPickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onOk(AmbilWarnaDialog dialog, int color) {
        PreferencesFragment.preferences2.edit().putInt("bkgcolor", color).commit();
    }

    @Override
    public final void onCancel(AmbilWarnaDialog dialog) {
    }
}
