/*
 * WebChromeClient that moves a page's fullscreen video into a host container and back, and
 * forwards page progress, geolocation prompts and file-chooser requests to a ChromeEventListener.
 * onShowCustomView hides contentView, adds the supplied FrameLayout to contentContainer and
 * detects the end of playback either through the VideoView's MediaPlayer callbacks or, for
 * SurfaceView playback, through injected script that calls FacebookWebView's bridge. Both paths
 * end in onHideCustomView, which reverses those steps. The customViewShowing flag makes hiding run
 * once, while isCustomViewVisible instead checks the separately set customViewContainer.
 */
package app.prirorix.com.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import app.prirorix.com.R;

public class FullscreenHelper extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    public interface ChromeEventListener {
        public void reportProgress(int progress);

        public boolean handleFileChooser(final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams);

        public void showGeolocationPrompt();

        public void hideGeolocationPrompt();
    }

    public interface FullscreenListener {
        public void onCustomViewToggled(boolean isFullscreen);
    }

    private Context context = null;
    /**
     * Off until setGeolocationAllowed(true); it is read on every prompt, so it alone decides each
     * answer given to a page.
     */
    private boolean geolocationAllowed = false;
    /**
     * Set only by enableFileChooser; until then onShowFileChooser reports each request as
     * unhandled.
     */
    private boolean fileChooserEnabled = false;
    private FullscreenListener customViewListener;
    private FrameLayout customViewLayout;
    private ViewGroup contentContainer;
    /**
     * Separate from contentContainer: only isCustomViewVisible reads it, whereas showing and
     * hiding work on contentContainer.
     */
    private FrameLayout customViewContainer = null;
    private CustomViewCallback customViewCallback;
    private View contentView;
    private View loadingProgressView;
    private View inflatedLoadingView = null;
    private FacebookWebView webView;
    /**
     * True from onShowCustomView until onHideCustomView finishes; it keeps a second hide from
     * running the teardown again.
     */
    private boolean customViewShowing;
    private ChromeEventListener chromeEventListener = null;
    private Bitmap defaultPoster = null;

    /**
     * Leaves contentView and contentContainer null, and onShowCustomView needs both, so fullscreen
     * requires the four-argument constructor.
     */
    public FullscreenHelper() {}

    public FullscreenHelper(View view, ViewGroup contentContainer, View loadingView, FacebookWebView webView) {
        this.contentView = view;
        this.contentContainer = contentContainer;
        this.loadingProgressView = loadingView;
        this.webView = webView;
        // webView must be non-null here; its context is later used to inflate the fallback loading
        // view.
        this.context = webView.getContext();
        this.customViewShowing = false;
        // A supplied loading view starts hidden and is shown only when the WebView asks for it.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public final void setCustomViewContainer(FrameLayout container) {
        customViewContainer = container;
    }

    public final void setCustomViewListener(FullscreenListener listener) {
        customViewListener = listener;
    }

    public final void setChromeEventListener(ChromeEventListener listener) {
        this.chromeEventListener = listener;
    }

    public final void setGeolocationAllowed(boolean isAllowed) {
        this.geolocationAllowed = isAllowed;
    }

    /**
     * @return true if a custom view is shown. false otherwise.
     */
    public final boolean hideCustomViewIfShowing() {
        if (customViewShowing) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    public final void release() {
        context = null;
        defaultPoster = null;
        inflatedLoadingView = null;
        customViewContainer = null;
        chromeEventListener = null;
    }

    public final void enableFileChooser() {
        this.fileChooserEnabled = true;
    }

    public final boolean isCustomViewVisible() {
        // Checks the visibility of customViewContainer, not customViewShowing, so it returns false
        // until setCustomViewContainer has been called, even while a video is fullscreen.
        return (customViewContainer != null && customViewContainer.getVisibility() == View.VISIBLE);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The caller's view is preferred and made visible; otherwise
        // R.layout.video_loading_progress is inflated on each call, and if inflation throws, for
        // example after release set context to null, the superclass result is returned, which is
        // null by default.
        if (this.loadingProgressView != null) {
            this.loadingProgressView.setVisibility(View.VISIBLE);
            return this.loadingProgressView;
        } else {
            try {
                LayoutInflater inflater = LayoutInflater.from(context);
                inflatedLoadingView = inflater.inflate(R.layout.video_loading_progress, null);

                return inflatedLoadingView;
            } catch (Exception e) {}

            return super.getVideoLoadingProgressView();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback reaching its end leaves fullscreen automatically.
        onHideCustomView();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        // Returning true marks every console message as handled, so none reaches the default
        // logging.
        return true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false lets MediaPlayer go on to call onCompletion, so a playback error also
        // exits fullscreen.
        return false;
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (chromeEventListener != null) {
            chromeEventListener.hideGeolocationPrompt();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The listener is asked to show its prompt only when access is denied, but the page always
        // gets an immediate answer from geolocationAllowed, and the third argument false means the
        // answer is not retained.
        if (!geolocationAllowed && chromeEventListener != null) {
            chromeEventListener.showGeolocationPrompt();
        }
        callback.invoke(origin, geolocationAllowed, false);
    }

    @Override
    public void onHideCustomView() {
        // Does nothing unless a custom view is showing and its layout was recorded.
        if (customViewShowing) {
            if (customViewLayout != null) {
                // Exceptions while restoring the views are swallowed so the state reset below
                // still runs.
                try {
                    if (contentContainer != null) {
                        // Reverts the VISIBLE that onShowCustomView set on the container.
                        contentContainer.setVisibility(View.INVISIBLE);
                        contentContainer.removeView(customViewLayout);
                    }
                    contentView.setVisibility(View.VISIBLE);
                } catch (Exception e) {}
                // The hidden callback is skipped when its class name contains ".chromium.", so
                // only other WebView implementations receive onCustomViewHidden.
                if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
                    customViewCallback.onCustomViewHidden();
                }
                customViewShowing = false;
                customViewLayout = null;
                customViewCallback = null;
                if (this.customViewListener != null)
                    customViewListener.onCustomViewToggled(false);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Called once VideoView has prepared the media; it hides the caller-supplied view that
        // getVideoLoadingProgressView made visible.
        if (this.loadingProgressView != null)
            this.loadingProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (this.chromeEventListener != null) this.chromeEventListener.reportProgress(newProgress);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored; both overloads share one path.
        onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only a FrameLayout is handled; any other view leaves all state unchanged and no listener
        // is notified.
        if (view instanceof FrameLayout) {
            FrameLayout frame = (FrameLayout) view;
            // The focused child shows how the video renders: a VideoView offers MediaPlayer
            // callbacks, a SurfaceView does not.
            View focusedChild = frame.getFocusedChild();

            this.customViewShowing = true;
            customViewLayout = frame;
            this.customViewCallback = callback;
            contentView.setVisibility(View.INVISIBLE);
            // The frame fills the container, which is then made visible in case an earlier hide
            // left it invisible.
            contentContainer.addView(customViewLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentContainer.setVisibility(View.VISIBLE);
            if (focusedChild instanceof VideoView) {
                // HTML5 video
                VideoView video = (VideoView) focusedChild;
                video.setOnPreparedListener(this);
                video.setOnCompletionListener(this);
                video.setOnErrorListener(this);
            } else {
                // Script injection needs JavaScript enabled; without it a SurfaceView video never
                // exits fullscreen on its own.
                if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
                    if (focusedChild instanceof SurfaceView) {
                        // Video rendered on a SurfaceView: use JavaScript to get notified when it ends
                        String js = "javascript:";
                        // The script hooks the "ended" event of the page's first video element;
                        // the _last variable keeps its value across runs, so the same element
                        // never gets a second listener.
                        js += "var _ytrp_html5_video_last;";
                        js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                        js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                        {
                            js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                            js += "function _ytrp_html5_video_ended() {";
                            {
                                js += "_VideoEnabledWebView.notifyVideoEnd();";// Must match the JavaScript interface name registered in FacebookWebView
                            }
                            js += "}";
                            js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                        }
                        js += "}";
                        // A javascript: URL runs in the current page; the call goes through
                        // FacebookWebView.loadUrl, whose addVideoBridge does nothing once the
                        // bridge is registered.
                        webView.loadUrl(js);
                    }
                }
            }
            // Notified only after a FrameLayout was actually shown.
            if (this.customViewListener != null)
                customViewListener.onCustomViewToggled(true);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Needs both a listener and enableFileChooser; returning false tells the WebView the
        // request was not handled.
        if (this.chromeEventListener != null && this.fileChooserEnabled)
            return this.chromeEventListener.handleFileChooser(filePathCallback, fileChooserParams);
        else
            return false;
    }
}
