/*
 * Receives the stories color picker's result: onOk stores the chosen ARGB int under
 * "bkgcolorstories", and onCancel leaves the stored value unchanged.
 */
package app.prirorix.com;

import yuku.ambilwarna.AmbilWarnaDialog;

final class StoriesColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    StoriesColorPickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onOk(AmbilWarnaDialog dialog, int color) {
        PreferencesFragment.preferences2.edit().putInt("bkgcolorstories", color).commit();
    }

    @Override
    public final void onCancel(AmbilWarnaDialog dialog) {
    }
}
