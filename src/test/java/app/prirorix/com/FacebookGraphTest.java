/*
 * Runs FacebookGraph's reads and writes under Robolectric and checks the JSON and status strings
 * they return. Each test starts from a fresh login as user 100001 with post and publish
 * permissions. Writes such as a comment, a like or a deletion are checked through later reads in
 * the same test. The error test shows the callers' fallbacks: null for a failed fetch, an error
 * code string for a failed write, and false for a like check.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphStore;
import com.facebook.HttpMethod;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FacebookGraph's calls against the local Graph store, loaded from the default seed. */
@RunWith(RobolectricTestRunner.class)
public class FacebookGraphTest {

	/**
	 * A seeded post of user 100001. Comment ids are built from it by appending an underscore and
	 * the comment's own id.
	 */
	private static final String POST = "100001_400001";

	@Before
	public void logIn() {
		// Clearing the property undoes any seed path an earlier test set, so the store loads its
		// default seed.
		System.clearProperty(GraphStore.SEED_PROPERTY);
		FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
		// User id 100001 is the "me" of every call. The permission list allows reading posts and
		// publishing.
		AccessToken.setCurrentAccessToken(new AccessToken("t", "app", "100001",
				Arrays.asList("user_posts", "publish_actions"), null));
	}

	@Test
	public void profileHasTheFieldsAskedForThatTheUserHolds() throws Exception {
		JSONObject me = FacebookGraph.fetchProfile("me");
		assertEquals("Mara Quill", me.getString("name"));
		assertEquals("Single", me.getString("relationship_status"));
		// Absent fields are left out of the object rather than returned empty, so readers must
		// check has() first.
		assertFalse(me.has("political"));
		assertFalse(me.has("email"));
	}

	@Test
	public void commentPagesFollowTheOffset() throws Exception {
		// The second argument is an offset string. With "0" the page holds two comments, and with
		// "1" it holds one.
		JSONObject first = new JSONObject(FacebookGraph.fetchCommentPage(POST, "0"));
		JSONArray data = first.getJSONArray("data");
		assertEquals(2, data.length());
		assertEquals("Tobin Reyes", data.getJSONObject(0).getJSONObject("from").getString("name"));
		assertTrue(data.getJSONObject(0).getJSONObject("from").has("picture"));
		assertEquals(1, data.getJSONObject(0).getInt("like_count"));
		JSONArray second = new JSONObject(FacebookGraph.fetchCommentPage(POST, "1")).getJSONArray("data");
		assertEquals(1, second.length());
		assertEquals("The one past the lighthouse.", second.getJSONObject(0).getString("message"));
	}

	@Test
	public void postedCommentAndLikeShowInLaterReads() throws Exception {
		// A successful comment answers "1". The new comment comes after the two seeded ones, with
		// the logged-in user as its author.
		assertEquals("1", FacebookGraph.postComment(POST, "Looks cold"));
		JSONArray comments = new JSONObject(FacebookGraph.fetchComments(POST))
				.getJSONObject("comments").getJSONArray("data");
		assertEquals(3, comments.length());
		assertEquals("Looks cold", comments.getJSONObject(2).getString("message"));
		assertEquals("100001", comments.getJSONObject(2).getJSONObject("from").getString("id"));

		// The like state starts false, turns true after a POST and false again after a DELETE, and
		// each send answers "1".
		assertFalse(FacebookGraph.hasLiked(POST));
		assertEquals("1", FacebookGraph.sendLike(POST, HttpMethod.POST));
		assertTrue(FacebookGraph.hasLiked(POST));
		// Three likers: the seed's two plus the user.
		assertEquals(3, new JSONObject(FacebookGraph.fetchLikes(POST))
				.getJSONObject("likes").getJSONArray("data").length());
		assertEquals("1", FacebookGraph.sendLike(POST, HttpMethod.DELETE));
		assertFalse(FacebookGraph.hasLiked(POST));
	}

	@Test
	public void deletedCommentIsGoneAndCannotBeDeletedAgain() throws Exception {
		String comment = POST + "_500002";
		assertTrue(FacebookGraph.deleteObject(comment));
		JSONArray comments = new JSONObject(FacebookGraph.fetchComments(POST))
				.getJSONObject("comments").getJSONArray("data");
		// One of the two seeded comments remains.
		assertEquals(1, comments.length());
		// A second delete of the same id returns false instead of throwing.
		assertFalse(FacebookGraph.deleteObject(comment));
	}

	@Test
	public void errorsGiveTheCallersFallbacks() throws Exception {
		// an edge the node does not have, an unknown object, no token
		assertNull(FacebookGraph.fetchAlbums(POST));
		// An unknown object answers the code "100" rather than throwing.
		assertEquals("100", FacebookGraph.postComment("999", "hello"));
		// With no current token, every call fails: the fetch gives null, the like gives "104" and
		// hasLiked gives false.
		AccessToken.setCurrentAccessToken(null);
		assertNull(FacebookGraph.fetchProfile("me"));
		assertEquals("104", FacebookGraph.sendLike(POST, HttpMethod.POST));
		assertFalse(FacebookGraph.hasLiked(POST));
	}

	@Test
	public void eventsCountTheRepliesAndTheUsersOwn() throws Exception {
		// fetchEvents returns a JSONObject, unlike the comment and like fetches, which return
		// strings.
		JSONObject event = FacebookGraph.fetchEvents().getJSONArray("data").getJSONObject(0);
		assertEquals("Harbor night market", event.getString("name"));
		assertEquals(2, event.getInt("attending_count"));
		assertEquals(1, event.getInt("maybe_count"));
		// rsvp_status is the logged-in user's own reply, kept as a string.
		assertEquals("attending", event.getString("rsvp_status"));
	}
}
