/*
 * Builds a FullscreenHelper over the page view, video holder, loading view and web view, and keeps
 * a reference to the owning activity.
 */
package app.prirorix.com;

import android.view.View;
import android.view.ViewGroup;

import app.prirorix.com.webview.FacebookWebView;
import app.prirorix.com.webview.FullscreenHelper;

final class BrowserChromeClient extends FullscreenHelper {
    final BaseFacebookWebViewActivity activity;

    BrowserChromeClient(BaseFacebookWebViewActivity activity,
                          View nonVideoView, ViewGroup videoViewHolder, View loadingView,
                          FacebookWebView webView) {
        super(nonVideoView, videoViewHolder, loadingView, webView);
        this.activity = activity;
    }
}
