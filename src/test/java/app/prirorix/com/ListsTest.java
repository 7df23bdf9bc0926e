/*
 * Robolectric tests for user-made lists: the list feed screen, the member editor, the lists dialog
 * with its icon and rename dialogs, and the feed sync. Before each test the user 100001 is logged
 * in and two lists with one member each are written to the lists provider. Tests add rows with
 * insert() and open the feed with openList(), which completes a sync before the screen is built.
 * Expected texts, links and counts are read back with blocking Graph requests rather than fixed
 * strings. Work finishes on other threads and the main looper, so tests poll with waitFor()
 * instead of idling once.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;

import java.time.Duration;
import java.util.concurrent.Callable;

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
import app.prirorix.com.controller.EditNameDialog;
import app.prirorix.com.controller.IconPickerDialog;

/** Lists dialog, list member editor, feed sync and the list feed screen, against the seeded Graph stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * Helpers and activities share the application's resolver, so rows written here are the rows
	 * the screens read.
	 */
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Before
	public void logIn() {
		// The token and Utility.currentUserId name the same user, 100001, which also owns every
		// row that insert writes.
		AccessToken.setCurrentAccessToken(new AccessToken("token", LoginManager.APPLICATION_ID, "100001", null, null));
		Utility.currentUserId = "100001";
		// two lists of the user: L1 follows Tobin (100002), L2 follows Ines (100003)
		insert("L1", "Climbing", "", 1);
		// Each list is one root row (root 1, empty member) plus member rows (root 0) carrying the
		// friend's id.
		insert("L1", "Tobin Reyes", "100002", 0);
		insert("L2", "Work", "", 1);
		insert("L2", "Ines Vardy", "100003", 0);
	}

	private void insert(String listId, String name, String member, int root) {
		ContentValues v = new ContentValues();
		v.put("listid", listId);
		v.put("name", name);
		v.put("membername", name);
		v.put("memberuid", member);
		v.put("root", root);
		v.put("ownerid", "100001");
		v.put("usercreated", 1);
		resolver.insert(listsContentProvider.contentUri, v);
	}

	/**
	 * Polls up to 250 times. Each turn advances the main looper by 20 ms of fake time and sleeps
	 * 20 ms of real time so background threads can finish, about 5 s at most. The last call is
	 * asserted, so a condition that never held fails the test here.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	/**
	 * Scans the adapter's cursor rows in order. It returns -1 when no row has that name, which
	 * callers use to test that a name is absent.
	 */
	private static int rowNamed(ListView lists, String name) {
		for (int i = 0; i < lists.getCount(); i++) {
			Cursor c = (Cursor) lists.getItemAtPosition(i);
			if (name.equals(c.getString(c.getColumnIndex("name")))) return i;
		}
		return -1;
	}

	/**
	 * Reads the text column of the cursor row bound at that adapter position.
	 */
	private String storedText(ListView list, int row) {
		Cursor c = (Cursor) list.getItemAtPosition(row);
		return c.getString(c.getColumnIndex("text"));
	}

	/**
	 * The news row id joins the list id and the post id with '#', as in L1#100002_400002. The row
	 * must exist, because moveToFirst's result is not checked. The likes column is read as text
	 * and parsed to an int.
	 */
	private int storedLikes(String id) {
		Cursor c = resolver.query(newsContentProvider.CONTENT_URI, new String[] { "likes" }, "_id=?", new String[] { id }, null);
		c.moveToFirst();
		int likes = Integer.parseInt(c.getString(0));
		c.close();
		return likes;
	}

	/**
	 * Runs a blocking GET for one Graph object with only the given fields, using the current
	 * token. It returns the response JSON, so assertions compare the screen with what Graph
	 * reports.
	 */
	private static JSONObject graph(String path, String fields) {
		Bundle params = new Bundle();
		params.putString("fields", fields);
		return new GraphRequest(AccessToken.getCurrentAccessToken(), path, params, HttpMethod.GET, null)
				.executeAndWait().getJSONObject();
	}

	/**
	 * get() waits until FeedSync has stored L1's posts before the screen opens. The extras select
	 * list L1, named Climbing, at position 0, and the method returns only after the list shows at
	 * least one row.
	 */
	private Listsbook openList() throws Exception {
		new FeedSync().execute(RuntimeEnvironment.getApplication(), "L1").get();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Listsbook.class)
				.putExtra("idlist", "L1").putExtra("namelist", "Climbing").putExtra("positionlist", 0);
		final Listsbook activity = Robolectric.buildActivity(Listsbook.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listView1);
		waitFor(() -> list.getCount() > 0);
		return activity;
	}

	@Test
	public void syncStoresTheMembersPostsAndTheListScreenShowsThem() throws Exception {
		ListView list = (ListView) openList().findViewById(R.id.listView1);
		// The post id starts with 100002, the only member of L1, so its message is the first
		// stored row.
		assertEquals(graph("100002_400002", "message").getString("message"), storedText(list, 0));
	}

	@Test
	public void switchingListsShowsTheOtherListsPosts() throws Exception {
		Listsbook activity = openList();
		final ListView list = (ListView) activity.findViewById(R.id.listView1);
		final String first = storedText(list, 0);
		final Spinner spinner = (Spinner) activity.findViewById(R.id.spinnerlists);
		// The spinner's listener is attached after setup, and a selection made before that would
		// go unhandled.
		waitFor(() -> spinner.getOnItemSelectedListener() != null);
		spinner.setSelection(1);
		// This waits for exactly one row whose text differs from L1's first post, meaning L2's
		// post has replaced L1's.
		waitFor(() -> list.getCount() == 1 && !first.equals(storedText(list, 0)));
		assertEquals("L2", activity.getListId());
	}

	@Test
	public void likeFromTheRowMenuUpdatesTheStoredCount() throws Exception {
		Listsbook activity = openList();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// The count is read before the action, so the test detects a change rather than assuming a
		// +1.
		final int before = storedLikes("L1#100002_400002");
		// The long click registers which row the context menu is for, and the like item is then
		// delivered straight to the activity.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		activity.onContextItemSelected(new RoboMenuItem(R.id.like));
		waitFor(() -> storedLikes("L1#100002_400002") != before);
		// After the like, the stored count must equal total_count from Graph's likes summary for
		// the same post.
		assertEquals(graph("100002_400002", "likes.summary(true)").getJSONObject("likes").getJSONObject("summary")
				.getInt("total_count"), storedLikes("L1#100002_400002"));
	}

	@Test
	public void shareFromTheRowMenuOfALaterRowSharesThatRow() throws Exception {
		// Adding member 100003 gives L1 two posts, so rows 0 and 1 hold different links.
		insert("L1", "Ines Vardy", "100003", 0);
		Listsbook activity = openList();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
		// the list binds its first row again while the menu is open
		list.getAdapter().getView(0, null, list);
		// The row menu is the latest AlertDialog, and its entry at position 0 is the share action.
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		Intent shared = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareText.class.getName(), shared.getComponent().getClassName());
		// The shared link must be that of post 100003_400006 from the long-clicked row, even
		// though row 0 was bound after the long click.
		assertEquals(graph("100003_400006", "link").getString("link"), shared.getStringExtra("link"));
	}

	@Test
	public void aRemovedMembersPostsAreGoneAfterTheNextSync() throws Exception {
		insert("L1", "Ines Vardy", "100003", 0);
		Listsbook activity = openList();
		final ListView list = (ListView) activity.findViewById(R.id.listView1);
		// On the feed screen the member editor sits in the menu frame, so it is found by that
		// container id.
		final ListEditorDialogFragment editor = (ListEditorDialogFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.menu_frame);
		// Both the feed and the editor must show the two members' data before a member is removed.
		waitFor(() -> list.getCount() == 2 && editor.membersList.getCount() == 2);
		// The row for the member is found by name. A fresh row view is then built and its delete
		// button clicked.
		editor.membersList.getAdapter().getView(rowNamed(editor.membersList, "Ines Vardy"), null, editor.membersList)
				.findViewById(R.id.news_delete).performClick();
		waitFor(() -> editor.membersList.getCount() == 1);
		// Refresh runs another sync. Afterwards only member 100002's post remains, so posts of a
		// removed member are dropped from storage too.
		activity.findViewById(R.id.refresh).performClick();
		waitFor(() -> list.getCount() == 1);
		assertEquals(graph("100002_400002", "message").getString("message"), storedText(list, 0));
	}

	@Test
	public void editorAddsAndRemovesMembersOfTheFavouritesList() throws Exception {
		ContentValues friend = new ContentValues();
		friend.put("friendid", "100004");
		friend.put("friendname", "Kalle Moro");
		// A friend row is written so the editor's name-to-id map can resolve Kalle Moro to 100004.
		resolver.insert(FriendsListContentProvider.contentUri, friend);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final ListEditorDialogFragment editor = new ListEditorDialogFragment();
		editor.show(host.getSupportFragmentManager(), "ListEditorFragment");
		// friendIdsByName is filled after the dialog shows, so the test waits until it holds the
		// name.
		waitFor(() -> editor.friendIdsByName != null && editor.friendIdsByName.containsKey("Kalle Moro"));

		editor.friendInput.setText("Kalle Moro");
		// The listener gets null views and position 0, so the text typed into the field is what
		// identifies the friend.
		editor.friendInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
		waitFor(() -> editor.membersList.getCount() == 1);
		// The new member is stored in list fav as a root 0 row whose memberuid is the friend's id.
		Cursor member = resolver.query(listsContentProvider.contentUri, new String[] { "memberuid" },
				"listid='fav' AND root=0", null, null);
		member.moveToFirst();
		assertEquals("100004", member.getString(0));
		member.close();

		View row = editor.membersList.getAdapter().getView(0, null, editor.membersList);
		row.findViewById(R.id.news_delete).performClick();
		waitFor(() -> editor.membersList.getCount() == 0);
	}

	@Test
	public void editorOpensTheListsDialogAfterTheHostsStateIsSaved() throws Exception {
		// The controller is kept so later lifecycle steps can be driven on the same host.
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		ListEditorDialogFragment editor = new ListEditorDialogFragment();
		editor.show(host.get().getSupportFragmentManager(), "ListEditorFragment");
		shadowOf(Looper.getMainLooper()).idle();
		// Once saveInstanceState and stop have run, the host's fragment state is saved. The click
		// after this must still bring up the lists dialog under the same tag.
		host.pause().saveInstanceState(new Bundle()).stop();
		editor.openEditButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(host.get().getSupportFragmentManager().findFragmentByTag("ListEditorFragment") instanceof ListsSlidingFragment);
	}

	@Test
	public void listsDialogCreatesRenamesAndOpensAList() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final ListsSlidingFragment dialog = new ListsSlidingFragment();
		dialog.show(host.getSupportFragmentManager(), "ListEditorFragment");
		shadowOf(Looper.getMainLooper()).idle();
		final ListView lists = dialog.listView;
		// The two lists seeded before the test.
		waitFor(() -> lists.getCount() == 2);

		dialog.nameEditText.setText("Coffee");
		dialog.getView().findViewById(R.id.buttoncreate).performClick();
		// Creating Coffee adds a third row to the dialog's list.
		waitFor(() -> lists.getCount() == 3);
		// Creation then shows the icon picker as its own dialog, so the looper runs before the
		// picker is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		IconPickerDialog picker = (IconPickerDialog) host.getSupportFragmentManager().findFragmentByTag("IconPickerDialog");
		((GridView) picker.getDialog().findViewById(R.id.gridview)).performItemClick(null, 2, 2);
		// The icon is stored on the new list's root row, picked by listid and root 1.
		Cursor icon = host.getContentResolver().query(listsContentProvider.contentUri, new String[] { "icon" }, "listid=? AND root=?", new String[] { picker.getListId(), "1" }, null);
		assertTrue(icon.moveToFirst());
		// Grid position 2 must store the third URL of a new CategoryIconSet's iconUrls.
		assertEquals(new CategoryIconSet().iconUrls[2], icon.getString(0));
		icon.close();

		// On a list row the news_delete button opens the rename dialog, which the next lines fill
		// in.
		lists.getAdapter().getView(rowNamed(lists, "Coffee"), null, lists).findViewById(R.id.news_delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		EditNameDialog rename = (EditNameDialog) host.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
		((EditText) rename.getDialog().findViewById(R.id.editTextcreate)).setText("Beans");
		((AlertDialog) rename.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// This waits until Beans exists and Coffee is gone, so the rename replaced the name
		// instead of adding a row.
		waitFor(() -> rowNamed(lists, "Beans") >= 0 && rowNamed(lists, "Coffee") < 0);
		final int renamed = rowNamed(lists, "Beans");
		// Child views are counted from the first visible row, so the adapter position is shifted
		// by getFirstVisiblePosition.
		View row = lists.getChildAt(renamed - lists.getFirstVisiblePosition());
		// The tap lands a quarter of the row's width in and at the row's vertical centre, in the
		// list's coordinates.
		float x = row.getWidth() / 4f, y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at one point form a tap.
		lists.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		lists.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Advancing a second of fake time lets the list's delayed click handling run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(Listsbook.class.getName(), opened.getComponent().getClassName());
		Cursor c = (Cursor) lists.getItemAtPosition(renamed);
		// The opened screen gets the tapped row's listid and its adapter position as extras.
		assertEquals(c.getString(c.getColumnIndex("listid")), opened.getStringExtra("idlist"));
		assertEquals(renamed, opened.getIntExtra("positionlist", -1));
	}
}
