/*
 * Click handler that reloads Hackbook's web view and spins the refresh button.
 */
package app.prirorix.com;

import android.view.View;

final class ReloadClickListener implements android.view.View.OnClickListener {
    final Hackbook hackbook;

    ReloadClickListener(Hackbook hackbook) {
        this.hackbook = hackbook;
    }

    public final void onClick(View view) {
        hackbook.webView.reload();
        // Disabled until ReloadAnimatorListener re-enables it when the spin ends.
        hackbook.refreshButton.setEnabled(false);
        hackbook.refreshButton.invalidate();
        // Rotates to 720 degrees, two full turns, over 2000 ms.
        hackbook.refreshButton.animate().rotation(720).setDuration(2000).setListener(
                new ReloadAnimatorListener(this));
    }
}
