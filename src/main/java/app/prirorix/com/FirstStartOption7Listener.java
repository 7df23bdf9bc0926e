package app.prirorix.com;

import android.view.View;

/**
 * Click per l'opzione 7
 */
final class FirstStartOption7Listener implements View.OnClickListener {
    final FirstStart.SettingsFragment fragment;

    FirstStartOption7Listener(FirstStart.SettingsFragment firstStartActivity) {
        fragment = firstStartActivity;
    }

    /**
     * Each click selects option 7 through the static selectOption; the clicked view is ignored.
     */
    public final void onClick(View view) {
        FirstStart.SettingsFragment.applyBackground(7);
    }
}
