/*
 * Shows the signed-in user's friends, sorted by name, in a searchable list loaded from the friends
 * provider. On API levels below 21, scroll and touch listeners drive a floating letter overlay.
 * The overlay is added to the WindowManager through a handler post and hidden 3 s after the last
 * scroll. When the activity opens, it starts a FriendsSyncTask if enough time has passed since
 * the last sync; when it is destroyed, it removes the overlay.
 */
package app.prirorix.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prirorix.com.async.FriendsSyncTask;

public class FriendsList extends ActionBarActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        AbsListView.OnTouchListener, AbsListView.OnScrollListener {

    protected ListView friendsList;

    private static final String[] projection = { "_id", "friendid", "friendname", "friendbday" };

    /**
     * Store background image
     */
    private ImageView backgroundView;

    /**
     * Populate the ListView with names
     */
    FriendCursorAdapter friendsAdapter;

    /**
     * Callbacks handed to the loader manager
     */
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;

    /**
     * Field for typing search terms
     */
    EditText searchField;

    /**
     * Touches right of this x position show the index overlay
     */
    int touchZoneX;

    /**
     * Index of the friend name column in the loaded cursor
     */
    int nameColumn;

    private Cursor cursor;

    /**
     * Overlay showing the current index letter
     */
    RelativeLayout indexOverlay;
    private TextView indexLabel;

    private boolean overlayVisible;
    boolean overlayAdded;
    WindowManager windowManager;
    WindowManager.LayoutParams overlayParams;
    private int indexOffset;
    /**
     * This runnable is reused so each scroll can cancel the pending hide before posting a new one.
     */
    private FriendsList.HideIndexRunnable hideIndexTask = new FriendsList.HideIndexRunnable();

    private char lastLetter = 0x0;
    private Handler handler = new Handler();

    boolean isActive = false;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        CursorLoader loader = null;

