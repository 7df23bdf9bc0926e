/*
 * Finishes the settings fragment's host activity on click and plays the dialog-style close
 * animation.
 */
package app.prirorix.com;

import android.view.View;

// Listener per la chiusura dell'activity
final class CloseActivityListener implements View.OnClickListener {
    final FirstStart.SettingsFragment fragment;

    CloseActivityListener(FirstStart.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        fragment.getActivity().finish();
        // Called right after finish() so the close uses these animations instead of the default
        // one.
        fragment.getActivity().overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
    }
}
