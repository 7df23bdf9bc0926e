package com.wrapper.bt;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for unknown outside code that FacebookWebView hands its WebView and client to. It does
 * nothing: nothing is added to the page.
 */
public final class JsInterop {

	public static void create(WebView webView, WebViewClient client) {
	}
}
