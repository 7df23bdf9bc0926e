package app.prirorix.com;

import android.app.Activity;
import android.view.Menu;
import android.view.View;

/**
 * Keeps the last menu passed to onCreateOptionsMenu. progressView is never set here.
 */
public class ActionBarMenuHolder extends ActionBarActivityBase {
    private View progressView = null;

    private Menu menu;

    protected ActionBarMenuHolder(Activity activity) {
        super(activity);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;

        return super.onCreateOptionsMenu(menu);
    }
}
