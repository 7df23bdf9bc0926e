/*
 * Records cookie consent whichever dialog button triggers it, writing through the preferences
 * object that FirstStart holds statically.
 */
package app.prirorix.com;

import android.content.DialogInterface;

/**
 * Cookie consent given: "cookies" is stored as true.
 */
final class CookiesAcceptListener implements DialogInterface.OnClickListener {
    final FirstStart activity;

    CookiesAcceptListener(FirstStart firstStart) {
        activity = firstStart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        FirstStart.prefs.edit().putBoolean("cookies", true).apply();
    }
}
