package app.prirorix.com;

import android.view.View;

/**
 * Click per l'opzione 5
 */
final class FirstStartOption5Listener implements View.OnClickListener {
    final FirstStart.FirstStartFragment fragment;

    FirstStartOption5Listener(FirstStart.FirstStartFragment firstStartActivity) {
        fragment = firstStartActivity;
    }

    /**
     * Each click selects option 5 through the static selectOption; the clicked view is ignored.
     */
    public final void onClick(View view) {
        FirstStart.FirstStartFragment.selectOption(5);
    }
}
