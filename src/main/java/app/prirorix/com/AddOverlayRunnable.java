package app.prirorix.com;

import android.os.Build;
import android.view.WindowManager;

final class AddOverlayRunnable implements Runnable {
    final FriendsList friendsList;

    AddOverlayRunnable(FriendsList friendsList) {
        this.friendsList = friendsList;
    }

    /**
     * The overlay view, inflated in FriendsList.onCreate, is attached hidden; nothing happens below
     * API 14.
     */
    public final void run() {
        if (Build.VERSION.SDK_INT >= 14) {
            this.friendsList.overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, 2, 24, -3);
            this.friendsList.windowManager.addView(this.friendsList.indexOverlay, this.friendsList.overlayParams);
            this.friendsList.indexOverlay.setVisibility(4);
        }
    }
}
