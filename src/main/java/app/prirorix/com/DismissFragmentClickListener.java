/*
 * Click listener that closes its ListsSlidingFragment with dismissAllowingStateLoss, so a dismiss
 * after state has been saved does not throw.
 */
package app.prirorix.com;

import android.view.View;

final class DismissFragmentClickListener implements View.OnClickListener {
    final ListsSlidingFragment owner;

    DismissFragmentClickListener(ListsSlidingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dismissAllowingStateLoss();
    }
}
