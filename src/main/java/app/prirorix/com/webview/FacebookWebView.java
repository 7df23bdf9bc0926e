/*
 * WebView subclass that installs LinkClickHandler as its WebViewClient, enables JavaScript and DOM
 * storage at construction, and hands itself and that client to JsInterop.create. A
 * FullscreenHelper becomes chromeClient only when passed to setWebChromeClient, and the listener
 * setters and enableGeolocation throw IllegalStateException until construction has finished and
 * the needed client is set. applySettings also uses chromeClient, so setWebChromeClient must come
 * before it. Each load method first registers the VideoEndBridge script interface, which lets page
 * script route a video-end event to the main thread to close the fullscreen view, and destroy
 * clears both clients and marks the view uninitialized.
 */
package app.prirorix.com.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.wrapper.bt.JsInterop;

import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class FacebookWebView extends WebView {

    public interface ScrollListener {
        public void onScrolled(int top, int oldTop);
    }

    /**
     * Fixed values that applySettings writes into the WebSettings; they are final, so changing
     * this behaviour means editing them here.
     */
    final boolean appCacheEnabled = true;
    final WebSettings.PluginState pluginState = WebSettings.PluginState.ON_DEMAND;
    final boolean allowFileAccess = true;
    final boolean saveFormData = false;
    final boolean savePassword = false;
    final boolean domStorageEnabled = true;

    final boolean javaScriptEnabled = false;

    final boolean useWideViewPort = true;
    final boolean loadWithOverviewMode = true;
    final boolean supportZoom = true;
    final int cacheMode = WebSettings.LOAD_DEFAULT;
    final WebSettings.RenderPriority renderPriority = WebSettings.RenderPriority.HIGH;
    final int scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY;

    /**
     * Becomes true only at the end of a constructor run outside edit mode and false again in
     * destroy; the setters below check it before touching a client.
     */
    private boolean initialized = false;

    private Context context = null;
    private WebSettings settings = null;
    private LinkClickHandler client = null;
    FullscreenHelper chromeClient = null;
    ScrollListener scrollListener;
    /**
     * Guards addVideoBridge so the script interface is added at most once per view.
     */
    private boolean jsInterfaceAdded;

    public FacebookWebView(Context context) {
        this(context, null);
        this.jsInterfaceAdded = false;
    }

    public FacebookWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.jsInterfaceAdded = false;
    }

    public FacebookWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor all setup is skipped, leaving initialized false and client null.
        if (isInEditMode())
            return;
        this.jsInterfaceAdded = false;
        this.context = context;
        this.client = new LinkClickHandler();
        this.setWebViewClient(client);
        this.settings = getSettings();
        this.initialized = true;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Runs after the client is installed, so JsInterop receives the same LinkClickHandler that
        // setPageEventListener and setBlockExternalNavigation later configure.
        JsInterop.create(this, this.client);
    }

    private void addVideoBridge() {
        if (!jsInterfaceAdded) {
            // The name _VideoEnabledWebView must match the object called by the script that
            // FullscreenHelper.onShowCustomView injects; adding it before a load lets the new page
            // see it.
            addJavascriptInterface(new VideoEndBridge(), "_VideoEnabledWebView");
            jsInterfaceAdded = true;
        }
    }

    public final FullscreenHelper getChromeClient() {
        return chromeClient;
    }

    /**
     * The container given here is what FullscreenHelper.isCustomViewVisible inspects, which
     * onKeyDown uses to decide whether Back closes fullscreen.
     */
    public final void setCustomViewContainer(FrameLayout container) {
        if (!this.initialized || this.chromeClient == null)
            throw new IllegalStateException("The WebView must be initialized first.");
        chromeClient.setCustomViewContainer(container);
    }

    public final void setScrollListener(ScrollListener sl) {
        scrollListener = sl;
    }

    public final void setChromeEventListener(FullscreenHelper.ChromeEventListener listener) {
        if (!this.initialized || this.chromeClient == null)
            throw new IllegalStateException("The WebView must be initialized first.");
        chromeClient.setChromeEventListener(listener);
    }

    public final void setPageEventListener(LinkClickHandler.LinkClickListener listener) {
        if (!this.initialized || this.client == null)
            throw new IllegalStateException("The WebView must be initialized first.");
        client.setPageListener(listener);
    }

    public final void setBlockExternalNavigation(boolean doBlock) {
        if (!this.initialized || this.client == null)
            throw new IllegalStateException("The WebView must be initialized first.");
        client.setBlockExternalNavigation(doBlock);
    }

    /**
     * Writes the fixed field values into the settings, then turns geolocation off and the file
     * chooser on in chromeClient; call enableGeolocation after this, since this resets it to
     * false.
     */
    public final void applySettings() {
        setScrollBarStyle(scrollBarStyle);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(this.pluginState);
        // setDisplayZoomControls exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT > 10) {
            settings.setDisplayZoomControls(true);
        }
        settings.setBuiltInZoomControls(true);
        settings.setSaveFormData(this.saveFormData);
        settings.setSavePassword(this.savePassword);
        settings.setDomStorageEnabled(this.domStorageEnabled);
        settings.setUseWideViewPort(this.useWideViewPort);
        settings.setLoadWithOverviewMode(this.loadWithOverviewMode);
        settings.setCacheMode(this.cacheMode);
        settings.setAppCacheEnabled(this.appCacheEnabled);
        settings.setRenderPriority(this.renderPriority);
        settings.setAllowFileAccess(this.allowFileAccess);
        settings.setSupportZoom(this.supportZoom);
        // Set the chromeClient to know the state of geolocation
        // permissions
        this.chromeClient.setGeolocationAllowed(false);
        this.chromeClient.enableFileChooser();
    }

    public final WebSettings getWebSettings() {
        return this.settings;
    }

    public final void enableGeolocation() {
        if (!this.initialized || this.chromeClient == null)
            throw new IllegalStateException("The WebView must be initialized first.");

        this.chromeClient.setGeolocationAllowed(true);
    }

    @Override
    public void destroy() {
        // Cleared first so the listener setters reject calls once teardown has begun.
        initialized = false;
        if (chromeClient != null)
            chromeClient.release();
        if (client != null)
            client.detachListener();
        getSettings().setBuiltInZoomControls(false);
        context = null;
        settings = null;
        client = null;
        chromeClient = null;
        super.destroy();
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        addVideoBridge();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        addVideoBridge();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        addVideoBridge();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        addVideoBridge();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back closes the fullscreen custom view instead of navigating when its container is
        // visible; other keys, and Back outside fullscreen, get WebView's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.chromeClient != null && this.chromeClient.isCustomViewVisible()) {
            this.chromeClient.onHideCustomView();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the vertical offsets are forwarded, as new top then old top; horizontal scrolling
        // is not reported.
        if (scrollListener != null)
            scrollListener.onScrolled(t, oldt);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebChromeClient(WebChromeClient client) {
        // Any WebChromeClient is accepted, but only a FullscreenHelper replaces chromeClient;
        // passing another type leaves the previous value in place.
        getSettings().setJavaScriptEnabled(true);
        if (client instanceof FullscreenHelper)
            this.chromeClient = (FullscreenHelper) client;
        super.setWebChromeClient(client);
    }

    /**
     * Object exposed to page script; its method is called on a WebView background thread, so it
     * posts VideoEndRunnable to the main looper before any view is touched.
     */
    public final class VideoEndBridge {

        /**
         * Outer view reference that VideoEndRunnable reads to reach the current chromeClient.
         */
        final FacebookWebView webView = FacebookWebView.this;

        public VideoEndBridge() {}

        @JavascriptInterface
        public final void notifyVideoEnd() {
            new Handler(Looper.getMainLooper()).post(new VideoEndRunnable(this));
        }
    }
}
