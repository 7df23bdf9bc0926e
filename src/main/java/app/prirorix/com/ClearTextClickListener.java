/*
 * Vibrates for 80 ms, then clears both the Security input field and its query string. A vibration
 * failure is ignored, so clearing still happens.
 */
package app.prirorix.com;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    final Security activity;

    ClearTextClickListener(Security security) {
        this.activity = security;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.vibrator.vibrate(80L);
        } catch (Exception e) {
        }
        this.activity.inputField.setText("");
        this.activity.query = "";
    }
}
