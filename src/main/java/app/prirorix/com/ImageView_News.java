/*
 * Shows a news photo full screen, either as one zoomable image or as a swipeable set built from
 * JSON text passed in the intent, and lets the user save the current photo. onCreate reads the
 * extras and picks the path: a pager for JSON, otherwise an image loader or, on old API levels,
 * BitmapLoadTask, which ends in setImageBitmap on the ImageViewTouch. The download menu item
 * starts either a DownloadThread or a DownloadManager request. A DOWNLOAD_COMPLETE receiver is
 * registered in onResume and removed in onPause. Static helpers take the activity as a parameter
 * to display bitmaps and post download notifications.
 */
package app.prirorix.com;

import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;
import java.net.URL;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageView_News extends ActionBarActivity
{
    /**
     * Background decoder used below API 11. doInBackground takes the photo URL as its only
     * argument, and onPostExecute shows the result on the UI thread.
     */
    public final class BitmapLoadTask extends AsyncTask
    {
        /**
         * Decodes straight from the network stream. On OutOfMemoryError it opens a fresh stream,
         * because the first was partly read, and decodes at inSampleSize 4, so a 4000x3000 photo
         * becomes 1000x750 with a sixteenth of the pixels. A second OOM or any other exception
         * leaves the result null.
         */
        private static Bitmap decodeBitmap(Object[] objects)
        {
            String url = (String)objects[0];
            Bitmap bitmap = null;
            try
            {
                java.io.InputStream is = (new URL(url)).openStream();
                try
                {
                    bitmap = BitmapFactory.decodeStream(is);
                }
                catch(OutOfMemoryError outofmemoryerror1)
                {
                    outofmemoryerror1.printStackTrace();
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    bitmapOptions.inSampleSize = 4;
                    System.gc();

                    try
                    {
                        bitmap = BitmapFactory.decodeStream((new URL(url)).openStream(), null, bitmapOptions);
                    }
                    catch (OutOfMemoryError outofmemoryerror) {
                        outofmemoryerror.printStackTrace();
                    }
                }
            }
            catch(Exception e) {}
            return bitmap;
        }

        @Override
        protected final Object doInBackground(Object[] aobj)
        {
            return decodeBitmap(aobj);
        }

        @Override
        protected final void onPostExecute(Object obj)
        {
            Bitmap bitmap = (Bitmap)obj;
            // A failed load gives null and leaves the view unchanged.
            if(bitmap != null)
            {
                if(imageMatrix == null)
                    imageMatrix = new Matrix();
                try
                {
                    // An identity matrix is passed as null so the view uses its own fit-to-screen
                    // layout; a non-identity matrix keeps the stored transform.
                    imageView.setImageBitmap(bitmap, imageMatrix.isIdentity() ? null : imageMatrix, -1, -1);
                }
                catch(Exception e) { }
            }
        }
    }
	private ViewPager pager;
	private app.prirorix.com.adapter.PhotoSetPagerAdapter pagerAdapter;
	public Handler uiHandler;
	private String photoUrl;
	/**
	 * Alternate URL, used for downloads when isLocal is true.
	 */
	String fallbackPhotoUrl;
	/**
	 * Holds JSON text, not a URL: onCreate parses it and reads its data array.
	 */
	private String photoJsonUrl;
	private ImageView backgroundView;
	ImageViewTouch imageView;
	boolean isLocal;
	JSONArray photosJson;
	Matrix imageMatrix;
	ImageView_News activityRef;
	private Handler handler;
	Context context;
	DownloadManager downloadManager;
	/**
	 * Id returned by DownloadManager.enqueue for the most recently requested download.
	 */
	long downloadId;
	BroadcastReceiver downloadReceiver;
	ProgressDialog progressDialog;
	Thread downloadThread;
	private int currentMode;
	/**
	 * File path that showLocalFileNotification reads for both the icon and the VIEW intent; it
	 * starts empty.
	 */
	String localPath;

    public ImageView_News()
    {
        currentMode = 0;
        localPath = "";
        // Built at construction, before onCreate runs, so the handler exists as soon as the
        // activity object does.
        uiHandler = new DownloadProgressHandler(this);
    }

    /**
     * Same display step as BitmapLoadTask.onPostExecute, for callers outside the task; a null
     * bitmap is ignored.
     */
    static void displayBitmap(ImageView_News news, Bitmap bitmap)
    {
        if(bitmap != null)
        {
            if(news.imageMatrix == null)
                news.imageMatrix = new Matrix();
            try
            {
                news.imageView.setImageBitmap(bitmap, news.imageMatrix.isIdentity() ? null : news.imageMatrix, -1, -1);
            }
            catch(Exception e) { }
        }
    }

    static void showDownloadNotification(ImageView_News news, String uriString, boolean success)
    {
        try
        {
            Uri uri = Uri.parse(uriString);
            // Above API 10 the icon is scaled to the platform's notification large-icon size;
            // older levels use a square sized from the action bar home button width.
            Bitmap largeIcon = Build.VERSION.SDK_INT > 10
                    ? Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(news.getContentResolver(), uri),
                    news.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                    news.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height), true)
                    : Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(news.getContentResolver(), uri),
                    news.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_home_width),
                    news.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_home_width), true);
            // Tapping the notification opens the system downloads list, whichever branch below
            // runs.
            Intent intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
            PendingIntent pendingIntent = PendingIntent.getActivity(news.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder iconBuilder = new NotificationCompat.Builder(news, "downloads")
                    .setTicker(news.getString(R.string.user_message_download_complete)).setSmallIcon(R.drawable.ic_download);
            iconBuilder.setLargeIcon(largeIcon);
            // Vibration timings in milliseconds: start at once, buzz 50, pause 100, buzz 100,
            // pause 50.
            NotificationCompat.Builder notificationBuilder = iconBuilder.setAutoCancel(true).setContentIntent(pendingIntent).setVibrate(new long[]{0L, 50L, 100L, 100L, 50L});
            if(success)
            {
                notificationBuilder.setContentTitle(news.getString(R.string.user_message_download_complete)).setContentText(news.getString(R.string.open_picture))
                        .setTicker(news.getString(R.string.user_message_download_complete)).setContentIntent(pendingIntent);
            }
            else
            {
                notificationBuilder.setContentTitle(news.getString(R.string.error_message_general)).setTicker(news.getString(R.string.error_message_general));
            }
            // A random id below 500 keeps earlier notifications under the same tag in place; a
            // repeated id replaces the earlier notification with that tag.
            int notificationId = new Random().nextInt(500);
            // From API 26 a notification needs a channel; creating an existing one changes nothing.
            if(Build.VERSION.SDK_INT >= 26)
                ((NotificationManager)news.getSystemService("notification")).createNotificationChannel(new NotificationChannel("downloads", news.getString(R.string.progress_dialog_title_downloading), NotificationManager.IMPORTANCE_DEFAULT));
            ((NotificationManager)news.getSystemService("notification")).notify("direct_tag", notificationId, notificationBuilder.build());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    static void showLocalFileNotification(ImageView_News news)
    {
        Bitmap largeIcon = Build.VERSION.SDK_INT > 10
                ? Bitmap.createScaledBitmap(BitmapFactory.decodeFile(news.localPath),
                news.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                news.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height), true)
                : Bitmap.createScaledBitmap(BitmapFactory.decodeFile(news.localPath),
                news.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_home_width),
                news.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_home_width), true);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://" + news.localPath), "image/*");
        PendingIntent pendingIntent = PendingIntent.getActivity(news.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder iconBuilder = new NotificationCompat.Builder(news, "downloads")
                .setTicker(news.getString(R.string.user_message_download_complete)).setSmallIcon(R.drawable.ic_download);
        iconBuilder.setLargeIcon(largeIcon);
        NotificationCompat.Builder notificationBuilder = iconBuilder.setContentTitle(news.getString(R.string.user_message_download_complete))
                .setContentText(news.getString(R.string.open_picture)).setAutoCancel(true).setContentIntent(pendingIntent).setVibrate(new long[]{0L, 50L, 100L, 100L, 50L});
        int notificationId = new Random().nextInt(500);
        NotificationManager notificationManager = (NotificationManager)news.getSystemService("notification");
        if(Build.VERSION.SDK_INT >= 26)
            notificationManager.createNotificationChannel(new NotificationChannel("downloads", news.getString(R.string.progress_dialog_title_downloading), NotificationManager.IMPORTANCE_DEFAULT));
        try
        {
            notificationManager.notify("direct_tag", notificationId, notificationBuilder.build());
        }
        catch(Exception e) { }
    }
	
	/**
	 * A null message is ignored; the toast uses activityRef, which onCreate sets.
	 */
	public final void showToast(String message)
	{
		if(message != null)
		{
			Toast t = Toast.makeText(activityRef, message, Toast.LENGTH_LONG);
			t.show();
		}
	}
	
	public final void dismissProgress()
	{
		try
		{
			// Skipped while finishing. Nulling the field makes a second call do nothing, and any
			// exception from hide or dismiss is swallowed.
			if(!isFinishing() && progressDialog != null)
			{
				progressDialog.hide();
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		catch(Exception e) { }
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageview_news);
        downloadThread = null;
        progressDialog = null;
		context = this;
		isLocal = false;
		imageView = (ImageViewTouch)findViewById(R.id.image);
		imageView.setDisplayType(it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		setTitle("");
		handler = new Handler();
		Bundle bundle = getIntent().getExtras();
		android.support.v7.app.ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		applyActionBarStyle();
        // From API 19 the navigation bar is made translucent only if the platform's
        // config_enableTranslucentDecor resource exists and is true; getIdentifier returns 0 when
        // the resource is missing.
        if(Build.VERSION.SDK_INT >= 19)
        {
            try
            {
                int resourceId = getResources().getIdentifier("config_enableTranslucentDecor", "bool", "android");
                if(resourceId != 0)
                {
                    boolean hasTranslucentNav = getResources().getBoolean(resourceId);
                    if(hasTranslucentNav)
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
            }
            catch(Exception e) { }
        }
		activityRef = this;
		backgroundView = (ImageView)findViewById(R.id.background);
		StringPreferences stringPreferences = new StringPreferences(this, getSharedPreferences("ff", Context.MODE_PRIVATE));
		new ImageCacheHelper();
		// Applies the background chosen in the private "ff" preferences to backgroundView.
		ImageCacheHelper.applyBackground(imageLoader, backgroundView, stringPreferences);
		try
		{
			// Missing extras give empty strings, not null, so the finish check below does not
			// fire. Calling finish also does not stop the rest of onCreate from running.
			photoUrl = bundle != null ? bundle.getString("urlPhoto") : "";
			fallbackPhotoUrl = bundle != null ? bundle.getString("urloPhoto") : "";
			photoJsonUrl = bundle != null ? bundle.getString("urlPhotoJSON") : "";
			if(photoUrl == null && photoJsonUrl == null)
				finish();
		}
		catch(Exception e)
		{
			finish();
		}
		setTitle(bundle != null ? bundle.getString("name") : "");
		
		if(photoJsonUrl != null)
		{
			try
			{
				// The data array of the JSON text feeds the pager adapter. A parse failure,
				// including the empty string used when there are no extras, is logged and leaves
				// the pager unset.
				photosJson = new JSONObject(photoJsonUrl).getJSONArray("data");
				pagerAdapter = new app.prirorix.com.adapter.PhotoSetPagerAdapter(this, photosJson);
				pager = (ViewPager)findViewById(R.id.pager);
				pager.setAdapter(pagerAdapter);
				// The same transition name is set on whichever view shows the photo, so a
				// shared-element transition can match it.
				if(Build.VERSION.SDK_INT >= 21)
					pager.setTransitionName("robot");
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			if(Build.VERSION.SDK_INT >= 21)
				imageView.setTransitionName("robot");
			BitmapLoadTask task = new BitmapLoadTask();
			// From API 11 the image loader fetches the photo and its listener displays it; the
			// task built above runs only on older levels.
			if(Build.VERSION.SDK_INT >= 11)
                imageLoader.loadImage(photoUrl, new NewsImageListener(this));
			else
				task.execute(new Object[] { photoUrl } );
		}
		downloadReceiver = new NewsDownloadCompleteReceiver(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater mi = getMenuInflater();
		// Inflates the dark-icon menu when fontIndex is 1 or below API 14, and the white variant
		// otherwise.
		if(fontIndex == 1 || Build.VERSION.SDK_INT  <  14)
			mi.inflate(R.menu.gallerynews, menu);
		else
			mi.inflate(R.menu.gallerynews_white, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy()
	{
		backgroundView = null;
		imageView = null;
		super.onDestroy();
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
	{
		switch(menuitem.getItemId())
		{
			case android.R.id.home :
			    finish();
			    // Custom exit animation applied after finish for the up button.
			    overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
            break;
			case R.id.menu_download :
				// DownloadManager first appears in API 9, so below that a DownloadThread fetches
				// the current page's URL or photoUrl.
				if(Build.VERSION.SDK_INT < 9)
				{
					try
					{
						if(photoJsonUrl != null)
							downloadThread = new DownloadThread(activityRef, pagerAdapter.getPhotoUrl(pager.getCurrentItem()));
						else
							downloadThread = new DownloadThread(activityRef, photoUrl);
						downloadThread.start();
					}
					catch(Exception exception) { }
				}
			    else
			    {
				    try
					{
					    String mfileUrl = "";
					    // URL choice: the current pager page when a photo set is shown, else
					    // photoUrl, or fallbackPhotoUrl when isLocal is true.
					    if(photoJsonUrl != null)
					    	mfileUrl = pagerAdapter.getPhotoUrl(pager.getCurrentItem());
					    else if(!isLocal)
					    	mfileUrl = photoUrl;
					    else
					    	mfileUrl = fallbackPhotoUrl;
					    // On API 11 and below every "https" in the URL becomes "http", anywhere it
					    // appears, so the file is fetched over plain http.
					    if(android.os.Build.VERSION.SDK_INT <= 11)
					    	mfileUrl = mfileUrl.replace("https", "http");
					    File dir = android.os.Environment.getExternalStoragePublicDirectory("Download");
					    dir.mkdirs();
					    // The name is fastphoto plus the current time in milliseconds. The
					    // extension is .png if "png" appears anywhere in the URL, so a path ending
					    // photo.png?size=big gives .png and one ending photo.jpeg gives .jpg.
					    String fileName = "fastphoto" + Long.valueOf(System.currentTimeMillis()).toString();
					    Integer imageType = Integer.valueOf(mfileUrl.lastIndexOf("png"));
					    fileName += imageType.intValue() >= 0 ?  ".png" : ".jpg";
					    Uri destinationUri = Uri.fromFile(new File(dir, fileName));
					    downloadManager = (DownloadManager)getSystemService("download");
					    android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(mfileUrl));
					    request.setDestinationUri(destinationUri);
					    // The id is kept in downloadId. Completion is broadcast as
					    // DOWNLOAD_COMPLETE, which reaches downloadReceiver only while the
					    // activity is resumed.
					    downloadId = downloadManager.enqueue(request);
					}
				    catch(Exception exception) { }
			    }
                break;
        }
		// Returning true marks every item as handled, including unknown ones.
		return true;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		try
		{
			// Matches onResume, which registers only above API 9; unregistering a receiver that
			// was never registered throws, and that exception is swallowed.
			if(android.os.Build.VERSION.SDK_INT > 9)
				unregisterReceiver(downloadReceiver);
		}
		catch(Exception e) { }
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			// Registered only while resumed, so completion broadcasts that arrive while paused are
			// not delivered here.
			if(android.os.Build.VERSION.SDK_INT > 9)
				registerReceiver(downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
		}
		catch(Exception e) { }
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasfocus)
	{
		super.onWindowFocusChanged(hasfocus);
	}
}
