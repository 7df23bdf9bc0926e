package app.prirorix.com;

final class HideProgressRunnable implements Runnable {
    final FacebookWVactivity activity;

    HideProgressRunnable(FacebookWVactivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 8 is View.GONE, so the bar is removed from layout, not just hidden.
        activity.progressBar.setVisibility(8);
    }
}
