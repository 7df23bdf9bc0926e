/*
 * Drives the two story readers, newsCursorReadingFragment over synced stories and
 * NewsReadingFragment over items held in the application, against story-seed.json. logIn sets the
 * seed, a token for user 100001 and Utility.currentUserId to that same id, which decides which
 * comment rows are the user's own. openStored inserts a list row, runs FeedSync for it and opens
 * the reader, waiting until the pager and the first page's comment adapter each hold two entries.
 * openMemory puts FeedItems into the application and opens the memory reader at its first page.
 * waitFor polls while moving the main looper's clock, and the tests then act on rows, dialogs and
 * menu items and check the adapters and the store's nodes and edges.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphStore;
import com.facebook.login.LoginManager;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.prirorix.com.async.FeedSync;
import app.prirorix.com.listitem.Comment;
import app.prirorix.com.listitem.FeedItem;

/** The two story readers, their comment rows, likers and sharing, against story-seed.json. */
@RunWith(RobolectricTestRunner.class)
public class StoryReaderTest {

	/**
	 * Id of the seeded post; its comments have ids formed as POST + "_500001" and so on.
	 */
	static final String POST = "100001_400001";

	@Before
	public void logIn() {
		System.setProperty(GraphStore.SEED_PROPERTY, "src/test/resources/story-seed.json");
		AccessToken.setCurrentAccessToken(new AccessToken("token", LoginManager.APPLICATION_ID, "100001", null, null));
		// Same id as the token's user, so rows written by 100001 show their delete button.
		Utility.currentUserId = "100001";
	}

	/**
	 * Each round moves main looper time on by 20 ms, running delayed tasks, then sleeps 20 ms for
	 * background threads; after at most 250 rounds (about 5 s) the final assert fails if the
	 * condition never held.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	/**
	 * Kept so a test can recreate the same reader later.
	 */
	private ActivityController<newsCursorReadingFragment> stored;

