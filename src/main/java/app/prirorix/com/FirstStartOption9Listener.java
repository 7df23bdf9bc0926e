package app.prirorix.com;

import android.view.View;

/**
 * Click per l'opzione 9
 */
final class FirstStartOption9Listener implements View.OnClickListener {
    final FirstStart.SettingsFragment fragment;

    FirstStartOption9Listener(FirstStart.SettingsFragment firstStartActivity) {
        fragment = firstStartActivity;
    }

    /**
     * Each click selects option 9 through the static selectOption; the clicked view is ignored.
     */
    public final void onClick(View view) {
        FirstStart.SettingsFragment.applyBackground(9);
    }
}
