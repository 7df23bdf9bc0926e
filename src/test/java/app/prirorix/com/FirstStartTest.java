/*
 * Runs the first-start tutorial with two friends inserted into the friends provider. The test
 * clears Utility.currentUserId and the current token and stores id 100001 under ff, which the
 * saved rows then show as owner. One test pages to the favourites page, picks friends and checks
 * the rows written to the lists provider by the time the activity is destroyed. The other pages to
 * the theme page and checks the ff theme keys and that only one theme box stays checked.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    private ActivityController<FirstStart> controller;
    private FirstStart tutorial;

    @Before
    public void openWithTwoFriends() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String[][] friends = {{"100002", "Tobin Reyes"}, {"100003", "Ines Vardy"}};
        for (String[] friend : friends) {
            ContentValues v = new ContentValues();
            v.put("friendid", friend[0]);
            v.put("friendname", friend[1]);
            v.put("friendbday", "");
            resolver.insert(FriendsListContentProvider.contentUri, v);
        }
        // With both cleared, the ff id written next is the owner that the saved rows carry.
        Utility.currentUserId = null;
        AccessToken.setCurrentAccessToken(null);
        RuntimeEnvironment.getApplication().getSharedPreferences("ff", 0).edit().putString("id", "100001").commit();
        controller = Robolectric.buildActivity(FirstStart.class).setup();
        tutorial = controller.get();
        // Work posted during setup runs before any test step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps Next the given number of times and idles after each tap, so every page change
     * completes.
     */
    private void nextPage(int times) {
        for (int i = 0; i < times; i++) {
            tutorial.findViewById(R.id.buttonNext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pickedFriendsAreSavedAsTheFavouritesListOnExit() {
        nextPage(5);
        // pager is static, so the page index is read from the class.
        assertEquals(5, FirstStart.pager.getCurrentItem());
        ListView list = (ListView) tutorial.findViewById(R.id.favslist);
        // Sorted by name: Ines Vardy, Tobin Reyes. Picking Ines twice leaves her out.
        list.performItemClick(null, 1, 1);
        // The second tap on the same row undoes the first.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        // The favourites are saved during this teardown, and the rows are read afterwards.
        controller.pause().stop().destroy();

        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(listsContentProvider.contentUri,
                new String[]{"memberuid", "ownerid", "root"}, "listid=?", new String[]{"fav"}, "root DESC");
        // Two rows: a root row for the list and one member row for 100002. The friend tapped twice
        // is absent.
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        // The root row has root 1 and the user as owner.
        assertEquals(1, rows.getInt(2));
        assertEquals("100001", rows.getString(1));
        rows.moveToNext();
        assertEquals("100002", rows.getString(0));
        assertEquals("100001", rows.getString(1));
        rows.close();
    }

    @Test
    public void themeButtonsAndBoxesStoreOneTheme() {
        nextPage(4);
        SharedPreferences ff = tutorial.getSharedPreferences("ff", 0);
        tutorial.findViewById(R.id.bBlue).performClick();
        // The blue button stores background 9 and font 0 and checks the blue box.
        assertEquals(9, ff.getInt("background", 5));
        assertEquals(0, ff.getInt("font", 1));
        assertTrue(((CheckBox) tutorial.findViewById(R.id.checkBoxblue)).isChecked());

        ((CheckBox) tutorial.findViewById(R.id.checkBoxwhite)).setChecked(true);
        // Checking the white box replaces the blue choice: background 5, font 1, blue unchecked
        // and storiesbackground false.
        assertEquals(5, ff.getInt("background", 0));
        assertEquals(1, ff.getInt("font", 0));
        assertFalse(((CheckBox) tutorial.findViewById(R.id.checkBoxblue)).isChecked());
        assertFalse(ff.getBoolean("storiesbackground", true));
    }
}
