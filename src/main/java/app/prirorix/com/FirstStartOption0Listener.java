package app.prirorix.com;

import android.view.View;

/**
 * Click per l'opzione 0
 */
final class FirstStartOption0Listener implements View.OnClickListener {
    final FirstStart.FirstStartFragment fragment;

    FirstStartOption0Listener(FirstStart.FirstStartFragment firstStartActivity) {
        fragment = firstStartActivity;
    }

    /**
     * Each click selects option 0 through the static selectOption; the clicked view is ignored.
     */
    public final void onClick(View view) {
        FirstStart.FirstStartFragment.selectOption(0);
    }
}
