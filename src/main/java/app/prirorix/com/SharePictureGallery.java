/*
 * Lets the user pick an image from the device gallery and shows a centered, cancelable dialog with
 * a comment box and an upload button for it. onCreate creates the Handler before launching the
 * picker with request code 1, because every error path in onActivityResult posts a runnable to
 * that handler. The picked Uri is kept in pickedUri, and the upload listener receives this
 * activity, the comment box and the dialog. The pending reauthorization flag is saved and restored
 * across recreation under PENDING_PUBLISH_KEY.
 */
package app.prirorix.com;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class SharePictureGallery extends ActionBarActivity {
	
	/**
	 * Static and replaced with a new ImageCache on every onCreate, so all instances share the most
	 * recent one.
	 */
	public static ImageCache imageCache;

	final class ActionBarHelper {

	}

	String caption = "", comment = "";

	String postedMessage = "";

	ProgressDialog progressDialog;

	TextView messageView;

	Uri pickedUri;

	private Handler handler;

	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	private static final List<String> publishPermissions = Arrays
			.asList("publish_actions");

	private boolean pendingPublishReauth = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 1:

			if (resultCode == Activity.RESULT_OK) {

				// A null result intent makes getData throw, and the outer catch ends handling with
				// nothing shown.
				try {

					pickedUri = data.getData();
					if (pickedUri == null) {
						handler.post(new GalleryErrorRunnable(this));
					} else {

						Dialog dialog;

						try {
							dialog = new Dialog(this,
									R.style.PauseDialog);
							dialog.setContentView(R.layout.updatestatus_simple);
							dialog.setCancelable(true);
							final WindowManager.LayoutParams wmlp = dialog
									.getWindow().getAttributes();

							wmlp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
									| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
							wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
							wmlp.gravity = Gravity.CENTER;
							wmlp.dimAmount = (float) 0.0;

							dialog.getWindow().setAttributes(wmlp);

							ImageView img = (ImageView) dialog
									.findViewById(R.id.profile_pic);
							img.setVisibility(View.GONE);

							Button uploadButton = (Button) dialog.findViewById(R.id.button1);
							uploadButton.setText(getString(R.string.upload));
							final EditText editbox = (EditText) dialog
									.findViewById(R.id.commentet);
							editbox.setHint(getString(R.string.commentplace));

							uploadButton.setOnClickListener(new SharePictureClickListener(
									this, editbox, dialog));

						} catch (Exception e) {
							handler.post(new GalleryErrorRunnable(this));
							// Leaves the switch, so the progress dismiss and dialog show steps are
							// skipped once the dialog could not be built.
							break;
						}

						// Separate try blocks keep an exception while dismissing from stopping the
						// dialog; isFinishing avoids showing a window for a closing activity.
						try {
							if (!isFinishing()) {
								progressDialog.dismiss();
							}
						} catch (Exception e) {
						}

						try {
							if (!isFinishing()) {
								dialog.show();
							}
						} catch (Exception e) {
							handler.post(new GalleryErrorRunnable(this));
						}
					}

				} catch (Exception e2) {
				}

			} else {
				// Any result other than RESULT_OK, including the user backing out of the picker,
				// is reported through the handler and the progress dialog is cancelled.
				handler.post(new NoImageSelectedRunnable(this));
				try {
					progressDialog.cancel();
				} catch (Exception e) {
				}

			}

			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharephoto);

		if (savedInstanceState != null) {
			pendingPublishReauth = savedInstanceState.getBoolean(
					PENDING_PUBLISH_KEY, false);
		}

		// Runs only on API 14 and above; an exception from the first call is ignored so the second
		// still runs.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			} catch (Exception e) {
			}
			applyActionBarStyle();
		}

		try {
			setTitle(getString(R.string.menu_share));
			postedMessage = getString(R.string.posted);
		} catch (Exception e1) {
			postedMessage = "";
		}

		handler = new Handler();
		imageCache = new ImageCache();

		messageView = (TextView) findViewById(R.id.mtext);

		// The gallery is opened immediately; the chosen image comes back to onActivityResult under
		// request code 1.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 1);

		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.view_blank, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button closes the activity with a custom transition; every item, handled or
		// not, is reported as consumed by returning true.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
		}
		return true;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(PENDING_PUBLISH_KEY, pendingPublishReauth);
	}

}
