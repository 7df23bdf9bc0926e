package app.prirorix.com;

import android.view.View;

/**
 * Forwards a click to selectLayout with layout 0.
 */
final class FirstLayoutClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs fragment;

    FirstLayoutClickListener(PreferencesFragment.BackgroundPrefs backgroundPrefs) {
        this.fragment = backgroundPrefs;
    }

    @Override
    public final void onClick(View view) {
        // Layout 0 is also selected by FirstLayoutCheckedListener.
        this.fragment.selectLayout(0);
    }
}
