package app.prirorix.com;

import android.view.View;

/**
 * Forwards a click to selectOption with index 2.
 */
final class OptionTwoClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs fragment;

    OptionTwoClickListener(PreferencesFragment.BackgroundPrefs backgroundPrefs) {
        this.fragment = backgroundPrefs;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.selectLayout(2);
    }
}
