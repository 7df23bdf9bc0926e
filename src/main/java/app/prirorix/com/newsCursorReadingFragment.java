/*
 * Shows stored news stories from a content provider in a swipeable pager and, when the layout also
 * contains listView1, in a list beside it. onCreate reads preferences, sets up the views and
 * listeners, and starts loader 3. onLoadFinished takes the resulting cursor, builds the
 * CursorPagerAdapter and jumps to the start position taken from the intent. The share methods and
 * the pager adapter use that same cursor, moving its position before each read. The preference
 * keys "timeinterstitial" and "deltaadss" are written in showThanksToast and onPause and read in
 * onCreate to decide whether ad requests are built.
 */
package app.prirorix.com;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.prirorix.com.adapter.FastTextView;
import app.prirorix.com.async.FeedSync;
import app.prirorix.com.listitem.Comment;

import com.PageChangeListener;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The class is the container for a news swipe-view and a list-view, so
 * implements a viewpager several children fragments and a listview.
 */

public class newsCursorReadingFragment extends ActionBarActivityFragment
		implements LoaderManager.LoaderCallbacks<Cursor>,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Column order matters: this array is both the loader's projection and the list of Bundle keys
	 * in CursorPagerAdapter.getItem, which copies values by index, so entry i always names cursor
	 * column i.
	 */
	private static final String[] newsColumns = { "_id",
			"commentsjson", "ptime",
			"desc", "name", "fromid",
			"fromname", "originalpic",
			"likes", "link", "comments",
			"timedelta", "pic", "shares",
			"texttags", "text", "type",
            "medialenght", "mediasjson"

	};
	/**
	 * Set only in onLoadFinished, so it is null until the first load finishes; shareInApp,
	 * shareWithApps and the pager adapter all move this one cursor's position.
	 */
	Cursor cursor;
	Dialog shareDialog;
	EditText commentInput;
	FacebookGraph facebookGraph;
	/**
	 * These time-unit words are static, so each onCreate overwrites the values shared by every
	 * instance.
	 */
	private static String secondsText;
	private static String minuteText;
	private static String minutesText;
	private static String hourText;
	private static String hoursText;
	private static String dayText;
	private static String daysText;
	private static String agoText;
	private String likeLabel;
	private String dislikeLabel;
	private static String language;
	RelativeLayout commentPanel;
	private FloatingActionButton commentFab;
	private Button closeCommentButton;
	private Button sendButton;
	private ImageButton removeImageButton;
	private ImageView uploadedImageView, backgroundImage;

	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	Integer cursorCount = 0;

	Uri imageUri;
	RelativeLayout imageUploadLayout;
	Dialog pauseDialog;
	CursorPagerAdapter pagerAdapter;

	Integer selectedIndex = -1;
	TitlePageIndicator titleIndicator;

	ViewPager viewPager;
	ListView listView;
	AdView adView;
	NewsCursorAdapter newsAdapter;
	FastTextView uploadButton;
	Integer sizeCount;
	String commentLabel;
	int currentIndex = -1;
	String likesLabel;
	SwipeRefreshLayout swipeRefresh;
	String currentUrl;
	public int fontStyle;
	/**
	 * Set in onCreate to minus 100dp in pixels; on a screen with density 2.0 that is -200.
	 */
	static Integer negativeOffset;
	static Integer imagePadding;
	public int backgroundStyle;
	private Boolean storiesBackground;
	private String newsfeedOrigin;
	private Handler handler;
	public String storyLabel;
	SharedPreferences preferences3;
	/**
	 * Only ever cleared, inside CursorPagerAdapter.getItem; nothing shown sets it to true.
	 */
	private boolean needsRefresh = false;
	Integer position;
	private boolean loading = true;
	private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
	Boolean isTwoPane = false;
	/**
	 * onActivityResult checks the literal 1, so this value and that check must change together.
	 */
	final int imageRequestCode = 1;
	// Page titles, filled lazily by the pager adapter
	List<String> pageTitles = new ArrayList<>();

	public newsCursorReadingFragment() {
	}



	/**
	 * Order matters here: the layout must be set before any findViewById call, and preferences3
	 * must exist before the ad, font and background settings are read from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsreading);
		setTitle("");
		commentLabel = getString(R.string.commenti);
		likesLabel = getString(R.string.news_likes);
		facebookGraph = new FacebookGraph();
		StringPreferences preferences = new StringPreferences(this,
				getSharedPreferences("ff", Activity.MODE_PRIVATE));
		preferences3 = preferences;
		
		// Runtime permissions exist only from API 23; older versions grant the permission at
		// install.
		if (Build.VERSION.SDK_INT >= 23) {
			// Without the storage permission, the app first explains it in a dialog whose buttons
			// are handled by the two listener classes, or asks directly with request code 123.
			if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {

				// Should we show an explanation?
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


					new AlertDialog.Builder(this)
					.setTitle("Storage Permission")
					.setMessage(
							"This permission is asked if you want to save a photo or a video on your device!")
					.setPositiveButton(android.R.string.yes,
							new SaveMediaPermissionListener(this))
					.setNegativeButton(
							android.R.string.no,
							new DismissDialogListener(this))
							.setIcon(
									android.R.drawable.ic_dialog_alert)
									.show();



				} else {
					ActivityCompat.requestPermissions(this,
							new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
							123);
				}
			}
		}

		boolean showInterstitial = true;
		interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		Long currentime = System.currentTimeMillis();
		Long timeinter = preferences3.getLong("timeinterstitial", 0L);
		Long deltaAds = preferences3.getLong("deltaadss", 0L);
		// The interstitial is requested only when both intervals have passed
		if (timeinter >= 0) {
			Long delta = currentime - timeinter;
			Long deltaAd = currentime - deltaAds;

			// Trace: if "deltaadss" was written 25 hours ago (90,000,000 ms) and
			// "timeinterstitial" 10 hours ago (36,000,000 ms), both thresholds of 86,000,000 and
			// 29,000,000 ms are passed, so showInterstitial stays true. On a first run both keys
			// default to 0, so both deltas equal the current time and the test passes.
			showInterstitial = deltaAd > 86000000L && delta > 29000000L;

		}
		if (showInterstitial) {
			// No interstitial request is built when fastproInstalled is set, whatever the time
			// window says.
			if (!UILApplication.fastproInstalled) {
				com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}
		}
		storiesBackground = preferences3.getBoolean("storiesbackground", false);

		Resources resources = getResources();
		int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				100.F, resources.getDisplayMetrics());
		Integer integer = -offset;
		negativeOffset = integer;
		integer = resources.getDimensionPixelSize(R.dimen.padding_image);
		imagePadding = integer;

		// fontStyle defaults to 1; 0 picks the news_listitem_tab layout and the white indicator
		// colours in onLoadFinished.
		int i = newsCursorReadingFragment.this.preferences3.getInt("font", 1);
		fontStyle = i;

		i = newsCursorReadingFragment.this.preferences3.getInt("background",
				5);
		backgroundStyle = i;

		storyLabel = newsCursorReadingFragment.this.getString(R.string.story);

		viewPager = (ViewPager) findViewById(R.id.pager);
		new ActionBarHelper().refreshActionBar();
		newsCursorReadingFragment.this.applyActionBarFragmentStyle();
		viewPager.setOnPageChangeListener(new PageChangeListener());

		
		
		
		// Extras may be null; then position and size fall back to 0 and the origin to "0", which
		// onCreateLoader turns into the current user id.
		Bundle extras = getIntent().getExtras();
		position = extras != null ? extras.getInt("position") : 0;
		sizeCount = extras != null ? extras.getInt("size") : 0;
		newsfeedOrigin = extras != null ? extras.getString("newsfeedorigin") : "0";

		// The incoming position is lowered by one, so 3 becomes 2 while 0 stays 0; onLoadFinished
		// then checks it against the row count.
		if (position > 0) {
			position--;
		}
		// The comment panel starts hidden; the FAB listener opens it and onBackPressed closes it
		// again.
		commentPanel = (RelativeLayout) findViewById(R.id.view1);
		commentPanel.setVisibility(View.GONE);
		commentFab = (FloatingActionButton) findViewById(R.id.commentFAB);
		// A backgroundIndex of 7 swaps the FAB icon for the grey one and, further down, makes the
		// comment panel black.
		if(backgroundIndex==7){
			commentFab.show();
			commentFab.setImageResource(R.drawable.ic_message_reply_grey600_24dp);
		}
		closeCommentButton = (Button) findViewById(R.id.closecomment);
		closeCommentButton.setOnClickListener(new StoredStoryHideCommentsClickListener(this));
		commentFab.setOnClickListener(new ToggleVisibilityListener(this));
		// Two-pane mode is detected only by whether the inflated layout has listView1;
		// swipeRefresh, listView and newsAdapter exist only in that mode.
		if (findViewById(R.id.listView1) != null) {
			isTwoPane = true;
			int[] colorIds = { R.id.who };
			
			
			if (fontStyle == 0) {
				newsAdapter = new NewsCursorAdapter(this,
                        R.layout.news_listitem_tab, false
				);
			} else {
				newsAdapter = new NewsCursorAdapter(this,
                        R.layout.news_listitem_black_tab, false);
			}
			swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
			swipeRefresh.setOnRefreshListener(this);
			swipeRefresh.setColorSchemeResources(R.color.barra1,
                    R.color.barra2, R.color.barra3, R.color.barra4);

			listView = (ListView) findViewById(R.id.listView1);

			listView.setAdapter(newsAdapter);
			listView.setFastScrollEnabled(true);
			listView.setSmoothScrollbarEnabled(false);
			// With the Universal Image Loader arguments false and true, image loading keeps going
			// during normal scrolling and pauses only during a fling.
			listView.setOnScrollListener(
					new PauseOnScrollListener(imageLoader,
							false,
							true
					)
			);
			listView.setOnItemClickListener(
					new StoryListItemClickListener(this)
			);

			Resources res = getResources();
			Configuration config = res.getConfiguration();
			// In portrait the list container is hidden at start; onConfigurationChanged shows it
			// again in landscape.
			if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				swipeRefresh.setVisibility(View.GONE);
			}
		}

		loaderCallbacks = this;
		LoaderManager lm = getSupportLoaderManager();
		/*
		 * The loader id is passed on to onCreateLoader().
		 */
		try {
			// Id 3 is the only id onLoadFinished handles. The intent extras become the args from
			// which onCreateLoader reads newsfeedorigin. Any exception is printed and creation
			// goes on with no cursor.
			lm.initLoader(3, extras, loaderCallbacks);



		} catch (Exception e) {
			e.printStackTrace();
		}

		secondsText = getString(R.string.seconds);
		minuteText = getString(R.string.minute);
		minutesText = getString(R.string.minutes);
		hourText = getString(R.string.hour);
		hoursText = getString(R.string.hours);
		dayText = getString(R.string.day);
		daysText = getString(R.string.days);
		agoText = getString(R.string.ago);
		language = Locale.getDefault().getLanguage();
		loading = false;
		pauseDialog = new Dialog(this, R.style.PauseDialog);

		likeLabel = getString(R.string.news_like);
		dislikeLabel = getString(R.string.news_dislike);
		handler = new Handler();

		imageUploadLayout = (RelativeLayout) findViewById(R.id.buttonImageuploadShow);
		uploadedImageView = (ImageView) findViewById(R.id.imageViewPhototoup);
		removeImageButton = (ImageButton) findViewById(R.id.buttonRemove);
		removeImageButton.setOnClickListener(new StoredStoryRemoveImageClickListener(this));

		commentInput = (EditText) findViewById(R.id.commentet);

		uploadButton = (FastTextView) findViewById(R.id.buttonImageupload);
		uploadButton.setOnClickListener(new UploadImageClickListener(this));
		sendButton = (Button) findViewById(R.id.button1);
		imageUri = null;
		sendButton.setOnClickListener(new SendCommentClickListener(this));

		backgroundImage = (ImageView) findViewById(R.id.background);
		

		if(backgroundIndex==7){
			findViewById(R.id.view1).setBackgroundColor(Color.BLACK);
		}

		new ImageCacheHelper();
		ImageCacheHelper.applyBackground(imageLoader,backgroundImage,preferences3);

		// A banner request is built only when more than 86,400,000 ms (exactly 24 hours) have
		// passed since "deltaadss" and fastproInstalled is false; otherwise the view is hidden.
		// Inflation, argument and null failures are swallowed so a missing ad view can't stop the
		// screen.
		try {
			adView = (AdView)findViewById(R.id.adView);
			adView.setAdListener(new CursorReadingAdListener(this));
			Long currentTime        = System.currentTimeMillis();
			Long lastingDays        = currentTime-preferences3.getLong("deltaadss",0L);
			boolean deltaTime       = lastingDays > 86400000L;
			if(deltaTime){
				if(!UILApplication.fastproInstalled){
					com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
							.build();
					adView.loadAd(adRequest);
				}else{
					adView.setVisibility(View.GONE);
				}
			}else{
				adView.setVisibility(View.GONE);
			}

		}catch(InflateException | IllegalArgumentException | NullPointerException e){

		}
	}

	/*
	 * Shares the current story through the in-app ShareText screen.
	 */
	void shareInApp() {
		// Moves the shared cursor to the row for the index viewPager.getCurrentItem() returns, so every read
		// below comes from that story. Any failure, including a null cursor before loading, ends
		// the share silently.
		try {
			cursor.moveToPosition(viewPager.getCurrentItem());
			String desc = cursor.getString(cursor.getColumnIndex("desc"));
			String text = cursor.getString(cursor.getColumnIndex("text"));
			String link = cursor.getString(cursor.getColumnIndex("link"));
			String picture = cursor.getString(cursor.getColumnIndex("originalpic"));
			if (desc == null) {
				desc = "";
			}
			// Text is added only when it is longer than 2 characters: desc "Hi" with text "ok"
			// gives "Hi", while text "wow!" gives "Hi wow!".
			String shareText = text != null && text.length() > 2 ? desc + " " + text : desc;
			Intent intent = new Intent(this, ShareText.class);
			intent.putExtra("share", shareText);
			// A null type makes equals throw; this inner catch only leaves the link out, and the
			// ShareText screen still opens.
			try {
				if (picture != null) {
					intent.putExtra("picture", picture);
				}
				// Stories of type 247 are shared without their link
				if (!cursor.getString(cursor.getColumnIndex("type")).equals("247") && link != null) {
					intent.putExtra("link", link);
				}
			} catch (Exception e) {
			}
			startActivity(intent);
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
		} catch (Exception e) {
		}
	}

	/*
	 * Shares the current story's text with other apps.
	 */
	void shareWithApps() {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			cursor.moveToPosition(viewPager.getCurrentItem());
			String text = cursor.getString(cursor.getColumnIndex("text"));
			String desc = cursor.getString(cursor.getColumnIndex("desc"));
			if (text == null) {
				text = "";
			}
			// The order here is the reverse of shareInApp: text first, then desc only if it is
			// longer than 2 characters. A null text with desc "abc" sends " abc".
			intent.putExtra(Intent.EXTRA_TEXT,
					desc != null && desc.length() > 2 ? text + " " + desc : text);
			intent.setType("text/plain");
			startActivity(intent);
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
		} catch (Exception e) {
		}
	}

    /*
     * Callback that's invoked when the system has initialized the Loader and
	 * is ready to start the query. This usually happens when initLoader() is
	 * called. The loaderID argument contains the ID value passed to the
	 * initLoader() call.
	 */

	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args) {

		// Null args give "0", and "0" is replaced by the current user id. Rows are then filtered
		// by token and sorted newest first by ptime.
		newsfeedOrigin = args!=null ? args.getString("newsfeedorigin"):"0";
		if(newsfeedOrigin.equals("0")){newsfeedOrigin = Utility.currentUserId;}
		String[] selArgs = { newsfeedOrigin };
		return new CursorLoader(this, newsContentProvider.CONTENT_URI, newsColumns, "token=?",
				selArgs, "ptime DESC");


	}

	/*
	 * Callback that's invoked when the system resets the provider to a state
	 * that should no longer use the returned Cursor. This callback allows the
	 * app to remove any references it has to the Cursor.
	 */

	@Override

	public final void onLoaderReset(Loader<Cursor> loader) {
		// Sets the Adapters current cursor to null.
		if (newsAdapter != null) {
			// Only two-pane mode creates newsAdapter, so in single-pane mode there is nothing to
			// clear.
			newsAdapter.swapCursor(null);
		}
	}

	/*
	 * Callback that's invoked when the system has finished retrieving the
	 * data specified in the content provider query. In this callback, you
	 * prepare to display the data in your UI. You can also ask the Loader for
	 * a Cursor object that you can then use to grab data. A good practice is
	 * to do as little work as possible in this callback, such as setting a
	 * Cursor field to reference the Loader's data. The actual processing of
	 * the retrieved data should be done when displaying it via the CursorAdapter.
	 */

	@Override
	public final void onLoadFinished(Loader<Cursor> loader,
			Cursor cursor2) {

		// Only loader 3 is handled. Each finished load replaces the cursor and builds a fresh
		// pager adapter over it.
		switch (loader.getId()) {

		case 3:
			cursor = cursor2;
			pageTitles.clear();
			pagerAdapter = new CursorPagerAdapter(getSupportFragmentManager(),
					newsColumns, cursor);
			viewPager = (ViewPager) findViewById(R.id.pager);
			viewPager.setAdapter(pagerAdapter);
			// A null cursor makes getCount throw, and the count falls back to 0, which sends the
			// position check below to page 0.
			try {
				cursorCount = cursor.getCount();
			} catch (Exception e) {
				cursorCount = 0;
			}
			loading = false;

			if (Build.VERSION.SDK_INT >= 14) {
				new ActionBarHelper().refreshActionBar();
			}
			// In single-pane mode the title indicator is shown. fontStyle 0 uses white-based
			// colours over a transparent background; other styles use dark colours over a
			// translucent white one.
			if (!isTwoPane) {
				if (Build.VERSION.SDK_INT >= 14) {
					new ActionBarHelper().refreshActionBar();
				}
				TitlePageIndicator mIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
				titleIndicator = mIndicator;
				mIndicator.setViewPager(viewPager);
			
				final float density = getResources().getDisplayMetrics().density;
				if(fontStyle==0){
					mIndicator.setBackgroundColor(0x00FFFFFF);
					mIndicator.setFooterColor(0xFFFFFFFF);
					mIndicator.setTextColor(0xAAFFFFFF);
					mIndicator.setSelectedColor(0xFFFFFFFF);
				}else{

					mIndicator.setBackgroundColor(0x88FFFFFF);
					mIndicator.setFooterColor(0xFF33B5E5);
					mIndicator.setTextColor(0xAA000000);
					mIndicator.setSelectedColor(0xFF000000);
				}

				mIndicator.setFooterIndicatorHeight(0 * density);
				mIndicator.setFooterLineHeight(2 * density);
				mIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);
				mIndicator.notifyDataSetChanged();
			}else{
				this.newsAdapter.swapCursor(cursor2);
				swipeRefresh.setRefreshing(false);

				TitlePageIndicator mIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
				titleIndicator = mIndicator;
				mIndicator.setViewPager(viewPager);
				mIndicator.setOnPageChangeListener(new PagerScrollListener(this));
				mIndicator.setVisibility(View.GONE);

			}
			// Trace: position 2 with 10 rows opens page 2 and, in two-pane mode, selects the same
			// list row; position 12 with 10 rows resets to page 0.
			if (position < cursorCount) {
				viewPager.setCurrentItem(position);
				if (isTwoPane) {
					listView.setSelection(viewPager.getCurrentItem());
				}
			} else {
				position = 0;
				viewPager.setCurrentItem(position);
			}
			break;


		}

	}

	/*
	 * Starts a FeedSync task when the list is pulled to refresh.
	 */

	@Override
	public final void onRefresh() {
		// On API 11 and later the sync runs on the shared thread pool, not the serial executor; it
		// gets this activity and the shown list id in both cases.
		FeedSync feedSync = new FeedSync();
		if (Build.VERSION.SDK_INT >= 11) {
			feedSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					this, newsfeedOrigin
			);
		} else {
			feedSync.execute(
					this, newsfeedOrigin
			);
		}

	}





	/**
	 * Both ad timestamps are set to now, so by onCreate's checks no interstitial or banner request
	 * is built for about a day afterwards.
	 */
	public final void showThanksToast() {
		adView.setVisibility(View.GONE);
		LayoutInflater inflater                 = getLayoutInflater();
		View toastLayout                        = inflater.inflate(R.layout.toastlayout,
				(ViewGroup) findViewById(R.id.toast_layout_root));

		preferences3.edit().putLong("timeinterstitial",System.currentTimeMillis()).commit();     
		preferences3.edit().putLong("deltaadss",System.currentTimeMillis()).commit();  
		String thanksText                       = getString(R.string.thx24h);
		TextView textView                       = (TextView) toastLayout.findViewById(R.id.text);
		textView.setText(thanksText);
		ImageView imageView                     = (ImageView) toastLayout.findViewById(R.id.image);
		imageLoader.displayImage(
				"drawable://2130837742",
				imageView,
				displayOptions
		);
		Toast toast = new Toast(newsCursorReadingFragment.this);
		toast.setGravity(Gravity.CENTER, 0, 88);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(toastLayout);
		// Showing a toast from a finishing activity is skipped.
		if (!isFinishing()) {
			toast.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1 with RESULT_OK is handled. A URI containing "picasa" is dropped and
		// reported through StoredStoryFileNotFoundToaster, like a missing one.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			imageUri = data.getData();
			if (imageUri != null && imageUri.toString().contains("picasa"))
				imageUri = null;
			if (imageUri == null) {
				handler.post(new StoredStoryFileNotFoundToaster(this));
			} else {
				try {
					Uri actualFile = imageUri;
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.color.greymiddle)
							.showImageForEmptyUri(R.color.greymiddle)
							.cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.displayer(new FadeInBitmapDisplayer(300))
							.build();
					// On success the preview layout replaces the upload button and imageUri stays
					// set; StoredStoryRemoveImageClickListener is wired to the remove button for this
					// preview.
					imageUploadLayout.setVisibility(RelativeLayout.VISIBLE);
					uploadButton.setVisibility(View.GONE);
					imageLoader.displayImage(actualFile.toString(), uploadedImageView,
							options);
				} catch (Exception ww) {
				}
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		// Trace: fontStyle 1 without stories background, or a backgroundIndex of 2, 3 or 4, gives
		// newsreadingm; any other case, such as fontStyle 0, gives newsreadingm_white.
		if ((fontStyle == 1 && !storiesBackground)||backgroundIndex==2||
                backgroundIndex==3||backgroundIndex==4) {
			inflater.inflate(R.menu.newsreadingm, menu);
		} else {
			inflater.inflate(R.menu.newsreadingm_white, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}



	@Override
	public void onBackPressed() {
		// Back first closes an open comment panel and only leaves the screen when the panel is
		// already hidden.
		if (commentPanel.getVisibility() == View.VISIBLE) {
			commentPanel.setVisibility(View.GONE);

		} else {
			super.onBackPressed();

		}
	}


	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// swipeRefresh exists only in two-pane mode, which is why it is touched only here.
		if (isTwoPane) {
			if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
				swipeRefresh.setVisibility(View.GONE);
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
				swipeRefresh.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		// The ad view is handled first and any error is swallowed, so super.onDestroy always runs.
		try {
			if (adView != null) {
				adView.destroy();
			}
		} catch (Exception f) {
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
			break;
		case R.id.menu_next:
			// position is kept in step with the page being opened, so a later reload in
			// onLoadFinished returns to the same story.
			if (viewPager.getCurrentItem() < cursorCount - 1) {
				position = viewPager.getCurrentItem() + 1;
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
			break;
		case R.id.menu_share:
			shareDialog = new Dialog(this, R.style.Performance);
			shareDialog.setContentView(R.layout.dialog_share);
			shareDialog.setCancelable(true);
			WindowManager.LayoutParams wmlp = shareDialog.getWindow()
					.getAttributes();
			// The share dialog doesn't block touches outside it and doesn't dim the screen behind
			// it; its four buttons are handled by the listener classes.
			wmlp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			wmlp.gravity = Gravity.CENTER;
			wmlp.dimAmount = 0.0f;
			shareDialog.getWindow().setAttributes(wmlp);
			ImageView prirorix = (ImageView) shareDialog
					.findViewById(R.id.fast);
			ImageView apps = (ImageView) shareDialog.findViewById(R.id.apps);
			Button no = (Button) shareDialog.findViewById(R.id.no);
			Button yes = (Button) shareDialog.findViewById(R.id.yes);
			yes.setOnClickListener(new StoredStoryShareInAppClickListener(this));
			prirorix.setOnClickListener(new StoredStoryShareInAppIconClickListener(this));
			no.setOnClickListener(new StoredStoryShareWithAppsClickListener(this));
			apps.setOnClickListener(new StoredStoryShareWithAppsIconClickListener(this));
			if (!isFinishing()) {
				shareDialog.show();
			}
			break;
		default:
			break;
		}

		// Every item, including unknown ones, is reported as handled, so nothing reaches the
		// superclass.
		return true;
	}

	final class ActionBarHelper {

		/**
		 * Called from onCreate and again from onLoadFinished, each time passing true to both calls
		 * on the getSupportActionBar() result.
		 */
		final void refreshActionBar() {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);

		}

	}

	@Override
	public void onPause() {

		try {
			if (adView != null)
				adView.pause();
		} catch (Exception f) {
		}
		// When interstitialAd.isLoaded() returns true, the time is stored under "timeinterstitial" before
		// interstitialAd.show() runs, which restarts the 29,000,000 ms (about 8 hours) window checked
		// in onCreate.
		if (interstitialAd.isLoaded()) {
			preferences3.edit().putLong("timeinterstitial",System.currentTimeMillis()).commit();
			interstitialAd.show();
		}
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {

		}
	}

	@Override
	public void onResume() {
		// Any error from the ad view is ignored so that super.onResume always runs.
		try {
			if (adView != null)
				adView.resume();
		} catch (Exception ignored) {
		}
		super.onResume();
	}


	@Override
	public void onStop() {
		super.onStop();
		// pauseDialog is assigned only in onCreate, so after a stop it stays null until the
		// activity is created again.
		pauseDialog = null;



	}

	/**
	 * Builds each page as a NewsReadingFragment from one cursor row; getCount follows the cursor
	 * and is 0 before loading.
	 */
	public final class CursorPagerAdapter extends
			android.support.v4.app.FragmentStatePagerAdapter {
		private final String[] columnNames;
		private Cursor cursor;

		public CursorPagerAdapter(FragmentManager fm,
				String[] columnNames, Cursor cursor) {

			super(fm);
			this.columnNames = columnNames;
			this.cursor = cursor;
		}

		@Override
		public final Fragment getItem(int position) {
			FeedFragment pageFragment = null;

			// With no cursor, null is returned instead of a fragment.
			if (cursor != null) {
				cursor.moveToPosition(position);


				if (needsRefresh) {
					needsRefresh = false;
				}
				try {
					final Bundle args = new Bundle();

					// Every column is copied as a string by index, so the Bundle keys are the
					// projection names; a read error prints and the method returns null.
					for (int columnIndex = 0; columnIndex < columnNames.length; columnIndex++) {
						args.putString(
								columnNames[columnIndex],
								cursor.getString(columnIndex));
					}

					pageFragment = FeedFragment.newInstance(args);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return pageFragment;

		}

		@Override
		public final CharSequence getPageTitle(int position) {
			// Each title is built once, as the fromname padded with spaces, and then reused from
			// pageTitles.
			if (pageTitles.size() <= position) {
				cursor.moveToPosition(position);
				pageTitles.add(
						position,
						" " + cursor.getString(cursor.getColumnIndex("fromname")) + " "
				);
			}
            // Titles longer than 30 characters are cut to 25 plus "..": a 32-character title
            // becomes 27 characters, while one of exactly 30 is kept whole.
            return pageTitles.get(position).length() > 30
                    ? pageTitles.get(position).substring(0, 25) + ".."
					: pageTitles.get(position);
		}

		@Override
		public final int getCount() {
			return cursor == null ? 0 : cursor.getCount();
		}

	}

	/**
	 * Fetches comments for currentUrl in the background and refills the adapter passed as the
	 * third parameter; currentUrl must be set before execute.
	 */
	final class CommentsLoadTask extends
			AsyncTask<Object, Object, List<Comment>> {

		CommentAdapter adapter;

		private CommentsLoadTask() {
		}

		private List<Comment> fetchComments(Object... Params) {

			try {
				// Params[2] must be a CommentAdapter; otherwise the cast fails, the error is printed
				// and null is returned.
				adapter     = (CommentAdapter) Params[2];
				FacebookGraph helper = new FacebookGraph();
				String jsonResponse = FacebookGraph.fetchComments(currentUrl);
				// A null, empty or "false" response gives null, which leaves the adapter's current
				// rows untouched in onPostExecute.
				if (jsonResponse != null
						&& !jsonResponse.equals("")) {
					if(!jsonResponse.equals("false")){
						CommentParser parser = new CommentParser(
								jsonResponse, newsCursorReadingFragment.this);
						parser.parseJson();
						List<Comment> parsedFeed = parser
								.getFeeds();
						return parsedFeed;
					}


				}


			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected final List<Comment> doInBackground(Object... Params) {
			return this.fetchComments(Params);
		}

		@Override
		protected final void onPostExecute(List<Comment> result) {

			if(result!=null) {
				try {
					adapter.clear();
					// addAll is used from API 11; older versions add the rows one at a time, and
					// the list is refreshed once at the end.
					if (Build.VERSION.SDK_INT >= 11) {
						adapter.addAll(result);
					} else {
						for (Comment row : result) {
							adapter.add(row);
						}
					}
					adapter.notifyDataSetChanged();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
}