        // Without a user id no loader is built and null is returned. Otherwise rows are limited to
        // those whose token equals the id.
        if ( null != Utility.currentUserId ) {

            try {
                String selectionStatement = "token=?";
                String[] selectionArgs = new String[] { Utility.currentUserId };

                loader = new CursorLoader(this, FriendsListContentProvider.contentUri, projection, selectionStatement,
                        selectionArgs, "friendname ASC");
            }
            catch ( Exception e ) {
            }
        }
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        friendsAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor adapterCursor) {
        switch ( loader.getId() ) {
            case 1020:

                // The cursor is kept so onScroll can read the name at the first visible row.
                cursor = adapterCursor;
                nameColumn = adapterCursor
                        .getColumnIndex("friendname");

                friendsAdapter.swapCursor(adapterCursor);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The offset is 45 dp in pixels: densityDpi / 160 gives the scale. For example, 480 dpi
        // gives 3.0 × 45 = 135 px.
        indexOffset = (int) ((getResources().getDisplayMetrics().densityDpi / 160f) * 45f );
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        /**
         * Show back button
         */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.news_likes);

        applyActionBarStyle();

        /**
         * Touch zone for the fast scroll index
         */
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        touchZoneX = (dm.widthPixels);

        // Touches in the right quarter of the screen count as index touches. On a 1080 px wide
        // screen, for example, the threshold is 1080 − 270 = 810.
        touchZoneX = touchZoneX - ( touchZoneX / 4 );

        // The theme is chosen before setContentView, because setTheme has no effect on views
        // already inflated. Values other than 7, 8 and 9 keep the default theme.
        if (Build.VERSION.SDK_INT >= 21) {

            if (backgroundIndex == 9) {
                setTheme(R.style.AppThemeBlueNoTitle);
            } else if (backgroundIndex == 8) {
                setTheme(R.style.AppThemeOrangeNoTitle);
            } else if (backgroundIndex == 7) {
                setTheme(R.style.AppThemeBlackNoTitle);
            }

        }

        setContentView(R.layout.friends_list);

        backgroundView = (ImageView) findViewById(R.id.background);

        friendsList = (ListView) findViewById(R.id.friends_list);
        friendsList.setFastScrollEnabled(true);

        SharedPreferences prefs = new StringPreferences(this, this.getSharedPreferences("ff", Context.MODE_PRIVATE));

        ImageCacheHelper.applyBackground(imageLoader, backgroundView, prefs);

        /**
         * The search field
         */
        searchField = (EditText) findViewById(R.id.textSearch);

        searchField.addTextChangedListener(new FriendSearchWatcher(this));

        // When fontIndex is 1, the search field uses grey text. Any other value switches to the
        // white icon and white text.
        if (fontIndex != 1) {
            ((ImageView)findViewById(R.id.imageViewSearch)).setImageResource(R.drawable.ic_action_search_white);
            searchField.setTextColor(Color.WHITE);
            searchField.setHintTextColor(Color.WHITE);
        } else {
            searchField.setTextColor(Color.parseColor("#888888"));
            searchField.setHintTextColor(Color.parseColor("#888888"));
        }

        String[] columns = new String[] { "friendid", "friendname" };
        int[] to = new int[] { R.id.who };

        // The adapter gets the stored "font" preference, which defaults to 1.
        friendsAdapter = new FriendCursorAdapter(this, columns, to, prefs.getInt("font", 1), false);

        friendsList.setAdapter(friendsAdapter);
        friendsList.setOnItemClickListener(new FriendClickListener(this));

        // The touch listener is attached only on API 14 to 20, and the scroll listener only below
        // 21, so the letter overlay is never driven on Lollipop and later.
        if ( Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 21 ) {
            friendsList.setOnTouchListener(this);
        }

        loaderCallbacks = FriendsList.this;
        LoaderManager loaderManager = getSupportLoaderManager();
        try {
            loaderManager.initLoader(1020, null, loaderCallbacks);
        }
        catch ( Exception e ) {
        }


        if ( Build.VERSION.SDK_INT < 21 ) {
            friendsList.setOnScrollListener(FriendsList.this);
        }

        /** Inflate the index overlay, attached to the window later */
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        indexOverlay = (RelativeLayout) inflater.inflate(R.layout.textviewindex, null);
        indexOverlay.setVisibility(View.INVISIBLE);
        indexLabel = (TextView)indexOverlay.findViewById(R.id.tv);

        // Posting defers addView until after onCreate has returned.
        handler.post(new FriendsList.AddOverlayRunnable());

        // The sync runs when the list opens, so a first visit is filled as the rows arrive: the
        // loader reloads on each change the provider notifies.
        Long currentTime =  System.currentTimeMillis();
        Long lastFriendsSync = prefs.getLong("deltafriends", 0);

        // Both values are in milliseconds, so a sync starts once more than 20160 ms have passed
        // since the stored time. The default of 0 makes the first check always pass, and the new
        // time is saved once the task has started.
        if ( currentTime - lastFriendsSync > 20160l ) {
            FriendsSyncTask sync = new FriendsSyncTask();
            sync.execute(FriendsList.this, false, null);
            prefs.edit().putLong("deltafriends", currentTime).commit();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.view_blank, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The view is removed only when it was actually added, since removing a view that isn't
        // attached throws.
        if ( overlayAdded ) {
            windowManager.removeView(indexOverlay);
        }

        overlayAdded = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                FriendsList.this.finish();
                overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
                break;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideIndexOverlay();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Hides the overlay if it is currently visible */
    private void hideIndexOverlay() {
        // hideIndexOverlay acts only when overlayVisible is true, so repeated calls do nothing.
        if(overlayVisible) {
            overlayVisible = false;
            indexOverlay.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        try {
            // The letter is the first character of the name at the first visible row, so "Anna"
            // gives "A". A null or empty name shows a space. Any exception, such as reading past
            // the last row, is swallowed.
            if (overlayAdded && cursor != null) {
                char letter = ' ';
                cursor.moveToPosition(firstVisibleItem);
                String name = cursor.getString(nameColumn);
                if(!TextUtils.isEmpty(name)) {
                    letter = name.charAt(0);
                }

                if(!overlayVisible && letter != lastLetter) {
                    overlayVisible = true;
                    indexOverlay.setVisibility(View.VISIBLE);
                }

                indexLabel.setText(Character.valueOf(letter).toString());
                // Each scroll cancels the pending hide and schedules a new one, so the overlay
                // disappears 3000 ms after scrolling stops.
                handler.removeCallbacks(hideIndexTask);
                handler.postDelayed(hideIndexTask, 3000);
                lastLetter = letter;

            }
        }
        catch ( Exception e ) {
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { }

    final class HideIndexRunnable implements Runnable {
        @Override
        public final void run() {
            hideIndexOverlay();
        }
    }

    final class AddOverlayRunnable implements Runnable {
        @Override
        public final void run() {
            try {
                // The overlay is added as a full-screen application window that takes
                // neither focus nor touches. If addView throws IllegalStateException, overlayAdded
                // stays false and onScroll does nothing.
                overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
                windowManager.addView(indexOverlay, overlayParams);
                overlayAdded = true;
            } catch (IllegalStateException e) {
            }

        }
    }

    /**
     * Part of fast scroll letter display
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        super.onTouchEvent(event);

        Integer yPos = (int)event.getY();

        Integer xPos = (int)event.getX();

        // The label follows the finger vertically, shifted down by indexOffset.
        if ( xPos > touchZoneX ) {
            indexLabel.setY(yPos + indexOffset);
            indexOverlay.setVisibility(View.VISIBLE);
        }
        else {
            indexOverlay.setVisibility(View.INVISIBLE);
        }
        // Returning false leaves the event unconsumed, so the list still scrolls normally.
        return false;
    }
}
