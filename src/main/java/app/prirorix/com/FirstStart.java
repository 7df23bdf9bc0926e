/*
 * Runs a first-launch walkthrough of six swipeable pages: four intro pages, a theme picker and a
 * friend search where the user ticks favorites. onCreate must run first, because it fills the
 * static fields (prefs, favoritesAdapter, pager) that the nested fragments and static helpers read
 * later. The theme page's onCreateView stores its checkboxes in static fields, and applyBackground
 * then toggles them and saves the choice to preferences. While loading, the activity may ask for
 * storage permission and resolve the current user id. When the activity is destroyed, it writes
 * the favorites list as one batch to the lists provider and starts a FeedSync for "fav".
 */
package app.prirorix.com;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.transition.AutoTransition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Locale;

import app.prirorix.com.async.FeedSync;
import app.prirorix.com.async.FriendsSyncTask;

/**
 * Activity first screen first time app is opened
 */
public class FirstStart extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Columns read from the friends provider
     */
    static final String[] projection = { "_id", "friendid", "friendname", "friendbday" };

    /**
     * The pager widget, which handles animation and allows swiping horizontally to access previous
     * and next wizard steps.
     */
    static ViewPager pager;
    /**
     * Paging adapter
     */
    IntroPagerAdapter pagerAdapter;
    /**
     * Default shared preferences file
     */
    static SharedPreferences prefs;
    /**
     * @see UILApplication
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The view for "next page" message
     */
    Button nextButton;
    /**
     * List of selected users in search
     */
    static FriendCursorAdapter favoritesAdapter;

    static Dialog dialog;

    boolean wasCreated = false;
    /**
     * Was the cookies dialog shown?
     */
    boolean cookiesShown = false;

    static String imageBaseUrl;

    /**
     * Checkboxes for theme choice
     */
    static CheckBox greyCheck, whiteCheck, blackCheck, orangeCheck, blueCheck;

    /**
     * Buttons for theme choice and theme preview
     */
    static Button whiteButton, orangeButton, blueButton, greyButton, blackButton;

    boolean hasPermission = false;

    /**
     * Index of the friend name column in the loaded cursor
     */
    int friendNameColumn;

    /**
     * Field for typing search terms
     */
    static EditText searchField;

    /**
     * Callbacks handed to the loader manager
     */
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;

    /**
     * Ask once for cookie consent when the device uses a European locale
     */
    static void showCookiesDialog(FirstStart start) {

        // The cookiesShown flag makes the dialog appear at most once per activity instance.
        if ( !start.cookiesShown ) {

            String[] cookieLocales = { "de_DE", "cs_CZ", "nl_BE", "nl_NL", "en_GB", "fr_BE", "fr_FR", "fr_CH", "de_AT",
                    "de_LI", "de_CH", "it_IT", "it_CH", "pl_PL", "es_ES", "bg_BG", "ca_ES", "hr_HR", "da_DK", "en_IE",
                    "fi_FI", "el_GR", "hu_HU", "lv_LV", "lt_LT", "nb_NO", "ro_RO", "sr_RS", "sk_SK", "sl_SI", "sv_SE" };

            // Builds a key such as "fr_FR" from the default locale's language and country. The key
            // is matched without regard to case, so "FR_fr" would also match.
            String locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();

            boolean cookieLocale = false;
            for ( String candidate : cookieLocales ) {
                if ( candidate.equalsIgnoreCase(locale) ) {
                    cookieLocale = true;
                    break;
                }
            }

            if ( cookieLocale ) {

                // The flag and the "cookies" preference (set to false) are written before the
                // dialog opens, so the stored value stays false until a listener changes it.
                start.cookiesShown = true;
                prefs.edit().putBoolean("cookies", false).apply();

                AlertDialog cookiesDialog = new AlertDialog.Builder(start).setTitle(R.string.cookiestitle)
                        .setMessage(R.string.cookies)
                        .setPositiveButton(android.R.string.yes, new CookiesAcceptListener(start))
                        .setNegativeButton(android.R.string.no, new DialogCloseListener(start))
                        .setIcon(R.drawable.ic_launcher).show();

                // The buttons are relabeled only after show(), because AlertDialog.getButton
                // returns null until the dialog has been created.
                Button okButton = cookiesDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                okButton.setText(R.string.ok);
                okButton.invalidate();

                Button detailsButton = cookiesDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                detailsButton.setText(R.string.moredetails);
                detailsButton.invalidate();
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // If the CursorLoader constructor throws, the exception is swallowed and null is returned.
        // Unlike FriendsList, this loader has no selection, so every row in the friends provider
        // is listed by name.
        CursorLoader loader = null;
        try {
            loader = new CursorLoader(this, FriendsListContentProvider.contentUri, projection, null, null,
                    "friendname ASC");
        }
        catch ( Exception e ) {
        }

        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        favoritesAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor adapterCursor) {
        // 1020 is the number passed to loaderManager.initLoader in onCreate. Loaders with any other value
        // are ignored.
        switch ( loader.getId() ) {
            case 1020:

                // The column index is saved so later code can read names without looking the
                // column up again.
                friendNameColumn = adapterCursor
                        .getColumnIndex("friendname");

                favoritesAdapter.swapCursor(adapterCursor);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back press leaves the activity only when the current page is 5, the search page index in
        // SettingsFragment. For any other page it moves to page 5 instead.
        if ( pager.getCurrentItem() != 5 ) {
            pager.setCurrentItem(5);
        } else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            // On Lollipop and later the exit uses the AutoTransition set in onCreate. Older
            // versions fall back to the custom animation pair.
            FirstStart.this.finishAfterTransition();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A 32-bit window format is requested before the layout is inflated.
        getWindow().setFormat(PixelFormat.RGBA_8888);

        /**
         * Hide ActionBar
         */
        getSupportActionBar().hide();

        // Enter and exit transitions have to be set on the window before content is attached.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            getWindow().setExitTransition(new AutoTransition());
            getWindow().setEnterTransition(new AutoTransition());
        }

        setContentView(R.layout.firststart);

        RelativeLayout mainView = (RelativeLayout) findViewById(R.id.mainview);

        /**
         * Apply the radial background
         */
        if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ) {

            // The radial background is applied only above API 16. Lollipop and later get the
            // separate "_fix" drawable, and API 16 and below keep the layout's own background.
            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ) {
                mainView.setBackground(ContextCompat.getDrawable(this, R.drawable.background_radial));
            } else {
                mainView.setBackground(ContextCompat.getDrawable(this, R.drawable.background_radial_fix));
            }
        }
        /**
         * Create the pager adapter
         */
        pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());

        // Runtime permission handling only runs on API 23 and later, and only while storage write
        // is not granted. If a rationale is due for the permission, a dialog explains the use and
        // its listeners take the answer. Otherwise the permission is requested directly with code
        // 123.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {

            if ( ActivityCompat.shouldShowRequestPermissionRationale(FirstStart.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ) {

                new AlertDialog.Builder(this).setTitle("Storage Permission")
                        .setMessage("This permission is asked if you want to save a photo or a video on your device!")
                        .setPositiveButton(android.R.string.yes, new StoragePermissionListener(this))
                        .setNegativeButton(android.R.string.no, new NoOpDialogListener(this))
                        .setIcon(android.R.drawable.ic_dialog_alert).show();

            } else {
                ActivityCompat.requestPermissions(FirstStart.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        123);
            }
        }

        String[] columns = new String[] { "friendid", "friendname" };

        int[] to = new int[] { R.id.who };

        // prefs is static and wraps the private "ff" file. showCookiesDialog, applyBackground and
        // saveFontSize all read it, so none of them may run before this line.
        prefs = new StringPreferences(FirstStart.this, this.getSharedPreferences("ff", Context.MODE_PRIVATE));

        loaderCallbacks = FirstStart.this;
        LoaderManager loaderManager = getSupportLoaderManager();
        try {
            loaderManager.initLoader(1020, null, loaderCallbacks);
        }
        catch ( Exception e ) {
        }

        // The id is resolved only when no earlier screen has set it. A saved "id" preference wins.
        // Failing that, an asynchronous Graph "me" request runs with the listed fields, and
        // LoginProfileCallback receives the result. With no access token at all, the id stays
        // null.
        if ( Utility.currentUserId == null ) {

            /**
             * Account id was saved before
             */
            if ( prefs.getString("id", null) != null ) {

                Utility.currentUserId = prefs.getString("id", null);

            } else {

                AccessToken accessToken = AccessToken.getCurrentAccessToken();

                if ( accessToken != null ) {

                    GraphRequest request = GraphRequest.newGraphPathRequest(accessToken, "me",
                            new LoginProfileCallback(FirstStart.this));
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id,name,cover,email,age_range,gender");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            }
        }

        // The liked pages are fetched into the friends provider for the search page; the loader
        // reloads as the rows arrive.
        FriendsSyncTask friendsSync = new FriendsSyncTask();
        friendsSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, FirstStart.this, false, null);

        // This adapter is static so the search page fragment can attach it in onCreateView.
        // onLoadFinished and onLoaderReset also use it.
        favoritesAdapter = new FriendCursorAdapter(this, columns, to, 0, true);

        // The image URL prefix is built from UILApplication.maxScreenSize followed by a fixed 2048
        // segment.
        imageBaseUrl = "http://ir0.mobify.com/" + UILApplication.maxScreenSize.toString() + "/2048/";

        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter is attached before the transformer and listeners, so the pages exist when
        // swiping begins.
        pager.setAdapter(pagerAdapter);
        pager.setPageTransformer(false, new com.FadePageTransformer());

        dialog = new Dialog(this, R.style.Performance);

        nextButton = (Button) findViewById(R.id.buttonNext);

        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(new TutorialNextListener(this));

        pager.addOnPageChangeListener(new TutorialPageListener(this));

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        if ( pager != null ) {

            try {

                // Any exception raised while binding the indicator or its listener is swallowed,
                // leaving the pager usable without the indicator.
                indicator.setViewPager(pager);
                indicator.setOnPageChangeListener(new TutorialPageSkipListener(this));
            }
            catch ( Exception e ) {
            }
        }
    }

    @Override
    public void onDestroy() {

        /**
         * Make favorites list using a semi-hardcoded folder name
         */
        String listName = "Favorites";

        try {
            // The "Favorites" literal is only a fallback if the string resource can't be read.
            listName = getString(R.string.favorites);
        }
        catch ( Exception e ) {
        }

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // The root row (root 1, usercreated 0, empty memberuid, asset icon) is always queued, even
        // when no friend was picked. withYieldAllowed lets the batch yield between inserts.
        ops.add(ContentProviderOperation.newInsert(listsContentProvider.contentUri)
                .withValue("listid", "fav")
                .withValue("name", listName)
                .withValue("membername", listName)
                .withValue("memberuid", "")
                .withValue("root", 1)
                .withValue("ownerid", Utility.currentUserId)
                .withValue("icon", "assets://loved.png")
                .withValue("usercreated", 0)
                .withYieldAllowed(true)
                .build());

        try {

            // Each selected friend adds one member row keyed by its id. For example, two picked
            // friends give three inserts in total: the root plus two members. Any exception here
            // is printed and the root row is still applied.
            if ( null != favoritesAdapter && favoritesAdapter.selectedFriends.size() > 0 ) {

                for ( String key : favoritesAdapter.selectedFriends.keySet() ) {
                    ops.add(ContentProviderOperation.newInsert(listsContentProvider.contentUri)
                            .withValue("listid", "fav")
                            .withValue("name",
                                    favoritesAdapter.selectedFriends.getString(key))
                            .withValue("membername",
                                    favoritesAdapter.selectedFriends.getString(key))
                            .withValue("memberuid", key)
                            .withValue("root", 0)
                            .withValue("ownerid", Utility.currentUserId)
                            .withValue("usercreated", 1)
                            .withYieldAllowed(true)
                            .build());
                }
            }

        } catch (Exception selectedNull) {

            selectedNull.printStackTrace();
        }

        /**
         * Store the favorites list and its members
         */
        try {
            // All rows go to the lists authority in one applyBatch call. An
            // OperationApplicationException is dropped silently, while other exceptions are
            // printed.
            getContentResolver().applyBatch("app.prirorix.com.LISTS.contentprovider", ops);
        }
        catch ( RemoteException re ) {
            re.printStackTrace();
        }
        catch ( OperationApplicationException oae ) {
        }
        catch (Exception crapException) {
            crapException.printStackTrace();
        }

        FeedSync sync = new FeedSync();

        // On Honeycomb and later the sync runs on the thread pool rather than the default serial
        // executor, so it doesn't queue behind other AsyncTasks.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
            sync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, FirstStart.this, "fav");
        } else {
            sync.execute(FirstStart.this, "fav");
        }

        super.onDestroy();
    }

    /**
     * Each pager page is an instance of this fragment, and its layout is chosen by the "num"
     * argument. Pages 4 and 5 also publish their views to the outer class's static fields.
     */
    static public final class SettingsFragment extends Fragment {

        Integer pageIndex;
        ListView favoritesList;
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions displayOptions;

        /**
         * When creating, retrieve this instance's number from its arguments
         */
        static SettingsFragment newInstance(int num) {

            // Storing the index in the arguments Bundle lets it survive the fragment being
            // recreated by the framework.
            SettingsFragment settingsFragment = new SettingsFragment();

            /**
             * Supply num input as an argument
             */
            Bundle args = new Bundle();
            args.putInt("num", num);
            settingsFragment.setArguments(args);

            return settingsFragment;
        }

        static void resetFontSize() {
            saveFontSize(0);
        }

        /**
         * A ticked theme box saves its theme through applyBackground, which ticks the box again;
         * the flag keeps that nested tick from starting another round.
         */
        static boolean applyingTheme = false;

        static void applyTheme(int background) {
            if ( !applyingTheme ) {
                applyingTheme = true;
                applyBackground(background);
                applyingTheme = false;
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            // If no arguments exist, the fragment falls back to page 0.
            pageIndex = getArguments() != null ? getArguments().getInt("num") : 0;

            // Loading, empty and failed images all show as transparent. Images are cached in
            // memory and on disk, decoded as RGB_565 (2 bytes per pixel), and faded in over 1000
            // ms.
            displayOptions = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(android.R.color.transparent)
                                    .showImageForEmptyUri(android.R.color.transparent)
                                    .showImageOnFail(android.R.color.transparent)
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .displayer(new FadeInBitmapDisplayer(1000))
                                    .build();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {

            super.onActivityCreated(savedInstanceState);

            // On the theme page, the stored background (default 5) is applied before the listeners
            // are attached. This way, the setChecked calls inside applyBackground don't fire them.
            if ( pageIndex == 4 ) {

                /**
                 * Check current background selected and unselect subsequently
                 */
                int selectedBackground = prefs.getInt("background", 5);
                applyBackground(selectedBackground);

                greyCheck.setOnCheckedChangeListener(new DefaultThemeListener(this));

                whiteCheck.setOnCheckedChangeListener(new WhiteThemeListener(this));

                blackCheck.setOnCheckedChangeListener(new BlackThemeListener(this));

                orangeCheck.setOnCheckedChangeListener(new OrangeThemeListener(this));

                blueCheck.setOnCheckedChangeListener(new BlueThemeListener(this));
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {

            View rootView = null;

            // Pages 0 to 3 share one layout. Pages 1 to 3 only swap its logo and text.
            if ( pageIndex == 0 ) {
                rootView = inflater.inflate(R.layout.firststart_fast, container, false);

            } else if ( pageIndex == 1 ) {
                rootView = inflater.inflate(R.layout.firststart_fast, container, false);
                ( (ImageView) rootView.findViewById(R.id.logo)).setImageResource(R.drawable.icona_tavolozza_128);
                ((TextView) rootView.findViewById(R.id.textView1)).setText(R.string.customtheme);

            } else if ( pageIndex == 2 ) {
                rootView = inflater.inflate(R.layout.firststart_fast, container, false);
                ( (ImageView) rootView.findViewById(R.id.logo)).setImageResource(R.drawable.icona_photo_128);
                ((TextView) rootView.findViewById(R.id.textView1)).setText(R.string.photointro);

            } else if ( pageIndex == 3 ) {
                rootView = inflater.inflate(R.layout.firststart_fast, container, false);
                ( (ImageView) rootView.findViewById(R.id.logo)).setImageResource(R.drawable.stella_128);
                ((TextView) rootView.findViewById(R.id.textView1)).setText(R.string.favintro);
            } else if (pageIndex == 4) {
                /**
                 * Theme preview
                 */
                rootView = inflater.inflate(R.layout.firststart_theme, container, false);

                /**
                 * The closest thing to radio selection
                 */
                greyCheck = (CheckBox) rootView.findViewById(R.id.checkBoxgrey);
                // The checkboxes and buttons are stored in static fields here, and applyBackground
                // reads them. That is why it can run only after this page's onCreateView.
                blackCheck = (CheckBox) rootView.findViewById(R.id.checkBoxfblack);
                orangeCheck = (CheckBox) rootView.findViewById(R.id.checkBoxorange);
                blueCheck = (CheckBox) rootView.findViewById(R.id.checkBoxblue);
                whiteCheck = (CheckBox) rootView.findViewById(R.id.checkBoxwhite);

                whiteButton = (Button) rootView.findViewById(R.id.bWhite);
                orangeButton = (Button) rootView.findViewById(R.id.bOrange);
                blueButton = (Button) rootView.findViewById(R.id.bBlue);
                greyButton = (Button) rootView.findViewById(R.id.bGrey);
                blackButton = (Button) rootView.findViewById(R.id.bBlack);

                whiteButton.setOnClickListener(new WhiteThemeButtonListener(this));
                orangeButton.setOnClickListener(new OrangeThemeButtonListener(this));
                blueButton.setOnClickListener(new BlueThemeButtonListener(this));
                greyButton.setOnClickListener(new GreyThemeButtonListener(this));
                blackButton.setOnClickListener(new BlackThemeButtonListener(this));


            } else if (pageIndex == 5) {
                /**
                 * Search screen
                 */
                rootView = inflater.inflate(R.layout.firststart_presentation, container, false);

                // The list shows the static favoritesAdapter filled by the activity's loader.
                // Typing in the search field goes to SearchTextWatcher.
                searchField = (EditText) rootView.findViewById(R.id.textSearch);
                favoritesList = (ListView) rootView.findViewById(R.id.favslist);

                searchField.addTextChangedListener(new SearchTextWatcher(this));
                favoritesList.setAdapter(favoritesAdapter);
                favoritesList.setFastScrollEnabled(false);
                favoritesList.setOnItemClickListener(new FriendPickClickListener(this));

            } else {
                // Any index outside 0 to 5 gets the OK dialog layout. Its button stays invisible
                // even though a close listener is attached.
                rootView = inflater.inflate(R.layout.dialog_ok_layout, container, false);
                ( (TextView) rootView.findViewById(R.id.textView2)).setText(getActivity()
                        .getString(R.string.thatis));

                Button okButton = (Button)rootView.findViewById(R.id.yes);
                CheckBox neverAgain = (CheckBox) rootView.findViewById(R.id.checkBox1);
                neverAgain.setOnCheckedChangeListener(new FastBarToggleListener(this));
                okButton.setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.linea2).setVisibility(View.INVISIBLE);
                okButton.setOnClickListener(new CloseActivityListener(this));
            }

            return rootView;
        }

        static void applyBackground(int background) {

            // All five boxes are cleared first so that at most one stays ticked, which makes the
            // checkboxes act like radio buttons.
            greyCheck.setChecked(false);
            whiteCheck.setChecked(false);
            blackCheck.setChecked(false);
            orangeCheck.setChecked(false);
            blueCheck.setChecked(false);

            /**
             * Set the global background integer index
             */
            prefs.edit().putInt("background", background).commit();
            // Case 5 (white) stores font 1, and every other theme stores font 0. Grey (0) and
            // white also reset "storiesbackground" to false. An unmatched value such as 3 is still
            // saved as the background, but leaves every box unticked and the font unchanged.
            switch (background) {

                case 0:
                    greyCheck.setChecked(true);
                    saveFontSize(0);
                    prefs.edit().putBoolean("storiesbackground", false).commit();
                    break;

                case 9:
                    blueCheck.setChecked(true);
                    saveFontSize(0);
                    break;

                case 5:
                    whiteCheck.setChecked(true);
                    saveFontSize(1);
                    prefs.edit().putBoolean("storiesbackground", false).commit();
                    break;

                case 8:
                    orangeCheck.setChecked(true);
                    saveFontSize(0);
                    break;

                case 7:
                    blackCheck.setChecked(true);
                    saveFontSize(0);
                    break;
            }
        }

        static void saveFontSize(int font) {
            /**
             * Whatever background was selected must be saved as default font size
             */
            prefs.edit().putInt("font", font).commit();
        }
    }

    public static final class IntroPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public IntroPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // A fresh fragment is created for each requested index.
            return SettingsFragment.newInstance(i);
        }

        @Override
        public int getCount() {
            // A count of six matches pages 0 to 5 in SettingsFragment.onCreateView.
            return 6;
        }

    }

}
