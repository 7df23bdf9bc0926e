/*
 * Shows a swipeable pager of stories, where each page lists one story's header followed by its
 * comments, with a comment panel, a share dialog and a banner ad around it. onCreate reads the
 * launch mode from the intent extras (plain stories, user explorer, search or a single
 * notification), creates one empty comment adapter per page in the static adapters list, and
 * passes the same mode to StoryPagerAdapter, whose page count follows that mode. Each
 * NewsPageFragment binds its story header, fills adapters.get(position) through
 * RefreshStoriesTask, and appends further comments through StoriesLoadTask as the list is
 * scrolled. The static progressDialog, commentFab and label fields are shared between the activity
 * and every page.
 */
package app.prirorix.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.prirorix.com.adapter.FastTextView;
import app.prirorix.com.controller.LinkSpan;
import app.prirorix.com.listitem.Album;
import app.prirorix.com.listitem.Comment;
import app.prirorix.com.listitem.FeedItem;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pages through stories, each shown with its comments.
 */
public class NewsReadingFragment extends ActionBarActivityFragment {

    static final List<String> publishPermissions = Arrays
            .asList("publish_actions");
    /**
     * Static so that the onScroll of every NewsPageFragment can reach the single floating button
     * of the current activity; reassigned in each onCreate.
     */
    private static FloatingActionButton commentFab;
    /**
     * One comment adapter per pager index, created in onCreate and looked up by each page through
     * its own position; pages check the list size before taking an entry.
     */
    public static List<CommentAdapter> adapters;
    /**
     * Shared wait dialog: created in onCreate, replaced whenever a page starts loading more
     * comments, dismissed by the loading tasks and set to null in onStop, so every reader must
     * allow for null.
     */
    static Dialog progressDialog;
    /**
     * Reused by UserGridTask for the grid of people; its content view and window attributes are
     * set again each time it is shown.
     */
    static Dialog peopleDialog;

    /**
     * Page counts per list mode; both onCreate and StoryPagerAdapter.getCount pick one of them by the
     * same mode flags, so the number of pages matches the number of comment adapters created.
     */
    static int storyCount;
    static int explorerCount;
    static int searchCount;

    public static String storyLabel;

    /**
     * Filled from string resources at every onCreate; because they are static, they keep the
     * values from the most recently created activity.
     */
    static String secondsLabel;
    static String minutesLabel;
    static String minuteLabel;
    static String hoursLabel;
    static String dayLabel;
    static String daysLabel;

    static String hourLabel;
    static String agoLabel;

    private static String likeLabel;
    private static String dislikeLabel;

    /**
     * Read from preferences in onCreate and applied by each page's onCreateView; the colour is
     * only reloaded while the option is on.
     */
    private static Boolean storiesBackground;
    private static int storiesBackgroundColor;

    Dialog shareDialog;

    /**
     * Created in onCreate on the main thread; onActivityResult posts the not-found toast through
     * it.
     */
    private Handler handler;

    private Button actionButton;
    private EditText commentField;
    private ImageButton removeButton;

    private ImageView backgroundView;

    FastTextView uploadButton;
    RelativeLayout uploadLayout;
    private ImageView uploadImage;

    RelativeLayout commentLayout;

    private Button closeCommentButton;

    public Boolean notifications;
    public Boolean userExplorer;
    public Boolean search;

    /**
     * The last picked image, or null when nothing usable was picked; reset to null in onCreate.
     */
    Uri imageUri;
    StoryPagerAdapter adapter;
    ViewPager pager;

    AdView adView;

    /**
     * Only assigned in user explorer mode, from the application object, and passed unchanged to
     * StoryPagerAdapter.
     */
    protected List<FeedItem> stories;

    TitlePageIndicator indicator;

    private int position = -1;

