/*
 * Forwards a click on a view to the activity held by ActionBarCompat as a selection of the stored
 * MenuItem, so the click runs the same handling as choosing that item.
 */
package app.prirorix.com;

import android.view.MenuItem;
import android.view.View;

/**
 * Listener per il click su items
 */
final class MenuItemClickListener implements View.OnClickListener {
    final ActionBarCompat actionBarCompat;
    final MenuItem menuItem;

    MenuItemClickListener(ActionBarCompat actionBarCompat, MenuItem menuItem) {
        this.actionBarCompat = actionBarCompat;
        this.menuItem = menuItem;
    }

    public final void onClick(View view) {
        // Feature id 0 is Window.FEATURE_OPTIONS_PANEL, the options-menu panel.
        actionBarCompat.activity.onMenuItemSelected(0, menuItem);
    }
}
