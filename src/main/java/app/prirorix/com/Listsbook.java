/*
 * Shows the news feed of one user-defined list and lets the user switch lists from a spinner, with
 * a sliding side menu, pull-to-refresh, a long-press context menu and a banner ad. On create, a
 * background task reads the user's root lists into listEntries and fills the spinner, while loader
 * 22 queries the news provider for the list id taken from the intent extras. Choosing a spinner
 * entry, pulling to refresh or calling reloadCurrentList restarts that loader with the new list id
 * and starts a FeedSync for it. The loaded cursor is kept in a field so that the context menu
 * actions can read the pressed row.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.prirorix.com.adapter.ListSpinnerAdapter;
import app.prirorix.com.async.FeedSync;
import app.prirorix.com.async.LikeToggleTask;
import app.prirorix.com.listitem.ListEntry;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class Listsbook extends ActionBarActivityFragmentSliding implements LoaderManager.LoaderCallbacks,
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemSelectedListener {

    /**
     * Static, so one adapter instance is shared by every Listsbook; onLoadFinished and
     * onLoaderReset reach it through the class rather than the instance.
     */
    static NewsCursorAdapter newsAdapter;
    private AdView adView;
    private Handler handler;
    private ImageView backgroundView;
    ProgressDialog progressDialog;
    private int fontSize;
    ListView listView;
    private String listName;
    /**
     * Id of the list being shown; it is passed as the only selection argument of the news query
     * and to every FeedSync, so a null value queries "token=?" with a null argument.
     */
    String listId;
    private String listIcon;
    private Spinner listSpinner;
    private ListSpinnerAdapter listAdapter;
    private List<ListEntry> listEntries = new ArrayList<ListEntry>();
    LoaderManager loaderManager;
    LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
    SlidingMenu slidingMenu;
    /**
     * Cursor most recently delivered by loader 22; onContextItemSelected reads the pressed row
     * from it and falls back to the default handling when it is null or closed.
     */
    Cursor cursor;
    Cursor currentCursor;
    /**
     * Row index that onContextItemSelected moves the cursor to; it must be set to the long-pressed
     * row before a context item is handled.
     */
    int contextPosition;
    /**
     * Boxed so that null can mean "started without extras"; onCreateLoader overwrites it on every
     * load with the bundle's "positionlist", which Bundle.getInt gives as 0 when the key is
     * missing.
     */
    private Integer spinnerPosition;
    private Fragment menuFragment;
    boolean listLoaded = false;
    CountDownTimer refreshTimer;
    ImageView refreshButton;
    ImageView menuButton;
    SharedPreferences prefs;
    /**
     * Columns read by the news adapter and by the context menu actions (desc, text, pic, link,
     * _id, likes).
     */
    private static final String[] newsProjection = { "_id", "commentsjson",
            "ptime", "desc", "name", "fromid",
            "fromname", "likes", "link",
            "comments", "originalpic", "pic", "shares",
            "text", "timedelta", "medialenght", "mediasjson" };
    private static final String[] listsProjection = { "_id", "icon",
            "name", "listid" };
    public Handler messageHandler = new ListsbookMessageHandler(this);
    int screenHeight;
    int screenWidth;
    SwipeRefreshLayout refreshLayout;

	/**
	 * Fills listEntries off the main thread, then builds the spinner on the main thread in
	 * onPostExecute, so the spinner only ever sees a fully built list.
	 */
	private final class ListsLoadTask extends AsyncTask {
		private ListsLoadTask(){
		}
		
		/**
		 * Selects the current user's lists with root = 1, newest user-created first and then by
		 * name; any exception ends the read silently, keeping the entries added so far. Always
		 * returns null.
		 */
		private Cursor loadListEntries() {
            try {
                Cursor listsCursor = null;
                String selection;
                selection = "ownerid=? AND root=?";
                String[] selectionArgs = { Utility.currentUserId, "1" };
                String sortOrder = "usercreated DESC,name ASC";
                ContentResolver cr = getContentResolver();
                listsCursor = cr.query(listsContentProvider.contentUri, listsProjection, selection, selectionArgs, sortOrder);

                // Column indexes are looked up once, outside the loop, and reused for every row.
                int nameIndex = listsCursor.getColumnIndex("name");
                int iconIndex = listsCursor.getColumnIndex("icon");
                int listIdIndex = listsCursor.getColumnIndex("listid");

                while (listsCursor.moveToNext()) {
                    ListEntry listEntry = new ListEntry();
                    listEntry.name = listsCursor.getString(nameIndex);
                    listEntry.icon = listsCursor.getString(iconIndex);
                    listEntry.id = listsCursor.getString(listIdIndex);
                    listEntries.add(listEntry);
                }
                listsCursor.close();
            } catch (Exception ex) {
            }
            return null;
        }

		@Override
		protected final Object doInBackground(Object[] params) {

            return loadListEntries();
		}

		@Override
		protected final void onPostExecute(Object result) {

            try {
                listAdapter = new ListSpinnerAdapter(Listsbook.this, listEntries, fontSize);
                listSpinner.setAdapter(listAdapter);

                // spinnerPosition is a boxed Integer and is null when the activity was started
                // without extras; then the entry is picked by name below.
                if (spinnerPosition != null && spinnerPosition.intValue() > 0) {
                    // setSelection with animate false just moves to the stored position; for
                    // example, positionlist 3 from the intent selects the fourth entry.
                    listSpinner.setSelection(spinnerPosition, false);
                }
                else {
                    // Otherwise the first entry whose name equals the listName extra is selected;
                    // with no match the spinner keeps its default first entry.
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        if (listAdapter.getEntry(i).name.equals(listName)) {
                            listSpinner.setSelection(i, false);
                            break;
                        }
                    }
                }
                // The listener is attached only after the entries and the initial selection are in
                // place, so onItemSelected indexes into a filled listEntries.
                listSpinner.setOnItemSelectedListener(Listsbook.this);

            } catch (Exception ex) {
            }
		}
	}

    @Override
    public final void onLoadFinished(Loader loader, Object data) {

        Cursor newCursor = null;

        switch (loader.getId()) {
            // Only loader 22, the news query, is handled; its cursor goes to the adapter and is
            // also kept in the cursor field for the context menu.
            case 22:
                newCursor = (Cursor) data;
                Listsbook.newsAdapter.changeCursor(newCursor);
                cursor = newCursor;
                int previousCount = -1;
                if (previousCount != -1 && cursor.getCount() - previousCount > 0) {
                    previousCount = cursor.getCount() - previousCount;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {

        // Detaches the adapter from the cursor the loader is about to release, so the list does
        // not read a closed cursor.
        Listsbook.newsAdapter.swapCursor(null);
    }

    @Override
    @SuppressWarnings("deprecation")
    public final Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        String[] selectionArgs;
        Loader<Cursor> retLoader = null;

        try {
            // Reset first so a call without a bundle queries with a null id instead of keeping the
            // previous list.
            listId = null;

            if (bundle != null) {
                listId = bundle.getString("idlist");
            }

            if (bundle != null) {
                spinnerPosition = bundle.getInt("positionlist");
            } else {
                spinnerPosition = null;
            }
            selectionArgs = new String[1];
            selectionArgs[0] = listId;
            retLoader = new CursorLoader(this, newsContentProvider.CONTENT_URI, newsProjection, "token=?", selectionArgs, "ptime DESC");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return retLoader;
    }

    @Override
    public final void onRefresh() {
        CountDownTimer ct;

        // Cancelling before starting makes the timer count from the full duration again, even if
        // an earlier countdown is still running.
        refreshLayout.setRefreshing(true);
        ct = this.refreshTimer;
        ct.cancel();
        ct.start();
        // Plain execute runs on the serial AsyncTask executor on Honeycomb and later, unlike the
        // other FeedSync calls here, which use the thread pool.
        new FeedSync().execute(this, listId);
    }

    public final void showThanksToast() {

        LayoutInflater inflater = null;

        // Hides the banner and stores the current time under "deltaadss"; onCreate loads an ad
        // again only once more than 24 hours have passed since this time.
        adView.setVisibility(View.GONE);
        prefs.edit().putLong("deltaadss", System.currentTimeMillis()).commit();
        inflater = getLayoutInflater();
        View layoutToast = inflater.inflate(R.layout.toastlayout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layoutToast.findViewById(R.id.text);
        text.setText(getString(R.string.thx24h));
        Toast toast = null;
        ImageView image = (ImageView) layoutToast.findViewById(R.id.image);
        imageLoader.displayImage("drawable://2130837742", image, displayOptions);
        toast = new Toast(this);
        // Places the custom toast at the top centre, 88 pixels down from the top edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 88);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layoutToast);
        // Not shown while the activity is finishing, when there is no window left to show it over.
        if (!isFinishing()) {
            toast.show();
        }
    }

    public final String getListId() {

        return this.listId;
    }

    // Reloads the news of the current list and starts a sync for it
    static void reloadCurrentList(Listsbook listsbook) {
        Bundle data = new Bundle();
        data.putString("idlist", listsbook.listId);
        listsbook.loaderManager.restartLoader(22, data, listsbook.loaderCallbacks);
        listsbook.refreshLayout.setRefreshing(true);
        listsbook.refreshTimer.start();
        FeedSync sync = new FeedSync();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            sync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listsbook, listsbook.listId);
        }
        else {
            sync.execute(listsbook, listsbook.listId);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean retValue = true;

        if (this.cursor == null || this.cursor.isClosed()) {
            return super.onContextItemSelected(item);
        }
        // The adapter moves the shared cursor as it binds rows, so it goes back to the pressed row.
        this.currentCursor = this.cursor;
        this.cursor.moveToPosition(this.contextPosition);

        switch (item.getItemId()) {
            case R.id.share:
                try {
                    // The share text is desc followed by text when text is longer than 2
                    // characters: desc "Hi" with text "ok" gives "Hi", with text "wow!" gives "Hi
                    // wow!".
                    String descriptionText = "";
                    String description = this.currentCursor.getString(this.currentCursor.getColumnIndex("desc"));
                    if (description != null) {
                        descriptionText = description;
                    }
                    String temp = this.currentCursor.getString(this.currentCursor.getColumnIndex("text"));
                    if (temp != null && temp.length() > 2) {
                        descriptionText = descriptionText + " " + temp;
                    }
                    Intent t = new Intent(this, ShareText.class);
                    t.putExtra("share", descriptionText);

                    String temppic = this.currentCursor.getString(this.currentCursor.getColumnIndex("pic"));

                    // Picture and link extras are added only when the column is non-null, so
                    // ShareText must cope with either key being absent.
                    if (temppic != null) {
                        t.putExtra("picture", temppic);
                    }
                    temppic = this.currentCursor.getString(this.currentCursor.getColumnIndex("link"));
                    if (temppic != null) {
                        t.putExtra("link", temppic);
                    }
                    startActivity(t);
                    overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
                } catch (Exception ex) {
                }
                break;
            case R.id.like:
                try {
                    String id = null;
                    String likesCurrent = null;
                    // Column indexes here come from cursor rather than currentCursor; both fields
                    // point to the same cursor, set just above.
                    id = this.currentCursor.getString(this.cursor.getColumnIndex("_id"));
                    // Keeps only the part after '#' when '#' is past the first character:
                    // "123#456" becomes "456", while "#456" and "123" stay as they are. parms
                    // still holds the full _id.
                    int index = id.indexOf((int) '#');
                    if (index > 0) {
                        id = id.substring(index + 1);
                    }
                    String[] parms = { this.currentCursor.getString(this.cursor.getColumnIndex("_id")) };
                    likesCurrent = this.currentCursor.getString(this.cursor.getColumnIndex("likes"));

                    // A likes value that is null or not a number throws here, the catch swallows
                    // it, and no LikeToggleTask starts.
                    int likehistory = Integer.valueOf(likesCurrent).intValue();
                    new LikeToggleTask().execute(id, this.progressDialog, parms, Integer.valueOf(likehistory), this);
                } catch (Exception ex) {
                }
                break;
            case R.id.openlink:
                try {
                    String link = null;
                    // Wrapped in a chooser so the user picks the app that opens the link; a null
                    // link or any failure shows the nolink toast instead.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    link = this.currentCursor.getString(this.currentCursor.getColumnIndex("link"));
                    if (link != null) {
                        intent.setData(Uri.parse(link));
                        startActivity(Intent.createChooser(intent, getString(R.string.openlink)));
                    } else {
                        // No link found
                        Toast toast = null;
                        toast = Toast.makeText(this, getString(R.string.nolink), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);

                        if (!isFinishing()) {
                            toast.show();
                        }
                    }
                } catch (Exception ex) {
                    Toast toast = null;
                    toast = Toast.makeText(this, getString(R.string.nolink), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);

                    if (!isFinishing()) {
                        toast.show();
                    }
                }
                break;
            default:
                retValue = super.onContextItemSelected(item);
        }
        return retValue;
    }

    private int layoutStyle;

    @Override
    @SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

		int currentApiVersion = 0;
		currentApiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentApiVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// requestWindowFeature has to be called before setContentView further down, or it
			// throws.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getSupportActionBar().hide();

        Intent i = getIntent();

        Bundle data = i.getExtras();
        listId = null;

        // Extras are optional: without them listId, listName and listIcon stay null and
        // spinnerPosition is null.
        if (data != null) {
            listId = data.getString("idlist");
        }

        if (data != null) {
            spinnerPosition = data.getInt("positionlist");
        } else {
            spinnerPosition = null;
        }
        listName = null;

        if (data != null) {
            listName = data.getString("namelist");
        }

        listIcon = null;

        if (data != null) {
            
        	listIcon = data.getString("iconlist");
        }
        
        setMenuFrame();
        slidingMenu = getSlidingMenu();
        slidingMenu.showContent();
        // customize the SlidingMenu
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        // The later call replaces the margin mode set just before, so full-screen touch mode stays
        // in effect.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        // Only a fresh start adds the menu fragment; after recreation the fragment manager has
        // restored it, so it is looked up by its frame, and onItemSelected relies on this field.
        if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			menuFragment = new ListEditorDialogFragment();
			t.replace(R.id.menu_frame,
                    menuFragment);
			t.commit();
		}
		else {
			menuFragment = this.getSupportFragmentManager()
					.findFragmentById(R.id.menu_frame);
		}
        
        setContentView(R.layout.listsmain);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.barra1, R.color.barra2, R.color.barra3, R.color.barra4);
        // The refresh indicator is on from the start; the auto-refresh timer started next runs
        // alongside the first load and sync.
        refreshLayout.setRefreshing(true);
        refreshTimer = new ListsbookAutoRefreshTimer(this);
        refreshTimer.start();

        setTitle("");

        prefs = new StringPreferences(this, getSharedPreferences("ff", Context.MODE_PRIVATE));

        handler = new Handler();

        backgroundView = (ImageView) findViewById(R.id.background);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        menuButton = (ImageView) findViewById(R.id.menusx);
        
        refreshButton.setOnClickListener(new ListsbookRefreshClickListener(this));
        menuButton.setOnClickListener( new ListsbookToggleClickListener(this));

        DisplayMetrics dm = null;

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        this.screenHeight = dm.heightPixels;
        this.screenWidth = dm.widthPixels;
        listView = (ListView) findViewById(R.id.listView1);

		listView.setFastScrollEnabled(true);
		listView.setSmoothScrollbarEnabled(true);

        registerForContextMenu(listView);
        AdapterView.OnItemLongClickListener listener = null;
        listener = new ListsbookItemLongClickListener(this);
        listView.setOnItemLongClickListener(listener);

        LayoutInflater inflater = null;
        LinearLayout emptyView = null;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The empty view is added to the content root because setEmptyView alone does not put it
        // into the view hierarchy, and it is only shown when it is part of it.
        emptyView = (LinearLayout) inflater.inflate(R.layout.emptylist, null, false);
        listView.setEmptyView(emptyView);
        ViewGroup root = null;
        root = (ViewGroup) findViewById(android.R.id.content);
        root.addView(emptyView);

        PauseOnScrollListener scrollListener = null;
        // Image loading keeps running while scrolling and pauses only during a fling.
        scrollListener = new PauseOnScrollListener(imageLoader, false, true);
        listView.setOnScrollListener(scrollListener);
        listSpinner = (Spinner) findViewById(R.id.spinnerlists);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			new ListsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		}
		else {
			new ListsLoadTask().execute(new String[0]);
		}
        listView.setOnItemClickListener(new ListsbookItemClickListener(this));
        int[] from = new int[1];
        from[0] = R.id.who;
        // fontSize 0 picks one of the three light row layouts and any other value a black one;
        // layoutStyle 0, 1 or anything else picks the plain, image or text variant. With the
        // defaults (font 1, layout 0) the adapter uses news_listitem_black.
        fontSize = prefs.getInt("font", 1);
        layoutStyle = prefs.getInt("layout", 0);
        if (fontSize == 0) {
            if (layoutStyle == 0) {
                newsAdapter = new NewsCursorAdapter(this, R.layout.news_listitem, true);
            }
            else {
                if (layoutStyle == 1) {
                    newsAdapter = new NewsCursorAdapter(this, R.layout.news_listitem_imagelayout, true);
                }
                else {
                    newsAdapter = new NewsCursorAdapter(this, R.layout.news_listitem_textlayout, true);
                }
            }
        } else if (layoutStyle == 0) {
            newsAdapter = new NewsCursorAdapter(this, R.layout.news_listitem_black, true);
        }
        else {
            if (layoutStyle == 1) {
                newsAdapter = new NewsCursorAdapter(this, R.layout.news_listitem_black_imagelayout, true);
            }
            else {
            newsAdapter = new NewsCursorAdapter(this, R.layout.news_listitem_black_textlayout, true);
            }
        }
        listView.setAdapter(newsAdapter);
        this.loaderCallbacks = this;
        this.loaderManager = getSupportLoaderManager();
        try {
            // The intent extras are the loader bundle, so the first news query uses the "idlist"
            // extra and stores "positionlist" in spinnerPosition.
            this.loaderManager.initLoader(22, data, this.loaderCallbacks);
        } catch (Exception ex) {
        }

        new ImageCacheHelper();
        ImageCacheHelper.applyBackground(imageLoader, backgroundView, prefs);
        try {
            Long clockx;
            Long timeatad;
            Long Delta;
            adView = (AdView) findViewById(R.id.adView);
            adView.setAdListener(new ListsbookAdListener(this));
            clockx = Long.valueOf(System.currentTimeMillis());
            timeatad = Long.valueOf(this.prefs.getLong("deltaadss", 0));
            // The ad is requested only when more than 86,400,000 ms (24 hours) have passed since
            // "deltaadss"; with the default 0 this holds on first use. When
            // UILApplication.fastproInstalled is set the banner is hidden instead.
            Delta = Long.valueOf(clockx.longValue() - timeatad.longValue());
            if (Delta.longValue() > 86400000) {
                getApplication();
                if (UILApplication.fastproInstalled) {
                    adView.setVisibility(View.GONE);
                } else {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (InflateException e) { 
        } catch (IllegalArgumentException e) { 
        } catch (NullPointerException e) {
        }

        refreshLayout.setRefreshing(true);

		currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Only a "background" preference above the default 5 tints the bar with "bkgcolor";
            // setBackground needs Jelly Bean, so older versions use setBackgroundColor.
            if (this.prefs.getInt("background", 5) > 5) {
                View splashBackground = findViewById(R.id.actionbar);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    Drawable d = null;

                    d = new ColorDrawable(prefs.getInt("bkgcolor", Color.WHITE));
                    splashBackground.setBackground(d);
                } else {
                    splashBackground.setBackgroundColor(prefs.getInt("bkgcolor", Color.WHITE));
                }
                // With fontSize 0 on a custom bar colour, the menu and refresh icons switch to
                // their white variants.
                if (fontSize == 0) {
                    menuButton.setImageResource(R.drawable.dexpand_white);
                    refreshButton.setImageResource(R.drawable.ic_action_refresh_white);
                }
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = null;

        inflater = getMenuInflater();
        // Inflates the menu whose share, like and openlink items onContextItemSelected handles.
        inflater.inflate(R.menu.context_menu, menu);
    }

    @Override
    public void onDestroy() {
        try {
            if (this.adView != null) {
                this.adView.destroy();
            }
        } catch (Exception ex) {
        }
        super.onDestroy();
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Bundle data = new Bundle();
        ListEntry entry = this.listEntries.get(position);
        listName = entry.name;
        listId = entry.id;
        listIcon = entry.icon;

        data.putString("idlist",listId);
        this.loaderManager.restartLoader(22, data, this.loaderCallbacks);
        
        ((ListEditorDialogFragment)this.menuFragment).restartMembersLoader();

        refreshLayout.setRefreshing(true);
        refreshTimer.start();
        FeedSync sync = new FeedSync();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			sync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, listId);
		}
		else {
			sync.execute(this, listId);
		}
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onPause() {
        // Pauses the banner along with the activity and resumes it in onResume.
        this.adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        this.adView.resume();
        super.onResume();
    }
}
