/*
 * Unlike the first layout's checked listener, this one reacts to plain clicks, so every tap calls
 * selectLayout(1) again, even when layout 1 is already active.
 */
package app.prirorix.com;

import android.view.View;

/**
 * Forwards a click to selectLayout with layout 1.
 */
final class SecondLayoutClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs fragment;

    SecondLayoutClickListener(PreferencesFragment.BackgroundPrefs backgroundPrefs) {
        this.fragment = backgroundPrefs;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.selectLayout(1);
    }
}
