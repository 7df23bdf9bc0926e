/*
 * Takes a photo with the camera and prepares it for upload. On API 23 to 28, onCreate first
 * needs WRITE_EXTERNAL_STORAGE, either asking directly (request 123) or showing a rationale
 * dialog; once it is granted, capturePhoto has the camera write to a timestamped file under
 * Pictures/fast (request 100). onActivityResult turns the saved photoUri into photoPath and calls
 * handleCaptureResult, which starts PhotoDecodeTask to downsample, rotate by the rotation field
 * and resave the image, updating photoPath to the new file. photoUri and photoPath survive
 * recreation through the saved-state bundle, since the camera app may run while this activity is
 * destroyed, and a recreated screen starts no new capture.
 */
package app.prirorix.com;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SharePhotoWidget extends Activity {

	String caption = "";

	ImageView picPreview, rotateLeftView, rotateRightView;

	ProgressDialog progressDialog;

	Uri photoUri = null;

	public boolean photoSelected = false;

	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";

	private static final List<String> publishPermissions = Arrays
			.asList("publish_actions");

	private boolean pendingPublishReauth = false;

	static int sequence = 1;

	Bundle savedState = new Bundle();

	/**
	 * Any failure, including a missing target file, shows a toast and finishes the activity, since
	 * there is nothing to share without a capture.
	 */
	private void capturePhoto() {

		try {
			Intent sharePictureIntent;

			sharePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);

			File mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"fast");
			File mediaFile = null;
			// If the directory can neither be found nor created, mediaFile stays null and
			// Uri.fromFile throws, which lands in the catch below.
			if (mediaStorageDir.exists()
					|| mediaStorageDir.mkdirs()) {

				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
						Locale.getDefault()).format(new Date());
				mediaFile = new File(mediaStorageDir.getPath() + File.separator
						+ "IMG_" + timeStamp + ".jpg");
			}

			// Stored in a field because the camera result intent is not relied on for the file
			// location; onActivityResult reads the path back from here.
			photoUri = Uri.fromFile(mediaFile);

			// From Android 7 a file:// Uri may not leave the app, so the camera gets a content Uri
			// for the same file; photoUri keeps the file path.
			sharePictureIntent.putExtra(
					MediaStore.EXTRA_OUTPUT,
					Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mediaFile) : photoUri);

			startActivityForResult(sharePictureIntent,
					100);
			
		} catch (Exception e2) {
			Toast.makeText(getApplicationContext(),
					"Sorry! Failed to capture image, retry!",
					Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	String photoPath = null;

	Bitmap bitmap;

	Float rotation = 0.0f;

	Integer rotationStep = 0;

	/**
	 * Parameters are untyped: the first element passed to execute must be a Boolean saying whether
	 * the decoded bitmap should replace the preview.
	 */
	public final class PhotoDecodeTask extends AsyncTask {

		boolean showResult = false;

		@Override
		protected final Object doInBackground(final Object[] photoUri) {
			return decodeScaledBitmap(photoUri);
		}

		@Override
		protected final void onPostExecute(final Object result) {
			Bitmap resultBitmap = (Bitmap) result;

			if (resultBitmap != null && showResult == true)
				picPreview
						.setImageBitmap(resultBitmap);

		}

		@SuppressWarnings("deprecation")
		private Bitmap decodeScaledBitmap(Object... photoUri) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// False when the camera already supplied a thumbnail for the preview, so the
				// decoded image is saved but not displayed.
				showResult = (Boolean) photoUri[0];

				Matrix matrix = new Matrix();
				matrix.postRotate(rotation);

				// Decode bounds of the image
				options.inJustDecodeBounds = true;

				// This first pass reads only the dimensions into options.outWidth and outHeight,
				// allocating no pixels.
				BitmapFactory.decodeFile(photoPath, options);

				final int theWidth = 1024;
				final int theHeight = 720;

				// Dynamically scale the image until a the image fits into the
				// UI
				int scale = 1;
				// Doubles the sample size while halving once more still leaves both sides at least
				// 1024 by 720. Example: a 4000x3000 photo gives 2000x1500 at scale 1, which is not
				// below the bounds, so scale becomes 2; then 1000 is below 1024, so the loop stops
				// and the image decodes at about 2000x1500.
				while (true) {

					if (options.outWidth / scale / 2 < theWidth
							|| options.outHeight / scale / 2 < theHeight)
						break;

					scale *= 2;
				}

				// Set the decode to not just the bounds and use the desired
				// sample size
				options.inJustDecodeBounds = false;
				options.inSampleSize = scale;

				// Favour speed and use a smaller pixel format
				options.inPreferQualityOverSpeed = false;
				options.inPreferredConfig = Bitmap.Config.RGB_565;

				// Decode bitmap using the options and get a bitmap object
				bitmap = BitmapFactory.decodeFile(photoPath, options);

				// Applies the rotation captured in matrix; the resulting bitmap replaces the
				// decoded one in the shared field.
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				
				// Keeps the captured file's name for the copy; a path with no slash after index
				// zero gets a random name of the form Image-N.jpg, N below 10000.
				int pos = photoPath.lastIndexOf("/");
				String photoDescription = "";
				
				if (pos > 0)
					photoDescription = photoPath
							.substring(pos + 1);
				else				
					photoDescription = "Image-" +new Random().nextInt(10000) + ".jpg";
				
				// Save the rotated image as JPEG in the app's own external files folder, which
				// needs no storage permission
				File myDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				myDir.mkdirs();
				
				// An existing file of the same name is deleted so the new JPEG fully replaces it.
				File file = new File(myDir, photoDescription);
				if (file.exists())
					file.delete();
				try {

					// photoPath is switched to the resaved copy before writing, so later decodes,
					// such as after another rotation, start from this file; a write failure is
					// only printed and the bitmap is still returned.
					photoPath = file.getAbsolutePath();
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

					out.flush();
					out.close();

				} catch (Exception e2) {
					e2.printStackTrace();
				}

				return bitmap;

			} catch (Exception e2) {
				// Any decode failure yields null, which onPostExecute ignores, leaving the preview
				// as it was.
				return null;

			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case 100:
		
			if (resultCode == Activity.RESULT_OK) {
				// photoUri was set by capturePhoto or restored from saved state; the file path,
				// not the result intent, identifies the capture.
				photoPath = photoUri.getPath();
				if (photoPath != null)
					handleCaptureResult(data);
				else
					Toast.makeText(getApplicationContext(),
							"Sorry, file path is missing!", Toast.LENGTH_LONG)
							.show();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(getApplicationContext(),
						"User cancelled image capture", Toast.LENGTH_SHORT)
						.show();
				finish();
			} else {
				Toast.makeText(getApplicationContext(),
						"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
						.show();
				finish();
			}
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sharephotodialog);
		picPreview = (ImageView) findViewById(R.id.picpreview);

		if (savedInstanceState != null) {
			pendingPublishReauth = savedInstanceState.getBoolean(
					PENDING_PUBLISH_KEY, false);
		}

		FacebookSdk.sdkInitialize(this);

		rotateLeftView = (ImageView) findViewById(R.id.rotateleft);
		rotateRightView = (ImageView) findViewById(R.id.rotateright);

		final Button uploadButton = (Button) findViewById(R.id.button1);
		final Button closeButton = (Button) findViewById(R.id.button2);

		uploadButton.setText(getString(R.string.upload));

		final EditText editbox = (EditText) findViewById(R.id.commentet);
		editbox.setHint(getString(R.string.commentplace));

		rotateLeftView.setOnClickListener(new RotateLeftClickListener(this));

		rotateRightView.setOnClickListener(new RotateRightClickListener(this));

		uploadButton.setOnClickListener(new SharePhotoWidgetUploadListener(this, editbox));

		closeButton.setOnClickListener(new SharePhotoWidgetCloseListener(this));

		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		
		if (savedInstanceState != null)
			return;

		// Below API 23 storage permission is granted at install time, and from API 29 the
		// platform no longer grants it (the manifest asks for it up to API 28), so the camera
		// starts at once.
		if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {
			
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					new AlertDialog.Builder(this)
							.setTitle("Storage Permission")
							.setMessage("This permission is asked if you want to take a photo with your device!")
							.setPositiveButton(android.R.string.yes, new WritePermissionClickListener(this))
							.setNegativeButton(android.R.string.no, new FinishDialogClickListener(this))
							.setIcon(android.R.drawable.ic_dialog_alert).show();
				} else {
					
					// The answer arrives in onRequestPermissionsResult under request code 123.
					ActivityCompat.requestPermissions(
							this,
							new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
							123);
				}
			} else {
				capturePhoto();
			}
		} else {
			capturePhoto();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 123: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				capturePhoto();

			} else {
			
				finish();
			}

		}

		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		/** Get the capture file Uri and the saved photo back from the saved state */

		photoUri = savedInstanceState.getParcelable("file_uri");
		photoPath = savedInstanceState.getString("file_path");
		if (photoPath != null)
			new PhotoDecodeTask().execute(true);
	
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		/** Keeps the capture file Uri and the photo path across recreation */
		outState.putParcelable("file_uri", photoUri);
		outState.putString("file_path", photoPath);
	}

	/**
	 * Shows the camera thumbnail if one came back, then decodes, scales and
	 * saves the captured file in the background.
	 */
	final void handleCaptureResult (Intent data) {
		// If the camera returned a thumbnail in the "data" extra it is shown at once and the
		// background decode runs with false, so it does not overwrite the preview; in every other
		// case the decode runs with true and its result becomes the preview.
		boolean extrasFlag = false;
		try {
			if (data != null) {
				// A null extras bundle makes containsKey throw, which falls into the catch and
				// takes the same path as a missing thumbnail.
				Bundle extras = data.getExtras();			
				if (extras.containsKey("data") ) {
					if (extras.get("data") != null) {
						 Bitmap bit = (Bitmap) extras.get("data");            
			        	  picPreview.setImageBitmap(bit);
			        	  new PhotoDecodeTask().execute(false);
					} else {
						extrasFlag = true;
					 	new PhotoDecodeTask().execute(extrasFlag);					
					}
				} else {
					// display scaled image in processing.
					extrasFlag = true;
				 	new PhotoDecodeTask().execute(extrasFlag);
				}
			} else {
				// display scaled image in processing.
				extrasFlag = true;
			 	new PhotoDecodeTask().execute(extrasFlag);
			}
		} catch (Exception e) {
			// display scaled image in processing.
			extrasFlag = true;
		 	new PhotoDecodeTask().execute(extrasFlag);
		}
	
	
	}

}
