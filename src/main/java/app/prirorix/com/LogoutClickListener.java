/*
 * Logs out from the Security screen. After an 80 ms vibration whose failure is ignored, it
 * finishes the activity and starts LoginActivity with the "logout" extra set to true.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
    final Security activity;

    LogoutClickListener(Security security) {
        this.activity = security;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.vibrator.vibrate(80L);
        } catch (Exception e) {
        }
        this.activity.finish();
        Intent intent = new Intent(this.activity, LoginActivity.class);
        intent.putExtra("logout", true);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
