/*
 * Negative-button handler for ProxyHelper's start-Tor dialog; it acts on nothing, so a click only
 * dismisses the dialog.
 */
package app.prirorix.com.webview;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final ProxyHelper helper;

    CancelClickListener(ProxyHelper proxyHelper) {helper = proxyHelper;}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
