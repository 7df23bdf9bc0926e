package app.prirorix.com;

import android.view.View;

/**
 * Click per l'opzione 0
 */
final class FirstStartOption0Listener implements View.OnClickListener {
    final FirstStart.SettingsFragment fragment;

    FirstStartOption0Listener(FirstStart.SettingsFragment firstStartActivity) {
        fragment = firstStartActivity;
    }

    /**
     * Each click selects option 0 through the static selectOption; the clicked view is ignored.
     */
    public final void onClick(View view) {
        FirstStart.SettingsFragment.applyBackground(0);
    }
}
