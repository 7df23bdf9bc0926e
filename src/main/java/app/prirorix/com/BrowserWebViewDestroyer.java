/*
 * Runnable that releases the activity's web view.
 */
package app.prirorix.com;

final class BrowserWebViewDestroyer implements Runnable {
    final BaseFacebookWebViewActivity activity;

    BrowserWebViewDestroyer(BaseFacebookWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        // destroy() is skipped only on API 17 and 18; the field is cleared on every API level.
        if (android.os.Build.VERSION.SDK_INT != 17 && android.os.Build.VERSION.SDK_INT != 18) {

            activity.webView.destroy();
        }
        activity.webView = null;
    }
}
