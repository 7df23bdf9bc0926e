/*
 * Hosts the site in a FacebookWebView. onCreate lets the subclass set its layout, then wires the
 * chrome client for fullscreen video, adds the page and chrome listeners, registers a connectivity
 * receiver and finally asks the subclass to load a page. Subclasses call the protected helpers to
 * load or restore pages and to choose the user agent, proxy, image blocking, cache mode and link
 * policy. One pending file-chooser callback is held between handleFileChooser and
 * onActivityResult. Back moves through web history before leaving the activity.
 */
package app.prirorix.com;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.prirorix.com.webview.FacebookWebView;
import app.prirorix.com.webview.FullscreenHelper;
import app.prirorix.com.webview.LinkClickHandler;

/**
 * Browser of the site: the subclass sets the layout in setupViews and picks the page in
 * loadIntentUrl; this class wires the WebView, its fullscreen video, file upload and links.
 */
public abstract class BaseFacebookWebViewActivity extends ActionBarActivity implements
		LinkClickHandler.LinkClickListener, FullscreenHelper.ChromeEventListener {

	/* A desktop browser's user agent, sent when the desktop site is chosen */
	private static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";
	/* A basic phone's user agent, for the basic mode of the mobile site */
	private static final String BASIC_USER_AGENT = "Nokia6300/2.0 (05.00) Profile/MIDP-2.0 Configuration/CLDC-1.1";
	/**
	 * onActivityResult matches on this request code, and results for any other code are passed
	 * over.
	 */
	private static final int FILE_CHOOSER_REQUEST = 5173;

	protected FacebookWebView webView;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private ConnectivityReceiver cacheReceiver;
	/**
	 * At most one upload is pending at a time. It is cleared after a result is delivered or when
	 * no chooser could be started.
	 */
	private ValueCallback<Uri[]> fileCallback;

	protected abstract void setupViews();

	protected abstract void loadIntentUrl(Bundle savedInstanceState);

	protected abstract void reloadIfChanged();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupViews must set the content view before the findViewById calls below, or they find
		// nothing.
		setupViews();

		webView = (FacebookWebView) findViewById(R.id.facebookwebview);
		FrameLayout videoContainer = (FrameLayout) findViewById(R.id.facebookvideo);
		// No loading view is supplied, so null is passed in its place.
		BrowserChromeClient chromeClient = new BrowserChromeClient(this,
				findViewById(R.id.mainlayout1), videoContainer, null, webView);
		chromeClient.setCustomViewListener(new FullscreenModeListener(this));
		// The chrome client must be set before applySettings, which configures it.
		webView.setWebChromeClient(chromeClient);
		webView.setCustomViewContainer(videoContainer);
		webView.setChromeEventListener(this);
		webView.setPageEventListener(this);

		cacheReceiver = new ConnectivityReceiver(this);
		registerReceiver(cacheReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// Runs last, so the page loads only after the WebView, its listeners and the receiver are
		// in place.
		loadIntentUrl(savedInstanceState);
	}

	protected final void loadUrl(String url) {
		webView.loadUrl(url);
	}

	protected final void restoreState(Bundle savedInstanceState) {
		webView.restoreState(savedInstanceState);
	}

	protected final void initSettings() {
		webView.applySettings();
		applyCacheMode();
	}

	protected final void setOpenLinksInside(boolean openLinksInside) {
		webView.setBlockExternalNavigation(openLinksInside);
	}

	protected final void setBlockImages(boolean blockImages) {
		webView.getSettings().setBlockNetworkImage(blockImages);
	}

	/**
	 * Sends the app's web traffic through the proxy the user set.
	 */
	protected final void setProxy(String host, int port) {
		// The same host and port are set for both http and https. The port is stored as decimal
		// text, so 8080 becomes "8080".
		System.setProperty("http.proxyHost", host);
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("https.proxyHost", host);
		System.setProperty("https.proxyPort", String.valueOf(port));
	}

	/**
	 * Sends the app's web traffic directly again.
	 */
	protected final void clearProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	protected final void applySiteMode(boolean desktop, boolean mobile, boolean basic) {
		// Desktop wins only when mobile is false, and basic comes next. For example, desktop=true
		// with mobile=true and basic=false falls to the null agent, which restores the WebView
		// default.
		if (desktop && !mobile) {
			webView.getSettings().setUserAgentString(DESKTOP_USER_AGENT);
		} else if (basic) {
			webView.getSettings().setUserAgentString(BASIC_USER_AGENT);
		} else {
			webView.getSettings().setUserAgentString(null);
		}
	}

	/**
	 * Reads the cache when offline and the network otherwise.
	 */
	final void applyCacheMode() {
		applyCacheMode(this, webView);
	}

	static void applyCacheMode(Context context, WebView webView) {
		// A null WebView, as after the destroyer has run, makes this a no-op.
		if (webView == null) {
			return;
		}
		NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// Both connected and connecting count as online. With no active network, pages are read
		// from the cache first.
		if (ni != null && ni.isConnectedOrConnecting()) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
	}

	protected final void destroyWebView() {
		if (webView != null) {
			// Destruction is posted to the calling thread's looper, so it runs after the current
			// callback. The posted task then nulls webView.
			new Handler().post(new BrowserWebViewDestroyer(this));
		}
	}

	@Override
	public void onPageLoadStarted() {
	}

	@Override
	public void onPageLoaded(String url, String pageTitle) {
	}

	@Override
	public void onExternalUrl(String url) {
		try {
			// If no installed app handles the URL, the click is silently dropped.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException ignored) {
		}
	}

	@Override
	public void reportProgress(int progress) {
	}

	@Override
	public boolean handleFileChooser(ValueCallback<Uri[]> filePathCallback,
			FullscreenHelper.FileChooserParams fileChooserParams) {
		// Any earlier unfinished request is answered with null, so its page is not left waiting.
		if (fileCallback != null) {
			fileCallback.onReceiveValue(null);
		}
		fileCallback = filePathCallback;
		try {
			startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);
		} catch (ActivityNotFoundException e) {
			// If no chooser activity exists, the callback is dropped and false is returned.
			fileCallback = null;
			return false;
		}
		return true;
	}

	@Override
	public void showGeolocationPrompt() {
	}

	@Override
	public void hideGeolocationPrompt() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FILE_CHOOSER_REQUEST && fileCallback != null) {
			// parseResult turns the result code and data into the URI array. The callback is then
			// cleared, so it fires only once.
			fileCallback.onReceiveValue(FullscreenHelper.FileChooserParams.parseResult(resultCode, data));
			fileCallback = null;
		}
	}

	@Override
	public void onBackPressed() {
		// The null check covers the period after destroyWebView has cleared the field.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the save time under its own key, next to the WebView state.
		outState.putLong("_instance_save_state_time", System.currentTimeMillis());
		if (webView != null) {
			webView.saveState(outState);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate.
		reloadIfChanged();
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered before the superclass teardown.
		unregisterReceiver(cacheReceiver);
		super.onDestroy();
	}
}
