/*
 * Main-thread step posted by VideoEndBridge: it exits fullscreen through the view's current
 * chromeClient and does nothing once destroy has cleared it.
 */
package app.prirorix.com.webview;

final class VideoEndRunnable implements Runnable {

    final FacebookWebView.VideoEndBridge videoBridge;

    VideoEndRunnable(FacebookWebView.VideoEndBridge bridge) {videoBridge = bridge;}

    @Override
    public final void run() {
        if (videoBridge.webView.chromeClient != null)
            videoBridge.webView.chromeClient.onHideCustomView();
    }
}
