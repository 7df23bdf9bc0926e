/*
 * Broadcast receiver that calls the activity's applyCacheMode on every broadcast it gets, without
 * reading the intent's action or extras.
 */
package app.prirorix.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {
    final BaseFacebookWebViewActivity activity;

    ConnectivityReceiver(BaseFacebookWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.applyCacheMode();
    }
}
