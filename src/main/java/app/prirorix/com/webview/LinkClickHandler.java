package app.prirorix.com.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

public final class LinkClickHandler extends WebViewClient {

    public interface LinkClickListener {
        public void onPageLoadStarted();

        public void onPageLoaded(String url, String pageTitle);

        public void onExternalUrl(String url);
    }

    private LinkClickListener pageListener = null;
    private boolean blockExternalNavigation = false;

    public LinkClickHandler() {}

    public final void detachListener() {
        pageListener = null;
    }

    public final void setPageListener(LinkClickListener listener) {
        this.pageListener = listener;
    }

    public final void setBlockExternalNavigation(boolean doBlock) {
        this.blockExternalNavigation = doBlock;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // A page without a title is reported with an empty title rather than null.
        String pageTitle = "";
        if (view.getTitle() != null) {
            pageTitle = view.getTitle();
        }
        if (pageListener != null) pageListener.onPageLoaded(url, pageTitle);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (pageListener != null) pageListener.onPageLoadStarted();
    }

    /**
     * Load errors are not passed to the listener.
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return (super.shouldInterceptRequest(view, url));
    }

    /**
     * Returning false lets the WebView handle every key event itself.
     */
    @Override
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.contains("intent://")) {
            if (blockExternalNavigation) {
                return false;
            } else {
                if (url.equals("about:blank")) {
                    return false;
                } else {
                    String host = Uri.parse(url).getHost();
                    if (host != null && isFacebookHost(host)) {
                        return false;
                    }
                    if (pageListener != null) pageListener.onExternalUrl(url);
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Only the second-to-last label counts: facebook.co.uk gives [facebook, co, uk], picks co, and
     * is external; a single-label host such as localhost returns false.
     */
    private static boolean isFacebookHost(String host) {
        String[] labels = host.toLowerCase(Locale.US).split("\\.");
        if (labels.length < 2)
            return false;
        String domain = labels[labels.length - 2];
        return domain.equals("facebook") || domain.equals("fb");
    }
}
