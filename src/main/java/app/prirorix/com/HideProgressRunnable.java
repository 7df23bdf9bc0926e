package app.prirorix.com;

import android.view.View;

final class HideProgressRunnable implements Runnable {
    final FacebookWVactivity activity;

    HideProgressRunnable(FacebookWVactivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The bar is removed from layout, not just hidden.
        activity.progressBar.setVisibility(View.GONE);
    }
}
