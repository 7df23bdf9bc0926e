/*
 * Click handler that hands the web view's current URL to Hackbook.copyText.
 */
package app.prirorix.com;

import android.view.View;

final class CurrentUrlClickListener implements android.view.View.OnClickListener {
    final Hackbook hackbook;

    CurrentUrlClickListener(Hackbook hackbook) {
        this.hackbook = hackbook;
    }

    public final void onClick(View view) {
        hackbook.copyText(hackbook.webView.getUrl());
    }
}
