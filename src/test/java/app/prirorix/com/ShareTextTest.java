/*
 * Drives the ShareText compose screen under Robolectric and then reads back what reached the local
 * Graph store. Before each test, logIn points the store at share-seed.json and makes a current
 * token for user 100001 with ShareText.PAGE_PERMISSIONS, and defaultSeed removes the property
 * afterwards. open builds the activity through its whole start-up, idle drains the main looper so
 * work posted by a click runs, and newest queries an edge and returns element 0 of its data array
 * as the newest item. Each test fills the screen's fields, clicks button1 and idles, then checks
 * the stored post, the latest toast and whether the activity is finishing.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphStore;
import com.facebook.login.LoginManager;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.prirorix.com.listitem.ShareTarget;

/** The compose screen against the local Graph store seeded with share-seed.json (one user who manages one page, no groups). */
@RunWith(RobolectricTestRunner.class)
public class ShareTextTest {

	/**
	 * Sets the seed property before any request runs, so the Graph requests in the test are served
	 * from the share seed; user 100001 is the user the me edges resolve to.
	 */
	@Before
	public void logIn() {
		System.setProperty(GraphStore.SEED_PROPERTY, "src/test/resources/share-seed.json");
		FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
		AccessToken.setCurrentAccessToken(new AccessToken("local-100001", LoginManager.APPLICATION_ID, "100001", ShareText.PAGE_PERMISSIONS, null));
	}

	/**
	 * Clearing the system property keeps it from carrying over into other test classes that run in
	 * the same JVM.
	 */
	@After
	public void defaultSeed() {
		System.clearProperty(GraphStore.SEED_PROPERTY);
	}

	/**
	 * setup() runs create, start, post-create, resume and visible, so the fields the tests read
	 * and write already exist when this returns.
	 */
	static ShareText open(Intent intent) {
		return Robolectric.buildActivity(ShareText.class, intent).setup().get();
	}

