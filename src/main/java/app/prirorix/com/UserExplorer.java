/*
 * Shows one Facebook profile or page: a list of its posts under a header with a cover image, a
 * name, and a category with a like count, above a three-tab bar and an optional banner ad.
 * onCreate reads the intent extras into user, opens the lists database, and builds the list,
 * adapter, header, swipe layout and ad. a_ sends the Graph requests for posts and page info and
 * builds the tabs. loadPosts turns one Graph JSON page into FeedItems for the adapter, and
 * showProfile fills the header. The favourite star reads and writes the "fav" list through
 * listtable and the lists content provider.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.prirorix.com.views.ViewRecycler;
import app.prirorix.com.listitem.FeedItem;
import app.prirorix.com.listitem.ShareTarget;

/**
 * Receives its own scroll events through the PauseOnScrollListener set in onCreate, and its
 * swipe-layout callback through swipeContainer.setOnRefreshListener(this).
 */
public class UserExplorer extends ActionBarActivityFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
	private Menu optionsMenu;
	private Handler handler;
	private String[] tabTitles;
	private SQLiteDatabase database;
	private ImageView backgroundView;
	private String postedLabel;
	ListView listView;
	RelativeLayout headerView;
	NewsAdapter adapter;
	int screenHeight;
	int screenWidth;
	TextView bioView;
	ImageView profilePic;
	private boolean storiesBackground;
	private FacebookGraph profileCache;
	ImageView wallView;
	Dialog dialog;
	boolean hasBio;
	/**
	 * posts gathers the parser's pages and photoPosts holds a copy of one; the one that loadPosts
	 * fills depends on viewPager.getCurrentItem().
	 */
	List<FeedItem> photoPosts;
	List<FeedItem> posts;
	ViewPager viewPager;
	FrameLayout fragmentsContainer;
	Boolean pending = false;
	/**
	 * onScroll does nothing while this is null, and it sets it back to null after starting a page
	 * load.
	 */
	private String nextPageUrl = null;
	Boolean owned=false;
	DisplayImageOptions displayOptions2;
	ShareTarget user;
	ShareTarget userBackup;
	/**
	 * Set to true in onCreate so that no paging starts before the first load, cleared by
	 * loadPosts, and set again by onScroll.
	 */
	private boolean loadingMore;
	AdView adView;
	SwipeRefreshLayout swipeContainer;
	protected android.support.v4.app.ListFragment fragmentState = null;
	private int selectedTab = 0;
	private boolean isFavorite;

	/**
	 * Walks the view tree depth first, unhooking each background drawable's callback and then
	 * emptying each group. A view with no background throws NullPointerException at
	 * getBackground(), which is ignored so the walk goes on.
	 */
	private void recycleViews (View v) {
	    try {
	    	v.getBackground().setCallback(null);
	    } catch (Exception ignored) {}
	    if (v instanceof ViewGroup) {
	        ViewGroup vg = (ViewGroup)v;
	        for (int i=0, N=vg.getChildCount(); i < N; ++i) {
	            recycleViews(vg.getChildAt(i));
	        }
	        try {
	        	vg.removeAllViews();
			} catch (Exception ignored) {}
	    }
	}

	/**
	 * Fills the header. When the caller is viewing its own profile, a_ passes empty category and
	 * peopleTalking, so parseDouble("") throws, hasBio becomes false and the bio line is hidden.
	 */
	final void showProfile(String url,String userName,String profilePicUrl,String userCategory, String peopleTalking){
			try {
				FloatingActionButton fabLike = (FloatingActionButton) headerView.findViewById(R.id.button_linkfb);
				// With background index 7 the link button gets the grey icon; otherwise it keeps
				// the one from the layout.
				if (backgroundIndex == 7) {
					fabLike.show();
					fabLike.setImageResource(R.drawable.ic_facebook_box_grey600_24dp);
				}

				fabLike.setVisibility(View.VISIBLE);

				fabLike.setOnClickListener(new OpenUrlClickListener(this, url));
				wallView = (ImageView) headerView.findViewById(R.id.user_wall);
				// The cover stays hidden until the image-loading block below makes it visible
				// again.
				wallView.setVisibility(View.INVISIBLE);
				if (user.name != null) {
					getSupportActionBar().setTitle(user.name);}
				applyActionBarFragmentStyle();
				bioView = (TextView) headerView.findViewById(R.id.textViewbiocat);

            try {
                // Groups digits in threes, so "1234567" becomes "1,234,567", with the locale's
                // separator.
                DecimalFormat df = new DecimalFormat("###,###,###,###");
                SpannableStringBuilder userDescription = new SpannableStringBuilder(userCategory);
                userDescription.append("\n");
                // The bold span covers only the number. For example, "Musician" plus "\n" puts
                // likesStart at 9, and with likes "1,234" the span runs from 9 to 14.
                Integer likesStart = userDescription.length();
                StyleSpan boldItalicSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                String likes = df.format(Double.parseDouble(peopleTalking));
                userDescription.append(likes);
                userDescription.append(" " + getString(R.string.news_likes));
                userDescription.setSpan(boldItalicSpan, likesStart, likesStart + likes.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                bioView.setText(userDescription);
                    // A colour of -1 is opaque white (ARGB 0xFFFFFFFF).
                    if (fontIndex != 1) {
                        bioView.setTextColor(-1);
                    }

                hasBio = true;
            } catch (Exception e) {
                hasBio = false;
            }
			try {
                getSupportActionBar().setTitle(userName);
                applyActionBarFragmentStyle();
                if (!hasBio) {
                    bioView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
				e.printStackTrace();
		}
			
		// Runs even when the block above failed part-way. In that case wallView may still be null,
		// so it is looked up again before the image is loaded.
		try {
			if (wallView != null) {
				wallView.setVisibility(View.VISIBLE);}
			else {
				wallView = (ImageView) headerView.findViewById(R.id.user_wall);
				wallView.setVisibility(View.VISIBLE);
			}
			// Transparent placeholders, with a 300 ms delay before loading and a 500 ms fade-in.
			// RGB_565 halves the memory per pixel compared with ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(android.R.color.transparent)
			.showImageForEmptyUri(android.R.color.transparent)
			.showImageOnFail(android.R.color.transparent)
			.resetViewBeforeLoading(true)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.delayBeforeLoading(300)
			.displayer(new FadeInBitmapDisplayer(500))
			.build();
			imageLoader.displayImage(profilePicUrl, wallView,options);

		}
		catch (Exception e) {
			
		}
}
	
	final class OuterAccessor {}
	
	/**
	 * Every page is an empty CancelFragment; the tab count and titles come from tabTitles, which
	 * has three entries.
	 */
	public final class TabsAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public TabsAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int position) {
			return new CancelFragment();
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public final int getCount() {
			return tabTitles.length;
		}
	}


	/**
	 * Reports whether user.id has a row in the "fav" list. Any failure yields false; the database
	 * opened in onCreate stays open for later menu rebuilds.
	 */
	private boolean isFavorited() {
		Cursor cursor;
		int count;
		boolean itIs = false;
		try {

			cursor = database.rawQuery("select 1 from listtable where memberuid=? AND listid='fav'",
					new String[] {user.id});

			count = cursor.getCount();
			if (count > 0) {
				itIs = true;}
			cursor.close();
		} catch (Exception e) {
			itIs = false;
		}
		return itIs;
	}

	/**
	 * Parses each entry of the "data" array with the given postType and removeFirstPage, and keeps
	 * the next page's path for onScroll. It then turns the refresh indicator off and adds the page
	 * to posts, or replaces photoPosts when viewPager.getCurrentItem() is 1 (Photos), before
	 * handing the list to the application and the adapter. Invalid JSON or a missing "data"
	 * array throws before loadingMore is cleared, and the exception is swallowed silently.
	 */
	public final void loadPosts(String links,Context mContext, boolean removeFirstPage, String postType) {
		try {
			
		// The parser gets the raw text and also receives each entry below; getPosts returns what
		// it has collected.
		FeedParser parser = new FeedParser(links, mContext);
        JSONObject jObject = new JSONObject(links);
        JSONArray data = jObject.getJSONArray("data");   
		try {
			JSONObject jObjectPaging = jObject.getJSONObject("paging");
			String uri = jObjectPaging.getString("next");
			// strip off the Graph API host; onScroll requests the rest
			nextPageUrl = uri.toString().substring("https://graph.facebook.com/".length());
			} catch (Exception jse) {
			}

		if (data != null) {
			Integer feedArrayLength = data.length();
			for (int i = 0; i < feedArrayLength.intValue(); i++) {
				parser.parsePost(data.getJSONObject(i), postType, removeFirstPage);
			}
			// Posted rather than run directly so that the swipe layout is changed on its own
			// message queue.
			swipeContainer.post(new ExplorerRefreshOffTask(this));
			loadingMore=false;
			if (links != null) {
				List<FeedItem> loaded = parser.getPosts();
				try {
					// viewPager is assigned only in a_, so this depends on a_ having run first; if
					// it has not, the NullPointerException is caught below and neither list
					// changes.
					if (viewPager.getCurrentItem()!=1) {
					posts.addAll(loaded);  
					((UILApplication) this.getApplication()).setItems(posts);
					adapter.setItems(posts);
					adapter.notifyDataSetChanged();
					adapter.notifyDataSetInvalidated();}
					else {
					photoPosts = new ArrayList<FeedItem>(loaded);
					((UILApplication) this.getApplication()).setItems(photoPosts);
				    adapter.setItems(photoPosts);
				    adapter.notifyDataSetChanged();}
				}
				catch (Exception e) {
					e.printStackTrace();
			}
               
                adapter.notifyDataSetChanged();
			}
		} 
	}
		catch (Exception e) {
		}			
	}

	/**
	 * Each call posts UserExplorerRunner, sends the posts request and the page-info request, and
	 * then creates a new TabsAdapter and rebinds the tab bar.
	 */
	@Override
	public final void onRefresh() {
		swipeContainer.post(new UserExplorerRunner(this));
		try {
            String requestedFields = "likes.summary(true),created_time,type,status_type,description,caption,name,link,message,picture,message_tags,from,story,story_tags,object_id,place,to,with_tags";
            requestedFields = requestedFields+ ",attachments.limit(20)," +
            "comments.summary(true){attachment,can_comment,can_remove,comment_count,created_time,from,id," +
            "like_count,message,message_tags,parent,user_likes,comments,likes}";
			Bundle params = new Bundle();
	        params.putString("fields",requestedFields); 
	        // Sends a locale such as "en_US", built from the default language and country.
	        params.putString("locale", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());

	        // Asks for the posts edge of user.id; the response goes to DismissProgressCallback.
	        GraphRequest r = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), user.id+"/posts",
					new DismissProgressCallback(this));
 		
	        r.setParameters(params);
	        r.executeAsync();
		}
		catch (Exception e){
		}
		try {
			Bundle newparams = new Bundle();
			newparams.putString("fields","name,cover,id,likes,category,link");
			GraphRequest s = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), user.id,
					new PageInfoCallback(this));
			s.setParameters(newparams);
			// For the signed-in user's own id no request is sent, and the header is filled from
			// Utility.currentUserName and the stored "cover" preference instead.
			if (!user.id.equals(Utility.currentUserId)) {
				s.executeAsync();}
			else {
				showProfile("http://www.facebook.com/"+Utility.currentUserId,Utility.currentUserName,preferences.getString("cover", null),"","");
			}

			TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());
			viewPager = (ViewPager) findViewById(R.id.viewpager);
			viewPager.setAdapter(adapter);
			TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);

			// Background indexes above 5 colour the tab bar from the "bkgcolor" preference, which
			// defaults to white.
			if (backgroundIndex > 5) {
			   tabLayout.setBackgroundColor(preferences.getInt("bkgcolor", Color.WHITE));
			   tabLayout.setSelectedTabIndicatorColor(android.support.v4.content.ContextCompat.getColor(this, R.color.white_transp));
			   tabLayout.removeAllTabs();}
			tabLayout.setupWithViewPager(viewPager);

			tabLayout.addOnTabSelectedListener(new ExplorerTabSelectedListener(this, viewPager));
			
		}
		catch (Exception e){
		}
	}
	/**
	 * Hides the banner and stores two times. "timeinterstitial" is now plus 12 hours (43,200,000
	 * ms), and "deltaadss" is now; onCreate reads "deltaadss" to skip ads for the next 86,400,000
	 * ms.
	 */
	public final void showThanksToast() {
		adView.setVisibility(View.GONE);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toastlayout,
		  (ViewGroup) findViewById(R.id.toast_layout_root));
		preferences.edit().putLong("timeinterstitial",System.currentTimeMillis() + (1000L) * (60 * 60 * 12)).commit();
		preferences.edit().putLong("deltaadss",System.currentTimeMillis()).commit();
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(getString(R.string.thx24h));
		ImageView image = (ImageView) layout.findViewById(R.id.image);
		imageLoader.displayImage("drawable://2130837742",image,displayOptions);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 88);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		// A toast shown from an activity that is finishing would have no window to attach to, so
		// it is skipped.
		if (!this.isFinishing()) {
		toast.show();}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
		// Three titles, which also fix the number of tabs in TabsAdapter.
		tabTitles = new String[] {"Posts", getString(R.string.menu_foto), getString(R.string.biobutton)};
		ListsDatabase.initializeInstance(new ListsDatabase(this),this);
		database = ListsDatabase.getInstance().openDatabase();
        if (Build.VERSION.SDK_INT >= 14){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			applyActionBarFragmentStyle();
		}
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
    	displayOptions2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
    		.showImageOnLoading(R.drawable.blank)
    		.showImageForEmptyUri(R.drawable.blank).displayer(new RoundedBitmapDisplayer(90)).build();
		Bundle extras = getIntent().getExtras();

		user=new ShareTarget();
		userBackup=new ShareTarget();
		user.id = extras != null ? extras.getString("userID") : "no";
		user.name = extras != null ? extras.getString("userName") : "";
		user.category = extras != null ? extras.getString("category") : "user";
		user.picture = extras != null ? extras.getString("picture") : null;
		isFavorite=false;
		try {
			owned = extras != null ? extras.getBoolean("owned") : false;}
		catch (Exception e) {
			owned = false;
		}
		posts = null;
		photoPosts = null;
		adapter = null;
		setContentView(R.layout.usermain);
		LayoutInflater inflater = (LayoutInflater) this
				  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = (RelativeLayout) inflater.inflate(R.layout.news_top_listitem, null, false);
		profilePic = (ImageView) headerView.findViewById(R.id.user_pic);
		// finish() only schedules closing, so the rest of onCreate still runs with this user.
		if (user.id == null || user.id.equals("no")) finish();
		handler = new Handler();
		postedLabel = getString(R.string.posted);
        dialog = new Dialog(this,R.style.PauseDialog);
		loadingMore = true;
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.barra1, R.color.barra2,
                R.color.barra3, R.color.barra4);
        // Pull-to-refresh stays disabled; the indicator is only shown and hidden through posted
        // tasks, and the first load is started near the end of onCreate.
        swipeContainer.setEnabled(false);
		listView = (ListView) findViewById(R.id.listView1);
		storiesBackground = preferences.getBoolean("storiesbackground",false);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		fragmentsContainer = (FrameLayout) findViewById(R.id.fragments_container);
		listView.setOnItemClickListener(new UserFeedItemClickListener(this));
		listView.setFastScrollEnabled(true);
		listView.setRecyclerListener(new ViewRecycler());
		posts = new ArrayList<FeedItem>();
		photoPosts = new ArrayList<FeedItem>();
		// fontIndex 0 uses the light row layout; any other value uses the black one.
		if (fontIndex ==0) 
		adapter = new NewsAdapter(this, R.layout.news_listitem, posts, screenHeight, screenWidth);
		else 
		adapter = new NewsAdapter(this, R.layout.news_listitem_black, posts, screenHeight, screenWidth);
		posts.clear();
		// Added before setAdapter, since older ListView versions reject headers added after an
		// adapter is set.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		if (Build.VERSION.SDK_INT >= 21) {
			profilePic.setTransitionName("profilepic");
			listView.setTransitionName("allprofile");}
		
		// The two false flags keep images loading during scrolls and flings, and scroll events are
		// passed on to this activity's onScroll.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, false, this));

	// Created once per process and shared through the static field.
	if (Utility.settings==null) {
	Utility.settings = new AdapterRegistry();}

	backgroundView = (ImageView) findViewById(R.id.background);
    profileCache = new FacebookGraph();
	new ImageCacheHelper();
	ImageCacheHelper.applyBackground(imageLoader, backgroundView, preferences);
	// Loads header, posts and tabs; before the ad block, which may return early.
	onRefresh();
 	    
    try {
		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new ExplorerAdListener(this));
		Long tsLong = System.currentTimeMillis();
		Long ts = tsLong;
		Long sl = preferences.getLong("deltaadss",0);
		
		// ads are shown only if the last thank-you was more than a day ago
		if (ts - sl > 86400000) {
		if (!((UILApplication) getApplication()).fastproInstalled) {
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    return; }
	}
		adView.setVisibility(View.GONE);
		}
	catch (IllegalArgumentException | InflateException | NullPointerException e12) {
	}
	}

	@Override
	public void onResume() {
		try {
		// adView can be null if the layout lookup in onCreate failed, so every ad call is guarded.
		if (adView != null) adView.resume();}
		catch (Exception ignored){}
		super.onResume();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (Build.VERSION.SDK_INT >= 21) {
		try {
			MenuItem item = menu.add(0, android.R.id.home, 0, R.string.fast);
			item.setVisible(false);
			// Adds a hidden item each time the menu is prepared, and sends clicks on the custom
			// action-bar home view to it. If there is no custom view, the exception is ignored.
			getActionBar().getCustomView().findViewById(android.R.id.home).setOnClickListener(new ExplorerMenuItemClickListener(this, item));}
		catch (Exception e) {};
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onPause() {
		try {
			if (adView != null) adView.pause();}
		catch (Exception ignored){}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		try {
			if (adView != null) adView.destroy();
		}
		catch (Exception ignored) {}
		// Detaches drawables before the references are dropped, so that the views can be
		// garbage-collected.
		recycleViews(findViewById(R.id.RootView));
		backgroundView=null;
		listView=null;
		adapter=null;
		wallView=null;
		super.onDestroy();
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Read from the database every time the menu is built; the star toggle depends on this
		// value.
		isFavorite = isFavorited();
		// Dark icons are used when fontIndex is 1 without the stories background, below API 14, or
		// for background indexes 2 to 4; otherwise the white menu is used. In the dark menu a
		// non-favourite keeps the menu's own icon.
		if ((fontIndex==1 && !storiesBackground) || Build.VERSION.SDK_INT<14 || backgroundIndex == 2 || backgroundIndex == 3 || backgroundIndex == 4 ) {
			inflater.inflate(R.menu.user, menu);
			if (isFavorite) {
				menu.getItem(0).setIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_action_important));}
		}
		else {
			inflater.inflate(R.menu.user_white, menu);
			if (isFavorite) {
				menu.getItem(0).setIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_action_important_white));}
			else {
				menu.getItem(0).setIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_action_not_important_white));
			}
		}
		// Kept so that the star icon at index 0 can be changed after a toggle.
		optionsMenu = menu;
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_favs:
			ArrayList<ContentProviderOperation> cpo2 = new ArrayList<>();
		
			// The first insert writes the "fav" root row with an empty memberuid, and the second
			// writes this user's member row; both go in a single batch to the lists authority.
			if(!isFavorite) {
				cpo2.add(ContentProviderOperation
						.newInsert(listsContentProvider.contentUri)
						.withValue("listid", "fav")
						.withValue("name", getString(R.string.favorites))
						.withValue("membername", getString(R.string.favorites))
						.withValue("memberuid", "")
						.withValue("root",1)
						.withValue("ownerid",Utility.currentUserId)
						.withValue("icon", "assets://loved.png")
						.withValue("usercreated",0)
						.withYieldAllowed(true)
						.build());

				cpo2.add(ContentProviderOperation
						.newInsert(listsContentProvider.contentUri)
						.withValue("listid", "fav")
						.withValue("name", user.name)
						.withValue("membername", user.name)
						.withValue("memberuid", user.id)
						.withValue("root",0)
						.withValue("ownerid",Utility.currentUserId)
						.withValue("usercreated",1)
						.withYieldAllowed(true)
						.build());
			
				try {
					getContentResolver().applyBatch("app.prirorix.com.LISTS.contentprovider", cpo2);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (OperationApplicationException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (fontIndex != 1 && Build.VERSION.SDK_INT >=14) {
					optionsMenu.getItem(0).setIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_action_important_white));
				}
				else {
					optionsMenu.getItem(0).setIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_action_important));
				}

				isFavorite = true;
				Toast.makeText(this, getString(R.string.faved), Toast.LENGTH_LONG)
						.show();
			}
			else {
					// Removes only this user's row from the "fav" list and leaves the root row in
					// place.
					getContentResolver().delete(Uri.parse(listsContentProvider.contentUri+"/DELETELISTMEMBER"), "memberuid=? AND listid='fav'", new String[] {user.id});
					isFavorite = false;
				if (fontIndex != 1 && Build.VERSION.SDK_INT >=14) {
					optionsMenu.getItem(0).setIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_action_not_important_white));
				}
				else {
					optionsMenu.getItem(0).setIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_action_not_important));
				}
				
				Toast.makeText(this, getString(R.string.unfaved), Toast.LENGTH_LONG)
				.show();
			}
			break;
		case android.R.id.home:
		  finish();
		  break;	
		}
		// Reports every item as handled, including ids that are not matched above.
		return true;
	}
	
	 
	public static final class CancelFragment extends Fragment {
		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.dialog_cancel, container, false);
			return v;
		}		
	}
	

	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	/**
	 * Requests the next page when nextPageUrl is set, viewPager.getCurrentItem() is 0 (Posts), no
	 * load is running, and
	 * the last row is visible. For example, with 20 items, 5 visible and the first visible at 15,
	 * 20 - 5 equals 15, so loading starts. totalItemCount includes the header row.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (nextPageUrl != null) {
		if (loadingMore) {
			// While a load is running, one is taken off the count before the bottom test.
			totalItemCount--; }
		if (viewPager.getCurrentItem()==0) {	
          boolean loadMore = totalItemCount > 1 && 
                ((totalItemCount - visibleItemCount) == firstVisibleItem);
		if (loadMore && !loadingMore) {
			swipeContainer.post(new ExplorerRefreshOnTask(this));
			try
			{
				// indexOf returns -1 when "until=" is missing, which gives a start of 5 instead of
				// 0.
				int start = nextPageUrl.indexOf("until=") + "until=".length();
				String substr = nextPageUrl.substring(start);
				int end = substr.indexOf("&");
				if (start != 0){
					loadingMore = true;
					if (end > 0) {
					substr.substring(0, end);}
					// The stored path keeps the next page's query; its answer is added to posts.
					GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), nextPageUrl,
							new DismissProgressCallback(this)).executeAsync();
				}
				// Cleared so that later scroll events do not start the same page again.
				nextPageUrl = null;
			}
			catch (Exception ignored){
			}
		}
        }
	}
	}
}
