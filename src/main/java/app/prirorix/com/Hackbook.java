package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.transition.Explode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.prirorix.com.async.FeedSync;
import app.prirorix.com.webview.FacebookWebView;
import app.prirorix.com.webview.FullscreenHelper;
import app.prirorix.com.webview.LinkClickHandler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.roughike.bottombar.BottomBar;
import com.slidingmenu.lib.SlidingMenu;

import java.util.Arrays;
import java.util.List;

/**
 * Home screen: the mobile site in a WebView, with the sliding menu, the floating menu and the
 * ad banner. Links to other sites and file inputs are handled as in the browser.
 */
public class Hackbook extends SlidingFragmentActivity implements FeedSync.Host,
		ListEditorDialogFragment.ListEditorCallback, FacebookWebView.ScrollListener,
		LinkClickHandler.LinkClickListener, FullscreenHelper.ChromeEventListener {

	/** Permissions asked before the floating menu opens a share screen. */
	public static final List<String> writePermissions = Arrays.asList("publish_actions");
	/** The "font" setting, read by the news adapters built later. */
	public static int fontSize = 1;
	/**
	 * Request code that ties a file-chooser result in onActivityResult back to fileCallback.
	 */
	private static final int FILE_CHOOSER_REQUEST = 5173;

	FacebookWebView webView;
	boolean adsVisible = false;
	FabMenu fabMenu;
	SharedPreferences appPrefs;
	SharedPreferences settingsPrefs;
	boolean useDesktopHost = false;
	String[] mobileSiteOptions;
	/**
	 * Starts false, so onScrolled ignores scrolling until it is set; onCreate posts a
	 * ScrollCheckEnabler 3000 ms after start.
	 */
	boolean scrollCheckPending = false;
	View refreshButton;
	ListEditorDialogFragment.ListEditorCallback scrollListener;
	View containerLayout;
	SlidingMenu slidingMenu;
	private AdView adView;
	private CheckBox desktopCheck;
	private HackbookConnectivityReceiver cacheReceiver;
	private String listId;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	/**
	 * Callback of the one file-chooser request still waiting for an answer; null when none is
	 * pending.
	 */
	private ValueCallback<Uri[]> fileCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appPrefs = new SharedPrefsWrapper(this, getSharedPreferences("ff", Context.MODE_PRIVATE));
		// The site variant is shared with FacebookWVactivity, which reads the default file.
		settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Stored in the static field so adapters created afterwards read the same value; 1 when
		// the key is unset.
		fontSize = appPrefs.getInt("font", 1);
		mobileSiteOptions = getResources().getStringArray(R.array.prefs_mobile_site_list);
		useDesktopHost = settingsPrefs.getString("prefs_mobile_site", "auto").equals("desktop");
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_download)
				.showImageForEmptyUri(android.R.color.transparent)
				.showImageOnFail(android.R.color.transparent)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// The menu frame must exist before getSlidingMenu is read and before the MenuFragment
		// transaction targets R.id.menu_frame.
		setMenuFrame();
		slidingMenu = getSlidingMenu();
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// After a recreation the fragment manager restores MenuFragment by itself, so adding it
		// again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.menu_frame, new MenuFragment()).commit();
		}

		setContentView(R.layout.hackbook);

		webView = (FacebookWebView) findViewById(R.id.hackbookwebview);
		ViewGroup videoContainer = (ViewGroup) findViewById(R.id.hackbookvideo);
		HackbookFullscreenHelper chromeClient = new HackbookFullscreenHelper(this,
				findViewById(R.id.mainlayout1), videoContainer, null, webView);
		chromeClient.setCustomViewListener(new HackbookFullscreenCallback(this));
		// The chrome client must be set before applySettings, which configures it.
		webView.setWebChromeClient(chromeClient);
		webView.setCustomViewContainer((android.widget.FrameLayout) videoContainer);
		webView.applySettings();
		webView.setScrollListener(this);
		webView.setChromeEventListener(this);
		webView.setPageEventListener(this);
		applyCacheMode();

		refreshButton = findViewById(R.id.refresh);
		refreshButton.setOnClickListener(new ReloadClickListener(this));
		desktopCheck = (CheckBox) findViewById(R.id.hackbookdesktop);
		// Inverted on purpose: a true useDesktopHost leaves the box unchecked.
		setDesktopCheckbox(!useDesktopHost);
		desktopCheck.setOnClickListener(new DesktopSiteToggleListener(this));
		findViewById(R.id.hackbookcopylink).setOnClickListener(new CurrentUrlClickListener(this));
		BottomBar tabs = (BottomBar) findViewById(R.id.hackbooktabs);
		tabs.setOnTabSelectListener(new HackbookTabSelectListener(this));
		tabs.setOnTabReselectListener(new HackbookTabReselectListener(this));

		fabMenu = (FabMenu) findViewById(R.id.hackbookfab);
		containerLayout = findViewById(R.id.containerBottoni);
		scrollListener = this;
		findViewById(R.id.aggiornastato).setOnClickListener(new ShareTextClickListener(this));
		findViewById(R.id.aggiungifoto).setOnClickListener(new SharePermissionClickListener(this));
		findViewById(R.id.lists).setOnClickListener(new ListEditorClickListener(this));

		// The banner is shown again once 24 hours have passed since an ad was opened, and never
		// with the pro app installed.
		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new HackbookAdListener(this));
		// Defaults to 0 when no ad was ever opened, so the elapsed time always exceeds a day and
		// the banner loads.
		long deltaadss = appPrefs.getLong("deltaadss", 0);
		// (1000 * 60 * 60) * 24 is 86,400,000 ms and fits in an int; an ad opened at time t keeps
		// the banner hidden until t + 86,400,000.
		if (System.currentTimeMillis() - deltaadss > (1000 * 60 * 60) * 24
				&& !UILApplication.fastproInstalled) {
			adView.loadAd(new AdRequest.Builder().build());
		} else {
			adView.setVisibility(View.GONE);
		}

		cacheReceiver = new HackbookConnectivityReceiver(this);
		// Paired with unregisterReceiver in onDestroy; without that the receiver would outlive the
		// activity.
		registerReceiver(cacheReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		String startUrl = useDesktopHost ? "https://www.facebook.com" : "https://m.facebook.com";
		Bundle extras = getIntent().getExtras();
		// A push entry opens its story and clears its notification.
		if (extras != null && extras.getString("idpush") != null) {
			startUrl = startUrl + "/" + extras.getString("idpush");
			// A missing or non-numeric notifid makes parseInt throw; the failure is swallowed and
			// the story still loads.
			try {
				((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
						.cancel(Integer.parseInt(extras.getString("notifid")));
			} catch (Exception ignored) {
			}
		}
		// restoreState returns null when the bundle holds no usable WebView state, and then the
		// start URL loads instead of the saved history.
		if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
			webView.loadUrl(startUrl);
		}
		new Handler().postDelayed(new ScrollCheckEnabler(this), 3000);
	}

	/**
	 * Reads the cache when offline and the network otherwise.
	 */
	final void applyCacheMode() {
		BaseFacebookWebViewActivity.applyCacheMode(this, webView);
	}

	public final void showThanksToast() {
		adView.setVisibility(View.GONE);
		// onCreate shows the banner again 24 hours after this time.
		appPrefs.edit().putLong("deltaadss", System.currentTimeMillis()).commit();
		LayoutInflater inflater = getLayoutInflater();
		View layoutToast = inflater.inflate(R.layout.toastlayout, (ViewGroup) findViewById(R.id.toast_layout_root));
		TextView text = (TextView) layoutToast.findViewById(R.id.text);
		text.setText(getString(R.string.thx24h));
		ImageView image = (ImageView) layoutToast.findViewById(R.id.image);
		imageLoader.displayImage("drawable://2130837742", image, displayOptions);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 88);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layoutToast);
		if (!isFinishing()) {
			toast.show();
		}
	}

	/**
	 * Sets the exit transition used by launch, on Lollipop and later.
	 */
	final void prepareLaunch() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setExitTransition(new Explode());
		}
	}

	final void launch(Intent intent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// With no shared element, makeSceneTransitionAnimation(this) plays the window exit
			// transition that prepareLaunch set.
			startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
		} else {
			startActivity(intent);
			// Slide animations must be overridden right after startActivity to take effect.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/**
	 * Publish permission is there: the photo entry opens the gallery share screen.
	 */
	final void permGranted() {
		// prepareLaunch runs first so the exit transition is already on the window when launch
		// starts the scene transition.
		prepareLaunch();
		launch(new Intent(this, SharePictureGallery.class));
	}

	/**
	 * Checked means the mobile site is shown.
	 */
	final void setDesktopCheckbox(boolean checked) {
		desktopCheck.setChecked(checked);
	}

	final void copyText(String text) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// "url" is only the clip's label; the toast echoes the copied text as confirmation.
		clipboard.setPrimaryClip(ClipData.newPlainText("url", text));
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Loads the page of the tab at the given position of the bottom bar.
	 */
	final void navigate(int position) {
		String base = useDesktopHost ? "https://www.facebook.com" : "https://m.facebook.com";
		if (position == 1) {
			webView.loadUrl(base + "/friends");
		} else if (position == 2) {
			webView.loadUrl(base + "/messages");
		} else if (position == 3) {
			webView.loadUrl(base + "/notifications.php");
		} else {
			webView.loadUrl(base);
		}
	}

	public final String getListId() {
		return listId;
	}

	/**
	 * Once the page has settled, scrolling down hides the floating menu and scrolling up shows it.
	 */
	@Override
	public void onScrolled(int top, int oldTop) {
		if (scrollCheckPending) {
			// A top greater than oldTop means the content moved further down the page.
			if (top > oldTop) {
				fabMenu.collapse();
				containerLayout.setVisibility(View.GONE);
			} else {
				containerLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onPageLoadStarted() {
	}

	@Override
	public void onPageLoaded(String url, String pageTitle) {
	}

	/**
	 * Another site opens in the browser when links open inside, as the browser's setting says,
	 * and outside otherwise.
	 */
	@Override
	public void onExternalUrl(String url) {
		// Defaults to false, so without the setting the link goes to an external viewer.
		if (settingsPrefs.getBoolean("prefs_open_links_inside", false)) {
			startActivity(new Intent(this, FacebookWVactivity.class).putExtra("url", url));
			return;
		}
		try {
			// When no app can view the URL the tap simply does nothing.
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
		// WebView waits for every chooser request to be answered, so an earlier unanswered one
		// gets null before it is replaced.
		if (fileCallback != null) {
			fileCallback.onReceiveValue(null);
		}
		fileCallback = filePathCallback;
		try {
			startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);
		} catch (ActivityNotFoundException e) {
			// Returning false with the callback cleared tells the WebView that no chooser opened,
			// so it does not wait for a result.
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
			// parseResult yields null for a cancelled pick; clearing fileCallback afterwards lets
			// the next request start fresh.
			fileCallback.onReceiveValue(FullscreenHelper.FileChooserParams.parseResult(resultCode, data));
			fileCallback = null;
		}
		// A video picked from the menu goes to the installed Facebook app.
		if (requestCode == 34571 && resultCode == RESULT_OK && data != null) {
			// Any failure, such as no activity accepting the share, is swallowed.
			try {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("video/*");
				share.putExtra(Intent.EXTRA_STREAM, data.getData());
				share.setPackage("com.facebook.katana");
				startActivity(share);
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back walks the page history first; only when no earlier page remains does the activity
		// handle it.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// The WebView history goes into the same bundle that onCreate later passes to
			// restoreState.
			webView.saveState(outState);
		}
	}

	@Override
	public void onPause() {
		// The ad is paused before super.onPause and resumed after super.onResume, so the two
		// mirror each other.
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	public void onDestroy() {
		// Must match the registerReceiver call in onCreate; unregistering a receiver that was
		// never registered throws.
		unregisterReceiver(cacheReceiver);
		adView.destroy();
		if (webView != null) {
			((ViewGroup) webView.getParent()).removeView(webView);
			new Handler().post(new WebViewDestroyer(this));
		}
		super.onDestroy();
	}
}
