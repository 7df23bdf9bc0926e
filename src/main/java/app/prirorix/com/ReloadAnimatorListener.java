package app.prirorix.com;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ReloadAnimatorListener extends AnimatorListenerAdapter {
    final ReloadClickListener this$1;

    ReloadAnimatorListener(ReloadClickListener reloadclicklistener) {
        this.this$1 = reloadclicklistener;
    }

    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The button spins back to 0 over 2000 ms, once: the animator drops this listener first.
        // The button is re-enabled as soon as that return spin starts.
        this$1.this$0.refreshButton.animate().setListener(null).rotation(0).setDuration(2000);
        this$1.this$0.refreshButton.setEnabled(true);
    }
}
