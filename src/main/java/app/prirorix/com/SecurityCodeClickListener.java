package app.prirorix.com;

import android.view.View;

/**
 * Confirms the code typed on the lock screen.
 */
final class SecurityCodeClickListener implements View.OnClickListener {
    final Security activity;

    SecurityCodeClickListener(Security security) {
        this.activity = security;
    }

    @Override
    public final void onClick(View view) {
        this.activity.submitCode();
    }
}
