/*
 * Extends ActionBarHelper to remember the menu passed to prepareMenu. Later, refresh finds the
 * refresh item in that menu and replaces its view with an indeterminate progress view. prepareMenu
 * must run before refresh; until it has, refresh does nothing.
 */
package app.prirorix.com;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class FragmentActionBarMenuHolder extends ActionBarHelper {
    private View progressView = null;

    private Menu menu;

    protected FragmentActionBarMenuHolder(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final boolean prepareMenu(Menu menu) {
        this.menu = menu;

        return super.prepareMenu(menu);
    }

    @Override
    public final void refresh() {
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.menu_refresh);
            if (item != null) {
                // The progress view is inflated on the first refresh, with no parent passed, and
                // reused on later calls.
                if (progressView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    progressView = inflater.inflate(R.layout.actionbar_indeterminate_progress, null);
                }
                item.setActionView(progressView);
            }
        }
    }

    protected Context getContext() {
        return activity;
    }
}
