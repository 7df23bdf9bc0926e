/*
 * Like the second layout's listener, this calls selectLayout on every click, so repeated taps
 * select layout 2 each time.
 */
package app.prirorix.com;

import android.view.View;

/**
 * Forwards a click to selectLayout with layout 2.
 */
final class ThirdLayoutClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs fragment;

    ThirdLayoutClickListener(PreferencesFragment.BackgroundPrefs backgroundPrefs) {
        this.fragment = backgroundPrefs;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.selectLayout(2);
    }
}
