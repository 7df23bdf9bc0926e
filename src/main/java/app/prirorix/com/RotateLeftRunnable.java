/*
 * Starts a new PhotoDecodeTask on the widget with the argument true, as the decode step that
 * follows a left-rotation click.
 */
package app.prirorix.com;

final class RotateLeftRunnable implements Runnable {
    final RotateLeftClickListener clickListener;

    RotateLeftRunnable(RotateLeftClickListener rotateLeftClickListener) {
        this.clickListener = rotateLeftClickListener;
    }

    @Override
    public final void run() {
        this.clickListener.widget.new PhotoDecodeTask().execute(true);
    }
}
