package app.prirorix.com;

/**
 * Sets scrollCheckPending when run, which is usually after a post delay.
 */
final class AdFlagEnabler implements Runnable {
    final Hackbook this$0;

    AdFlagEnabler(Hackbook hackbook) {
        this.this$0 = hackbook;
    }

    public final void run() {
        this$0.scrollCheckPending = true;
    }
}
