package app.prirorix.com;

/**
 * Sets scrollCheckPending when run, which is usually after a post delay.
 */
final class ScrollCheckEnabler implements Runnable {
    final Hackbook hackbook;

    ScrollCheckEnabler(Hackbook hackbook) {
        this.hackbook = hackbook;
    }

    public final void run() {
        hackbook.scrollCheckPending = true;
    }
}
