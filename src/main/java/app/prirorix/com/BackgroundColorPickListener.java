package app.prirorix.com;

import yuku.ambilwarna.a;

/**
 * Color chooser callback. The chosen color is stored under "bkgcolor".
 */
final class BackgroundColorPickListener implements a.a_2 {
    final PreferencesFragment.BackgroundPrefs prefs;
    BackgroundColorPickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void a(int color) {
        PreferencesFragment.settings.edit().putInt("bkgcolor", color).commit();
    }
}
