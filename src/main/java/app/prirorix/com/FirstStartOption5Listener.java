package app.prirorix.com;

import android.view.View;

/**
 * Click per l'opzione 5
 */
final class FirstStartOption5Listener implements View.OnClickListener {
    final FirstStart.SettingsFragment fragment;

    FirstStartOption5Listener(FirstStart.SettingsFragment firstStartActivity) {
        fragment = firstStartActivity;
    }

    /**
     * Each click selects option 5 through the static selectOption; the clicked view is ignored.
     */
    public final void onClick(View view) {
        FirstStart.SettingsFragment.applyBackground(5);
    }
}
