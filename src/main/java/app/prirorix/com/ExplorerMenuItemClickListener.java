/*
 * Makes a click on any view act as choosing the stored menu item, by passing that item to the
 * window callback as an options-panel selection so the activity handles it like a menu choice.
 */
package app.prirorix.com;

import android.view.MenuItem;
import android.view.View;
import android.view.Window;

final class ExplorerMenuItemClickListener implements View.OnClickListener {
    final MenuItem menuItem;

    ExplorerMenuItemClickListener(UserExplorer userExplorer, MenuItem item) {
        this.userExplorer = userExplorer;
        menuItem = item;
    }

    final UserExplorer userExplorer;

    @Override
    public final void onClick(View v) {
        Window window = userExplorer.getWindow();
        Window.Callback callback = window.getCallback();
        callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem);
    }
}
