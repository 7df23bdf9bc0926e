/*
 * Gives the fragment's event list an item listener whose callback has no body, so a row's position
 * and id lead nowhere.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;

/**
 * Event rows do nothing when tapped.
 */
final class NoopItemClickListener implements AdapterView.OnItemClickListener {
    final ListsSlidingFragment owner;

    NoopItemClickListener(ListsSlidingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
