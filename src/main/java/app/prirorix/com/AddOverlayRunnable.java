package app.prirorix.com;

import android.os.Build;
import android.view.WindowManager;

final class AddOverlayRunnable implements Runnable {
    final FriendsList friendsList;

    AddOverlayRunnable(FriendsList friendsList) {
        this.friendsList = friendsList;
    }

    /**
     * The overlay view must exist before addView. It is attached hidden, and nothing happens below
     * API 14.
     */
    public final void run() {
        if (Build.VERSION.SDK_INT >= 14) {
            FriendsList.createOverlayView(this.friendsList);
            this.friendsList.overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, 2, 24, -3);
            this.friendsList.windowManager.addView(this.friendsList.overlayView, this.friendsList.overlayParams);
            this.friendsList.overlayView.setVisibility(4);
        }
    }
}
