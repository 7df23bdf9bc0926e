package app.prirorix.com;

import yuku.ambilwarna.a;

/**
 * Color chooser callback. The chosen color is stored under "bkgcolorstories".
 */
final class StoriesColorPickListener implements a.a_2 {
    final PreferencesFragment.BackgroundPrefs prefs;
    StoriesColorPickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void a(int color) {
        PreferencesFragment.settings.edit().putInt("bkgcolorstories", color).commit();
    }
}
