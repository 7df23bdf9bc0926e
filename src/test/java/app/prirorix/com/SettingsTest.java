/*
 * Robolectric tests for the settings screen: theme, font and colour choices, gallery and online
 * backgrounds, the design tab, the lock switch and cache clearing. Each is checked through the
 * values written to the "ff" preferences and the activities it starts. Most tests open the screen
 * through open, which clicks one of four tab headers and idles the main looper, and then click
 * boxes or labels as a user would; fontIndex is static, so one screen's value is visible from the
 * next.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The preference file the screen writes, read back to check each choice.
     */
    private final SharedPreferences ff = RuntimeEnvironment.getApplication().getSharedPreferences("ff", 0);

    /** Opens the screen as the sliding menu does and shows the given tab. */
    private static PreferencesFragment open(int tab) {
        PreferencesFragment screen = Robolectric.buildActivity(PreferencesFragment.class,
                new Intent().putExtra("xmas", "false")).setup().get();
        // Index 0 to 3 picks the background, design, performance or security header; any other
        // index throws ArrayIndexOutOfBoundsException.
        screen.findViewById(new int[]{R.id.backgroundtr, R.id.designlayouttr, R.id.performancetr, R.id.securitytr}[tab]).performClick();
        // Runs the work the header click posted, so the tab's views are ready before the caller
        // looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static CheckBox box(Activity a, int id) {
        return (CheckBox) a.findViewById(id);
    }

    @Test
    public void themeTickedIsStoredAndOtherBoxesClear() {
        PreferencesFragment screen = open(0);
        // With no stored background the white theme box starts ticked.
        assertTrue(box(screen, R.id.checkBoxwhite).isChecked());
        // Clicking the label also selects; this theme stores background 7 and font 0.
        screen.findViewById(R.id.textViewfblack).performClick();
        assertEquals(7, ff.getInt("background", -1));
        assertEquals(0, ff.getInt("font", -1));
        assertTrue(box(screen, R.id.checkBoxfblack).isChecked());
        assertFalse(box(screen, R.id.checkBoxwhite).isChecked());
        box(screen, R.id.checkBoxgrey).performClick();
        // Grey stores background 0 and clears the black box, so only one theme box is ticked at a
        // time.
        assertEquals(0, ff.getInt("background", -1));
        assertTrue(box(screen, R.id.checkBoxgrey).isChecked());
        assertFalse(box(screen, R.id.checkBoxfblack).isChecked());
    }

    @Test
    public void fontChoiceIsStoredAndAppliedOnNextScreen() {
        // Background 6 is stored first; opening then sets fontIndex to 1 and ticks the white font
        // box.
        ff.edit().putInt("background", 6).commit();
        PreferencesFragment screen = open(0);
        assertEquals(1, ActionBarActivityFragment.fontIndex);
        assertTrue(box(screen, R.id.checkBoxwhitef).isChecked());
        // Ticking grey stores font 0 and clears the white font box.
        box(screen, R.id.checkBoxgreyf).performClick();
        assertEquals(0, ff.getInt("font", -1));
        assertFalse(box(screen, R.id.checkBoxwhitef).isChecked());
        // A new screen reads the stored font 0 into fontIndex.
        open(0);
        assertEquals(0, ActionBarActivityFragment.fontIndex);
    }

    @Test
    public void colourPickedIsStoredFromOnePicker() {
        PreferencesFragment screen = open(0);
        box(screen, R.id.checkBoxcolor).performClick();
        // Ticking the colour box shows exactly one picker dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming stores background 6 and a bkgcolor entry; the colour value itself is not
        // checked.
        assertEquals(6, ff.getInt("background", -1));
        assertTrue(ff.contains("bkgcolor"));
    }

    @Test
    public void backgroundFromDeviceGalleryIsStored() {
        PreferencesFragment screen = open(0);
        box(screen, R.id.checkBoxgallery).performClick();
        // The gallery box starts an image pick from external storage and waits for its result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Feeding the picked Uri back stores it as a string and sets background 1.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("content://media/external/images/media/7", ff.getString("backgrounduri", null));
        assertEquals(1, ff.getInt("background", -1));
    }

    @Test
    public void onlineBackgroundIsStoredAndClosesScreen() throws Exception {
        PreferencesFragment screen = open(0);
        box(screen, R.id.checkBoxfirsttheme).performClick();
        GridView grid = (GridView) screen.findViewById(R.id.gridview);
        // The grid's adapter arrives from a background load, so the test waits up to about 2
        // seconds, 100 rounds of 20 ms.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(52, grid.getAdapter().getCount());
        // Position 1 stores background 2 and a URL ending in image (2), one more than the
        // position, then closes the screen.
        grid.performItemClick(null, 1, 1);
        assertEquals(2, ff.getInt("background", -1));
        assertTrue(ff.getString("backgroundurl", "").endsWith("/http://cdn.example/s3fast/big/newbkg (2).jpg"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void designTabStoresLayoutAndFastbar() {
        // openlayout "yes" opens the screen on page 1, the design tab, without clicking a header.
        PreferencesFragment screen = Robolectric.buildActivity(PreferencesFragment.class,
                new Intent().putExtra("openlayout", "yes")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.viewPager.getCurrentItem());
        screen.findViewById(R.id.thirdstuff).performClick();
        // The third layout is stored as 2, counting from zero.
        assertEquals(2, ff.getInt("layout", -1));
        assertTrue(box(screen, R.id.checkBoxthird).isChecked());
        // The notification hub box stores the fastbar flag.
        box(screen, R.id.checkBoxnotificationhub).performClick();
        assertTrue(ff.getBoolean("fastbar", false));
    }

    @Test
    public void lockTurnedOnOpensSecurityInSetMode() {
        PreferencesFragment screen = open(3);
        // Turning the lock on stores security true and starts Security in set mode, so a code is
        // chosen next.
        box(screen, R.id.checkBoxenablesc).performClick();
        assertTrue(ff.getBoolean("security", false));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Security.class.getName(), started.getComponent().getClassName());
        assertEquals("yes", started.getStringExtra("settings"));
    }

    @Test
    public void clearCacheEmptiesIt() throws Exception {
        PreferencesFragment screen = open(2);
        File old = new File(screen.getCacheDir(), "old.jpg");
        assertTrue(old.createNewFile());
        // The file is given a modification time a minute in the past before the clear.
        old.setLastModified(System.currentTimeMillis() - 60000);
        screen.findViewById(R.id.clearcache).performClick();
        // The file is gone before the click returns, and a toast confirms the clear.
        assertFalse(old.exists());
        assertEquals(screen.getString(R.string.cachecleaned), ShadowToast.getTextOfLatestToast());
    }
}
