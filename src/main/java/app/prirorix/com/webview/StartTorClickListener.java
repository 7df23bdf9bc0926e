/*
 * Positive-button handler for the start-Tor dialog: it sends an org.torproject.android.START_TOR
 * intent from the activity with request code 4534, so the activity's onActivityResult gets the
 * reply.
 */
package app.prirorix.com.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class StartTorClickListener implements DialogInterface.OnClickListener {

    final ProxyHelper helper;
    final Activity activity;

    StartTorClickListener(ProxyHelper proxyHelper, Activity activity) {
        helper = proxyHelper;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //start tor
        Intent torIntent = new Intent("org.torproject.android");
        torIntent.setAction("org.torproject.android.START_TOR");
        // Throws ActivityNotFoundException if nothing handles this action.
        activity.startActivityForResult(torIntent, 4534);
    }
}
