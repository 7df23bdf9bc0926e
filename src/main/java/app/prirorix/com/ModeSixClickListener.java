package app.prirorix.com;

import android.view.View;

/**
 * Selects tab 6, the friends tab, of the lists dialog.
 */
final class ModeSixClickListener implements View.OnClickListener {
    final ListsSlidingFragment owner;

    ModeSixClickListener(ListsSlidingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ListsSlidingFragment.access$3900(owner, 6);
    }
}
