/*
 * A one-shot 5-second countdown that hides PreferencesFragment's shared gridProgressBar when it
 * ends, unless fragment is already finishing.
 */
package app.prirorix.com;

import android.os.CountDownTimer;
import android.view.View;

final class HideAfterDelayTimer extends CountDownTimer {
    final PreferencesFragment fragment;
    HideAfterDelayTimer(PreferencesFragment fragment) {
        // Total and interval are both 5000 ms; only onFinish acts.
        super(5000, 5000);
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        if(!fragment.isFinishing()) {
            PreferencesFragment.gridProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) { }
}
