/*
 * Runs a fresh PhotoDecodeTask on the widget with true. An AsyncTask instance executes only once,
 * so each rotation creates a new one.
 */
package app.prirorix.com;

final class RotateRightRunnable implements Runnable {
    final RotateRightClickListener clickListener;

    RotateRightRunnable(RotateRightClickListener rotateRightClickListener) {
        this.clickListener = rotateRightClickListener;
    }

    @Override
    public final void run() {
        this.clickListener.widget.new PhotoDecodeTask().execute(true);
    }
}
