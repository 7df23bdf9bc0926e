package app.prirorix.com;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video at the "href" extra in a VideoView with media controls. The download menu item
 * saves it to the public Downloads folder through a DownloadThread, whose messages PlayVideoHandler
 * turns into progress dialogs; showMessage reports the outcome in an alert.
 */
public class PlayVideo extends ActionBarActivity
{
	/**
	 * The PlayVideoHandler created in onCreate on the main thread; DownloadThread posts to it.
	 */
	public Handler handler;
	/**
	 * Set by PlayVideoHandler from the 1000 messages; the last one holds the saved file's path.
	 */
	String fileName;
	ProgressDialog progressDialog;
	Thread downloadThread;
	private String href;
	VideoView videoView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		handler = new PlayVideoHandler(this);
		downloadThread = null;
		progressDialog = null;
		Bundle bundle = getIntent().getExtras();
		href = bundle != null ? bundle.getString("href") : null;
		if(href == null)
		{
			finish();
			return;
		}
		videoView = new VideoView(this);
		setContentView(videoView);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		applyActionBarStyle();
		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(Uri.parse(href));
		videoView.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater mi = getMenuInflater();
		if(fontIndex == 1 || Build.VERSION.SDK_INT  <  14)
			mi.inflate(R.menu.gallerynews, menu);
		else
			mi.inflate(R.menu.gallerynews_white, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem)
	{
		switch(menuitem.getItemId())
		{
			case android.R.id.home :
				finish();
				overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
				break;
			case R.id.menu_download :
				downloadThread = new DownloadThread(this, href);
				downloadThread.start();
				break;
		}
		return true;
	}

	/**
	 * Closes the progress dialog if one is open; any exception is swallowed.
	 */
	final void dismissProgressDialog()
	{
		try
		{
			if(progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		catch(Exception e) { }
	}

	/**
	 * Shows the text in an alert whose button only closes it; nothing is shown while finishing.
	 */
	final void showMessage(String message)
	{
		if(!isFinishing())
			new AlertDialog.Builder(this).setMessage(message)
					.setPositiveButton(android.R.string.ok, new VideoMessageDismissListener(this)).show();
	}

	/**
	 * Adds the saved video at fileName to the media store, so galleries list it.
	 */
	final void downloadComplete()
	{
		MediaScannerConnection.scanFile(this, new String[] { fileName }, null, null);
	}
}
