package app.prirorix.com;

import android.view.View;

/**
 * Selects tab 4, the lists tab, of the lists dialog.
 */
final class ListsTabClickListener implements View.OnClickListener {
    final ListsSlidingFragment owner;

    ListsTabClickListener(ListsSlidingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ListsSlidingFragment.selectTab(owner, 4);
    }
}
