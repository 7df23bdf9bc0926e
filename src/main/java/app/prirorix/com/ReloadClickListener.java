package app.prirorix.com;

import android.view.View;

final class ReloadClickListener implements android.view.View.OnClickListener {
    final Hackbook this$0;

    ReloadClickListener(Hackbook hackbook) {
        this.this$0 = hackbook;
    }

    /**
     * The button stays disabled until the 720-degree spin ends.
     */
    public final void onClick(View view) {
        this$0.webView.reload();
        this$0.refreshButton.setEnabled(false);
        this$0.refreshButton.invalidate();
        this$0.refreshButton.animate().rotation(720).setDuration(2000).setListener(
                new ReloadAnimatorListener(this));
    }
}
