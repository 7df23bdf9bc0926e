package app.prirorix.com;

import android.view.View;

/**
 * Selects tab 6, the friends tab, of the lists dialog.
 */
final class FriendsTabClickListener implements View.OnClickListener {
    final ListsSlidingFragment owner;

    FriendsTabClickListener(ListsSlidingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ListsSlidingFragment.selectTab(owner, 6);
    }
}
