package app.prirorix.com;

import android.view.View;

/**
 * Forwards a click to selectOption with index 0.
 */
final class OptionZeroClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs fragment;

    OptionZeroClickListener(PreferencesFragment.BackgroundPrefs backgroundPrefs) {
        this.fragment = backgroundPrefs;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 is also selected by OptionCheckedListener.
        this.fragment.selectLayout(0);
    }
}
