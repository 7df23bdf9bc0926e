package app.prirorix.com;

import android.view.View;

/**
 * Click per l'opzione 7
 */
final class FirstStartOption7Listener implements View.OnClickListener {
    final FirstStart.FirstStartFragment fragment;

    FirstStartOption7Listener(FirstStart.FirstStartFragment firstStartActivity) {
        fragment = firstStartActivity;
    }

    /**
     * Each click selects option 7 through the static selectOption; the clicked view is ignored.
     */
    public final void onClick(View view) {
        FirstStart.FirstStartFragment.selectOption(7);
    }
}
