package app.prirorix.com;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;

/**
 * Abstract class for action bar helping.
 */
public abstract class ActionBarHelper {
    protected FragmentActivity activity;

    /**
     * Constructor, assigns the activity
     */
    protected ActionBarHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Retrieve the appropriate ActionBarHelper object for the current platform
     *
     * @return An ActionBarHelper object
     */
    public static ActionBarHelper create(FragmentActivity activity) {
        // API 14 and up gets the themed helper, 11 to 13 the fragment menu holder, and earlier
        // versions the compat helper.
        if (Build.VERSION.SDK_INT >= 14) {
            return new ThemedActionBarHelper(activity);
        } else if (Build.VERSION.SDK_INT >= 11) {
            return new FragmentActionBarMenuHolder(activity);
        } else {
            return new FragmentActionBarCompat(activity);
        }
    }

    /**
     * Returns a {@link MenuInflater} appropriate for this platform.
     */
    public MenuInflater wrapMenuInflater(MenuInflater inflater) {
        // Default returns the inflater unchanged; subclasses may wrap it.
        return inflater;
    }


    public void onHide() {

    }


    public abstract void refresh();

    public void onPrepare() {

    }

    public boolean prepareMenu(Menu menu) {
        // Returning true lets the menu be shown.
        return true;
    }

    protected void setTitle(CharSequence title) {
    }

}
