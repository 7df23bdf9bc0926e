/*
 * Runnable that destroys Hackbook's web view on every SDK except 17 and 18. It then clears the
 * reference in all cases.
 */
package app.prirorix.com;

final class WebViewDestroyer implements Runnable {
    final Hackbook hackbook;

    WebViewDestroyer(Hackbook hackbook) {
        this.hackbook = hackbook;
    }

    public final void run() {
        if (android.os.Build.VERSION.SDK_INT != 17 && android.os.Build.VERSION.SDK_INT != 18) {
            hackbook.webView.destroy();
        }
        // The reference is dropped even when destroy was skipped.
        hackbook.webView = null;

    }

}
