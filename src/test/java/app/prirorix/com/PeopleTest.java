/*
 * Robolectric tests that drive the liked-pages list, the profile explorer with its posts, star and
 * Bio tab, the feed parser's picture URLs, post row recycling and event RSVP against a Graph store
 * loaded from a JSON seed file. Before each test, logIn points the seed property at the default
 * seed, installs an access token and current user id for the same user, and clears the lists
 * database singleton. Asynchronous loads are awaited with waitFor, which alternately runs the main
 * looper and sleeps until a condition holds, so assertions only run after loaders and background
 * work have delivered.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphStore;
import com.facebook.login.LoginManager;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.prirorix.com.adapter.EventAdapter;
import app.prirorix.com.listitem.FeedItem;
import app.prirorix.com.parser.EventsParser;

/** Liked pages list and sync, profile explorer, bio tab and RSVP, against the default seed. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

	@Before
	public void logIn() throws Exception {
		// Set before any activity is built so the store reads the default seed;
		// explorerShowsHeaderPostsAndMoreOnScroll points this property at its own file, and
		// resetting it here keeps that file from reaching later tests in the same JVM.
		System.setProperty(GraphStore.SEED_PROPERTY, GraphStore.DEFAULT_SEED);
		// The token's user id matches Utility.currentUserId, so code reading either sees one
		// logged-in user, and its token string is the access_token expected in the Graph picture
		// URL below.
		AccessToken.setCurrentAccessToken(new AccessToken("token", LoginManager.APPLICATION_ID, "100001", null, null));
		Utility.currentUserId = "100001";
		// The lists database handle is a process-wide singleton: each test's app gets its own.
		Field instance = ListsDatabase.class.getDeclaredField("instance");
		// setAccessible lets the reflective write succeed whatever the field's visibility; a
		// static field takes null as its receiver.
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Polls up to 250 rounds and stops as soon as the condition is true, so the worst case is
	 * about 5 seconds of real time; the final assertTrue fails the test if it never became true,
	 * and the condition runs once more there, so it must have no side effects.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			// Runs main-looper tasks due within the next 20 ms of looper time, which is where
			// loader callbacks are delivered.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// A real sleep is needed too, because idling the looper does not move work on other
			// threads forward.
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	/**
	 * Column 2 of the cursor row is what the assertions treat as the display name, so this helper
	 * depends on the provider's column order.
	 */
	private static String name(ListView list, int position) {
		return ((Cursor) list.getItemAtPosition(position)).getString(2);
	}

	/** A first visit syncs /me/likes into the provider and the loader shows them by name. */
	private FriendsList openFriends() throws Exception {
		// setup() takes the activity through create, start and resume, so the first-visit sync has
		// begun before the wait.
		final FriendsList activity = Robolectric.buildActivity(FriendsList.class).setup().get();
		// Polled because the sync and the loader finish asynchronously; three is the number of
		// liked pages the default seed gives this user.
		waitFor(() -> activity.friendsList.getCount() == 3);
		return activity;
	}

	@Test
	public void firstVisitSyncsLikedPages() throws Exception {
		FriendsList activity = openFriends();
		// Checking the first and last of the three rows pins the order as well as the contents.
		assertEquals("Harbor Coffee", name(activity.friendsList, 0));
		assertEquals("Open Maps Club", name(activity.friendsList, 2));
		// Clicking the last row must start the explorer with that page's id in the userID extra.
		shadowOf(activity.friendsList).performItemClick(2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserExplorer.class.getName(), started.getComponent().getClassName());
		assertEquals("200003", started.getStringExtra("userID"));
	}

	/** The query is matched against each name's start, past names shorter than the query. */
	@Test
	public void searchJumpsToName() throws Exception {
		FriendsList activity = openFriends();
		((EditText) activity.findViewById(R.id.textSearch)).setText("open maps club");
		// Runs the work the text change posted, so the selection is set before it is read; the
		// lower-case query still selects row 2, so the match ignores case.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, activity.friendsList.getSelectedItemPosition());
	}

	private static UserExplorer openExplorer(String id) throws Exception {
		// The name extra is "Someone" so the page test can tell a title taken from the page node
		// apart from one copied from this extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserExplorer.class)
				.putExtra("userID", id).putExtra("userName", "Someone").putExtra("category", "user");
		return Robolectric.buildActivity(UserExplorer.class, intent).setup().get();
	}

	/** A page with 30 posts: its name from the page node, 25 posts on open, the rest on scroll. */
	@Test
	public void explorerShowsHeaderPostsAndMoreOnScroll() throws Exception {
		// The default seed is read as JSON with nodes.post and edges objects, so the test can add
		// posts to it.
		JSONObject seed = new JSONObject(new String(java.nio.file.Files.readAllBytes(new File(GraphStore.DEFAULT_SEED).toPath())));
		JSONArray posts = new JSONArray();
		for (int i = 0; i < 30; i++) {
			// Ids run from 200001_4910 to 200001_4939; starting at 10 keeps every suffix two
			// digits long, so string order of the ids follows i.
			String id = "200001_49" + (10 + i);
			seed.getJSONObject("nodes").getJSONObject("post").put(id, new JSONObject().put("message", "Brew " + i)
					.put("from", new JSONObject().put("id", "200001").put("name", "Harbor Coffee")).put("type", "status")
					.put("created_time", "2026-12-01T08:00:00+0000"));
			posts.put(id);
		}
		// Replaces the page's edges entry with one holding only these 30 post ids, in insertion
		// order.
		seed.getJSONObject("edges").put("200001", new JSONObject().put("posts", posts));
		// The store reads its seed from the file named in the system property, so the edited seed
		// has to be written to disk before the activity starts.
		File file = File.createTempFile("people-seed", ".json");
		FileWriter writer = new FileWriter(file);
		writer.write(seed.toString());
		writer.close();
		System.setProperty(GraphStore.SEED_PROPERTY, file.getPath());

		final UserExplorer activity = openExplorer("200001");
		// Only 25 of the 30 posts appear on open, so the explorer loads posts in pages of that
		// size.
		waitFor(() -> activity.adapter.getCount() == 25);
		assertEquals("Harbor Coffee", activity.getSupportActionBar().getTitle());
		// Selecting the last row scrolls the list to its end, which must trigger loading of the
		// remaining 5 posts.
		activity.listView.setSelection(activity.listView.getCount() - 1);
		waitFor(() -> activity.adapter.getCount() == 30);
	}

	/** In performance mode a post's full picture goes through the resizing proxy once, a Graph picture not at all. */
	@Test
	public void performanceModeProxiesOnlyPlainPicturesOnce() throws Exception {
		// commit writes the flag synchronously, before the parser is created.
		RuntimeEnvironment.getApplication().getSharedPreferences("ff", 0).edit().putBoolean("performance", true).commit();
		FeedParser parser = new FeedParser("", RuntimeEnvironment.getApplication());
		parser.parsePost(new JSONObject().put("type", "link").put("full_picture", "https://cdn.example/a.jpg"), null, false);
		parser.parsePost(new JSONObject().put("type", "link").put("object_id", "77"), null, false);
		// The plain picture URL appears once, unencoded, after the proxy prefix.
		assertEquals("http://ir0.mobify.com/450/https://cdn.example/a.jpg", parser.getPosts().get(0).pictureUrl);
		// A post with only object_id gets a Graph picture URL built from the id and the token set
		// in logIn, with no proxy prefix even in performance mode.
		assertEquals("https://graph.facebook.com/77/picture?redirect=true&access_token=token", parser.getPosts().get(1).pictureUrl);
	}

	/** A recycled post row keeps neither the earlier post's message nor, on a page row, its author's avatar tap. */
	@Test
	public void recycledPostRowsShowOnlyTheirOwnItem() throws Exception {
		UserExplorer activity = openExplorer("200001");
		// Three items: a status with a message, a page item, and a status with an empty message.
		NewsAdapter adapter = new NewsAdapter(activity, 0, Arrays.asList(
				new FeedItem("1", "status", "", "Fresh beans today", "", "Tobin Reyes", "100002", null, "", 0, 0, 0, ""),
				new FeedItem("2", "page", "", "", "", "Harbor Coffee", "200001", null, "", 0, 0, 0, ""),
				new FeedItem("3", "status", "", "", "", "Mara Quill", "100001", null, "", 0, 0, 0, "")), 0, 0);
		// One row view is created and then passed back as convertView for positions 1 and 2, the
		// way ListView recycles rows.
		View row = adapter.getView(0, null, activity.listView);
		// A page item must leave the avatar without a click listener even though a status item
		// filled the same row first.
		assertFalse(adapter.getView(1, row, activity.listView).findViewById(R.id.avatar).hasOnClickListeners());
		adapter.getView(2, row, activity.listView);
		// Item 2's message is empty, so the description must end empty rather than still show the
		// first item's text.
		assertEquals("", ((TextView) row.findViewById(R.id.description)).getText().toString());
	}

	/**
	 * Counts rows in the fav list with this member; the cursor is closed before returning so
	 * repeated calls leave none open.
	 */
	private static boolean favourite(String id) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(listsContentProvider.contentUri,
				null, "memberuid=? AND listid='fav'", new String[] { id }, null);
		boolean found = c.getCount() > 0;
		c.close();
		return found;
	}

	/** The star adds the profile to the favourites list, and a second tap removes it again. */
	@Test
	public void starAddsAndRemovesFavourite() throws Exception {
		// A profile other than the logged-in user 100001.
		UserExplorer activity = openExplorer("100002");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_favs));
		assertTrue(favourite("100002"));
		// The menu is rebuilt so the second click acts on refreshed state; the same item then
		// removes the favourite.
		activity.invalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_favs));
		assertFalse(favourite("100002"));
	}

	/** The Bio tab lists the profile's rows, its name first and the "about" text among them. */
	@Test
	public void bioTabShowsProfileRows() throws Exception {
		final UserExplorer activity = openExplorer("100001");
		shadowOf(Looper.getMainLooper()).idle();
		((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
		shadowOf(Looper.getMainLooper()).idle();
		final ProfileFragment bio = (ProfileFragment) activity.fragmentState;
		// Polled because the profile rows load asynchronously; a user profile yields five rows.
		waitFor(() -> bio.bioAdapter.getCount() == 5);
		assertEquals("Mara Quill", bio.bioAdapter.getItem(0).value);
		// Row 0 holds the name and row 2 the about text, so the row order is fixed.
		assertEquals("Maps, trains and coffee.", bio.bioAdapter.getItem(2).value);
	}

	/** A page's Bio tab falls back to the page info, its phone among the rows. */
	@Test
	public void bioTabOfAPageShowsPageInfo() throws Exception {
		final UserExplorer activity = openExplorer("200001");
		shadowOf(Looper.getMainLooper()).idle();
		((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
		shadowOf(Looper.getMainLooper()).idle();
		final ProfileFragment bio = (ProfileFragment) activity.fragmentState;
		// A page yields four rows, with the phone in row 2 and its title in capitals.
		waitFor(() -> bio.bioAdapter.getCount() == 4);
		assertEquals("PHONE", bio.bioAdapter.getItem(2).title);
		assertEquals("+1 555 0100", bio.bioAdapter.getItem(2).value);
	}

	/** Tapping an event's summary offers the three answers; "declined" is stored for the user. */
	@Test
	public void rsvpIsStored() throws Exception {
		// Events are fetched from the seeded store and parsed before the adapter is built from the
		// parsed list.
		EventsParser parser = new EventsParser(FacebookGraph.fetchEvents(), RuntimeEnvironment.getApplication());
		parser.parseEvents();
		EventAdapter adapter = new EventAdapter(RuntimeEnvironment.getApplication(), R.layout.eventrow, parser.getEvents());
		// A null parent is enough for getView here; clicking the content view opens the answer
		// dialog.
		adapter.getView(0, null, null).findViewById(R.id.content).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Item 2 of the three answers is the one stored as declined.
		shadowOf(dialog).clickOnItem(2);
		// The answer is written asynchronously, so event 800001's declined edge is polled until it
		// lists the user id from logIn.
		waitFor(() -> GraphStore.get().edgeIds("800001", "declined").contains("100001"));
		// Declining must not also leave the user among the attendees.
		assertFalse(GraphStore.get().edgeIds("800001", "attending").contains("100001"));
	}
}
