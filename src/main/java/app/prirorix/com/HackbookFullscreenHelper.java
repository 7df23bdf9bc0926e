/*
 * FullscreenHelper bound to a Hackbook. It forwards the two views, the video container and the web
 * view to the base constructor, and stores the activity.
 */
package app.prirorix.com;

import android.view.View;
import android.view.ViewGroup;

import app.prirorix.com.webview.FacebookWebView;
import app.prirorix.com.webview.FullscreenHelper;

final class HackbookFullscreenHelper extends FullscreenHelper {
    final Hackbook hackbook;

    HackbookFullscreenHelper(Hackbook hackbook, View nonVideoView, ViewGroup videoContainer, View loadingView, FacebookWebView webView) {
        super(nonVideoView, videoContainer, loadingView, webView);
        this.hackbook = hackbook;
    }
}