	/** Syncs a list that follows the seeded user and opens the stored-story reader at its first story. */
	private newsCursorReadingFragment openStored() throws Exception {
		// List R7 has user 100001 as its member, so syncing it collects that user's stories.
		ContentValues v = new ContentValues();
		v.put("listid", "R7"); v.put("name", "Mara Quill"); v.put("membername", "Mara Quill");
		v.put("memberuid", "100001"); v.put("root", 0); v.put("ownerid", "100001"); v.put("usercreated", 1);
		RuntimeEnvironment.getApplication().getContentResolver().insert(listsContentProvider.contentUri, v);
		// get() waits for the sync to finish, so the stories are stored before the reader opens.
		new FeedSync().execute(RuntimeEnvironment.getApplication(), "R7").get();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), newsCursorReadingFragment.class)
				.putExtra("position", 1).putExtra("size", 2).putExtra("newsfeedorigin", "R7");
		stored = Robolectric.buildActivity(newsCursorReadingFragment.class, intent).setup();
		final newsCursorReadingFragment activity = stored.get();
		// First the pager must have both pages, then the first page's adapter its two seeded
		// comments.
		waitFor(() -> activity.pagerAdapter != null && activity.pagerAdapter.getCount() == 2);
		final FeedFragment page = page(activity);
		waitFor(() -> page.adapter != null && page.adapter.getCount() == 2);
		return activity;
	}

	private static FeedFragment page(newsCursorReadingFragment activity) {
		// Looks up the fragment at the pager's current index through the pager adapter.
		return (FeedFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, activity.viewPager.getCurrentItem());
	}

	private static View row(FeedFragment page, int position) {
		// Builds a new row view with no convert view, so each call binds the comment at that
		// position afresh.
		return page.adapter.getView(position, null, page.getListView());
	}

	@Test
	public void storedReaderShowsTheStoryItsCommentsAndPagesOn() throws Exception {
		newsCursorReadingFragment activity = openStored();
		FeedFragment page = page(activity);
		assertEquals("Back from the coast, the light was unreal.",
				((TextView) page.headerView.findViewById(R.id.content)).getText().toString());
		assertEquals("Wow, which beach?", ((Comment) page.adapter.getItem(0)).summary);
		// menu_next moves the pager from item 0 to item 1.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_next));
		assertEquals(1, activity.viewPager.getCurrentItem());
	}

	/** A page kept while the reader is made again, as on a configuration change, lists its comments again. */
	@Test
	public void keptPageListsItsCommentsAfterTheReaderIsMadeAgain() throws Exception {
		openStored();
		// recreate() rebuilds the activity; the page obtained from the new reader is the one
		// checked.
		final FeedFragment page = page(stored.recreate().get());
		// The header and the two comments.
		waitFor(() -> page.getListView().getAdapter().getCount() == 3);
	}

	@Test
	public void storedAttachmentsFillThePhotoPager() throws Exception {
		FeedFragment page = page(openStored());
		assertEquals(View.VISIBLE, page.photosPager.getVisibility());
		// The seeded story has two attachments, one pager item each.
		assertEquals(2, page.photosPager.getAdapter().getCount());
	}

	@Test
	public void postedCommentShowsAfterTheReload() throws Exception {
		newsCursorReadingFragment activity = openStored();
		final FeedFragment page = page(activity);
		// The comment box gets focus before text is typed, as a tap would give it.
		activity.findViewById(R.id.commentet).requestFocus();
		((EditText) activity.findViewById(R.id.commentet)).setText("Lovely light");
		activity.findViewById(R.id.button1).performClick();
		// After sending, the new comment comes in as the third item and the post's comments edge
		// holds three ids.
		waitFor(() -> page.adapter.getCount() == 3);
		assertEquals("Lovely light", ((Comment) page.adapter.getItem(2)).summary);
		assertEquals(3, GraphStore.get().edgeIds(POST, "comments").size());
	}

	@Test
	public void commentRowsReplyAndDeleteOnlyTheUsersOwn() throws Exception {
		final FeedFragment page = page(openStored());
		View others = row(page, 0);
		// Row 0 is by another user, so its delete button is gone; row 1 is the user's own and
		// shows it.
		assertEquals(View.GONE, others.findViewById(R.id.news_delete).getVisibility());
		others.findViewById(R.id.button_reply).performClick();
		// The reply dialog is held on the adapter; the reply becomes a comment under comment
		// 500001, not under the post.
		Dialog reply = page.adapter.dialog;
		((EditText) reply.findViewById(R.id.commentet)).setText("Past the lighthouse");
		reply.findViewById(R.id.button1).performClick();
		waitFor(() -> GraphStore.get().edgeIds(POST + "_500001", "comments").size() == 1);

		View own = row(page, 1);
		assertEquals(View.VISIBLE, own.findViewById(R.id.news_delete).getVisibility());
		own.findViewById(R.id.news_delete).performClick();
		// Confirming removes node _500002 from the store and leaves one comment in the list.
		page.adapter.dialog.findViewById(R.id.yes).performClick();
		waitFor(() -> page.adapter.getCount() == 1);
		assertNull(GraphStore.get().node(POST + "_500002"));
	}

	@Test
	public void likersOfTheStoryAndOfACommentShowInAGrid() throws Exception {
		final FeedFragment page = page(openStored());
		// The story's like button opens a grid of its two likers; that dialog is dismissed before
		// a comment's likers are shown, of which there is one.
		page.headerView.findViewById(R.id.button_like).performClick();
		waitFor(() -> grid() != null && grid().getCount() == 2);
		ShadowDialog.getLatestDialog().dismiss();
		row(page, 0).findViewById(R.id.button_like).performClick();
		waitFor(() -> grid() != null && grid().getCount() == 1);
	}

	private static GridView grid() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null while no dialog is showing, so waitFor keeps polling until the likers
		// dialog is up.
		return d == null || !d.isShowing() ? null : (GridView) d.findViewById(R.id.faster);
	}

	@Test
	public void shareDialogSharesInTheAppOrWithOtherApps() throws Exception {
		newsCursorReadingFragment activity = openStored();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
		// yes shares inside the app through ShareText with the story text in the share extra; apps
		// sends an ACTION_SEND with the text in EXTRA_TEXT.
		activity.shareDialog.findViewById(R.id.yes).performClick();
		Intent inApp = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareText.class.getName(), inApp.getComponent().getClassName());
		assertTrue(inApp.getStringExtra("share").contains("Back from the coast"));
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
		activity.shareDialog.findViewById(R.id.apps).performClick();
		Intent apps = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, apps.getAction());
		assertTrue(apps.getStringExtra(Intent.EXTRA_TEXT).contains("Back from the coast"));
	}

	/** The in-memory reader, in story mode, loads a page's comments and sends a new one. */
	@Test
	public void memoryReaderShowsStoriesAndSendsAComment() throws Exception {
		FeedItem story = new FeedItem(POST, "photo", "Back from the coast", "", "", "Mara Quill", "100001", "1d",
				"", 2, 2, 0, "");
		story.y = "";
		((UILApplication) RuntimeEnvironment.getApplication()).setItems(Arrays.asList(story));
		final NewsReadingFragment activity = Robolectric.buildActivity(NewsReadingFragment.class,
				new Intent(RuntimeEnvironment.getApplication(), NewsReadingFragment.class).putExtra("position", 1))
				.setup().get();
		// One story in the application gives one page.
		assertEquals(1, activity.adapter.getCount());
		final NewsReadingFragment.NewsPageFragment page = (NewsReadingFragment.NewsPageFragment)
				activity.adapter.instantiateItem(activity.pager, 0);
		// In this mode comments load on the show-comments click; the page's adapter is then read
		// from the static adapters list.
		page.headerView.findViewById(R.id.button_showcomments).performClick();
		waitFor(() -> NewsReadingFragment.adapters.get(0).getCount() == 2);
		((EditText) activity.findViewById(R.id.commentet)).setText("See you there");
		activity.findViewById(R.id.button1).performClick();
		waitFor(() -> NewsReadingFragment.adapters.get(0).getCount() == 3);
		// After sending, the comment layout is not visible.
		assertFalse(activity.commentLayout.getVisibility() == View.VISIBLE);
	}

	/**
	 * Builds a status FeedItem whose comment count equals comments.length(), with those comments
	 * stored on it as a string of the form {"data": [...]}.
	 */
	private static FeedItem storyWith(String id, JSONArray comments) throws Exception {
		FeedItem story = new FeedItem(id, "status", "Story " + id, "", "", "Mara Quill", "100001", "1d",
				"", comments.length(), 0, 0, "");
		story.y = "";
		story.s = new JSONObject().put("data", comments).toString();
		return story;
	}

	/**
	 * Every such comment is from user 100002, so none counts as the signed-in user's own.
	 */
	private static JSONObject comment(String id, String message) throws Exception {
		return new JSONObject().put("id", id).put("message", message).put("created_time", "2026-12-14T19:00:00+0000")
				.put("from", new JSONObject().put("id", "100002").put("name", "Tobin Reyes"));
	}

	/** Opens the in-memory reader at its first story, as a profile's posts do. */
	private static NewsReadingFragment.NewsPageFragment openMemory(FeedItem... stories) throws Exception {
		((UILApplication) RuntimeEnvironment.getApplication()).setItems(Arrays.asList(stories));
		NewsReadingFragment activity = Robolectric.buildActivity(NewsReadingFragment.class,
				new Intent(RuntimeEnvironment.getApplication(), NewsReadingFragment.class).putExtra("position", 1))
				.setup().get();
		// Returns the page at index 0, made from the first of the given stories.
		return (NewsReadingFragment.NewsPageFragment) activity.adapter.instantiateItem(activity.pager, 0);
	}

	@Test
	public void memoryReaderShowsEachPagesCommentsOnOpen() throws Exception {
		openMemory(storyWith("100001_400001", new JSONArray().put(comment("c1", "First page's comment"))),
				storyWith("100001_400005", new JSONArray().put(comment("c2", "Neighbour's comment"))
						.put(comment("c3", "Another"))));
		// Both pages, not only the open one, must list their comments: one on page 0 and two on
		// page 1.
		waitFor(() -> NewsReadingFragment.adapters.get(0).getCount() == 1
				&& NewsReadingFragment.adapters.get(1).getCount() == 2);
		assertEquals("First page's comment", ((Comment) NewsReadingFragment.adapters.get(0).getItem(0)).summary);
	}

	/** 80 of 100 comments come with the story; scrolling to the end adds the other 20 once. */
	@Test
	public void moreCommentsAddNoRepeats() throws Exception {
		// The seed is read and extended in memory, then written to a temp file that the seed
		// property points at.
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("src/test/resources/story-seed.json").toPath())));
		JSONArray ids = new JSONArray();
		JSONArray shown = new JSONArray();
		for (int i = 0; i < 100; i++) {
			// Ids run from POST + "_51100" to POST + "_51199", all distinct; the first 80 go with
			// the story and all 100 go on the post's comments edge.
			JSONObject c = comment(POST + "_51" + (100 + i), "Comment " + i);
			seed.getJSONObject("nodes").getJSONObject("comment").put(c.getString("id"), c);
			ids.put(c.getString("id"));
			if (i < 80) shown.put(c);
		}
		seed.getJSONObject("edges").getJSONObject(POST).put("comments", ids);
		File file = File.createTempFile("story-seed", ".json");
		FileWriter writer = new FileWriter(file);
		writer.write(seed.toString());
		writer.close();
		// Set before the reader opens, so the store it queries holds all 100 comments.
		System.setProperty(GraphStore.SEED_PROPERTY, file.getPath());

		final NewsReadingFragment.NewsPageFragment page = openMemory(storyWith(POST, shown));
		waitFor(() -> NewsReadingFragment.adapters.get(0).getCount() == 80);
		// Selecting the last row scrolls the list to its end, which fetches more comments.
		page.getListView().setSelection(page.getListView().getCount() - 1);
		waitFor(() -> NewsReadingFragment.adapters.get(0).getCount() == 100);
		HashSet<String> seen = new HashSet<String>();
		for (int i = 0; i < 100; i++) {
			seen.add(((Comment) NewsReadingFragment.adapters.get(0).getItem(i)).id);
		}
		// 100 distinct ids among 100 items shows that the fetch added only the 20 missing comments
		// and repeated none of the first 80.
		assertEquals(100, seen.size());
	}
}
