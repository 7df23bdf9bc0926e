/*
 * Robolectric tests that use the application's ContentResolver to drive the news, lists and
 * friends content providers. Each test checks the returned row counts and cursor contents for
 * insert, replace, query, update and delete, using the URI forms and argument placements the
 * callers use.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three content providers through the ContentResolver, with the URIs and arguments their callers use. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Builds one news row whose _id is "list#post"; timedelta is a millisecond time that the
	 * argument-less delete compares with its keep time.
	 */
	private static ContentValues post(String id, String fromid, long timedelta) {
		ContentValues v = new ContentValues();
		v.put("_id", id);
		v.put("fromid", fromid);
		v.put("name", "Post " + id);
		v.put("likes", "1");
		v.put("timedelta", timedelta);
		return v;
	}

	@Test
	public void newsRowsAreReplacedQueriedUpdatedAndPurged() {
		long now = System.currentTimeMillis();
		// bulkInsert returns the number of rows written; l1#p2 is 200000000 ms, about 55.6 hours,
		// older than the other two.
		assertEquals(3, resolver.bulkInsert(newsContentProvider.CONTENT_URI, new ContentValues[] {
				post("l1#p1", "l1", now), post("l1#p2", "l1", now - 200000000L), post("l2#p3", "l2", now) }));
		// the same _id again replaces the row instead of failing
		resolver.bulkInsert(newsContentProvider.CONTENT_URI, new ContentValues[] { post("l1#p1", "l1", now) });

		Cursor c = resolver.query(newsContentProvider.CONTENT_URI, new String[] { "_id", "name" }, "fromid=?",
				new String[] { "l1" }, "_id");
		// Two l1 rows despite four inserts in all, because the repeated l1#p1 replaced its row.
		assertEquals(2, c.getCount());
		c.close();

		ContentValues likes = new ContentValues();
		likes.put("likes", "2");
		// update returns the number of changed rows, here the one matching _id.
		assertEquals(1, resolver.update(newsContentProvider.CONTENT_URI, likes, "_id=?", new String[] { "l1#p1" }));

		// without arguments only rows older than the keep time go; with an argument, every row of that list
		assertEquals(1, resolver.delete(newsContentProvider.CONTENT_URI, null, null));
		// The list id goes in the selection arguments while the selection stays null; after the
		// purge took l1#p2, this removes l2#p3 and leaves only l1#p1.
		assertEquals(1, resolver.delete(newsContentProvider.CONTENT_URI, null, new String[] { "l2" }));
		c = resolver.query(newsContentProvider.CONTENT_URI, new String[] { "likes" }, null, null, null);
		assertTrue(c.moveToFirst());
		// The surviving row keeps the likes value written by the update.
		assertEquals("2", c.getString(0));
		assertEquals(1, c.getCount());
		c.close();
	}

	@Test
	public void listRowsByOwnerAndWholeListDelete() {
		Uri uri = listsContentProvider.contentUri;
		// Two members of one fav list owned by me.
		for (String member : new String[] { "u1", "u2" }) {
			ContentValues v = new ContentValues();
			v.put("listid", "fav");
			v.put("ownerid", "me");
			v.put("memberuid", member);
			v.put("name", "Favourites");
			v.put("usercreated", 1);
			resolver.insert(uri, v);
		}
		ContentValues name = new ContentValues();
		name.put("name", "Best");
		// Renaming by listid changes both member rows.
		assertEquals(2, resolver.update(uri, name, "listid=?", new String[] { "fav" }));
		Cursor c = resolver.query(uri, new String[] { "name" }, "ownerid=?", new String[] { "me" }, null);
		assertEquals(2, c.getCount());
		c.close();
		// The DELETELIST suffix selects whole-list delete, with the list id passed as the
		// selection string itself; both member rows go.
		assertEquals(2, resolver.delete(Uri.parse(uri + "/DELETELIST"), "fav", null));
	}

	@Test
	public void friendsAreFoundByNameAndId() {
		ContentValues v = new ContentValues();
		v.put("friendid", "42");
		v.put("friendname", "Ada");
		resolver.insert(FriendsListContentProvider.contentUri, v);
		// a sort order without an early "ASC" is the name to look up
		Cursor c = resolver.query(FriendsListContentProvider.contentUri, null, null, null, "Ada");
		assertTrue(c.moveToFirst());
		assertEquals("42", c.getString(c.getColumnIndex("friendid")));
		c.close();
		// An unknown name yields an empty cursor, not null.
		c = resolver.query(FriendsListContentProvider.contentUri, null, null, null, "Bob");
		assertEquals(0, c.getCount());
		c.close();
		// An id appended to the URI looks up one friend by friendid.
		c = resolver.query(Uri.withAppendedPath(FriendsListContentProvider.contentUri, "42"), null, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("Ada", c.getString(c.getColumnIndex("friendname")));
		c.close();
	}
}
