package app.prirorix.com.webview;

final class VideoEndRunnable implements Runnable {

    final FacebookWebView.VideoEndBridge videoBridge;

    VideoEndRunnable(FacebookWebView.VideoEndBridge eng) {videoBridge = eng;}

    @Override
    public final void run() {
        if (videoBridge.webView.chromeClient != null)
            videoBridge.webView.chromeClient.onHideCustomView();
    }
}