    /**
     * Turns the given dialog into a small wait indicator with no dimming, pinned to the top left
     * corner, and shows it at once. Outside touches do not cancel it, so it stays up until a
     * loading task dismisses it.
     */
    public static void showWaitDialog(Dialog progressDialog) {
        progressDialog.setContentView(R.layout.dialog_wait_actionbar);
        progressDialog.setCanceledOnTouchOutside(false);

        // let touches outside the dialog reach the window behind it
        Window window = progressDialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Assigning lp.flags replaces every flag set so far, so after setAttributes only hardware
        // acceleration and not-touch-modal remain.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.dimAmount = 0f;
        progressDialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) lp);
        progressDialog.show();
    }

    /**
     * Hides the banner, records the current time under both ad timestamps, then shows a long
     * centred toast with a thank-you text and an image. onCreate only requests an ad when more
     * than 86400000 ms have passed since deltaadss, so this call suppresses ads for the next 24
     * hours.
     */
    public final void showThanksToast() {

        adView.setVisibility(View.GONE);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toastlayout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        // commit writes synchronously, so both timestamps are stored before the toast appears.
        preferences.edit().putLong("timeinterstitial", System.currentTimeMillis()).commit();

        preferences.edit().putLong("deltaadss", System.currentTimeMillis()).commit();

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(getString(R.string.thx24h));

        ImageView image = (ImageView) layout.findViewById(R.id.image);
        imageLoader.displayImage("drawable://2130837742", image, displayOptions);

        Toast toast = new Toast(this);
        // Centred on both axes, then shifted 88 pixels along y.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0,
                88);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        // No toast is shown for an activity that is already finishing.
        if (!isFinishing())
            toast.show();

    }

    /**
     * Shares the current story through the in-app ShareText screen, as the stored-story reader
     * does; any failure ends the share silently.
     */
    void shareInApp() {
        try {
            final FeedItem item = stories.get(pager.getCurrentItem());
            final String desc = item.d != null ? item.d : "";
            final Intent intent = new Intent(this, ShareText.class);
            intent.putExtra("share", item.c != null && item.c.length() > 2 ? desc + " " + item.c : desc);
            if (item.i != null)
                intent.putExtra("picture", item.i);
            if (item.n != null)
                intent.putExtra("link", item.n);
            startActivity(intent);
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
        } catch (Exception e) {
        }
    }

    /**
     * Shares the current story's text with other apps.
     */
    void shareWithApps() {
        try {
            final FeedItem item = stories.get(pager.getCurrentItem());
            final String text = item.c != null ? item.c : "";
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,
                    item.d != null && item.d.length() > 2 ? text + " " + item.d : text);
            intent.setType("text/plain");
            startActivity(intent);
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
        } catch (Exception e) {
        }
    }

    /**
     * Handles only request code 1, an image pick. A usable URI shows the upload preview and loads
     * the image into it, while a missing or rejected URI posts FileNotFoundToaster through the
     * handler. Other request codes and non-OK results leave the screen unchanged.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 1:

                if (resultCode == Activity.RESULT_OK) {
                    imageUri = data.getData();
                    // Any URI whose text contains picasa counts as no image, so it takes the same
                    // toast path as a null result.
                    if (imageUri != null && imageUri.toString().contains("picasa"))
                        imageUri = null;

                    if (imageUri == null) {
                        handler.post(new FileNotFoundToaster(this));
                    } else {

                        try {

                            Uri imageUripass = imageUri;

                            // Grey placeholder while loading or for an empty URI, memory and disk
                            // caching, and a 300 ms fade-in; RGB_565 stores 2 bytes per pixel
                            // instead of the 4 used by ARGB_8888.
                            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.color.greymiddle)
                                    .showImageForEmptyUri(R.color.greymiddle)
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .displayer(new FadeInBitmapDisplayer(300)).build();

                            // The preview layout takes the place of the upload button, and the
                            // shared image loader fills the preview asynchronously.
                            uploadLayout.setVisibility(View.VISIBLE);
                            uploadButton.setVisibility(View.GONE);

                            imageLoader.displayImage(imageUripass.toString(), uploadImage,
                                    options);

                        } catch (Exception e) {

                        }

                    }
                }
                break;
        }
    }

    /**
     * Runs in order: labels and extras are read first, then the comment panel and its listeners
     * are wired, then the pager adapter is attached, and only then are the per-page comment
     * adapters created, one for each page the chosen mode allows.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed when the screen opens, even though the comment field is
        // part of the layout.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.newsreading);

        storyLabel = getString(R.string.story);

        secondsLabel = getString(R.string.seconds);
        minuteLabel = getString(R.string.minute);
        minutesLabel = getString(R.string.minutes);
        hourLabel = getString(R.string.hour);
        hoursLabel = getString(R.string.hours);
        dayLabel = getString(R.string.day);
        daysLabel = getString(R.string.days);
        agoLabel = getString(R.string.ago);

        final Bundle extras = getIntent().getExtras();

        Integer position = 0;
        // The position extra counts from 1; without extras every mode flag is false and the
        // position is 0. For example, position 3 becomes page index 2, and both 0 and 1 open the
        // first page.
        position = extras != null ? extras.getInt("position") : 0;

        notifications = extras != null ? extras.getBoolean("notifications")
                : false;
        userExplorer = extras != null ? extras.getBoolean("userexplorer")
                : false;
        search = extras != null ? extras.getBoolean("search") : false;

        // position starts from 0
        if (position > 0)
            position = position - 1;

        // Both dialogs use the PauseDialog style and go into static fields so the page fragments
        // and their tasks can reach them.
        progressDialog = new Dialog(this, R.style.PauseDialog);
        peopleDialog = new Dialog(this, R.style.PauseDialog);

        // Every mode but notifications takes its story list from the application object here.
        if (!notifications) {
            if (!userExplorer) {
                if (!search) {
                    stories = ((UILApplication) getApplication()).getItems();
                } else {
                    stories = ((UILApplication) getApplication()).getItems();
                }
            } else {
                stories = ((UILApplication) getApplication()).getItems();
            }
        }

        // The swipe-to-refresh container is hidden whenever the layout contains one.
        if (findViewById(R.id.swipe_container) != null)
            ((SwipeRefreshLayout) findViewById(R.id.swipe_container))
                    .setVisibility(View.GONE);

        this.setTitle("");

        commentLayout = (RelativeLayout) findViewById(R.id.view1);
        commentLayout.setVisibility(View.GONE);

        commentFab = (FloatingActionButton) findViewById(R.id.commentFAB);

        // Background index 7 gives the button a grey reply icon and, further down, gives the
        // comment panel a black background.
        if (backgroundIndex == 7) {
            commentFab.show();
            commentFab.setImageResource(R.drawable.ic_message_reply_grey600_24dp);
        }

        closeCommentButton = (Button) findViewById(R.id.closecomment);
        closeCommentButton.setOnClickListener(new HideCommentsClickListener(
                this));

        commentFab.setOnClickListener(new VisibilityToggleListener(this));

        // Recreated on every onCreate, so adapters from an earlier instance are dropped before the
        // new pages look them up.
        adapters = new ArrayList<CommentAdapter>();

        likeLabel = getString(R.string.news_like);
        dislikeLabel = getString(R.string.news_dislike);

        handler = new Handler();

        uploadLayout = (RelativeLayout) findViewById(R.id.buttonImageuploadShow);
        uploadImage = (ImageView) findViewById(R.id.imageViewPhototoup);

        removeButton = (ImageButton) findViewById(R.id.buttonRemove);
        removeButton.setOnClickListener(new RemoveImageClickListener(this));

        commentField = (EditText) this.findViewById(R.id.commentet);

        uploadButton = (FastTextView) this.findViewById(R.id.buttonImageupload);
        uploadButton.setOnClickListener(new UploadImageListener(this));

        actionButton = (Button) this.findViewById(R.id.button1);
        actionButton.setOnClickListener(new StoryCommentSender(this));

        imageUri = null;

        // stories is null in notification mode; size() then throws and the counts fall back to 0.
        try {
            explorerCount = stories.size();
        } catch (final Exception e) {
            explorerCount = 0;
        }
        storyCount = searchCount = explorerCount;

        adapter = new StoryPagerAdapter(getSupportFragmentManager(),
                notifications, userExplorer, search, stories);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // The action bar style is applied from API 14, and the PagerAnimation page transition is
        // added only above API 16.
        if (Build.VERSION.SDK_INT >= 14) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            applyActionBarFragmentStyle();

            if (Build.VERSION.SDK_INT > 16)
                pager.setPageTransformer(true, new com.PagerAnimation());
        }

        adapter.notifyDataSetChanged();

        // Linked to the pager but kept hidden; the field copy lets other members reach it.
        final TitlePageIndicator indicator = (TitlePageIndicator) findViewById(R.id.indicator);
        this.indicator = indicator;
        indicator.setViewPager(pager);
        indicator.setVisibility(View.GONE);

        // Jumps to the requested page only when it lies inside the mode's count, but always
        // creates one empty CommentAdapter per page. For example, with searchCount 10 and index 12
        // the pager stays where it is, yet ten adapters are still made.
        if (!notifications) {
            if (!userExplorer) {
                if (!search) {
                    if (position < storyCount) {
                        pager.setCurrentItem(position);
                    }

                    for (int i = 0; i < storyCount; i++)
                        adapters.add(new CommentAdapter(this,
                                new ArrayList<Comment>(), progressDialog, false));
                } else {
                    if (position < searchCount) {
                        pager.setCurrentItem(position);
                    }

                    for (int i = 0; i < searchCount; i++)
                        adapters.add(new CommentAdapter(this,
                                new ArrayList<Comment>(), progressDialog, false));
                }
            } else {
                // User explorer stories
                if (position < explorerCount) {
                    pager.setCurrentItem(position);
                }

                for (int i = 0; i < explorerCount; i++)
                    adapters.add(new CommentAdapter(this,
                            new ArrayList<Comment>(), progressDialog, false));
            }

        } else {
            // A notification always shows one page at index 0 with one adapter, matching the count
            // of 1 in StoryPagerAdapter.getCount.
            pager.setCurrentItem(0);
            adapters.add(new CommentAdapter(this, new ArrayList<Comment>(),
                    progressDialog, false));
        }

        backgroundView = (ImageView) findViewById(R.id.background);

        // Off by default; the colour defaults to white and is only read when the option is on,
        // otherwise the earlier static value stays.
        storiesBackground = preferences.getBoolean("storiesbackground", false);
        if (storiesBackground) {

            storiesBackgroundColor = preferences.getInt("bkgcolorstories",
                    Color.WHITE);

        }

        if (backgroundIndex == 7)
            findViewById(R.id.view1).setBackgroundColor(Color.BLACK);

        new ImageCacheHelper();
        ImageCacheHelper.applyBackground(imageLoader, backgroundView,
                preferences);

        try {
            adView = (AdView) findViewById(R.id.adView);

            adView.setAdListener(new NewsReadingAdListener(this));

            // deltaadss holds the time of the last showThanksToast call, or 0 if it never ran, so
            // a first launch always passes the check.
            final Long now = System.currentTimeMillis();
            final Long timeOfAdShowing = preferences.getLong("deltaadss", 0);
            if ((now - timeOfAdShowing) > 86400000L) {
                // more than 24 hours since ads were last dismissed, show them

                if (!UILApplication.fastproInstalled) {
                    // Reached only when fastproInstalled is false; otherwise the banner is hidden.
                    final com.google.android.gms.ads.AdRequest
                            adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

                    // Start loading the ad in the background.
                    adView.loadAd(adRequest);

                } else
                    adView.setVisibility(View.GONE);
            } else {
                adView.setVisibility(View.GONE);

            }
        } catch (final InflateException e) {
            // Just in case of an error inside the XML, skip the ad....
        } catch (IllegalArgumentException e) {
        } catch (NullPointerException e) {
        }

    }

    /**
     * Font index 1, or an API below 14, uses the default menu; every other case uses the _white
     * variant.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        if (fontIndex == 1 || Build.VERSION.SDK_INT < 14)
            inflater.inflate(R.menu.newsreadingm, menu);
        else
            inflater.inflate(R.menu.newsreadingm_white, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Any exception from the ad view is swallowed so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (adView != null)
                adView.destroy();
        } catch (Exception e) {

        }

        super.onDestroy();

    }

    /**
     * Returns true for every item, including ids not handled here, so no selection is passed on.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menu_next:

                try {
                    // Any exception while moving to the next page is swallowed.
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } catch (Exception e) {

                }

                break;

            case R.id.menu_share:

                // A new dialog is built on every selection: cancelable, sized to its content,
                // centred and not dimming; each of its four views gets its own listener.
                shareDialog = new Dialog(this,
                        R.style.Performance);
                shareDialog.setContentView(R.layout.dialog_share);
                shareDialog.setCancelable(true);

                final WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();

                lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0f;

                shareDialog.getWindow().setAttributes(
                        (android.view.WindowManager.LayoutParams) lp);

                final ImageView fast = (ImageView) shareDialog
                        .findViewById(R.id.fast);

                final ImageView hack = (ImageView) shareDialog
                        .findViewById(R.id.apps);

                final Button noButton = (Button) shareDialog
                        .findViewById(R.id.no);
                final Button yesButton = (Button) shareDialog
                        .findViewById(R.id.yes);

                yesButton.setOnClickListener(new ShareInAppClickListener(this));
                fast.setOnClickListener(new ShareInAppIconClickListener(this));
                noButton.setOnClickListener(new ShareWithAppsClickListener(this));
                hack.setOnClickListener(new ShareWithAppsIconClickListener(this));

                if (!isFinishing())
                    shareDialog.show();

                break;

            // overridePendingTransition directly after finish replaces the default exit with the
            // indialogz and outdialogz animations.
            case android.R.id.home:

                finish();
                overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);

                break;

        }

        return true;
    }

    @Override
    public void onPause() {
        try {
            if (adView != null)
                adView.pause();
        } catch (Exception e) {
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            if (adView != null)
                adView.resume();
        } catch (Exception e) {
        }

        adapter.notifyDataSetChanged();

        super.onResume();
    }

    /**
     * Clears the shared wait dialog, so tasks that finish after the activity stops find null and
     * skip or survive their dismiss call.
     */
    @Override
    public void onStop() {
        super.onStop();
        progressDialog = null;
    }

    /**
     * One pager page: a list whose header shows the story and whose rows are the story's comments,
     * taken from the shared adapter at this page's index. It also follows scrolling to switch the
     * comment button and to fetch more comments once the end of a long list comes into view.
     */
    public static final class NewsPageFragment extends android.support.v4.app.ListFragment implements
            AbsListView.OnScrollListener {

        /**
         * Static: every newInstance call overwrites it, so all pages read from the list passed
         * last, which is the pager adapter's single list.
         */
        static List<FeedItem> stories;
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions imageOptions;

        DisplayImageOptions avatarOptions;

        /**
         * This page's index, taken from the num argument; it is also the index into
         * NewsReadingFragment.adapters.
         */
        int position;
        boolean notification;
        boolean userExplorer;
        boolean search;

        RelativeLayout headerView;
        ImageView wallImage;
        ImageView userPicImage;
        Button linkButton;

        /**
         * True while a StoriesLoadTask is outstanding; onScroll starts no new request while it is
         * set.
         */
        private boolean loading;

        /**
         * When set, a tap on the avatar opens the profile without the poster's name.
         */
        boolean hideNames;

        /**
         * First visible row seen by the previous onScroll call, used to tell the scroll direction.
         */
        Integer lastFirstVisible = 0;

        /**
         * Story id taken from item.a; StoriesLoadTask fetches further comments for it.
         */
        private String pageId;
        /**
         * Offset of this page's next comment batch, the number of comments listed; null until a
         * RefreshStoriesTask succeeds.
         */
        private Integer pendingOffset;

        /**
         * This page's comment list parsed last by RefreshStoriesTask, copied into the page's
         * adapter on the main thread.
         */
        private List<Comment> storyList;

        /*
         * Creates the page for the story at the given position.
         */
        static NewsPageFragment newInstance(final int sectionNumber,
                                             final boolean notifications, final boolean userexplorer,
                                             final boolean search, final List<FeedItem> stories) {

            // The arguments bundle carries the index and mode flags so they survive fragment
            // re-creation, while the story list goes into the static field.
            final NewsPageFragment fragment = new NewsPageFragment();
            final Bundle args = new Bundle();
            args.putInt("num", sectionNumber);
            args.putBoolean("notification", notifications);
            args.putBoolean("userexplorer", userexplorer);
            args.putBoolean("search", search);
            NewsPageFragment.stories = stories;
            fragment.setArguments(args);

            return fragment;
        }

        public final void a() {

        }

        /**
         * Binds the story at this page's index into a header view and attaches this page's comment
         * adapter and scroll listener. It then starts a comment refresh when the page is a
         * notification or its item carries ready comment text.
         */
        @Override
        public final void onActivityCreated(final Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            FeedItem item = null;

            try {
                // A null entry or any lookup error, such as an index out of range, finishes the
                // activity and opens Hackbook; the code then goes on with an empty FeedItem so the
                // header is still built.
                item = stories.get(position);
                if (item == null) {
                    getActivity().finish();
                    item = new FeedItem();
                    Intent storyIntent = new Intent(getActivity(),
                            Hackbook.class);
                    getActivity().startActivity(storyIntent);
                }
            } catch (Exception e) {
                getActivity().finish();
                item = new FeedItem();
                Intent storyIntent = new Intent(getActivity(), Hackbook.class);
                getActivity().startActivity(storyIntent);
            }

            pageId = item.a;

            final LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            headerView = (RelativeLayout) layoutInflater.inflate(
                    R.layout.newsreading_top_listitem_whitefont, null, false);

            wallImage = (ImageView) headerView.findViewById(R.id.user_wall);
            userPicImage = (ImageView) headerView.findViewById(R.id.user_pic);
            final TextView when = (TextView) headerView.findViewById(R.id.when);
            final TextView title = (TextView) headerView
                    .findViewById(R.id.title);
            final TextView content = (TextView) headerView
                    .findViewById(R.id.content);
            final Button likeButton = (Button) headerView
                    .findViewById(R.id.button_like);
            linkButton = (Button) headerView.findViewById(R.id.button_link);
            final Button showButton = (Button) headerView
                    .findViewById(R.id.button_showcomments);

            // Any font index other than 0 turns the title and content dark grey and removes their
            // shadow.
            if (fontIndex != 0) {

                title.setTextColor(getResources().getColor(R.color.greyscuro));
                content.setTextColor(getResources().getColor(R.color.greyscuro));
                title.setShadowLayer(0, 0, 0, 0);
                content.setShadowLayer(0, 0, 0, 0);
            }

            // The button text follows item.m: null gives the refresh label, 0 the plain show
            // label, 1 the count with the singular string, and larger values the count with a
            // plus. For example, 5 becomes show 5+ followed by the plural string.
            if (!notification) {
                if (item.m != null) {
                    if (item.m == 0)
                        showButton.setText(getActivity().getString(R.string.show)
                                + " "
                                + getActivity().getString(R.string.commenti));
                    else if (item.m == 1)
                        showButton.setText(getActivity().getString(R.string.show)
                                + " "
                                + item.m.toString()
                                + " "
                                + getActivity().getString(
                                R.string.onecomment));

                    else
                        showButton
                                .setText(getActivity()
                                        .getString(R.string.show)
                                        + " "
                                        + item.m.toString()
                                        + "+ "
                                        + getActivity().getString(
                                        R.string.commenti));
                } else
                    showButton.setText(getActivity().getString(
                            R.string.refresh_button)
                            + " "
                            + getActivity().getString(R.string.commenti));

                // The like text follows item.l: 0 shows 0 with the likes label, any other value n
                // shows n+ with it, and null leaves the button blank.
                if (item.l != null) {
                    if (item.l == 0)
                        likeButton.setText("0 "
                                + getActivity()
                                .getString(R.string.news_likes));
                    else
                        likeButton.setText(item.l.toString()
                                + "+ "
                                + getActivity().getString(
                                R.string.news_likes));

                } else
                    likeButton.setText("");
            } else {
                // Notification pages always show the plain comments label and no like count.
                showButton.setText(getActivity().getString(R.string.commenti));
                likeButton.setText("");
            }

            likeButton.setOnClickListener(new ShowLikersClickListener(this,
                    item));

            showButton.setOnClickListener(new ShowCommentsClickListener(
                    this, item));

            if (item.h != null)
                when.setText(item.h);
            else
                when.setText("");

            super.getListView().setFastScrollEnabled(true);
            super.getListView().setSmoothScrollbarEnabled(false);

            // The wall image is shown only for a path longer than two characters. Video and swf
            // items also show the video badge and open the video on click; all other items open
            // the image.
            if (item.i != null && item.i.length() > 2 && wallImage != null) {

                final ImageViewAware viewAware = new ImageViewAware(wallImage,
                        false);

                imageLoader.displayImage(item.i, viewAware, imageOptions);

                wallImage.setVisibility(View.VISIBLE);

                if (item.b.equals("video") || item.b.equals("swf")) {

                    headerView.findViewById(R.id.videopic).setVisibility(
                            View.VISIBLE);

                    wallImage.setVisibility(View.VISIBLE);

                    wallImage.setOnClickListener(new OpenVideoClickListener(
                            this, item));

                } else
                    wallImage
                            .setOnClickListener(new OpenImageClickListener(this,
                                    item));

            } else {
                // Without an image, the when text loses its shadow and, for font indexes other
                // than 0, turns dark grey.
                wallImage.setVisibility(View.GONE);
                if (fontIndex != 0)
                    when.setTextColor(getResources().getColor(
                            R.color.greyscuro));
                when.setShadowLayer(0, 0, 0, 0);

            }

            // The poster's avatar is requested at 150 by 150 pixels for the id in item.g and drawn
            // rounded through avatarOptions.
            imageLoader
                    .displayImage("http://graph.facebook.com/" + item.g
                            + "/picture?width=150" + "&height=150",
                            userPicImage, avatarOptions);

            userPicImage
                    .setOnClickListener(new OpenUserProfileClickListener(this,
                            item));

            // Content starts empty. item.e is shown when either e or d is longer than two
            // characters, then d is appended with no separator, so an e of Hello and a d of World
            // read HelloWorld.
            content.setText("");
            try {
                if ((item.e != null && item.e.length() > 2)
                        || (item.d != null && item.d.length() > 2))
                    content.setText(item.e);
            } catch (Exception e) {
            }

            if (item.d != null && item.d.length() > 2)
                content.append(item.d);

            // Turns web URLs, e-mail addresses, phone numbers and map addresses in the combined
            // text into clickable links.
            Linkify.addLinks(content, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES
                    | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);

            // The link button stays only when item.n is longer than two characters; otherwise it
            // is removed from the layout.
            if (item.n != null && item.n.length() > 2) {

                linkButton.setOnClickListener(new OpenLinkClickListener(this,
                        item));

            } else
                linkButton.setVisibility(View.GONE);

            // item.y is parsed as a JSON object whose keys map to arrays of tagged entities. Only
            // the first entity under each key becomes a clickable span from offset to offset plus
            // length; for example, offset 4 and length 6 covers title characters 4 to 9.
            if (item.c != null) {
                // If parsing fails part way, the spans already set are kept and the title is still
                // set from titlehere.
                if (item.y.length() > 1) {
                    final SpannableString titlehere = new SpannableString(
                            item.c);
                    try {
                        final JSONObject entities = new JSONObject(item.y);
                        final Iterator<String> keys = entities.keys();
                        while (keys.hasNext()) {
                            final String key = keys.next();
                            // get entities of that type
                            final JSONArray entitiesOfType = entities
                                    .getJSONArray(key);
                            final JSONObject firstEntity = entitiesOfType
                                    .getJSONObject(0);

                            final LinkSpan click_span = new UserLinkSpan(
                                    this);
                            // A missing id or name falls back to an empty string, and a missing
                            // offset or length falls back to 0.
                            click_span.setContent(firstEntity.optString("id",
                                    ""), firstEntity.optString("name", ""));
                            final int start = firstEntity.optInt("offset");
                            final int length = firstEntity.optInt("length");
                            titlehere.setSpan(click_span, start, start + length,
                                    0);
                        }
                    } catch (Exception e) {

                    }
                    title.setText(titlehere, TextView.BufferType.SPANNABLE);
                } else
                    title.setText(item.c);

            }

            getListView().addHeaderView(headerView);

            // Reset for each page created.
            storyList = new ArrayList<Comment>();

            // The adapter is attached only when onCreate created one for this index; otherwise the
            // page shows no comments.
            if (NewsReadingFragment.adapters.size() > position) {

                getListView().setAdapter(NewsReadingFragment.adapters.get(position));
                NewsReadingFragment.adapters.get(position).notifyDataSetChanged();

            }

            getListView().setOnScrollListener(this);

            // Notification pages fetch their comments by story id. An item with s set passes that
            // text as ready comment JSON, which skips the network; both tasks can start for the
            // same page.
            if (notification == true) {

                new RefreshStoriesTask().execute(item.a);

            }

            if (item.s != null) {
                new RefreshStoriesTask().execute(item.a, item.s);

            }

        }

        /**
         * Reads the index and mode flags, defaulting to 0 and false, and builds the two image
         * option sets that onActivityCreated uses.
         */
        @Override
        public final void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            position = getArguments() != null ? getArguments().getInt("num")
                    : 0;
            notification = getArguments() != null ? getArguments().getBoolean(
                    "notification") : false;
            userExplorer = getArguments() != null ? getArguments().getBoolean(
                    "userexplorer") : false;
            search = getArguments() != null ? getArguments().getBoolean(
                    "search") : false;

            // Story images reset the view before loading and show the blank drawable while
            // loading, for an empty URI and on failure, so a reused view never shows an earlier
            // picture.
            imageOptions = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true).cacheInMemory(true)
                    .cacheOnDisk(true).showImageOnLoading(R.drawable.blank)
                    .showImageForEmptyUri(R.drawable.blank)
                    .showImageOnFail(R.drawable.blank)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

            // Avatars follow EXIF orientation and are drawn by a rounded displayer with radius 90.
            avatarOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.blank)
                    .showImageForEmptyUri(R.drawable.blank)
                    .displayer(new RoundedBitmapDisplayer(90)).build();
        }

        @Override
        public final View onCreateView(final LayoutInflater inflater,
                                       final ViewGroup container, final Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.newsreading_one,
                    container, false);

            // storiesBackground is set by the activity's onCreate, which runs before the pager
            // creates its pages.
            if (storiesBackground)
                rootView.setBackgroundColor(storiesBackgroundColor);

            return rootView;
        }

        /**
         * Below API 14, an explicit garbage collection is requested each time a page is destroyed.
         */
        @Override
        public final void onDestroy() {
            super.onDestroy();

            if (Build.VERSION.SDK_INT < 14) {
                System.gc();
                Runtime.getRuntime().gc();
            }

        }

        /**
         * Drops the header image views so a detached fragment no longer holds them.
         */
        @Override
        public final void onDetach() {
            super.onDetach();
            userPicImage = null;
            wallImage = null;
        }

        /**
         * Runs on every scroll callback. It compares the first visible row with the previous one
         * to drive the comment button, then, once paging is enabled and the list has at least 50
         * rows, starts a StoriesLoadTask when the last row comes into view.
         */
        @Override
        public final void onScroll(final AbsListView view,
                                   final int firstVisibleItem, final int visibleItemCount,
                                   final int totalItemCount) {

            Boolean preloadCondition = false;

            if (firstVisibleItem < lastFirstVisible)
                // scroll up
                commentFab.show();
            else if (firstVisibleItem > lastFirstVisible)
                // scroll to bottom
                commentFab.hide();

            // Stored after the comparison, so a callback with an unchanged position leaves the
            // button alone.
            lastFirstVisible = firstVisibleItem;

            if (pendingOffset != null && totalItemCount >= 50) {
                // While loading, the row count is taken as one less. The trigger needs the visible
                // window to end at the last row: with 80 rows and 8 visible, it fires when the
                // first visible row is 72.
                int offset = totalItemCount;
                if (loading)
                    offset -= 1;

                if (offset > 0 && (offset - visibleItemCount) == firstVisibleItem)
                    preloadCondition = true;

                // The loading flag blocks repeats until the reply arrives; the reply moves the
                // offset forward by the comments it adds.
                if (!loading && preloadCondition) {
                    try {
                        loading = true;
                        // A new wait dialog replaces the shared one, so the task's onPostExecute
                        // dismisses this one.
                        showWaitDialog(progressDialog = new Dialog(
                                getActivity(), R.style.PauseDialog));
                        new StoriesLoadTask().execute(pageId,
                                pendingOffset.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public final void onScrollStateChanged(final AbsListView view,
                                               final int scrollState) {

        }

        /**
         * Fetches likes for the id in params[0] through FacebookGraph.fetchLikes in the background
         * and, on the main thread, shows the people as a grid in the shared people dialog.
         */
        public final class UserGridTask
                extends
                android.os.AsyncTask<String, Integer, PeopleAdapter> {

            @Override
            protected final PeopleAdapter doInBackground(
                    final String[] params) {
                PeopleAdapter peopleAdapter = null;
                try {
                    final FacebookGraph fb = new FacebookGraph();

                    final String feeds = fb.fetchLikes(params[0]);

                    // A null, empty or false reply yields a null adapter, which onPostExecute
                    // treats as nothing to show; parse errors are swallowed the same way.
                    if (feeds != null && !feeds.equals("")
                            && !feeds.equals("false")) {

                        final PeopleParser parser = new PeopleParser(
                                feeds);

                        parser.parse();

                        final List<Album> people = parser.getPeople();

                        peopleAdapter = new PeopleAdapter(
                                NewsPageFragment.this.getActivity(),
                                people);

                    } else
                        Log.v("Error", "Blank response");

                } catch (Exception e) {

                }

                return peopleAdapter;

            }

            @Override
            protected final void onPostExecute(
                    final PeopleAdapter result) {
                // The wait dialog is dismissed whatever the outcome; the grid dialog appears only
                // for a non-empty result.
                try {
                    if (NewsReadingFragment.progressDialog != null) {
                        NewsReadingFragment.progressDialog.dismiss();

                    }
                } catch (final Exception e) {
                }

                try {
                    if (result != null && result.getCount() > 0) {

                        NewsReadingFragment.peopleDialog.setContentView(R.layout.peoplegrid_dialog);
                        NewsReadingFragment.peopleDialog.setCancelable(true);

                        // Same window setup as the share dialog: sized to its content, centred,
                        // not dimming and not touch-modal.
                        final WindowManager.LayoutParams lp = NewsReadingFragment.peopleDialog.getWindow()
                                .getAttributes();

                        lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                        lp.dimAmount = 0f;

                        NewsReadingFragment.peopleDialog.getWindow().setAttributes(
                                (android.view.WindowManager.LayoutParams) lp);

                        final GridView peopleView = (GridView) NewsReadingFragment.peopleDialog
                                .findViewById(R.id.faster);

                        final Button closeDialogButton = (Button) NewsReadingFragment.peopleDialog
                                .findViewById(R.id.buttonclose);

                        closeDialogButton
                                .setOnClickListener(new DismissDialogClickListener(
                                        this));

                        peopleView
                                .setOnItemClickListener(new UserItemClickListener(
                                        this, peopleView));

                        peopleView
                                .setAdapter(result);
                        result
                                .notifyDataSetChanged();

                        NewsReadingFragment.peopleDialog.show();
                    }
                } catch (final Exception e) {
                }

            }

        }

        /**
         * Loads a story's first comments: params[0] is the story id, and an optional params[1] is
         * comment JSON to use directly. On success it stores the parsed list in storyList and sets
         * pendingOffset to its size, which enables paging; onPostExecute then replaces the page's
         * adapter contents with that list.
         */
        final class RefreshStoriesTask
                extends
                android.os.AsyncTask<Object, Integer, Boolean> {

            @Override
            protected final Boolean doInBackground(
                    final Object[] params) {
                String feeds = null;
                try {
                    // Reading a missing params[1] throws and is ignored, which leaves feeds null
                    // so the comments are fetched.
                    feeds = (String) params[1];
                } catch (final Exception e) {
                }

                try {
                    if (feeds == null) {

                        final FacebookGraph fb = new FacebookGraph();

                        feeds = fb.fetchComments((String) params[0]);
                        if (feeds == null || feeds.equals("")
                                || feeds.equals("false") || feeds.length() < 20) {
                            // no feeds, try again with the part of the id
                            // after the first underscore

                            String tryAgainId = (String) params[0];

                            // The retry uses the id after its first underscore, so 123_456 becomes
                            // 456. Without an underscore, indexOf returns -1 and substring(0)
                            // keeps the whole id, so the same id is tried again; an id starting
                            // with an underscore is not retried.
                            int separatorIndex = tryAgainId.indexOf("_");
                            tryAgainId = tryAgainId.substring(separatorIndex + 1);

                            if (separatorIndex != 0)
                                feeds = fb.fetchComments(tryAgainId);


                        }
                    }

                    // A reply that is null, empty, false or shorter than 20 characters counts as
                    // no data.
                    if (feeds != null && !feeds.equals("")
                            && !feeds.equals("false") && feeds.length() >= 20) {

                        final CommentParser parser = new CommentParser(feeds,
                                getActivity());

                        parser.parseJson();

                        storyList = parser.getFeeds();
                        pendingOffset = storyList.size();
                        return true;
                    } else
                        return false;

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;

            }

            @Override
            protected final void onPostExecute(
                    final Boolean result) {
                try {
                    if (result) {

                        // Clearing before adding makes a refresh replace the shown comments
                        // instead of extending them; if no adapter exists at this index, the
                        // exception is swallowed.
                        NewsReadingFragment.adapters.get(position).clear();

                        // addAll is only used from API 11; older systems add the comments one at a
                        // time.
                        if (Build.VERSION.SDK_INT >= 11) {
                            NewsReadingFragment.adapters.get(position).addAll(storyList);
                        } else {

                            for (final Comment person : storyList) {
                                NewsReadingFragment.adapters.get(position).add(person);
                            }

                        }

                        NewsReadingFragment.adapters.get(position).notifyDataSetChanged();

                    }
                } catch (final Exception e) {
                }
                // Checks the shared dialog first because onStop may have set it to null.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }

        }

        /**
         * Fetches the next batch of comments: params[0] is the story id and params[1] the offset
         * as text. The result is appended to this page's adapter, not swapped in.
         */
        private final class StoriesLoadTask
                extends
                android.os.AsyncTask<Object, Integer, List<Comment>> {

            @Override
            protected final List<Comment> doInBackground(
                    final Object[] params) {

                String feeds = null;
                try {
                    final FacebookGraph fb = new FacebookGraph();

                    feeds = fb.fetchCommentPage((String) params[0],
                            (String) params[1]);
                    // Same underscore retry as RefreshStoriesTask, with the same offset.
                    if (feeds == null || feeds.equals("")
                            || feeds.equals("false") || feeds.length() < 20) {
                        // no feeds, try again with the part of the id
                        // after the first underscore

                        String tryAgainId = (String) params[0];

                        int separatorIndex = tryAgainId.indexOf("_");
                        tryAgainId = tryAgainId.substring(separatorIndex + 1);

                        if (separatorIndex != 0)
                            feeds = fb.fetchCommentPage(tryAgainId,
                                    (String) params[1]);
                    }

                    if (feeds != null && !feeds.equals("")
                            && !feeds.equals("false") && feeds.length() >= 20) {

                        final CommentParser parser = new CommentParser(feeds,
                                getActivity());

                        // If the posts reply does not parse, the same batch for the id after the
                        // first underscore is fetched and parsed into the same parser instead.
                        if (parser.parse(feeds) == false) {
                            // parsing failed, load the same batch for the part
                            // of the id after the first underscore

                            String tryAgainId = (String) params[0];

                            int separatorIndex = tryAgainId.indexOf("_");
                            tryAgainId = tryAgainId.substring(separatorIndex + 1);

                            if (separatorIndex != 0) {
                                feeds = fb.fetchCommentPage(tryAgainId,
                                        (String) params[1]);

                                if (feeds != null) {
                                    parser.parse(feeds);
                                }
                            }
                        }

                        // Returns whatever the parser holds, which may be empty; null comes back
                        // only when no usable reply arrived or an exception was thrown.
                        return parser.getFeeds();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;

            }

            @Override
            protected final void onPostExecute(
                    final List<Comment> result) {

                // A null result adds nothing and leaves loading set, so no further batch is
                // requested for this page.
                if (result != null) {

                    try {

                        if (Build.VERSION.SDK_INT >= 11) {
                            NewsReadingFragment.adapters.get(position).addAll(result);
                        } else {

                            for (final Comment person : result) {
                                NewsReadingFragment.adapters.get(position).add(person);

                            }

                        }

                        NewsReadingFragment.adapters.get(position).notifyDataSetChanged();
                        pendingOffset += result.size();

                        // With one or fewer new comments, loading stays true, which ends paging
                        // for this page.
                        if (result.size() > 1)
                            loading = false;

                    } catch (final Exception e) {
                    }

                }
                try {
                    // Wrapped in a try because the shared dialog may be null after onStop.
                    progressDialog.dismiss();
                } catch (final Exception e) {
                }

            }

        }
    }

    /**
     * Creates a NewsPageFragment for each index, passing the launch mode and the story list it
     * was given; the page count comes from the static count of the matching mode.
     */
    public static final class StoryPagerAdapter
            extends
            android.support.v4.app.FragmentStatePagerAdapter {

        List<FeedItem> stories;
        boolean notifications;
        boolean userExplorer;
        boolean search;

        public StoryPagerAdapter(final android.support.v4.app.FragmentManager fm,
                                 final boolean notifications,
                                 final boolean userExplorer,
                                 final boolean search, final List<FeedItem> stories) {

            super(fm);
            this.notifications = notifications;
            this.userExplorer = userExplorer;
            this.search = search;
            this.stories = stories;

        }

        @Override
        public final Fragment getItem(final int position) {
            return NewsPageFragment.newInstance(position, notifications,
                    userExplorer, search, stories);

        }

        /**
         * Notification mode always has one page. Otherwise the count is storyCount, searchCount or
         * explorerCount by mode, the same choice onCreate makes when creating adapters.
         */
        @Override
        public final int getCount() {
            int numberofSwipes;
            if (!notifications) {
                if (!userExplorer) {
                    if (!search)
                        numberofSwipes = storyCount;
                    else
                        numberofSwipes = searchCount;
                } else {
                    numberofSwipes = explorerCount;
                }
            } else
                numberofSwipes = 1;

            return numberofSwipes;

        }

    }

    final class ActionBarAccessor {

    }

}
