package app.prirorix.com;

import android.view.View;

/**
 * Selects tab 4, the lists tab, of the lists dialog.
 */
final class ModeFourClickListener implements View.OnClickListener {
    final ListsSlidingFragment owner;

    ModeFourClickListener(ListsSlidingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ListsSlidingFragment.access$3900(owner, 4);
    }
}
