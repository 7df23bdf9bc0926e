/*
 * Shows one user's photos: a thumbnail grid, a zoomable full image with its caption and like
 * count, and a sliding panel of comments where new ones can be posted, plus download and
 * previous/next menu actions. onCreate wires up the views and starts PhotosTask, which fetches the
 * list, keeps the raw JSON in the static photosJson and parses it into photos; when it finishes it
 * attaches GridAdapter and shows the photo at actualPic. Showing a photo sets currentPhotoId and
 * the like label, starts ImageLoadTask through loadPhoto, and starts CommentListTask, which also
 * hides the loading bar. actualPic is the shared cursor used by the menu actions, the saved
 * instance state and the list load, and onCreate requests an interstitial ad only when two stored
 * timestamps are old enough.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.prirorix.com.listitem.Comment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.slidingmenu.lib.SlidingMenu;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryView extends ActionBarActivity
{

    /**
     * Created on the first decoded bitmap and reused for every later one; it is passed to the
     * image view only when it is not the identity, and null is passed otherwise.
     */
    Matrix matrix;
    ImageLoadTask imageLoadTask;
    
    /**
     * Clears the current image and shows the loading bar, then decodes the URL s on a background
     * task. ImageLoadTask never hides the bar; CommentListTask.onPostExecute does, and the callers
     * start that task right after this one. On Honeycomb and later the task goes on the thread
     * pool, so it runs alongside the comment and photo tasks instead of waiting behind them on the
     * default serial executor. The load of an earlier photo is cancelled, so it can't show last.
     */
    public final void loadPhoto(final String s)
    {
        progressBar.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(null);
        if (imageLoadTask != null)
            imageLoadTask.cancel(true);
        imageLoadTask = new ImageLoadTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            imageLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s);
        else
            imageLoadTask.execute(s);
    }

    /**
     * Takes one URL string as its only parameter and delivers a Bitmap, or null on any failure,
     * back on the UI thread.
     */
    public final class ImageLoadTask extends AsyncTask
    {
        /**
         * Opens the URL in parameters[0] and decodes it at full size. An OutOfMemoryError leads to
         * one more decode at reduced size, and a second OutOfMemoryError leaves the result null.
         * Any exception, such as a malformed URL or a network error, also yields null instead of
         * propagating.
         */
        private Bitmap loadBitmap(final Object... parameters)
        {
            Bitmap bm = null;

            try
            {
                InputStream stream = new URL((String)parameters[0]).openStream();

                try
                {
                    bm = BitmapFactory.decodeStream(stream);
                }
                catch (OutOfMemoryError outofmemoryerror)
                {
                    outofmemoryerror.printStackTrace();
                    // Retry with a downsampled decode of a fresh stream, as the first one is spent
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 4 keeps every fourth pixel in each direction, so a
                    // 4000x3000 image would decode as 1000x750, one sixteenth of the pixels.
                    options.inSampleSize = 4;
                    System.gc();
                    stream.close();
                    stream = new URL((String)parameters[0]).openStream();

                    try
                    {
                        bm = BitmapFactory.decodeStream(stream, null, options);
                    }
                    catch (OutOfMemoryError outofmemoryerror1) { }
                }
                stream.close();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                bm = null;
            }
            return bm;
        }

        @Override
        protected final Object doInBackground(final Object... parameters)
        {
            return loadBitmap(parameters);
        }

        @Override
        protected final void onPostExecute(final Object object)
        {
            final Bitmap bitmap = (Bitmap)object;
            
            // A failed load leaves the view as loadPhoto cleared it, and no error is shown.
            if (bitmap != null)
            {
            	
            	if (matrix == null) {
                    matrix = new Matrix();
                }

                imageView.setImageBitmap(bitmap, (matrix.isIdentity() ? null : matrix), -1, -1);
               
            }
        }
    }
    /**
     * Graph client used to fetch and post comments; graphClient, a separate instance, is used only
     * for the photo list.
     */
    private FacebookGraph apiHelper;
    /**
     * Created in onCreate on the main thread, so the runnables that postToast sends to it run on
     * the UI thread.
     */
    private Handler uiHandler;
    GalleryView activity;
    /**
     * Taken from the "userID" extra and passed as the only argument of PhotosTask.
     */
    private String userId;
    EditText commentInput;
    String photoName;
    String likesLabel;
    private FacebookGraph graphClient;
    /**
     * These time-unit words are loaded once in onCreate; CommentParser and CommentAdapter receive this
     * activity as their context.
     */
    String minutesText;
    String minuteText;
    String hoursText;
    String hourText;
    String secondsText;
    String daysText;
    String dayText;
    String agoText;
    ListView commentList;

    /**
     * The argument is the photo's has_liked flag, stored in GalleryPhoto.hasLiked. A liked photo shows
     * the news_dislike text and any other shows the news_like text.
     */
    void setLikeLabel(boolean liked) {
        if (!liked) {
            likeButton.setText(getString(R.string.news_like));
        } else {
            likeButton.setText(getString(R.string.news_dislike));
        }
    }

    /**
     * Builds a notification whose large icon is the image at uriString, read back through the
     * content resolver and then scaled. success chooses the open-picture and download-complete
     * texts; otherwise the general error message is used. Any failure, such as an unreadable URI,
     * is printed and no notification is posted.
     */
    void showDownloadNotification(String uriString, boolean success) {
        try {
            Uri uri = Uri.parse(uriString);
            // Above API 10 the icon uses the platform large-icon size. Older versions use the
            // actionbar_compat_button_home_width dimension for both sides, which gives a square
            // icon.
            Bitmap bitmap = Build.VERSION.SDK_INT > 10
                    ? Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri),
                    getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                    getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height), true)
                    : Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri),
                    getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_home_width),
                    getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_home_width), true);
            // Tapping this notification opens the system downloads list, not the file itself.
            Intent intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent, 268435456);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "downloads")
                    .setTicker(getString(R.string.user_message_download_complete))
                    .setSmallIcon(R.drawable.ic_download);
            builder.setLargeIcon(bitmap);
            NotificationCompat.Builder notificationBuilder = builder.setAutoCancel(true).setContentIntent(pendingIntent)
                    .setVibrate(new long[]{0L, 50L, 100L, 100L, 50L});
            if (success) {
                notificationBuilder.setContentTitle(getString(R.string.user_message_download_complete))
                        .setContentText(getString(R.string.open_picture))
                        .setTicker(getString(R.string.user_message_download_complete)).setContentIntent(pendingIntent);
            } else {
                notificationBuilder.setContentTitle(getString(R.string.error_message_general))
                        .setTicker(getString(R.string.error_message_general));
            }
            // Ids are random from 0 to 499 under the fixed tag "direct_tag", so two notifications
            // that draw the same id replace each other instead of stacking.
            int notificationId = new Random().nextInt(500);
            // From API 26 a notification needs a channel; creating an existing one changes nothing.
            if (Build.VERSION.SDK_INT >= 26) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("downloads", getString(R.string.progress_dialog_title_downloading), NotificationManager.IMPORTANCE_DEFAULT));
            }
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify("direct_tag", notificationId, notificationBuilder.build());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    void showDownloadedFileNotification() {
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(downloadPath),
                getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height), true);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://" + downloadPath), "image/*");
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent, 268435456);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "downloads")
                .setTicker(getString(R.string.user_message_download_complete))
                .setSmallIcon(R.drawable.ic_download);
        builder.setLargeIcon(bitmap);
        NotificationCompat.Builder notificationBuilder = builder.setContentTitle(getString(R.string.user_message_download_complete))
                .setContentText(getString(R.string.open_picture)).setAutoCancel(true).setContentIntent(pendingIntent)
                .setVibrate(new long[]{0L, 50L, 100L, 100L, 50L});
        int notificationId = new Random().nextInt(500);
        // From API 26 a notification needs a channel; creating an existing one changes nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("downloads", getString(R.string.progress_dialog_title_downloading), NotificationManager.IMPORTANCE_DEFAULT));
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify("direct_tag", notificationId, notificationBuilder.build());
    }

    SlidingUpPanelLayout slidingLayout;

    /**
     * Posts the text in parameters[0] as a comment on currentPhotoId and yields true only when the
     * service answers exactly "1".
     */
    final class CommentSendTask extends AsyncTask
    {
        CommentSendTask()
        {
        }

        @Override
        protected final Object doInBackground(final Object[] parameters)
        {
            return apiHelper.postComment(currentPhotoId, (String)parameters[0]).equals("1");
        }

        @Override
        protected final void onPostExecute(final Object object)
        {
            // A toast appears only on success, but the comment list is reloaded either way so the
            // entries and the count come from the server.
            if ((Boolean)object)
            {
                Toast.makeText(GalleryView.this.getApplicationContext(), GalleryView.this.getString(R.string.posted), Toast.LENGTH_LONG).show();
            }
            try
            {
                // The two trailing nulls are ignored; CommentListTask reads only the photo id and
                // the list view.
                new CommentListTask().execute(new Object[] {currentPhotoId, commentList, null, null});
            }
            catch (Exception exception) { }
        }
    }   
    
    /**
     * Set in onCreate and onConfigurationChanged as fractions of the screen size; onCreate uses
     * width to place the grid's left margin.
     */
    private int width;
    private int height;
    /**
     * Index into photos of the photo on screen. It starts at 0 and is shared by the list-loading
     * task, the prev/next and download menu items and the saved instance state.
     */
    int actualPic;
    final String contentType;
    final String encoding;
    /**
     * Graph id of the photo on screen, taken from GalleryPhoto.photoId and used to post and fetch
     * comments; it stays null until a photo has been shown.
     */
    String currentPhotoId;
    
    /**
     * Can be called from a background thread, because the title goes to a ShowToastRunnable posted
     * on uiHandler, which runs it on the main thread; uiHandler exists only after onCreate.
     */
    public final void postToast(String title)
    {
        uiHandler.post(new ShowToastRunnable(this, title));
    }
    
    GridView gridView;
    /**
     * Parsed entries in the same order as photosJson, filled on the PhotosTask background thread
     * before the adapter is attached.
     */
    ArrayList<GalleryPhoto> photos;
    /**
     * Static, so the raw array from the latest load is shared by every instance of this activity.
     */
    protected static JSONArray photosJson;
    private ImageView background;
	ImageViewTouch imageView;
    Thread downloadThread;
    /**
     * Only dismissDialog-style cleanup happens here, through dismissProgress; onCreate leaves it
     * null.
     */
    ProgressDialog progressDialog;
    Dialog dialog;

    /**
     * Sets the defaults that onCreate and the tasks expect: no current photo, index 0 and an empty
     * downloadPath. handler is created here, so it already exists before onCreate runs.
     */
    public GalleryView()
    {
        currentPhotoId = null;
        contentType = "text/html";
        encoding = "utf-8";
        downloadPath = "";
        actualPic = 0;
        cachedCount = null;
        handler = new ProgressHandler(this);
    }
    
    SlidingMenu slidingMenu;
    
    /**
     * downloadManager and downloadId are set when a download is enqueued on API 9 and later;
     * downloadReceiver is registered in onResume to hear about finished downloads.
     */
    DownloadManager downloadManager;
    long downloadId;
    BroadcastReceiver downloadReceiver;

    
    /**
     * Recomputes the cell size after a configuration change. For example, a 1920x1080 landscape
     * screen gives height 1080/6 = 180 and width 1920/8 = 240.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        if (height > width) {
            height = height / 6;
            width = width / 4;
        } else {
            height = height / 6;
            width = width / 8;    
        }
        
    }
    
    /**
     * Everything before PhotosTask starts only prepares views and listeners. The data arrives when
     * that task finishes, and its onPostExecute fills the grid and shows the photo at actualPic.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(2);
        setContentView(R.layout.photogallery);
        uiHandler = new Handler();        
        Bundle extras = getIntent().getExtras();
        activity = this;
        downloadThread = null;
        progressDialog = null;
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        // Request an interstitial only once a day has passed since "deltaadss"
        // and the last interstitial is old enough
        Long timeDown = Long.valueOf(System.currentTimeMillis());
        // Example: if "deltaadss" was never stored, the default 0 makes the difference equal to
        // the whole current time, far above 86400000, so the second check runs. If
        // "timeinterstitial" is also unset, its target is 0 and the ad is requested unless
        // fastproInstalled is set.
        Long timeDownTarget = Long.valueOf(preferences.getLong("deltaadss", 0));
        Long restDown = Long.valueOf(timeDown.longValue() - timeDownTarget.longValue());
        boolean canDown = restDown.longValue() > 86400000L;
        if (canDown)
        {
        timeDown = Long.valueOf(System.currentTimeMillis());
        timeDownTarget = Long.valueOf(preferences.getLong("timeinterstitial", 0));
        restDown = Long.valueOf(timeDown.longValue() - timeDownTarget.longValue());
        // A stored time of 0 or less counts as no earlier interstitial; otherwise more than
        // 29000000 ms must have passed since the time that onPause recorded.
        canDown = timeDownTarget.longValue() <= 0L || restDown.longValue() > 29000000L;
        if (canDown && !UILApplication.fastproInstalled) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
        }

        
        secondsText = getString(R.string.seconds);
        minuteText = getString(R.string.minute);
        minutesText = getString(R.string.minutes);
        hourText = getString(R.string.hour);
        hoursText = getString(R.string.hours);
        dayText = getString(R.string.day);
        daysText = getString(R.string.days);
        agoText = getString(R.string.ago);
        
        // The fit-to-screen display type is set before any bitmap arrives, so every photo loaded
        // later uses it.
        imageView = (ImageViewTouch)findViewById(R.id.image); 
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        
        // Used as the context for the PendingIntents of both download notifications.
        appContext = this;
        
        // extras is null when the intent carries none; userId then falls back to "no" and
        // photoName to "".
        userId = extras != null ? extras.getString("userID") : "no";
        
        photoName = extras != null ? extras.getString("name") : "";
        
        setTitle(photoName);
        // The compat action bar is styled only on Ice Cream Sandwich and later; earlier versions
        // keep the plain title set just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(extras != null ? extras.getString("name") : "");     
        applyActionBarStyle();
        
        }

        
        slidingMenu = (SlidingMenu)findViewById(R.id.RootView);
       	
		// The offset comes from the slidingmenu dimension resource, which getDimension returns in
		// pixels for the current density.
		int Poffset = (int)slidingMenu.getContext().getResources().getDimension(R.dimen.slidingmenu);
		slidingMenu.setBehindOffset(Poffset);
		
        likesLabel = getString(R.string.news_likes);       

		descriptionView = (TextView)findViewById(R.id.description);
		// Lets a long description scroll inside the fixed-size TextView.
		descriptionView.setMovementMethod(new ScrollingMovementMethod());
		
        slidingLayout = (SlidingUpPanelLayout)findViewById(R.id.sliding_layout);
        slidingLayout.setDragView(findViewById(R.id.dragarea));
        slidingLayout.setPanelHeight(slidingLayout.getPanelHeight()+50);
        
        dragArea = (Button)findViewById(R.id.dragarea);
                           
        slidingLayout.addPanelSlideListener(new PanelStateListener(this));
        
        gridView = (GridView)findViewById(R.id.Gallery01);
        
        graphClient = new FacebookGraph();
        photos = new ArrayList<>();
        
        commentsView = (TextView)findViewById(R.id.textViewComments);
        likesView = (TextView)findViewById(R.id.textViewLikes);
        
        commentsView.setOnClickListener(new GalleryClickListener(this));
        
        likesView.setOnClickListener(new DownloadClickListener(this));
        
        likeButton = (Button)findViewById(R.id.button_ilike);
        // Hidden at start; setLikeLabel still updates its text for every photo shown.
        likeButton.setVisibility(View.INVISIBLE);
        
        progressBar = (SmoothProgressBar)findViewById(R.id.progressBarLoading);


        
        gridView.setOnItemClickListener(new ThumbnailClickListener(this));
        // Thumbnail loading keeps running during normal scrolling, pauses during flings and
        // resumes when scrolling stops.
        PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, false, true);
        gridView.setOnScrollListener(listener);        
        
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        
        // Example: a 1080x1920 portrait screen gives height 1920/6 = 320 and width 1080/3 = 360;
        // in landscape the width is divided by 8 instead.
        if (height > width) {
        height = height / 6;
        width = width / 3;
        } else {
            height = height / 6;
            width = width / 8;    
        }
        
        // The left margin is minus half the screen width, moved back right by a third of width.
        // With 1080 pixels across and width 360, that is -540 + 120 = -420 pixels. The other
        // margins keep their layout values.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) gridView.getLayoutParams();
        marginParams.setMargins(-(displaymetrics.widthPixels / 2)+(width / 3), marginParams.topMargin,
        		marginParams.rightMargin, marginParams.bottomMargin);
        
        apiHelper = new FacebookGraph();
        
        commentList = (ListView)findViewById(R.id.listView1);
        // Lets focusable views inside the comment rows take focus.
        commentList.setItemsCanFocus(true);
        commentInput = (EditText)findViewById(R.id.editText1);
        ((Button)findViewById(R.id.buttonCommentDo)).setOnClickListener(new CommentSendClickListener(this));
        background = (ImageView)findViewById(R.id.background);

        // Like loadPhoto, this uses the thread pool on Honeycomb and later, with userId as its
        // only parameter.
        final PhotosTask photosTask = new PhotosTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            photosTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {userId});
        else
            photosTask.execute(new String[] {userId});
        
        
        // ImageCacheHelper styles the main background, and also the grid background unless
        // backgroundIndex is 5, using the "ff" shared preferences.
        SharedPrefsWrapper sharedprefswrapper = new SharedPrefsWrapper(this, getSharedPreferences("ff", 0));
        ImageCacheHelper.applyBackground(imageLoader, background, sharedprefswrapper);
        
        ImageView mainGrid = (ImageView)findViewById(R.id.backgroundgrid);

        if(backgroundIndex != 5) {
        	 ImageCacheHelper.applyBackground(imageLoader, mainGrid, sharedprefswrapper);
        }
        
        if (!slidingMenu.isMenuShowing()) {
        	slidingMenu.toggle(true);
        }
        
        // Created once here. onResume registers it and onPause unregisters it, so it receives
        // completion broadcasts only while the activity is in the foreground.
        downloadReceiver = new DownloadCompleteReceiver(this);

    }

    Context appContext;

	private InterstitialAd interstitialAd;

	TextView descriptionView;	
 
    /**
     * Thumbnail adapter. The item count and each cell come from the parsed photos list. getItem and getItemId carry no data, so callers can rely only on the
     * position.
     */
    public final class GridAdapter extends BaseAdapter
    {

        @Override
        public final int getCount()
        {
            return photos.size();
        }

        @Override
        public final Object getItem(int i)
        {
            return null;
        }

        @Override
        public final long getItemId(int i)
        {
            return 0L;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewgroup)
        {
            ImageView imageview;
            // Reuses the recycled cell when one is given; otherwise inflates a new bkggallerychild
            // cell.
            if (view == null)
            {
                imageview = (ImageView)getLayoutInflater().inflate(R.layout.bkggallerychild, viewgroup, false);
            } else
            {
                imageview = (ImageView)view;
            }

            

            GalleryView galleryView = GalleryView.this;


            
            			try
						{
								// Each thumbnail shows the middle-sized rendition stored in
								// GalleryPhoto.thumbnailUrl, not the full image in pictureUrl. Any exception is
								// swallowed and the cell is returned unchanged.
								ImageViewAware imageView = new ImageViewAware(imageview, false);
								imageLoader.displayImage(galleryView.photos.get(position).thumbnailUrl, imageView, displayOptions);
						}
            			catch (Exception exception)
						{

						}
    		
            return imageview;
        }

        public GridAdapter()
        {
            super();
        }
    }

    Button likeButton;
    /**
     * A ProgressHandler created in the constructor; unlike uiHandler it is public.
     */
    public Handler handler;
    TextView commentsView;
    TextView likesView;
    SmoothProgressBar progressBar;

    Button dragArea;

    /**
     * Turns each photo JSON object into a GalleryPhoto appended to photos. photoId gets "id",
     * thumbnailUrl gets the middle rendition's "source", pictureUrl gets the first rendition's
     * "source", caption gets "name", likeCount gets the like count as text, canLike gets can_like
     * and hasLiked gets has_liked. A null array adds nothing.
     */
    private void parsePhotos(JSONArray array)
    {
        if (array == null)
        {
            return;
        }
        try
        {
            for (int index = 0; index < array.length(); index++)
            {
                JSONObject jsonObject1 = array.getJSONObject(index);
                // optJSONObject returns null when "likes" is absent, which selects the default
                // branch below.
                JSONObject likesObject = jsonObject1.optJSONObject("likes");
                GalleryPhoto tempData = new GalleryPhoto();
                try
                {
                	tempData.photoId = jsonObject1.getString("id");
                } catch (Exception ex)
                {
                    tempData.photoId = null;
                }
                try
                {
                	JSONArray images = jsonObject1.getJSONArray("images");
                    // Example: with 5 renditions, index 5/2 = 2 feeds the thumbnail and index 0
                    // feeds the full view; with one rendition both use index 0. If "images" is
                    // missing, pictureUrl becomes null and id keeps its default.
                    tempData.thumbnailUrl = images.getJSONObject(images.length() / 2).getString("source");   	
                    tempData.pictureUrl = images.getJSONObject(0).getString("source");
                } catch (Exception exception1)
                {
                    tempData.pictureUrl = null;
                }
                
                try
                {
                	tempData.caption = jsonObject1.getString("name");
                } catch (Exception ex)
                {
                    tempData.caption = null;
                }
                
                try
                {
                    // Without a likes object, the photo counts as 0 likes, likeable and not liked.
                    if (likesObject == null)
                    {
                    	tempData.likeCount = "0";
                    	tempData.canLike = true;
                    	tempData.hasLiked = false;
                    } else
                    {
                    	tempData.likeCount = likesObject.getJSONObject("summary").optString("total_count", "0");
                    	tempData.canLike = likesObject.getJSONObject("summary").optBoolean("can_like", false);
                    	tempData.hasLiked = likesObject.getJSONObject("summary").optBoolean("has_liked", false);
                    }
                    photos.add(tempData);
                } catch (Exception ex)
                {
                    // A likes object without "summary" ends the whole loop. This photo and all
                    // later ones are left out, and the earlier ones stay.
                    break;
                }
            }
        } catch (Exception exception)
        {
        }
    }

    /**
     * Fetches the user's photo list on a background thread. On success it attaches the grid
     * adapter and shows the photo at actualPic with its caption, like count and comments.
     */
    private final class PhotosTask extends AsyncTask
    {
        private Boolean loadPhotos(String... parameters)
        {
            Boolean result;
            try
            {
                // getJSONObject throws when the response has no "photos" object, so that case,
                // like network or parse errors, ends in the catch and gives false.
                JSONObject photosObject = GalleryView.this.graphClient.fetchPhotos(parameters[0]).getJSONObject("photos");

                if (photosObject != null)
                {
                    // Assigned on the background thread before parsing; GridAdapter reads it only
                    // after onPostExecute attaches the adapter.
                    GalleryView.photosJson = photosObject.getJSONArray("data");
                    parsePhotos(GalleryView.photosJson);
                    result = true;
                } else
                {
                    result = false;
                }
            } catch (Exception exception)
            {
                result = false;
            }
            return result;
        }

        @Override
        protected final Object doInBackground(Object... parameters)
        {
            return loadPhotos((String[])parameters);
        }

        @Override
        protected final void onPostExecute(Object object)
        {

            // On false nothing is shown and the loading bar stays visible.
            if ((Boolean)object)
            {
                gridView.setAdapter(new GridAdapter());
                
                        progressBar.setVisibility(View.GONE);
                        try
                        {
                            Toast.makeText(getBaseContext(), getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
                            // actualPic may already hold a restored index, so the first photo
                            // shown respects it. If that index is beyond the list, the exception
                            // is swallowed and only the grid appears.
                            currentPhotoId = photos.get(actualPic).photoId;
                            setLikeLabel(photos.get(actualPic).hasLiked);
                            loadPhoto(photos.get(actualPic).pictureUrl);
                            descriptionView.setText(photos.get(actualPic).caption);
                            likesView.setText(photos.get(actualPic).likeCount + " " + likesLabel);
                            // The two parameters are the photo id and the list view that receives
                            // the adapter.
                            new CommentListTask().execute(new Object[] {currentPhotoId, commentList});
                        } catch (Exception e) {

                        }
                
            }
        }

        private PhotosTask()
        {
            super();
        }



    }
    
    /**
     * Toast needs the UI thread; postToast is the route from other threads. A null title shows
     * nothing.
     */
    public final void showToast(String title)
    {
        if(title != null)
            Toast.makeText(activity, title, Toast.LENGTH_LONG).show();
    }
    
    /**
     * Does nothing while the activity is finishing or when no dialog is open. Clearing the field
     * afterwards makes repeat calls harmless, and any exception is swallowed.
     */
    public final void dismissProgress()
    {
        try
        {
            if(!isFinishing() && progressDialog != null)
            {
                progressDialog.hide();
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        catch(Exception exception) { }
    }
    
    /**
     * Size of the last loaded comment adapter, or 0 when building it failed; it is shown in
     * commentsView.
     */
    Integer commentCount;
	/**
	 * File path that showDownloadedFileNotification decodes for the icon and opens on tap.
	 */
	String downloadPath;
	Integer cachedCount;
    
    /**
     * Takes the photo id and the ListView to fill. The view is stored in a field during
     * doInBackground so onPostExecute can reach it. The task shows the loading bar before it
     * starts and hides it when done, which also ends the bar started by loadPhoto.
     */
    final class CommentListTask extends AsyncTask
    {
        private ListView listView;

        @Override
        protected final Object doInBackground(Object[] parameters)
        {
            List<Comment> list = null;
            String jsonString = apiHelper.fetchComments((String)parameters[0]);
            listView = (ListView)parameters[1];
            // A null, empty or "false" response leaves the list null.
            if (jsonString != null && !jsonString.equals("") && !jsonString.equals("false"))
            {
            	CommentParser parser = new CommentParser(jsonString, GalleryView.this);
                parser.parseJson();
                List<Comment> list1 = parser.getFeeds();
               
                list = list1;
            }
            return list;
        }

        @Override
        protected final void onPostExecute(Object object)
        {
        	List feed = (List) object;
        	
        	// The adapter is built even for a null feed; if setting it or counting its rows fails,
        	// commentCount falls back to 0.
        	CommentAdapter newsadapter = new CommentAdapter(GalleryView.this, feed, null, true);
        	
            try
            {
                listView.setAdapter(newsadapter);
                newsadapter.notifyDataSetChanged();
                commentCount = Integer.valueOf(newsadapter.getCount());
            }
            catch(Exception exception)
            {
                commentCount = Integer.valueOf(0);
            }
            progressBar.setVisibility(View.GONE);
            try
            {
                // For three comments the label reads "3 " followed by the commenti string.
                commentsView.setText(commentCount.toString() + " " + GalleryView.this.getString(R.string.commenti));
                return;
            }
            catch(Exception exception) { }
        }

        @Override
        protected final void onPreExecute()
        {
        	progressBar.setVisibility(View.VISIBLE);
        }

        CommentListTask()
        {
            super();
        }



    }

	/**
	 * When interstitialAd.a() is true, the current time is stored as "timeinterstitial" before b()
	 * is called; onCreate's spacing check reads that value on a later visit.
	 */
	@Override
	public void onPause() {
		if(interstitialAd.isLoaded()) {
			long delta = System.currentTimeMillis();
			// commit writes synchronously, so the time is stored before the activity can be
			// stopped.
			preferences.edit().putLong("timeinterstitial", delta).commit();
			interstitialAd.show();
		}
		super.onPause();
		
        try {
    		// Unregisters on the same API levels where onResume registers. Unregistering a
    		// receiver that was never registered throws, and that exception is ignored.
    		if (Build.VERSION.SDK_INT > 9) {
    		    unregisterReceiver(downloadReceiver);
    		}
        }
        catch (Exception e) { }
		
		
	}
	
	/**
	 * Restores actualPic and tries to show that photo at once. If PhotosTask has not filled photos
	 * yet, the lookup throws and the exception is swallowed; PhotosTask's onPostExecute then shows
	 * the restored index later.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		actualPic = savedInstanceState.getInt("actualPic");
		
		try
        {
	        Toast.makeText(getBaseContext(), getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
	        currentPhotoId = photos.get(actualPic).photoId;
	        setLikeLabel(photos.get(actualPic).hasLiked);
	        loadPhoto(photos.get(actualPic).pictureUrl);
	        new CommentListTask().execute(new Object[] {currentPhotoId, commentList});
	        descriptionView.setText(photos.get(actualPic).caption);
	        likesView.setText(photos.get(actualPic).likeCount + " " + likesLabel);
	   } catch (Exception e) { } 

	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		try {
			if (Build.VERSION.SDK_INT > 9) {
			// Registers for DownloadManager.ACTION_DOWNLOAD_COMPLETE only above API 9, matching
			// the levels where onPause unregisters.
			registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
		}
        catch (Exception e) { }


		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the index is saved; the photo list is fetched again after the activity is
		// recreated.
		outState.putInt("actualPic", actualPic);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	   MenuInflater inflater = getMenuInflater();
	   // The gallery_white menu is used on Ice Cream Sandwich and later unless fontIndex is 1; in
	   // every other case the gallery menu is used.
	   if(fontIndex != 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		    inflater.inflate(R.menu.gallery_white, menu);
	    }
	    else {
		    inflater.inflate(R.menu.gallery, menu);
	    }
	    return super.onCreateOptionsMenu(menu);

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	// finish() runs first so the override applies the indialogz/outdialogz animation pair
	    	// to this exit.
	    	finish();
	    	overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
	        return true;
	    case R.id.menu_download:
	    	try {
	    		
	    	// DownloadManager exists only from Gingerbread on, so older versions use a
	    	// DownloadThread that fetches the full-size pictureUrl itself.
	    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ) {
			downloadThread = new DownloadThread(activity, photos.get(actualPic).pictureUrl);
			downloadThread.start();
	    	} else {
	    		String photoPath = photos.get(actualPic).pictureUrl;
	    		
	 			// Up to API 11, every "https" in the URL becomes "http" before the URL is handed
	 			// to DownloadManager.
	 			if (Build.VERSION.SDK_INT <= 11) {
	    			photoPath = photoPath.replace("https", "http");
	    		}
	 			
	 			Uri destinationPath;

				 File downloadFolder;
		         downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		         downloadFolder.mkdirs();
		         String downloadUri = "fastphoto";
		         String photoDestination = downloadUri + Long.valueOf(System.currentTimeMillis()).toString();
		         // Any "png" in the URL, even in the query string, gives a .png name; every other
		         // URL is saved as .jpg. A name is "fastphoto" followed by the current
		         // milliseconds and the extension.
		         if (Integer.valueOf(photoPath.lastIndexOf("png")).intValue() >= 0) {
		        	 photoDestination += ".png"; 
		         }
		       	 else {
		        	 photoDestination += ".jpg";
		         }
		       	 
		       	// Files go to the public Downloads folder, which is created if missing. Any
		       	// failure in this branch is swallowed, and the menu still reports the item as
		       	// handled.
		       	destinationPath = Uri.fromFile(new File(downloadFolder, photoDestination));
		
		         downloadManager  = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
		         DownloadManager.Request request = new DownloadManager.Request(Uri.parse(photoPath));
		  		 request.setDestinationUri(destinationPath);
		
		         // downloadId identifies this request; downloadReceiver learns when it has
		         // completed.
		         downloadId = downloadManager.enqueue(request);
	    	} 
	    	} catch (Exception e) {}
	    	return true;	    	
	    case R.id.menu_prev:
	    	// Previous stops at the first photo, while next wraps around.
	    	if (actualPic > 0 && actualPic <= photos.size()) {
	    		actualPic = actualPic - 1;
	    		Toast.makeText(getBaseContext(), getString(R.string.please_wait), Toast.LENGTH_SHORT).show(); 
				currentPhotoId = photos.get(actualPic).photoId;
	    		setLikeLabel(photos.get(actualPic).hasLiked);
	    		loadPhoto(photos.get(actualPic).pictureUrl);
	    		new CommentListTask().execute(new Object[] {currentPhotoId, commentList});
	    		descriptionView.setText(photos.get(actualPic).caption);
	    		likesView.setText(photos.get(actualPic).likeCount + " " + likesLabel);
	    	}
	    	return true;
	    case R.id.menu_next:
	    	try {
	    	      
	    	// Example: with 10 photos, next goes from index 9 to 0 and from 4 to 5.
	    	if (actualPic < photos.size()-1) {
	    		actualPic = actualPic + 1;
	    	}
	    	else {
	    		actualPic = 0;
	    	}
	    	Toast.makeText(getBaseContext(), getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
			currentPhotoId = photos.get(actualPic).photoId;
	    	setLikeLabel(photos.get(actualPic).hasLiked);
	    	loadPhoto(photos.get(actualPic).pictureUrl);
			new CommentListTask().execute(new Object[] {currentPhotoId, commentList});
			descriptionView.setText(photos.get(actualPic).caption);
			likesView.setText(photos.get(actualPic).likeCount + " " + likesLabel);
	    	} 
	    	catch (Exception ex) {
	    	}
	    	
	    	return true;
	    default:
	        break;
	    }
	    // Unknown items are also reported as handled.
	    return true;
	}
    
}
