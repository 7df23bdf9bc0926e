/*
 * Mirrors the stories-background checkbox into "storiesbackground". Checking it opens the stories
 * color picker, and unchecking resets "bkgcolorstories" to white.
 */
package app.prirorix.com;

import android.graphics.Color;
import android.widget.CompoundButton;

final class StoriesBackgroundCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    StoriesBackgroundCheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is committed before the picker opens, whether the box is checked or cleared.
        PreferencesFragment.preferences2.edit().putBoolean("storiesbackground", isChecked).commit();
        if (isChecked) {
            prefs.showStoriesColorPicker();
        } else {
            // White is also the value BackgroundOptionClickListener stores for this key.
            PreferencesFragment.preferences2.edit().putInt("bkgcolorstories", Color.WHITE).commit();
        }
    }
}
