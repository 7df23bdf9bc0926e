/*
 * Runs the settings screen. Four tab rows sit above a ViewPager whose pages are all
 * BackgroundPrefs fragments, each built for one tab index. The activity's onCreate stores the
 * SharedPreferences wrapper, the gallery views and the tab rows in static fields, and the
 * fragments then read and write those fields directly, so onCreate has to run before any fragment
 * touches them. Each tab restores its saved choices first and attaches its listeners after that.
 * The background gallery is shown by GalleryLoadTask, and onBackPressed hides it again. onPause
 * saves the number of news entries typed into the performance tab.
 */
package app.prirorix.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.prirorix.com.controller.RangeInputFilter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class PreferencesFragment extends ActionBarActivityFragment {
    /**
     * These classes handle the preferences functions which are split in several tabs,
     * one fragment per tab
     **/

    static Context appContext;
    /**
     * Static so the activity's onPause can read the value the performance fragment wrote. It stays
     * null until tab 2's view has been created, which is why every use is guarded by a null check.
     */
    private static EditText newsToOpenInput;
    /**
     * Assigned in the activity's onCreate and read by every tab fragment. Because it is static,
     * the fragments depend on an activity instance having already run onCreate.
     */
    static SharedPreferences preferences2;


    /**
     * These three views are static so the fragments' listeners and GalleryLoadTask can reach them.
     * The grid being visible is the only record that the gallery is open.
     */
    static GridView backgroundGrid = null;
    static ProgressBar gridProgressBar = null;
    static TextView backgroundText = null;
    PreferencesPagerAdapter pagerAdapter;
    @Override
    public void onBackPressed() {
        // While the gallery grid is visible, the first back press only hides the grid, its label
        // and its progress bar. Only the next back press reaches the default handling.
        if (backgroundGrid.getVisibility() == View.VISIBLE) {
            backgroundGrid.setVisibility(View.GONE);
            backgroundText.setVisibility(View.GONE);
            gridProgressBar.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    static final List<String> requiredPermissions = Arrays.asList("publish_actions", "manage_notifications");
    ViewPager viewPager;

    /**
     * Largest screen dimension in pixels
     **/
    Integer screenMaxDimension = 1024;

    /**
     * Builds the pager and the tab rows, creates the shared static state, and can open the design
     * tab straight away when the launching intent asks for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences_fragment);
        // Keeps a static reference to this activity, so it outlives nothing but is replaced each
        // time onCreate runs.
        appContext = this;

        pagerAdapter = new PreferencesPagerAdapter(getSupportFragmentManager());
        DisplayMetrics metrics = new DisplayMetrics();
        getSupportActionBar().hide();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // The larger of the two display sides is kept. For example, 720x1280 gives 1280, and the
        // field keeps 1024 only until this line runs.
        screenMaxDimension = Math.max(metrics.heightPixels, metrics.widthPixels);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Reset here so that the next GalleryLoadTask run installs a fresh ImageAdapter in the
        // newly inflated grid, not one left from an earlier instance.
        galleryLoaded = false;
        onlineGallery = "true".equals(getIntent().getStringExtra("xmas"));
        backgroundProgressBar = (ProgressBar) findViewById(R.id.progressBarbkg);
        viewPager.setAdapter(pagerAdapter);
        pageChangeListener = new TabPageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Preferences live in the private "ff" file. The tab fragments read this field as soon as
        // they are created.
        preferences2 = new SharedPrefsWrapper(this, getSharedPreferences("ff", Context.MODE_PRIVATE));
        backgroundGrid = (GridView) findViewById(R.id.gridview);
        // The timer is started by GalleryLoadTask.onPreExecute each time the gallery opens.
        loadingTimer = new HideAfterDelayTimer(this);
        gridProgressBar = (ProgressBar) findViewById(R.id.progressBargrid);
        backgroundText = (TextView) findViewById(R.id.textViewbkg);
        backgroundGrid.setOnItemClickListener(new BackgroundOptionClickListener(this));
        // One task object is created per onCreate and kept in a static field.
        galleryTask = new GalleryLoadTask();
        dialog = new Dialog(this, R.style.Performance);
        setTitle("");
        backgroundTab = (TableRow) findViewById(R.id.backgroundtr);
        // Each tab row passes its own index (background 0, design 1, performance 2, security 3),
        // and these are the same numbers BackgroundPrefs.onCreateView switches on.
        backgroundTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        designLayoutTab = (TableRow) findViewById(R.id.designlayouttr);
        designLayoutTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        performanceTab = (TableRow) findViewById(R.id.performancetr);


        performanceTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });

        securityTab = (TableRow) findViewById(R.id.securitytr);
        securityTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3);
            }
        });

        pushNotificationsTab = (TableRow) findViewById(R.id.pushnotifications);
        // The push-notifications row is hidden and is given no click listener.
        pushNotificationsTab.setVisibility(View.GONE);

        languageTab = (TableRow) findViewById(R.id.language);
        languageTab.setOnClickListener(new OpenLanguageClickListener(this));

        webViewSettingsTab = (TableRow) findViewById(R.id.webviewsettings);
        webViewSettingsTab.setOnClickListener(new OpenFacebookPreferencesClickListener(this));

		// Only the presence of the "openlayout" key matters; its value is never read. The row
		// backgrounds are set exactly as TabPageChangeListener sets them for page 1, and index 1
		// is then passed just as the design-layout row does.
		Bundle undoExtras = getIntent().getExtras();
        if (undoExtras != null && undoExtras.containsKey("openlayout")) {
            backgroundTab.setBackgroundResource(R.drawable.actionbar_compat_item);

            performanceTab.setBackgroundResource(R.drawable.actionbar_compat_item);

            securityTab.setBackgroundResource(R.drawable.actionbar_compat_item);
            designLayoutTab.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
            viewPager.setCurrentItem(1);

        }
        TextView version = (TextView) findViewById(R.id.textViewVersion);

        // Shows the installed version name. If the package lookup fails, the trace is printed and
        // the TextView keeps whatever text the layout gave it.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionText = pInfo.versionName;
            version.setText(versionText);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.settings, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Returns true for every item, so the selection always counts as consumed. Only the home item
     * finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                 finish();

                break;
        }
        return true;
    }

    /**
     * One fragment class serves all four tabs. tabIndex picks the layout in onCreateView and the
     * block in onActivityCreated, and the view fields that belong to the other tabs stay null.
     */
    public static final class BackgroundPrefs extends Fragment {
        /**
         * Fragment for one preferences tab; sets up its views and listeners and handles clicks
         **/

        int tabIndex;
        /**
         * Set only while inflating tab 1, where the sample cards use them to build their time
         * text.
         */
        private String minutesText;
        private String agoText;

        /**
         * Recursively deletes the files older than the given number of days and
         * returns how many were deleted
         **/
        final int deleteOldFiles(File path, int days) {
            // Walks the tree depth first and counts only the deletions that succeed. Any
            // exception, including a null listing, stops the walk of that directory and is logged,
            // but deletions already counted are kept.
            int deletedFiles = 0;
            if (path != null && path.isDirectory()) {
                try {
                    for (File child : path.listFiles()) {
                        if (child.isDirectory()) {
                            // Recursing before the age test lets a directory that the recursion
                            // has just emptied be deleted in the same pass, because File.delete
                            // fails on a non-empty directory.
                            deletedFiles += deleteOldFiles(child, days);
                        }
                        // The cutoff is now minus the number of days in milliseconds. For example,
                        // days 7 gives now minus 604,800,000. The L suffixes keep the product in
                        // long, and days 0 selects every file modified before now.
                        if (child.lastModified() < new Date().getTime() - days * 24L * 60L * 60L * 1000L) {
                            if (child.delete()) {
                                deletedFiles++;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("TAG", String.format("Failed to clean the cache, error %s", e.getMessage()));
                }
            }
            return deletedFiles;

        }

        /**
         * Return a new fragment no matter what passed to this function
         **/
        static BackgroundPrefs newInstance(int num) {
            // The index is stored in the arguments under "num", and onCreate reads it from there,
            // falling back to 0 when there are no arguments.
            BackgroundPrefs f = new BackgroundPrefs();
            // Supply num input as an argument.
            Bundle args = new Bundle();
            args.putInt("num", num);
            f.setArguments(args);
            return f;
        }

        // Opens the colour picker for the background colour; -1 means no colour chosen yet
        void showBackgroundColorPicker() {
            // A stored -1 means nothing has been saved, and it is turned into 0 as the starting
            // colour. The chosen colour goes back to BackgroundColorPickListener.
            int savedColor = preferences2.getInt("bkgcolor", -1);
            int initialColor = savedColor == -1 ? 0 : savedColor;
            new yuku.ambilwarna.AmbilWarnaDialog(getActivity(), initialColor, new BackgroundColorPickListener(this)).show();
        }

        // Deletes all cached files, then closes the progress dialog
        void clearCache(Context context) {
            // Passes 0 days, so every cached file and every emptied subdirectory older than this
            // moment is removed. The first log line only reports that 0.
            Log.i("TAG", String.format("Starting cache prune, deleting files older than %d days", 0));
            Log.i("TAG", String.format("Cache pruning completed, %d files deleted",
                    deleteOldFiles(context.getCacheDir(), 0)));
            // Skips dismissing the dialog and showing the toast once the activity is finishing.
            // Any exception from those two calls is swallowed.
            if (!getActivity().isFinishing()) {
                try {
                    cacheProgressDialog.dismiss();
                    Toast.makeText(context, context.getString(R.string.cachecleaned), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        }

        // Opens the colour picker for the stories background colour; -1 means no colour chosen yet
        void showStoriesColorPicker() {
            // Works the same way as the background picker but uses the "bkgcolorstories" key and
            // StoriesColorPickListener. Note that selectBackground writes -1 to that key for
            // themes 0 and 5.
            int savedColor = preferences2.getInt("bkgcolorstories", -1);
            int initialColor = savedColor == -1 ? 0 : savedColor;
            new yuku.ambilwarna.AmbilWarnaDialog(getActivity(), initialColor, new StoriesColorPickListener(this)).show();
        }

        TextView textGrey, textWhite, textColor, textGallery, textFirstTheme, textBlue, textOrange, textFblack;
        /**
         * Dismissed by clearCache once pruning ends.
         */
        ProgressDialog cacheProgressDialog;
        /**
         * The shared ImageLoader instance, used with imageOptions for the preview images in tab 1.
         */
        ImageLoader imageLoader = ImageLoader.getInstance();
        CheckBox checkHiRes, checkWebView, checkSecurity, checkGreyFont, checkWhiteFont, checkBiggerFont;
        TextView authorText, titleText, timeText, contentText;
        ImageView previewImage, profileImage;
        Button newsButton, clearCacheButton;
        View firstStuffView, secondStuffView, thirdStuffView;
        /**
         * The three layout boxes in tab 1 stay mutually exclusive only because selectLayout clears
         * all of them before checking one.
         */
        CheckBox checkNotificationHub, checkLayoutFirst, checkLayoutSecond,
                checkLayoutThird, checkNotificationFbView;
        DisplayImageOptions imageOptions;

        /**
         * Helper method for my 3 different layouts
         **/
        final void selectLayout(int layout) {
            // Clears all three boxes first, so layouts 0 to 2 end with exactly one box checked.
            // Any other value is still saved but leaves all three unchecked and the card
            // backgrounds unchanged.
            checkLayoutFirst.setChecked(false);
            checkLayoutSecond.setChecked(false);
            checkLayoutThird.setChecked(false);
            // The value is saved before the UI changes, so listeners fired by the setChecked calls
            // below already see the new "layout".
            preferences2.edit().putInt("layout", layout).commit();
            switch (layout) {
                case 0:
                    checkLayoutFirst.setChecked(true);
                    // The _inv drawable marks the selected sample card, and the other two cards
                    // get the plain drawable.
                    firstStuffView.setBackgroundResource(R.drawable.list_jb_itembackground_inv);
                    secondStuffView.setBackgroundResource(R.drawable.list_jb_itembackground);
                    thirdStuffView.setBackgroundResource(R.drawable.list_jb_itembackground);
                    break;
                case 1:
                    checkLayoutSecond.setChecked(true);
                    firstStuffView.setBackgroundResource(R.drawable.list_jb_itembackground);
                    secondStuffView.setBackgroundResource(R.drawable.list_jb_itembackground_inv);
                    thirdStuffView.setBackgroundResource(R.drawable.list_jb_itembackground);
                    break;
                case 2:
                    checkLayoutThird.setChecked(true);
                    firstStuffView.setBackgroundResource(R.drawable.list_jb_itembackground);
                    secondStuffView.setBackgroundResource(R.drawable.list_jb_itembackground);
                    thirdStuffView.setBackgroundResource(R.drawable.list_jb_itembackground_inv);

                    break;
            }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This must be set before onCreateView and onActivityCreated, since both switch on it.
            tabIndex = getArguments() != null ? getArguments().getInt("num") : 0;

            // Initialize options for the cached image
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(android.R.color.transparent)
                    .showImageForEmptyUri(android.R.color.transparent)
                    .showImageOnFail(android.R.color.transparent).cacheInMemory(true)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        /**
         * All of these belong to tab 0. selectBackground clears them as a group so that at most
         * one theme box stays checked.
         */
        /**
         * Set while selectFont runs, so the listener of the font box it checks does not start it
         * again.
         */
        private boolean selectingFont;
        CheckBox checkShowSnow, checkGrey, checkGallery, checkFirstTheme, checkWhite, checkColor, checkFblack, checkOrange, checkBlue, checkColorLayout;

        /**
         * Saves and shows the background theme. The values are 0 grey, 1 gallery, 2 first theme, 5
         * white, 6 colour, 7 fblack, 8 orange and 9 blue; 3, 4 and any other value save the number
         * but check no box.
         */
        final void selectBackground(int backgroundTheme) {
            // Clears the stories background option when switching from a theme above 6 to one up to 5
            if (backgroundTheme <= 5) {
                if (preferences2.getInt("background", 5) > 6)
                    preferences2.edit().putBoolean("storiesbackground", false).commit();
                // Brings the stories checkbox in line with the stored flag, but only for themes up
                // to 5. onActivityCreated restores it again for every theme.
                checkColorLayout.setChecked(preferences2.getBoolean("storiesbackground", false));
            }
            checkGrey.setChecked(checkGrey.isChecked() && backgroundTheme == 0);
            checkGallery.setChecked(checkGallery.isChecked() && backgroundTheme == 1);
            checkFirstTheme.setChecked(checkFirstTheme.isChecked() && backgroundTheme == 2);

            checkWhite.setChecked(checkWhite.isChecked() && backgroundTheme == 5);
            checkColor.setChecked(checkColor.isChecked() && backgroundTheme == 6);
            checkFblack.setChecked(checkFblack.isChecked() && backgroundTheme == 7);
            checkOrange.setChecked(checkOrange.isChecked() && backgroundTheme == 8);
            checkBlue.setChecked(checkBlue.isChecked() && backgroundTheme == 9);

            // Saved before the switch because selectFont, called from several cases, reads
            // "background" to decide which font box to check.
            preferences2.edit().putInt("background", backgroundTheme).commit();
            switch (backgroundTheme) {
                case 0:
                    checkGrey.setChecked(true);
                    // With background 0 and font 0, selectFont checks the grey font box.
                    selectFont(0);
                    // Writing -1 brings back the "nothing chosen" state that the stories colour
                    // picker reads as colour 0.
                    preferences2.edit().putInt("bkgcolorstories", -1).commit();
                    break;
                case 5:
                    checkWhite.setChecked(true);
                    // With background 5 and font 1, selectFont checks the white font box.
                    selectFont(1);
                    preferences2.edit().putInt("bkgcolorstories", -1).commit();
                    break;
                case 6:
                    // The colour and gallery themes (6 and 1) leave the saved font untouched.
                    checkColor.setChecked(true);
                    break;
                case 1:
                    checkGallery.setChecked(true);
                    break;
                case 2:
                    checkFirstTheme.setChecked(true);
                    selectFont(0);
                    break;
                case 7:
                    checkFblack.setChecked(true);
                    selectFont(0);
                    break;
                case 8:
                    checkOrange.setChecked(true);
                    selectFont(0);
                    break;
                case 9:
                    checkBlue.setChecked(true);
                    selectFont(0);
                    break;

            }

        }

        /**
         * Saves the font and checks one of the two font boxes, but which box ends up checked also
         * depends on the saved background. Any value other than 0 or 1 is saved and leaves both
         * boxes unchecked.
         */
        final void selectFont(int fontdesign) {
            if (selectingFont)
                return;
            selectingFont = true;
            checkWhiteFont.setChecked(false);
            checkGreyFont.setChecked(false);
            preferences2.edit().putInt("font", fontdesign).commit();
            switch (fontdesign) {
                case 0:
                    // For example, font 0 with background 5 saves 0 but checks the white box. Font
                    // 0 with any other background checks grey.
                    if (preferences2.getInt("background", -1) != 5)
                        checkGreyFont.setChecked(true);
                    else
                        checkWhiteFont.setChecked(true);
                    break;
                case 1:
                    // For example, font 1 with background 0 checks the grey box. Font 1 with any
                    // other background checks white.
                    if (preferences2.getInt("background", -1) == 0)
                        checkGreyFont.setChecked(true);
                    else
                        checkWhiteFont.setChecked(true);
                    break;
            }
            selectingFont = false;

        }

        /**
         * Inflates the layout for tabIndex and binds only that tab's views into fields.
         * onActivityCreated later uses those same fields under the same tabIndex test.
         */
        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View toReturn;
            switch (tabIndex) {
                case 0:
                    toReturn = inflater.inflate(
                            R.layout.preferences_fragment_1, container, false);
                    checkShowSnow = (CheckBox) toReturn.findViewById(R.id.showsnow);
                    checkGrey = (CheckBox) toReturn.findViewById(R.id.checkBoxgrey);
                    checkFblack = (CheckBox) toReturn.findViewById(R.id.checkBoxfblack);
                    checkOrange = (CheckBox) toReturn.findViewById(R.id.checkBoxorange);
                    checkBlue = (CheckBox) toReturn.findViewById(R.id.checkBoxblue);
                    checkGallery = (CheckBox) toReturn.findViewById(R.id.checkBoxgallery);
                    checkFirstTheme = (CheckBox) toReturn.findViewById(R.id.checkBoxfirsttheme);
                    checkWhite = (CheckBox) toReturn.findViewById(R.id.checkBoxwhite);
                    checkColor = (CheckBox) toReturn.findViewById(R.id.checkBoxcolor);
                    checkColorLayout = (CheckBox) toReturn.findViewById(R.id.checkBoxcolorlayout);

                    textGrey = (TextView) toReturn.findViewById(R.id.textViewgrey);
                    textWhite = (TextView) toReturn.findViewById(R.id.textViewwhite);
                    textColor = (TextView) toReturn.findViewById(R.id.textViewcolor);
                    textGallery = (TextView) toReturn.findViewById(R.id.textViewgallery);
                    textFirstTheme = (TextView) toReturn.findViewById(R.id.textViewfirsttheme);
                    textBlue = (TextView) toReturn.findViewById(R.id.textViewblue);
                    textOrange = (TextView) toReturn.findViewById(R.id.textVieworange);
                    textFblack = (TextView) toReturn.findViewById(R.id.textViewfblack);
                    checkWhiteFont = (CheckBox) toReturn.findViewById(R.id.checkBoxwhitef);
                    checkGreyFont = (CheckBox) toReturn.findViewById(R.id.checkBoxgreyf);
                    checkBiggerFont = (CheckBox) toReturn.findViewById(R.id.checkBoxbiggerf);
                    break;
                case 1:
                    minutesText = getString(R.string.minutes);
                    agoText = getString(R.string.ago);
                    toReturn = inflater.inflate(
                            R.layout.preferences_fragment_design, container, false);
                    checkLayoutFirst = (CheckBox) toReturn
                            .findViewById(R.id.checkBoxfirst);
                    checkLayoutSecond = (CheckBox) toReturn
                            .findViewById(R.id.checkBoxsecond);
                    checkLayoutThird = (CheckBox) toReturn
                            .findViewById(R.id.checkBoxthird);
                    checkNotificationHub = (CheckBox) toReturn
                            .findViewById(R.id.checkBoxnotificationhub);
                    checkNotificationFbView = (CheckBox) toReturn
                            .findViewById(R.id.checkBoxnotificationfbview);
                    // Saved toggles are restored here, before onActivityCreated attaches their
                    // listeners, so restoring them does not fire those listeners.
                    if (preferences2
                            .getBoolean("fastbar", false))
                        checkNotificationHub.setChecked(true);
                    if (preferences2
                            .getBoolean("facebookfirst", false))
                        checkNotificationFbView.setChecked(true);

                    // All three sample cards are filled the same way. The author, title, time,
                    // content and image fields are reassigned for each card, so afterwards they
                    // point into the third card.
                    firstStuffView = toReturn
                            .findViewById(R.id.firststuff);
                    previewImage = (ImageView) firstStuffView
                            .findViewById(R.id.webView1);
                    authorText = (TextView) firstStuffView.findViewById(R.id.who);
                    titleText = (TextView) firstStuffView.findViewById(R.id.title);
                    timeText = (TextView) firstStuffView.findViewById(R.id.time);
                    contentText = (TextView) firstStuffView
                            .findViewById(R.id.contenttime);
                    profileImage = (ImageView) firstStuffView
                            .findViewById(R.id.profileimg);
                    // The time text is "19", then the localized minutes string, then the localized
                    // ago string, separated by spaces.
                    timeText.setText("19 " + minutesText + " " + agoText);
                    authorText.setText("Fast for Facebook");
                    titleText.setText("Fast for Facebook");
                    contentText
                            .setText("Lorem ipsum dolor sit amet, consectetur adipisicing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur.");
                    // imageOptions shows a transparent placeholder while loading, on empty URI and
                    // on failure, caches in memory and on disk, and decodes as RGB_565.
                    imageLoader
                            .displayImage(
                                    "https://files.example/prirorix/v3.jpg",
                                    previewImage, imageOptions);
                    imageLoader
                            .displayImage(
                                    "http://graph.facebook.com/YOUR_PAGE_ID/picture?type=large",
                                    profileImage, imageOptions);

                    secondStuffView = toReturn
                            .findViewById(R.id.secondstuff);
                    previewImage = (ImageView) secondStuffView
                            .findViewById(R.id.webView1);
                    authorText = (TextView) secondStuffView.findViewById(R.id.who);
                    titleText = (TextView) secondStuffView.findViewById(R.id.title);
                    timeText = (TextView) secondStuffView.findViewById(R.id.time);
                    contentText = (TextView) secondStuffView
                            .findViewById(R.id.contenttime);
                    profileImage = (ImageView) secondStuffView
                            .findViewById(R.id.profileimg);
                    timeText.setText("19 " + minutesText + " " + agoText);
                    authorText.setText("Fast for Facebook");
                    titleText.setText("Fast for Facebook");
                    contentText
                            .setText("Lorem ipsum dolor sit amet, consectetur adipisicing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur.");
                    imageLoader
                            .displayImage(
                                    "https://files.example/prirorix/v3.jpg",
                                    previewImage, imageOptions);
                    imageLoader
                            .displayImage(
                                    "http://graph.facebook.com/YOUR_PAGE_ID/picture?type=large",
                                    profileImage, imageOptions);

                    thirdStuffView = toReturn
                            .findViewById(R.id.thirdstuff);
                    previewImage = (ImageView) thirdStuffView
                            .findViewById(R.id.webView1);
                    authorText = (TextView) thirdStuffView.findViewById(R.id.who);
                    titleText = (TextView) thirdStuffView.findViewById(R.id.title);
                    timeText = (TextView) thirdStuffView.findViewById(R.id.time);
                    contentText = (TextView) thirdStuffView
                            .findViewById(R.id.contenttime);
                    profileImage = (ImageView) thirdStuffView
                            .findViewById(R.id.profileimg);
                    timeText.setText("19 " + minutesText + " " + agoText);
                    authorText.setText("Fast for Facebook");
                    titleText.setText("Fast for Facebook");
                    contentText
                            .setText("Lorem ipsum dolor sit amet, consectetur adipisicing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur.");
                    imageLoader
                            .displayImage(
                                    "https://files.example/prirorix/v3.jpg",
                                    previewImage, imageOptions);
                    imageLoader
                            .displayImage(
                                    "http://graph.facebook.com/YOUR_PAGE_ID/picture?type=large",
                                    profileImage, imageOptions);
                    break;
                case 2:
                    toReturn = inflater.inflate(
                            R.layout.preferences_fragment_2, container, false);
                    checkHiRes = (CheckBox) toReturn
                            .findViewById(R.id.checkBoxhires);
                    checkWebView = (CheckBox) toReturn
                            .findViewById(R.id.checkBoxwebview);
                    clearCacheButton = (Button) toReturn.findViewById(R.id.clearcache);
                    newsToOpenInput = (EditText) toReturn.findViewById(R.id.editTextnews);
                    // The field is static, so the activity's onPause reads the value typed here.
                    // The filter is given the bounds "1" and "40", and the value shown defaults to
                    // 14.
                    newsToOpenInput.setFilters(new InputFilter[]{new RangeInputFilter("1", "40")});
                    break;
                case 3:
                    toReturn = inflater.inflate(
                            R.layout.preferences_fragment_3, container, false);
                    newsButton = (Button) toReturn.findViewById(R.id.newsc);
                    checkSecurity = (CheckBox) toReturn.findViewById(R.id.checkBoxenablesc);
                    break;
                // Any other index inflates tab 0's layout but binds none of its views.
                // onActivityCreated has no block for such an index either, so the page stays
                // inert.
                default:
                    toReturn = inflater.inflate(
                            R.layout.preferences_fragment_1, container, false);
                    break;
            }


            return toReturn;
        }

        public final void a() {

        }

        /**
         * For each tab, saved values are applied first and listeners attached after, so restoring
         * state never runs the change listeners. Each block uses only the fields bound for its own
         * tabIndex.
         */
        @Override
        public final void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // This checks out the layout xmls to apply to them the listeners needed to complete their functions

            /** Background and font tab **/
            if (tabIndex == 0) {
                checkShowSnow.setChecked(preferences2.getBoolean("snowcheck", false));
                checkShowSnow.setOnCheckedChangeListener(new SnowCheckedListener(this));


                // The defaults, background 5 and font 1, together check the white theme box and
                // the white font box.
                selectBackground(preferences2.getInt("background", 5));

                selectFont(preferences2.getInt("font", 1));

                checkGrey.setOnCheckedChangeListener(new GreyThemeCheckedListener(this));

                checkWhite.setOnCheckedChangeListener(new WhiteThemeCheckedListener(this));

                checkColor.setOnCheckedChangeListener(new ColorThemeCheckedListener(this));
                checkFblack.setOnCheckedChangeListener(new DarkThemeCheckedListener(this));


                checkOrange.setOnCheckedChangeListener(new OrangeThemeCheckedListener(this));


                checkBlue.setOnCheckedChangeListener(new BlueThemeCheckedListener(this));

                // This is set again here because selectBackground only refreshes the stories box
                // for themes up to 5.
                checkColorLayout.setChecked(preferences2.getBoolean("storiesbackground", false));
                checkColorLayout.setOnCheckedChangeListener(new StoriesBackgroundCheckedListener(this));
                checkGallery.setOnCheckedChangeListener(new PickImageCheckedListener(this));

                checkFirstTheme.setOnCheckedChangeListener(new AsyncLoadCheckedListener(this));

                textGrey.setOnClickListener(new ToggleGreyThemeClickListener(this));
                textWhite.setOnClickListener(new ToggleWhiteThemeClickListener(this));
                textColor.setOnClickListener(new ToggleColorThemeClickListener(this));
                textGallery.setOnClickListener(new ToggleGalleryThemeClickListener(this));
                textFirstTheme.setOnClickListener(new ToggleOnlineThemeClickListener(this));
                textBlue.setOnClickListener(new ToggleBlueThemeClickListener(this));
                textOrange.setOnClickListener(new ToggleOrangeThemeClickListener(this));
                textFblack.setOnClickListener(new ToggleDarkThemeClickListener(this));
                checkWhiteFont
                        .setOnCheckedChangeListener(new WhiteFontCheckedListener(this));
                checkGreyFont.setOnCheckedChangeListener(new GreyFontCheckedListener(this));
                // The larger-font box is restored before its listener is attached, like the other
                // boxes.
                checkBiggerFont.setChecked(preferences2.getBoolean("fontbigger", false));
                checkBiggerFont.setOnCheckedChangeListener(new FontBiggerCheckedListener(this));
            }
            /** Panel design layout check and listeners **/
            if (tabIndex == 1) {
                // Layout 0 is the default, so a fresh install highlights the first sample card.
                selectLayout(preferences2.getInt("layout", 0));
                firstStuffView
                        .setOnClickListener(new FirstLayoutClickListener(this));
                secondStuffView
                        .setOnClickListener(new SecondLayoutClickListener(this));

                thirdStuffView
                        .setOnClickListener(new ThirdLayoutClickListener(this));
                checkNotificationHub
                        .setOnCheckedChangeListener(new SettingsFastbarToggleListener(this));

                checkNotificationFbView
                        .setOnCheckedChangeListener(new FacebookFirstToggleListener(this));
                checkLayoutFirst
                        .setOnCheckedChangeListener(new FirstLayoutCheckedListener(this));

                checkLayoutSecond
                        .setOnCheckedChangeListener(new SecondLayoutCheckedListener(this));

                checkLayoutThird
                        .setOnCheckedChangeListener(new ThirdLayoutCheckedListener(this));

            }
            /** checks performance tab modes and execute corresponding listeners **/
            if (tabIndex == 2) {
                // The hi-res box mirrors the "performance" flag, which defaults to false.
                if (preferences2
                        .getBoolean("performance", false))
                    checkHiRes.setChecked(true);
                else
                    checkHiRes.setChecked(false);
                if (preferences2
                        .getBoolean("openlinkinsideapp", false))
                    checkWebView.setChecked(true);
                else
                    checkWebView.setChecked(false);
                // Shows the saved news count, 14 if nothing is stored. onPause writes it back from
                // this same field.
                if (newsToOpenInput != null)
                    newsToOpenInput.setText(Integer.valueOf(preferences2.getInt("newstoopen", 14)).toString());
                checkHiRes
                        .setOnCheckedChangeListener(new PerformanceToggleListener(this));

                checkWebView
                        .setOnCheckedChangeListener(new OpenLinkToggleListener(this));

                // The clear-cache button only gets its listener here, and clearCache later
                // dismisses the progress dialog.
                clearCacheButton.setOnClickListener(new ShowProgressClickListener(this));
            }
            /** checks security tab modes and execute corresponding listeners **/
            if (tabIndex == 3) {
                // The security box mirrors the "security" flag, which defaults to false.
                if (preferences2
                        .getBoolean("security", false))
                    checkSecurity.setChecked(true);
                else
                    checkSecurity.setChecked(false);
                checkSecurity
                        .setOnCheckedChangeListener(new SecurityCheckedListener(this));

                newsButton.setOnClickListener(new OpenSecurityClickListener(this));
            }
        }

        /**
         * Only request code 2 is handled. A successful result that carries a URI has the URI's
         * string saved under "backgrounduri", and any failure while saving is ignored.
         */
        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {

            switch (requestCode) {

                case 2:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri mImageCaptureUri = data.getData();

                        if (mImageCaptureUri != null) {
                            try {
                                String backgroundUri = mImageCaptureUri.toString();
                                preferences2.edit()
                                        .putString("backgrounduri", backgroundUri)
                                        .commit();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    break;

            }
        }

    }

    /**
     * Shown by GalleryLoadTask.onPreExecute and hidden in onPostExecute.
     */
    ProgressBar backgroundProgressBar;

    /**
     * Static, and replaced with a new HideAfterDelayTimer on every onCreate.
     */
    static CountDownTimer loadingTimer;

    /**
     * Feeds the background gallery grid from one of two image sets, chosen by onlineGallery. Each
     * cell shows its image through imageLoader with displayOptions.
     */
    public final class ImageAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // Returns 9 cells for the online set. Otherwise it returns one cell per entry of
            // imageNames, which is 52.
            if (onlineGallery)
                return 9;
            else
                return imageNames.length;
        }

        @Override
        public final Object getItem(int position) {
            // No item object is returned, so only the position tells which cell was clicked.
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView,
                                  ViewGroup parent) {
            ImageView imageView;
            // A recycled cell is reused as the ImageView, and a new one is inflated only when
            // convertView is null.
            if (convertView == null) {
                imageView = (ImageView) getLayoutInflater().inflate(
                        R.layout.bkggallerychild, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            // Online file names are numbered from 1, so position 0 loads 1.jpg and position 8
            // loads 9.jpg. Offline cells use imageNames at the same position.
            if (onlineGallery)
                imageLoader.displayImage(
                        "http://ir0.mobify.com/150/http://images.example/s3fast/bkgxmas/"
                                + new Integer(position + 1).toString() + ".jpg",
                        imageView, displayOptions);
            else
                imageLoader.displayImage(
                        "http://images.example/s3fast/small/" + imageNames[position],
                        imageView, displayOptions);
            return imageView;
        }


    }

    /**
     * doInBackground does no work; it only passes the galleryLoaded flag to onPostExecute. All
     * view changes therefore happen on the UI thread, in onPreExecute and onPostExecute.
     */
    final class GalleryLoadTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected final Object doInBackground(Object... params) {
            return galleryLoaded;
        }

        @Override
        protected final void onPostExecute(Object result) {
            Boolean parsedGalleryResult = (Boolean) result;
            try {
                // The adapter is installed only when the flag was false, which happens on the
                // first run after onCreate resets it. Later runs just hide the progress bar, and
                // exceptions are ignored.
                if (!parsedGalleryResult) {
                    galleryLoaded = true;
                    backgroundGrid.setAdapter(new ImageAdapter());
                }
                backgroundProgressBar.setVisibility(View.GONE);
            } catch (Exception e) {
            }

        }

        @Override
        protected final void onPreExecute() {
            // Shows the grid, its label and both progress bars, and starts loadingTimer, all
            // before the task's background step runs.
            backgroundGrid.setVisibility(View.VISIBLE);
            loadingTimer.start();
            gridProgressBar.setVisibility(View.VISIBLE);
            backgroundText.setVisibility(View.VISIBLE);
            backgroundProgressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Static, so the gallery stays loaded across runs until onCreate sets it back to false.
     */
    static boolean galleryLoaded;

    /**
     * Writes the news count only while the performance tab's field is bound.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (newsToOpenInput != null)
            try {
                // Empty or non-numeric text makes Integer.valueOf throw. The exception is caught,
                // so the previously stored "newstoopen" is kept.
                preferences2.edit().putInt("newstoopen",
                        Integer.valueOf(newsToOpenInput.getText().toString())).commit();
            } catch (Exception e) {
            }
    }


    static GalleryLoadTask galleryTask;
    /**
     * Picks which image set ImageAdapter shows; a false value selects imageNames.
     */
    boolean onlineGallery;
    private Dialog dialog;
    /**
     * The 52 file names for the offline gallery, listed in the order ImageAdapter shows them by
     * position.
     */
    String[] imageNames = {"newbkg (1).jpg", "newbkg (2).jpg",
            "newbkg (3).jpg", "newbkg (4).jpg", "newbkg (5).jpg",
            "newbkg (6).jpg", "newbkg (7).jpg", "newbkg (8).jpg",
            "newbkg (9).jpg", "newbkg (10).jpg", "newbkg (11).jpg",
            "newbkg (12).jpg", "newbkg (13).jpg", "newbkg (14).jpg",
            "newbkg (15).jpg", "newbkg (16).jpg", "newbkg (17).jpg",
            "newbkg (18).jpg", "newbkg (19).jpg", "newbkg (20).jpg",
            "newbkg (21).jpg", "newbkg (22).jpg", "newbkg (23).jpg",
            "newbkg (24).jpg", "newbkg (25).jpg", "newbkg (26).jpg",
            "newbkg (27).jpg", "afiori.jpg", "Sidney2.jpg", "Sidney.jpg",
            "ny.jpg", "london.jpg", "bridge.jpg", "sanfrancisco.jpg",
            "flower.jpg", "sailboats.jpg", "tramonto.jpg",
            "tramonto2.jpg", "tramonto3.jpg", "vite.jpg", "1.jpg", "2.jpg",
            "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg", "8.jpg", "9.jpg",
            "10.jpg", "11.jpg", "12.jpg"};

    /**
     * This adapter class just returns one of the 4 pages in the ViewPager
     **/
    public static final class PreferencesPagerAdapter extends
            android.support.v4.app.FragmentPagerAdapter {

        public PreferencesPagerAdapter(
                android.support.v4.app.FragmentManager supportFragmentManager) {
            super(supportFragmentManager);

        }

        /**
         * Each page gets a new BackgroundPrefs whose tabIndex equals the page position.
         */
        @Override
        public final Fragment getItem(int position) {
            return BackgroundPrefs.newInstance(position);
        }

        /**
         * Returns 4, matching the tab indexes 0 to 3 that onCreateView and onActivityCreated
         * handle.
         */
        @Override
        public final int getCount() {
            return 4;
        }


    }

    TableRow pushNotificationsTab, languageTab, webViewSettingsTab;
    /**
     * Static so the static TabPageChangeListener can reach the rows. Every onCreate reassigns
     * them.
     */
    static TableRow backgroundTab, performanceTab, designLayoutTab, securityTab;

    private TabPageChangeListener pageChangeListener;

    /**
     * The page listener of the ViewPager
     * Highlights the tab row of the selected page
     **/
    private static final class TabPageChangeListener extends
            android.support.v4.view.ViewPager.SimpleOnPageChangeListener {

        private TabPageChangeListener() {

        }

        /**
         * Gives the page's row the _preference drawable and gives the other three rows the plain
         * drawable. Pages outside 0 to 3 leave every row as it was.
         */
        @Override
        public final void onPageSelected(int page) {
            if (page == 0) {
                backgroundTab.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
                performanceTab.setBackgroundResource(R.drawable.actionbar_compat_item);
                securityTab.setBackgroundResource(R.drawable.actionbar_compat_item);
                designLayoutTab.setBackgroundResource(R.drawable.actionbar_compat_item);
            } else if (page == 1) {
                backgroundTab.setBackgroundResource(R.drawable.actionbar_compat_item);
                performanceTab.setBackgroundResource(R.drawable.actionbar_compat_item);
                securityTab.setBackgroundResource(R.drawable.actionbar_compat_item);
                designLayoutTab.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
            } else if (page == 2) {
                backgroundTab.setBackgroundResource(R.drawable.actionbar_compat_item);
                performanceTab.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
                securityTab.setBackgroundResource(R.drawable.actionbar_compat_item);
                designLayoutTab.setBackgroundResource(R.drawable.actionbar_compat_item);
            } else if (page == 3) {
                backgroundTab.setBackgroundResource(R.drawable.actionbar_compat_item);
                performanceTab.setBackgroundResource(R.drawable.actionbar_compat_item);
                securityTab.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
                designLayoutTab.setBackgroundResource(R.drawable.actionbar_compat_item);
            }

        }
    }

}
