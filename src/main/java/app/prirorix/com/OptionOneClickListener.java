package app.prirorix.com;

import android.view.View;

/**
 * Forwards a click to selectOption with index 1.
 */
final class OptionOneClickListener implements View.OnClickListener {
    final PreferencesFragment.BackgroundPrefs fragment;

    OptionOneClickListener(PreferencesFragment.BackgroundPrefs backgroundPrefs) {
        this.fragment = backgroundPrefs;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.selectLayout(1);
    }
}
