package app.prirorix.com;

import android.view.View;

/**
 * Click per l'opzione 8
 */
final class FirstStartOption8Listener implements View.OnClickListener {
    final FirstStart.SettingsFragment fragment;

    FirstStartOption8Listener(FirstStart.SettingsFragment firstStartActivity) {
        fragment = firstStartActivity;
    }

    /**
     * Each click selects option 8 through the static selectOption; the clicked view is ignored.
     */
    public final void onClick(View view) {
        FirstStart.SettingsFragment.applyBackground(8);
    }
}