	/**
	 * Runs every task queued on the main looper so far, so callbacks posted by a click, such as
	 * the toast and finish, happen before the assertions.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The newest item of an edge, with the fields a post can carry. */
	static JSONObject newest(String edge) throws Exception {
		// executeAndWait blocks the test thread; if the edge has no items, getJSONObject(0) throws
		// and the test fails there.
		GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), edge, null);
		Bundle params = new Bundle();
		// Asking for link, picture and privacy lets tests check that these keys are absent when
		// nothing was sent for them.
		params.putString("fields", "message,link,picture,privacy,from");
		request.setParameters(params);
		return request.executeAndWait().getJSONObject().getJSONArray("data").getJSONObject(0);
	}

	@Test
	public void statusPostedShowsInFeed() throws Exception {
		ShareText activity = open(new Intent());
		activity.commentEdit.setText("Ferry at noon");
		// button1 is the post button; the result of the post is handled through the main looper,
		// so idle must follow before anything is checked.
		activity.findViewById(R.id.button1).performClick();
		idle();

		JSONObject post = newest("me/feed");
		assertEquals("Ferry at noon", post.getString("message"));
		// empty link and picture fields send nothing, and the default privacy sends no privacy
		assertFalse(post.has("link"));
		assertFalse(post.has("picture"));
		assertFalse(post.has("privacy"));
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.posted), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postToPageUsesItsToken() throws Exception {
		ShareText activity = open(new Intent());
		// The target list is loaded in the background, so this polls up to 250 rounds of 20 ms
		// (about 5 s), idling each round so the adapter can be set on the main thread.
		for (int i = 0; i < 250 && activity.profilesSpinner.getAdapter() == null; i++) {
			Thread.sleep(20);
			idle();
		}
		// the page is listed although the user is in no group
		assertEquals(2, activity.profilesSpinner.getAdapter().getCount());
		// Index 1 is the managed page; a count of 2 means exactly one other entry comes before it.
		assertEquals("Harbor Coffee", ((ShareTarget) activity.profilesSpinner.getAdapter().getItem(1)).name);

		activity.profilesSpinner.setSelection(1);
		idle();
		// Choosing the page must store the page's own token, and the post made with it shows the
		// page, 200001, as its from id.
		assertEquals("page-token-200001", activity.selectedTargetToken);
		activity.commentEdit.setText("Open late today");
		activity.urlEdit.setText("https://harbor.example/menu");
		activity.findViewById(R.id.button1).performClick();
		idle();

		JSONObject post = newest("200001/feed");
		// With a URL typed, the page post's message is the comment, one space, then the URL: "Open
		// late today" + " " + the URL.
		assertEquals("Open late today https://harbor.example/menu", post.getString("message"));
		assertEquals("200001", post.getJSONObject("from").getString("id"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void draftSavedOnQuitIsRestored() {
		ShareText first = open(new Intent());
		first.commentEdit.setText("Half a thought");
		first.urlEdit.setText("https://harbor.example");
		// Back opens a quit dialog; its yes button finishes the screen, and the second open shows
		// the fields were kept as a draft.
		first.onBackPressed();
		Dialog quit = ShadowDialog.getLatestDialog();
		quit.findViewById(R.id.yes).performClick();
		assertTrue(first.isFinishing());

		// A new activity with an empty intent gets the saved comment and URL back in its fields.
		ShareText second = open(new Intent());
		assertEquals("Half a thought", second.commentEdit.getText().toString());
		assertEquals("https://harbor.example", second.urlEdit.getText().toString());

		// a shared story brings its own text, so the draft is not loaded over it
		ShareText shared = open(new Intent().putExtra("share", "Story text"));
		assertEquals("Story text", shared.commentEdit.getText().toString());
		// The URL field stays empty as well, so no part of the draft is applied when share text is
		// present.
		assertEquals("", shared.urlEdit.getText().toString());
	}

	@Test
	public void sharedStoryPostsItsLinkAndPicture() throws Exception {
		Intent intent = new Intent().putExtra("share", "Look http://harbor.example/menu today")
				.putExtra("picture", "https://images.example/seed/700001.jpg");
		ShareText activity = open(intent);
		// The URL found in the shared text goes to the URL field; "Look <url> today" leaves "Look
		// " with its trailing space in the comment, and the words after the URL are not kept.
		assertEquals("Look ", activity.commentEdit.getText().toString());
		assertEquals("http://harbor.example/menu", activity.urlEdit.getText().toString());
		assertEquals("https://images.example/seed/700001.jpg", activity.pictureUrlEdit.getText().toString());
		activity.findViewById(R.id.button1).performClick();
		idle();

		JSONObject post = newest("me/feed");
		// The URL field is sent as link and the picture extra as picture, where the plain status
		// test sent neither.
		assertEquals("http://harbor.example/menu", post.getString("link"));
		assertEquals("https://images.example/seed/700001.jpg", post.getString("picture"));
	}

	@Test
	public void chosenPrivacyGoesWithThePost() throws Exception {
		ShareText activity = open(new Intent());
		// Tapping the privacy label opens a list dialog; item 1 is the only-me option, as the
		// label text checked next shows.
		activity.privacyText.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(activity.getString(R.string.privacy) + " " + activity.getString(R.string.onlymestream), activity.privacyText.getText().toString());
		activity.commentEdit.setText("Note to self");
		activity.findViewById(R.id.button1).performClick();
		idle();

		// privacy comes back as a JSON string and is parsed again; value CUSTOM with friends SELF
		// is how the only-me choice is stored.
		JSONObject privacy = new JSONObject(newest("me/feed").getString("privacy"));
		assertEquals("CUSTOM", privacy.getString("value"));
		assertEquals("SELF", privacy.getString("friends"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void attachedPhotoGoesToPhotos() throws Exception {
		// Registers the provider so the content Uri served below can be opened through the
		// activity's ContentResolver.
		Robolectric.setupContentProvider(ShareMediaProvider.class, ShareMediaProvider.AUTHORITY);
		// Writes a 300x200 JPEG into the cache dir and serves it under images/4 with the type
		// image/jpeg.
		Uri image = ShareMediaProvider.serve(ShareMediaProvider.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "attach.jpg"), 300, 200), "image/jpeg", "images/4");
		ShareText activity = open(new Intent());
		activity.uploadButton.performClick();
		// The upload button starts a picker for a result; that same intent is handed back so the
		// result reaches the pending request.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("image/*", pick.getType());
		// The picked result carries the content Uri as its data.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		activity.commentEdit.setText("With a view");
		activity.findViewById(R.id.button1).performClick();
		idle();

		// With an image attached, the post goes to the photos edge and not to the feed.
		assertEquals("With a view", newest("me/photos").getString("message"));
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.posted), ShadowToast.getTextOfLatestToast());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void attachedFileWithoutMediaRowIsPostedAndARemovedOneGivesThePostButtonBack() throws Exception {
		// Only a path so far: no file exists there until the picture is written further down.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.jpg");
		ShareText activity = open(new Intent());
		activity.uploadButton.performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// a file Uri has no media row to query and no MIME type
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		activity.commentEdit.setText("From the files");
		activity.findViewById(R.id.button1).performClick();
		idle();
		// With nothing at the path, the post fails with the not-found toast, the post button stays
		// visible and the latest dialog is not a progress dialog.
		assertEquals(activity.getString(R.string.error_message_file_not_found), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.postButton.getVisibility());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

		// Writing the picture to the same path lets a second click with the same attached Uri
		// succeed without picking again.
		ShareMediaProvider.picture(file, 300, 200);
		activity.findViewById(R.id.button1).performClick();
		idle();
		assertEquals("From the files", newest("me/photos").getString("message"));
		assertTrue(activity.isFinishing());
	}
}
