/*
 * Touch listener that stops the photo pager's parent from taking over a gesture.
 */
package app.prirorix.com;

import android.view.MotionEvent;
import android.view.View;

final class ParentTouchListener implements View.OnTouchListener {
    final FeedFragment fragment;

    ParentTouchListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.photosPager.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed, so the pager still handles it.
        return false;
    }
}
