/*
 * Shows the site in a web view and picks its base address (www, m, 0 or onion) from stored
 * preferences. It also runs banner and interstitial ads, spaced out by timestamps kept in the "ff"
 * preferences. setupViews builds the layout, ads and no-connection dialog and reads the intent
 * extras openDesktop, startUrl and noMargins. loadIntentUrl reads those fields, applies
 * preferences through loadPreferences and setSiteVariant, then loads a shared link, the intent
 * address, restored state or a start page. showThankYouToast and onPause write the timestamps that
 * setupViews reads to decide whether ads load.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.prirorix.com.webview.FacebookPreferences;
import app.prirorix.com.webview.ProxyHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FacebookWVactivity extends BaseFacebookWebViewActivity implements
		View.OnClickListener {

	private RelativeLayout mainLayout;

	/* The current base URL loaded (mobile, desktop, zero or onion) */
	private String baseUrl = "https://m.facebook.com";

	private SharedPreferences prefs = null;
	String[] mobileSiteOptions;
	/**
	 * Read from the "background" preference with default 5; values 2, 3 and 4 select the plain
	 * menu resource in onCreateOptionsMenu.
	 */
	public int backgroundMode;
	SharedPreferences sharedPrefs;
	private AdView bannerAd;
	private InterstitialAd interstitialAd;
    ProgressBar progressBar;
	/**
	 * Toggled only by the desktop menu item; while true, reloadIfChanged does not reload even when
	 * baseUrl changes.
	 */
	boolean desktopMode = false;
	Boolean openDesktop, noMargins;
	String startUrl;
	/**
	 * Keeps the start-proxy-service dialog to one showing per activity instance, even though
	 * loadPreferences runs again on each reloadIfChanged.
	 */
	boolean torPromptShown = false;

	final class ActionBarHelper {

	}

	/**
	 * The first matching flag sets the host: desktop without mobile gives www, otherwise zero,
	 * then onion, else m. For example (true, true, true, false, false) gives m because mobile is
	 * set. All three site flags are passed to applySiteMode whatever host was chosen.
	 */
	private void setSiteVariant(boolean desktop, boolean mobile, boolean basic,
			boolean zero, boolean onion) {
		if (desktop && !mobile) {
			baseUrl = "https://www.facebook.com";
		} else if (zero) {
			baseUrl = "https://0.facebook.com";
		} else if (onion) {
			baseUrl = "https://facebookcorewwwi.onion";
		} else {
			baseUrl = "https://m.facebook.com";
		}

		applySiteMode(desktop, mobile, basic);
	}

	private void loadPreferences() {
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
		}

		boolean openLinksInside = prefs.getBoolean(
				"prefs_open_links_inside", false);
		boolean blockImages = prefs
				.getBoolean("prefs_block_images", false);
		boolean enableProxy = prefs.getBoolean("prefs_enable_proxy",
				false);
		String proxyHost = prefs.getString("prefs_proxy_host", null);
		String strProxyPort = prefs.getString("prefs_proxy_port",
				null);

		// Settings are initialised before the link and image options are applied on top of them.
		initSettings();
		setOpenLinksInside(openLinksInside);
		setBlockImages(blockImages);

		if (enableProxy && !TextUtils.isEmpty(proxyHost)
				&& !TextUtils.isEmpty(strProxyPort)) {
			// An unparsable port such as "80a" leaves -1, which is still passed to setProxy.
			int proxyPort = -1;

			try {
				proxyPort = Integer.parseInt(strProxyPort);
			} catch (Exception e) {
				e.printStackTrace();
			}

			setProxy(proxyHost, proxyPort);

			ProxyHelper proxyHelper = new ProxyHelper(this);
			// The dialog is offered only when the helper reports the proxy app installed and the
			// service not running.
			if (!torPromptShown && proxyHelper.isOrbotInstalled() && !ProxyHelper.isTorRunning()) {
				torPromptShown = true;
				proxyHelper.showStartTorDialog(this);
			}
		} else {
			clearProxy();
		}

		// Unknown values, including the default "auto", reach the final branch and select the
		// mobile host.
		String mobileSite = prefs.getString("prefs_mobile_site",
				"auto");

		if (mobileSite
				.equalsIgnoreCase("mobile")) {
			// "mobile" passes desktop and mobile both true, which setSiteVariant resolves to the m
			// host.
			setSiteVariant(true, true, false, false, false);
		} else if (mobileSite
				.equalsIgnoreCase("desktop")) {
			setSiteVariant(true, false, false, false, false);
		} else if (mobileSite
				.equalsIgnoreCase("zero")) {
			setSiteVariant(false, true, false, true, false);
		} else if (mobileSite
				.equalsIgnoreCase("basic")) {
			setSiteVariant(true, true, true, false, false);
		} else if (mobileSite
				.equalsIgnoreCase("onion")) {
			setSiteVariant(true, true, false, false, true);
		} else {
			setSiteVariant(false, true, false, false, false);
		}
	}

	/**
	 * Precedence is shared text first, then the intent's data URI, then restored state or a start
	 * page. Preferences load first so that baseUrl is current when the share address is built.
	 */
	@Override
	protected final void loadIntentUrl(Bundle savedInstanceState) {
        loadPreferences();
		Intent intent = getIntent();
		String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
		String text = intent.getStringExtra(Intent.EXTRA_TEXT);

		if (text != null && !text.equals("")) {
			// Strip any text in front of the shared URL
			if (!text.startsWith("http://") && !text.startsWith("https://")) {
				int urlStart = text.indexOf("http");
				if (urlStart > 0) {
					text = text.substring(urlStart);
				}
			}

			// Concatenate shareable URL with Facebook base URL
			String shareUrl = String.format(baseUrl
					+ "/sharer.php?u=%s&t=%s", Uri.encode(text),
					subject != null ? Uri.encode(subject) : "");

			// Clean up URL
			text = Uri.parse(shareUrl).toString();

			loadUrl(text);
		} else if (intent.getData() != null) {
			// Load the URL the activity was opened with
			loadUrl(intent.getData().toString());
		} else {
			boolean loadHomepage = true;

			if (savedInstanceState != null) {
				long lastSaveStateTime = savedInstanceState
						.getLong(
								"_instance_save_state_time",
								-1);
				// Missing saved times read as -1 and skip the restore.
				if (lastSaveStateTime > 0) {
					long currentTime = System.currentTimeMillis();
					long delta = currentTime - lastSaveStateTime;

					// 1800000 ms is 30 minutes, so only state saved less than half an hour ago is
					// restored.
					if (webView != null
							&& delta < 1800000L) {
						// The last activity state hasn't expired, leave it alone.
						// Also resume WebView state if loaded previously.
						restoreState(savedInstanceState);
						loadHomepage = false;
					}
				}
			}
			// setMargins takes pixels, so the top offset is 15 px rather than dp.
			if (noMargins != null && noMargins) {
				if (webView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) webView
							.getLayoutParams();
					p.setMargins(0, 15, 0, 0);
					webView.requestLayout();
				}
			}
			// Applied after the restore check but before the start page loads, so a desktop extra
			// changes the baseUrl used at the final load.
			if (openDesktop != null && openDesktop) {
				setSiteVariant(true, false, false, false, false);
			}
			if (loadHomepage) {
				if (startUrl != null) {
					loadUrl(startUrl);
				} else {
					loadUrl(baseUrl);
				}
			}
		}

	}

	@Override
    protected final void setupViews() {

        setContentView(R.layout.facebookwebviewfragment);

        mobileSiteOptions =
                getResources().getStringArray(R.array.prefs_mobile_site_list);

        sharedPrefs = new SharedPrefsWrapper(this,
                getSharedPreferences("ff",
                        Context.MODE_PRIVATE));
        // SharedPrefsWrapper wraps the private "ff" store; every ad timestamp in this class is
        // read and written through it.
        backgroundMode = sharedPrefs.getInt("background", 5);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            applyActionBarStyle();
        }

        mainLayout = (RelativeLayout) findViewById(R.id.mainlayout1);
        this.progressBar =  (ProgressBar) findViewById(R.id.progresswv);
        setTitle("");


        // Look up the AdView as a resource and load a request.
        bannerAd = (AdView) this.findViewById(R.id.adView);
        bannerAd.setAdListener(new FacebookAdListener(this));

        AdRequest request = new AdRequest.Builder().addTestDevice(
                "YOUR_TEST_DEVICE_ID").build();

        // (1000 * 60 * 60) * 24 is 86,400,000 ms. The banner loads only when more than a day has
        // passed since "deltaadss". On first run the stored 0 makes the gap large, so it loads.
        Long l = System.currentTimeMillis();
        Long deltaadss = sharedPrefs.getLong("deltaadss", 0);
        Long deltaa = l - deltaadss;

        if (deltaa > (1000 * 60 * 60) * 24) {

            getApplication();

            if (!UILApplication.fastproInstalled) {
                bannerAd.loadAd(request);
            } else {
                bannerAd.setVisibility(View.GONE);
            }

        } else {

            bannerAd.setVisibility(View.GONE);

        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            openDesktop = extras.getBoolean("desktop");
            startUrl = extras.getString("url");
            // The progress bar is hidden after 3500 ms only when extras exist and the bar is
            // visible at this point.
            if (progressBar.getVisibility() == View.VISIBLE) {
            final Handler handler = new Handler();

                handler.postDelayed(new Runnable() {

                        public void run() {

                            progressBar.setVisibility(View.GONE);

                        }
                    }, 3500);
        }
            noMargins = extras.getBoolean("nomargins");

        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        Long time = System.currentTimeMillis();
        Long timeint = sharedPrefs.getLong("timeinterstitial", 0);

        Boolean adblocked;
        // With no stored interstitial time, the ad loads. Otherwise it needs more than 86,000,000
        // ms since "deltaadss" and more than 33,000,000 ms since "timeinterstitial".
        // showThankYouToast stores a time 12 hours ahead: a toast at T stores T+43,200,000, so p
        // first exceeds the limit at T+76,200,000.
        Long p = time - timeint;
        Long time2= sharedPrefs.getLong("deltaadss", 0);

        // Only load the interstitial when enough time has passed since the last one
        if (timeint>0) {
            Long time3=time-time2;
            if (time3>86000000L&&p>33000000L) {adblocked=true;} else {adblocked=false;}
        } else {adblocked=true;}

        if (adblocked) {
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            getApplication();

            if(!UILApplication.fastproInstalled) {
                interstitialAd.loadAd(interstitialRequest);
            }
        }

        // The dialog is shown when there is no active network or it is not connecting. It hides
        // the cancel and no buttons, leaving one confirm button bound to this dialog.
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        boolean connected = ni != null && ni.isConnectedOrConnecting();

        if (!connected) {

            String t = getString(R.string.nointernet);

            final Dialog dialog = new Dialog(this, R.style.Performance);
            dialog.setContentView(R.layout.dialog_save_quit);
            dialog.setCancelable(true);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wmlp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            wmlp.dimAmount = 0;
            dialog.getWindow().setAttributes(wmlp);
            ((TextView) dialog.findViewById(R.id.textView2)).setText(getString(R.string.error));
            dialog.findViewById(R.id.cancel).setVisibility(View.INVISIBLE);
            dialog.findViewById(R.id.no).setVisibility(View.INVISIBLE);
            ((TextView) dialog.findViewById(R.id.textView3)).setText(t);
            Button confirmButton = (Button) dialog.findViewById(R.id.yes);
            confirmButton.setText(getString(R.string.ok));

            confirmButton.setOnClickListener(new DialogDismissListener(this, dialog));

            dialog.show();
        }

    }

	@Override
	protected final void reloadIfChanged() {
		// The old value is captured before loadPreferences overwrites baseUrl. Comparison ignores
		// case.
		String oldBaseUrl = baseUrl;

		loadPreferences();

		if (!baseUrl.equalsIgnoreCase(oldBaseUrl) && !desktopMode) {
			// Update base URL at activity level
			loadUrl(baseUrl);
		}
	}

	@Override
	public AssetManager getAssets() {
		// Returns assets through the activity's own resources.
		return getResources().getAssets();
	}

	/**
	 * Hides the banner and records two timestamps: "deltaadss" now, which suppresses banners for a
	 * day, and "timeinterstitial" twelve hours ahead, which delays interstitials.
	 */
	public final void showThankYouToast() {

        bannerAd.setVisibility(View.GONE);

		LayoutInflater inflater = getLayoutInflater();

		View layout = inflater.inflate(R.layout.toastlayout,
				(ViewGroup) findViewById(R.id.toast_layout_root));

        Long s=System.currentTimeMillis();
        // commit writes synchronously, so the values are stored before the toast appears.
        sharedPrefs.edit().putLong("timeinterstitial",s+(1000 * 60 * 60) * 12).commit();
        sharedPrefs.edit().putLong("deltaadss",System.currentTimeMillis()).commit();

		TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(getString(R.string.thx24h));

		ImageView image = (ImageView) layout.findViewById(R.id.image);

		imageLoader.displayImage("drawable://2130837742", image,
                displayOptions);

		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 88);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
        // The toast is skipped if the activity is finishing.
        if (!isFinishing()) {
            toast.show();
        }
	}

	@Override
    public void onClick(View v) {
        // Any view using this listener closes the activity.
        finish();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The plain menu is used for fontIndex 1, API levels below 14, or background modes 2 to 4;
        // all other cases use the white variant.
        if ((fontIndex == 1)
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
                || this.backgroundMode == 2
                || this.backgroundMode == 3
                || this.backgroundMode == 4 ) {
            inflater.inflate(R.menu.facebookwv, menu);
        } else {
            inflater.inflate(R.menu.facebookwv_white, menu);
        }

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
        // Failures while tearing down the banner are swallowed so that web view cleanup still
        // runs.
        try {
            if (bannerAd != null) {
                bannerAd.removeAllViews();
                bannerAd.destroy();
            }
        }
        catch (Exception e) {
        }

		// The web view is detached from the layout before destroyWebView and before the superclass
		// teardown.
		if (webView != null) {
			mainLayout.removeView(webView);
		}

		destroyWebView();

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_settings:
			startActivity(new Intent(this, FacebookPreferences.class));
			break;
		case R.id.menu_desktop:
                // The flag flips before the reload is tried. If getOriginalUrl returns null, the
                // exception is caught: the flag and baseUrl have changed, but no page loads. The
                // toast texts come from indices 2 and 1 of the mobile-site string array.
                desktopMode = !desktopMode;
                try {
                    if (desktopMode) {
                        setSiteVariant(true, false, false, false, false);
                        Toast.makeText(this, mobileSiteOptions[2],
                                        Toast.LENGTH_SHORT
                        )
                                .show();
                        String s = webView.getOriginalUrl();
                        String s2 = s.replace("://m.", "://www.");
                        webView.loadUrl(s2);
                    } else {
                        setSiteVariant(true, true, false, false, false);

                        Toast.makeText(this, mobileSiteOptions[1],
                                    Toast.LENGTH_SHORT
                            )
                                    .show();
                        String s = webView.getOriginalUrl();
                        String s2 = s.replace("://www.", "://m.");
                        webView.loadUrl(s2);
                    }

                } catch (Exception ignored) {

                }

			break;
		}

		// Returns true for every item, including ids with no case.
		return true;
	}

	@Override
	public void onPause() {
        bannerAd.pause();
		// A loaded interstitial is shown when the activity pauses. Its time overwrites
		// "timeinterstitial", replacing any future value stored by showThankYouToast.
		if (interstitialAd.isLoaded()) {
            Long lo=
            System.currentTimeMillis();
			sharedPrefs.edit().putLong("timeinterstitial", lo).commit();
			interstitialAd.show();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
        // The banner resumes before the superclass resume, mirroring the pause order.
        bannerAd.resume();
		super.onResume();
	}
}
