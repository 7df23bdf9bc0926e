/*
 * Starts or shows the background gallery when its checkbox is checked. It works on static views
 * and the shared galleryTask held by PreferencesFragment, then stores background mode 2 through
 * prefs. Unchecking does nothing.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.view.View;
import android.widget.CompoundButton;

final class AsyncLoadCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    AsyncLoadCheckedListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!PreferencesFragment.galleryLoaded) {
                try {
                    // The RUNNING check avoids a second launch while the gallery loads; execute on
                    // an already finished AsyncTask throws, and the catch absorbs that.
                    if (PreferencesFragment.galleryTask.getStatus() != AsyncTask.Status.RUNNING) {
                        PreferencesFragment.galleryTask.execute();
                    }
                } catch (Exception e) {}
            } else {
                PreferencesFragment.backgroundGrid.setVisibility(View.VISIBLE);
                PreferencesFragment.loadingTimer.start();
                PreferencesFragment.gridProgressBar.setVisibility(View.VISIBLE);
                PreferencesFragment.backgroundText.setVisibility(View.VISIBLE);
            }
            prefs.selectBackground(2);
        }
    }
}
