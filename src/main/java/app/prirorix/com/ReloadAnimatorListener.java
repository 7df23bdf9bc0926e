package app.prirorix.com;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ReloadAnimatorListener extends AnimatorListenerAdapter {
    final ReloadClickListener reloadListener;

    ReloadAnimatorListener(ReloadClickListener reloadClickListener) {
        this.reloadListener = reloadClickListener;
    }

    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The button spins back to 0 over 2000 ms, once: the animator drops this listener first.
        // The button is re-enabled as soon as that return spin starts.
        reloadListener.hackbook.refreshButton.animate().setListener(null).rotation(0).setDuration(2000);
        reloadListener.hackbook.refreshButton.setEnabled(true);
    }
}
