/*
 * On click, shows a please-wait dialog from appContext and keeps it in prefs.cacheProgressDialog,
 * then asks prefs to clear the cache.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.view.View;

final class ShowProgressClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs prefs;
    ShowProgressClickListener(PreferencesFragment.BackgroundPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        // The arguments give an empty title and make the dialog indeterminate and cancelable.
        prefs.cacheProgressDialog = ProgressDialog.show(PreferencesFragment.appContext,
                "", prefs.getString(R.string.please_wait), true, true);
        prefs.clearCache(PreferencesFragment.appContext);
    }
}
