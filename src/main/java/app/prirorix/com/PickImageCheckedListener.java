/*
 * On check, stores background mode 1 through prefs and launches the system image picker on
 * external storage; unchecking does nothing.
 */
package app.prirorix.com;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.CompoundButton;

final class PickImageCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    PickImageCheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            prefs.selectBackground(1);
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 identifies this pick when the result comes back to prefs.
            prefs.startActivityForResult(intent, 2);
        }
    }
}
