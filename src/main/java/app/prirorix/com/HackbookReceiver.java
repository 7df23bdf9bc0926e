package app.prirorix.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast received reapplies the cache mode; the intent is not inspected.
 */
final class HackbookReceiver extends BroadcastReceiver {
    final Hackbook this$0;

    HackbookReceiver(Hackbook hackbook) {
        this.this$0 = hackbook;
    }

    public final void onReceive(Context context, Intent intent) {
        this$0.applyCacheMode();
    }
}
