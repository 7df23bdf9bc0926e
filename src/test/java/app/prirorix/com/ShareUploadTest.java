/*
 * Runs the photo, video, album and shortcut screens under Robolectric with native graphics, so
 * real bitmaps are written, decoded and rotated, and checks each upload in the local Graph store.
 * logIn sets the share seed, starts the SDK, makes a token for user 100001 with
 * ShareText.PUBLISH_PERMISSIONS and registers ShareMediaProvider, whose serve gives tests content
 * Uris for files they wrote. A test hands a shared or picked Uri to a screen, presses button1 in
 * its dialog or layout, then drains the looper with idle or polls with await. It then reads the
 * stored item through edge and checks the toast, the notification read by id from the shadow
 * NotificationManager, and whether the activity is finishing.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphStore;
import com.facebook.login.LoginManager;

import app.prirorix.com.imageschooser.MultiImageChooserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Photo, video and album uploads and the write-post shortcut, against the local Graph store (share-seed.json). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareUploadTest {

	/**
	 * The test application, used for cache and files dirs, strings and the notification service.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Also called from inside a test to put the token back after the test cleared it.
	 */
	@Before
	public void logIn() {
		System.setProperty(GraphStore.SEED_PROPERTY, "src/test/resources/share-seed.json");
		FacebookSdk.sdkInitialize(app);
		AccessToken.setCurrentAccessToken(new AccessToken("local-100001", LoginManager.APPLICATION_ID, "100001", ShareText.PUBLISH_PERMISSIONS, null));
		Robolectric.setupContentProvider(ShareMediaProvider.class, ShareMediaProvider.AUTHORITY);
	}

	@After
	public void defaultSeed() {
		System.clearProperty(GraphStore.SEED_PROPERTY);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background tasks run until done holds (at most 5 s). */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls done up to 250 times with 20 ms sleeps (about 5 s), idling the main looper each
		// round so results posted by background work are applied; the final assert fails the test
		// if the condition never held.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Returns the whole data array of an edge with only the given fields; callers read index 0 as
	 * the newest item, or use length() to count items.
	 */
	static JSONArray edge(String path, String fields) throws Exception {
		GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), path, null);
		Bundle params = new Bundle();
		params.putString("fields", fields);
		request.setParameters(params);
		return request.executeAndWait().getJSONObject().getJSONArray("data");
	}

	/**
	 * Reads a posted notification by id through the shadow of the system NotificationManager.
	 */
	private Notification notification(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	@Test
	public void sharedImageIsUploadedAndItsNotificationOpensIt() throws Exception {
		Uri image = ShareMediaProvider.serve(ShareMediaProvider.picture(new File(app.getCacheDir(), "shared.jpg"), 640, 480), "image/jpeg", "images/1");
		// An image send intent with EXTRA_STREAM, as another app's share would deliver it.
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, image);
		Activity splash = Robolectric.buildActivity(SplashbookShare.class, send).setup().get();
		// The splash screen only forwards; its next started activity must be SharePhoto, which is
		// then built with that same intent.
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(SharePhoto.class.getName(), started.getComponent().getClassName());

		SharePhoto activity = Robolectric.buildActivity(SharePhoto.class, started).setup().get();
		// SharePhoto shows its caption box and upload button in a dialog, so they are looked up on
		// the latest dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.commentet)).setText("Pier at dusk");
		dialog.findViewById(R.id.button1).performClick();
		idle();

		JSONObject photo = edge("me/photos", "name,picture").getJSONObject(0);
		assertEquals("Pier at dusk", photo.getString("name"));
		assertTrue(activity.isFinishing());
		// 132464436 is the id under which the result notification is read here and in the camera
		// test.
		Notification done = notification(132464436);
		assertEquals(app.getString(R.string.uploadexecuted), shadowOf(done).getContentTitle());
		// getSavedIntents lists the intents wrapped by the PendingIntent; the last one is the
		// activity that a tap opens.
		Intent[] opens = shadowOf(done.contentIntent).getSavedIntents();
		Intent open = opens[opens.length - 1];
		assertEquals(FacebookWVactivity.class.getName(), open.getComponent().getClassName());
		// The url extra is built from the stored photo's id, so it has to match the id the store
		// gave this upload.
		assertEquals("https://www.facebook.com/photo.php?fbid=" + photo.getString("id"), open.getStringExtra("url"));
	}

	@Test
	public void cameraPhotoIsRotatedThenUploadedWithoutTheLegacyStoragePermission() throws Exception {
		// Denying the old storage permission shows the capture and upload path runs without it.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// as on a device, the public Pictures folder lies inside external storage (the FileProvider root)
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		// The controller is kept so the same activity can be recreated later in the test.
		ActivityController<SharePhotoWidget> controller = Robolectric.buildActivity(SharePhotoWidget.class).setup();
		SharePhotoWidget first = controller.get();
		// Opening the widget starts the camera right away; its EXTRA_OUTPUT must be a content Uri,
		// not a file Uri.
		Intent capture = shadowOf(first).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
		// Writes a 1200x800 JPEG at the path part of photoUri before the result arrives, so the
		// app finds a picture where the camera would have put it.
		File shot = new File(first.photoUri.getPath());
		ShareMediaProvider.picture(shot, 1200, 800);
		shadowOf(first).receiveResult(capture, Activity.RESULT_OK, new Intent());
		// After the result the photo is written to a new file off the main thread, so the wait is
		// for photoPath to change and for that file to be non-empty; it must lie under the app's
		// external files dir.
		await(() -> !first.photoPath.equals(shot.getPath()) && new File(first.photoPath).length() > 0);
		assertTrue(first.photoPath.startsWith(app.getExternalFilesDir(null).getPath()));

		// turning the device keeps the photo and opens no camera again
		SharePhotoWidget activity = controller.recreate().get();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(first.photoPath, activity.photoPath);
		await(() -> activity.picPreview.getDrawable() != null);

		activity.rotateRightView.performClick();
		// Advancing the looper 150 ms lets delayed work after the click run; turning right swaps
		// the sides, so 1200x800 must become 800 wide and 1200 high.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		// With inJustDecodeBounds, decodeFile returns null and only fills outWidth and outHeight,
		// so the size is read without loading pixels.
		await(() -> BitmapFactory.decodeFile(activity.photoPath, size) == null && size.outWidth == 800 && size.outHeight == 1200);

		// a refused upload closes its spinner and keeps the screen for another try
		AccessToken.setCurrentAccessToken(null);
		activity.findViewById(R.id.button1).performClick();
		idle();
		assertEquals("Facebook Error!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.progressDialog.isShowing());
		logIn();
		((EditText) activity.findViewById(R.id.commentet)).setText("Harbor wall");
		activity.findViewById(R.id.button1).performClick();
		idle();
		JSONObject photo = edge("me/photos", "name,picture").getJSONObject(0);
		assertEquals("Harbor wall", photo.getString("name"));
		// The stored picture's file must have the rotated photo's byte count, so the rotated file
		// is the one that was sent.
		assertEquals(new File(activity.photoPath).length(), new File(Uri.parse(photo.getString("picture")).getPath()).length());
		assertEquals(app.getString(R.string.uploadexecuted), shadowOf(notification(132464436)).getContentTitle());
	}

	@Test
	public void refusedGalleryUploadIsReportedAndItsDialogComesBack() throws Exception {
		// The token is cleared after the picture is picked but before upload is pressed.
		Uri image = ShareMediaProvider.serve(ShareMediaProvider.picture(new File(app.getCacheDir(), "refused.jpg"), 300, 200), "image/jpeg", "images/5");
		SharePictureGallery activity = Robolectric.buildActivity(SharePictureGallery.class).setup().get();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		Dialog dialog = ShadowDialog.getLatestDialog();
		AccessToken.setCurrentAccessToken(null);
		dialog.findViewById(R.id.button1).performClick();
		idle();
		// The toast shows the Graph error message as it is; the dialog stays up and the activity
		// keeps running, so the user can try again.
		assertEquals("An access token is required to request this resource.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void galleryPictureIsUploaded() throws Exception {
		Uri image = ShareMediaProvider.serve(ShareMediaProvider.picture(new File(app.getCacheDir(), "gallery.jpg"), 300, 200), "image/jpeg", "images/2");
		// The activity extra names the screen that the splash forwards to.
		Activity splash = Robolectric.buildActivity(SplashbookShare.class, new Intent().putExtra("activity", "SharePictureGallery")).setup().get();
		Intent started = shadowOf(splash).getNextStartedActivity();
		SharePictureGallery activity = Robolectric.buildActivity(SharePictureGallery.class, started).setup().get();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The gallery opens with ACTION_PICK, and the picked Uri is delivered back to that
		// request.
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.commentet)).setText("From the roll");
		dialog.findViewById(R.id.button1).performClick();
		idle();

		assertEquals("From the roll", edge("me/photos", "name").getJSONObject(0).getString("name"));
		// Success on this screen is reported by a toast carrying the uploadexecuted string.
		assertEquals(app.getString(R.string.uploadexecuted), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void videoIsUploadedWithProgressThenResultNotification() throws Exception {
		// 2048 zero bytes make the clip; only its size is checked after the upload.
		FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "clip.mp4"));
		out.write(new byte[2048]);
		out.close();
		Uri video = ShareMediaProvider.serve(new File(app.getCacheDir(), "clip.mp4"), "video/mp4", "video/1");
		// as on SDK 33+, the media path is closed to the app
		ShareMediaProvider.dataPath = "/storage/emulated/0/Movies/clip.mp4";
		ShareVideo activity = Robolectric.buildActivity(ShareVideo.class).setup().get();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("video/*", pick.getType());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
		// notificationId is read right after the result, before idle runs the upload, so the
		// progress notification can be checked while it is still up.
		int progressId = activity.notificationId;
		assertEquals(app.getString(R.string.upload_videoprog), shadowOf(notification(progressId)).getContentText());
		// The progress notification must be posted on the uploads channel.
		assertEquals("uploads", notification(progressId).getChannelId());
		idle();

		String source = edge("me/videos", "source").getJSONObject(0).getString("source");
		// The stored source file must hold all 2048 bytes, although the data path reported for the
		// Uri points at a file the test never wrote.
		assertEquals(2048, new File(Uri.parse(source).getPath()).length());
		// The completion title is read under whatever notificationId holds after idle.
		assertEquals(app.getString(R.string.upload_videocomplete), shadowOf(notification(activity.notificationId)).getContentTitle());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyStatusIsRefusedAndThePostButtonComesBack() {
		// An empty intent and nothing typed, so there is neither message nor attachment.
		ShareText activity = Robolectric.buildActivity(ShareText.class, new Intent()).setup().get();
		activity.findViewById(R.id.button1).performClick();
		idle();
		// The store's error text is shown as it is, the post button is visible again and the
		// screen stays open.
		assertEquals("(#100) Missing message or attachment", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.postButton.getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void photosAreUploadedIntoTheChosenAlbum() throws Exception {
		Uri image = ShareMediaProvider.serve(ShareMediaProvider.picture(new File(app.getCacheDir(), "album.jpg"), 300, 200), "image/jpeg", "images/3");
		// The album grid is filled in the background, so its adapter is awaited before it is
		// counted.
		SelectAlbum activity = Robolectric.buildActivity(SelectAlbum.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		await(() -> grid.getAdapter() != null);
		// only the album the user may upload to is offered
		assertEquals(1, grid.getAdapter().getCount());
		// Clicking the album starts MultiImageChooserActivity for a result, and that chooser
		// starts a picker that allows many items.
		shadowOf(grid).performItemClick(0);

		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		MultiImageChooserActivity choosing = Robolectric.buildActivity(MultiImageChooserActivity.class, chooser).setup().get();
		Intent pick = shadowOf(choosing).getNextStartedActivityForResult().intent;
		assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
		Intent picked = new Intent();
		// Two items are picked: the served Uri and the same Uri string with "b" appended; both
		// must end up as photos in album 600001.
		ClipData clip = ClipData.newRawUri("", image);
		clip.addItem(new ClipData.Item(Uri.parse(image + "b")));
		picked.setClipData(clip);
		shadowOf(choosing).receiveResult(pick, Activity.RESULT_OK, picked);
		// The chooser's result code and intent are passed by hand to SelectAlbum's pending
		// request, as they would be when the chooser finishes.
		shadowOf(activity).receiveResult(chooser, shadowOf(choosing).getResultCode(), shadowOf(choosing).getResultIntent());
		idle();

		// Two photos, one for each picked item.
		assertEquals(2, edge("600001/photos", "album").length());
		assertEquals("600001", edge("600001/photos", "album").getJSONObject(0).getJSONObject("album").getString("id"));
		assertEquals(app.getString(R.string.uploadexecuted), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		// the album's viewer opens on the newest photo and draws the uploaded picture
		Intent album = new Intent(app, GalleryView.class).putExtra("userID", "600001").putExtra("name", "Coast trip");
		// GalleryView takes the album id in the userID extra and the album name in name.
		GalleryView viewer = Robolectric.buildActivity(GalleryView.class, album).setup().get();
		await(() -> viewer.imageView.getDrawable() != null);
		// An intrinsic width of 300 matches the 300x200 picture written at the start of the test.
		assertEquals(300, viewer.imageView.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void shortcutOpensTheComposeScreen() {
		// With ACTION_CREATE_SHORTCUT the activity sets a result describing a shortcut and
		// finishes.
		ShortcutShareText activity = Robolectric.buildActivity(ShortcutShareText.class, new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The shortcut must open ShareText, use the ffwrite string as its name and iconsharetext
		// as its icon, compared by resource name.
		Intent opens = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(ShareText.class.getName(), opens.getComponent().getClassName());
		assertEquals(app.getString(R.string.ffwrite), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals(app.getResources().getResourceName(R.drawable.iconsharetext), icon.resourceName);
		assertTrue(activity.isFinishing());
	}
}
