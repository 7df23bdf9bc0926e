package app.prirorix.com;

import android.view.View;

/**
 * Flips the gallery theme checkbox so a click on its row also triggers its check listener.
 */
final class ToggleGalleryThemeClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ToggleGalleryThemeClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        prefs.checkGallery.setChecked(!prefs.checkGallery.isChecked());
    }
}
