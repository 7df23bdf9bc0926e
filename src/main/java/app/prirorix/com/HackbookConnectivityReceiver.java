/*
 * Broadcast receiver that has Hackbook recompute its cache mode whenever a broadcast arrives; the
 * intent's contents are ignored.
 */
package app.prirorix.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HackbookConnectivityReceiver extends BroadcastReceiver {
    final Hackbook hackbook;

    HackbookConnectivityReceiver(Hackbook hackbook) {
        this.hackbook = hackbook;
    }

    public final void onReceive(Context context, Intent intent) {
        hackbook.applyCacheMode();
    }
}
