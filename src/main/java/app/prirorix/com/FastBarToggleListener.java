package app.prirorix.com;

import android.widget.CompoundButton;

/**
 * Listener per il toggle di attivazione della fastbar
 */
final class FastBarToggleListener implements CompoundButton.OnCheckedChangeListener {
    final FirstStart.FirstStartFragment fragment;

    FastBarToggleListener(FirstStart.FirstStartFragment firstStartActivity) {
        fragment = firstStartActivity;
    }

    /**
     * Stores the switch state under "fastbar"; commit writes synchronously, so the value is saved
     * when the call returns.
     */
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean z) {

        FirstStart.preferences.edit().putBoolean("fastbar", z).commit();
    }
}
