/*
 * Takes an image shared into the app through the intent's EXTRA_STREAM extra and shows a
 * bottom-anchored, non-cancelable dialog for adding a comment before sharing. The image is first
 * run through Utility.compressImage; if that or any dialog setup throws, the photo fields are
 * reset, the error is logged and the activity finishes without showing anything. On success,
 * button1 and button2 get listeners that receive this activity and the dialog. With no stream
 * extra, onCreate ends without building a dialog.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class SharePhoto extends
		AppCompatActivity {

	/**
	 * Static, and replaced by a new ImageCache on every onCreate, so all instances share whichever
	 * cache was created last.
	 */
	public static ImageCache imageCache;

	String statusText = "", caption = "";

	Uri photoUri;
	byte[] photoBytes;

	EditText commentEdit;
	ProgressDialog progressDialog;

	private ImageView picPreview;
	FloatingActionButton rotateLeftButton, rotateRightButton;

	private Handler handler;

	private boolean photoLoaded = false, ready = false;

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sharephototransparent);

		final Intent intent = getIntent();

		handler = new Handler();
		imageCache = new ImageCache();

		Uri streamItems = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
		
		if (streamItems != null) {

			Dialog dialog;

			try {

				// Set before compression is attempted, so both failure paths below must clear
				// these fields again.
				photoLoaded = true;
				photoUri = streamItems;

				final Bundle photo = new Bundle();

				try {
					// The compressed bytes go into a local bundle; here the call mainly decides
					// whether the shared image is usable, and any exception ends the activity.
					photo.putByteArray("photo", Utility.compressImage(this, streamItems));
				} catch (Exception e2) {
					photoBytes = null;
					photoUri = null;
					photoLoaded = false;

					Log.e(getClass().getName(), e2.toString());
					finish();
					return;
				}
				dialog = new Dialog(this, R.style.PauseDialog);
				dialog.setContentView(R.layout.sharephotodialog);
				dialog.setCancelable(false);

				final WindowManager.LayoutParams wmlp = dialog.getWindow()
						.getAttributes();

				// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind
				// it, and a dimAmount of zero keeps the backdrop undimmed over the transparent
				// layout.
				wmlp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				wmlp.dimAmount = 0.0f;

				picPreview = (ImageView) dialog.findViewById(R.id.picpreview);
				
				rotateLeftButton = (FloatingActionButton) dialog.findViewById(R.id.rotateleft);
				rotateRightButton = (FloatingActionButton) dialog.findViewById(R.id.rotateright);

				// Rotation is not offered in this flow, so both rotate buttons are removed from
				// the layout.
				rotateLeftButton.setVisibility(View.GONE);
				rotateRightButton.setVisibility(View.GONE);
				dialog.getWindow().setAttributes(wmlp);

				commentEdit = (EditText) dialog.findViewById(R.id.commentet);
				dialog.findViewById(R.id.progressBar1).setVisibility(View.GONE);
				dialog.findViewById(R.id.picpreview).setVisibility(View.GONE);

				Button shareButton = (Button) dialog.findViewById(R.id.button1);
				shareButton.setOnClickListener(new SharePhotoClickListener(this, dialog));
				Button cancelButton = (Button) dialog.findViewById(R.id.button2);
				cancelButton.setOnClickListener(new SharePhotoCancelListener(this, dialog));

			} catch (Exception e) {
				photoBytes = null;
				photoUri = null;
				photoLoaded = false;

				Log.e(getClass().getName(), e.toString());
				finish();
				return;
			}

			// Dismissing and showing are wrapped separately so that an exception while dismissing
			// cannot stop the share dialog from appearing; isFinishing avoids showing a window for
			// an activity that is closing.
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
			}
		}

	}

}
