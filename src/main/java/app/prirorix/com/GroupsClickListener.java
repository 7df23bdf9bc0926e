package app.prirorix.com;

import android.view.View;

/**
 * Selects tab 5 of the lists dialog, the one that keeps the groups button highlighted.
 */
final class GroupsClickListener implements View.OnClickListener {
    final ListsSlidingFragment owner;

    GroupsClickListener(ListsSlidingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ListsSlidingFragment.selectTab(owner, 5);
    }
}
