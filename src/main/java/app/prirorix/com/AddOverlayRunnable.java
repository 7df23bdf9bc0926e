/*
 * Builds full-screen, translucent window parameters for the friends list's index overlay, stores
 * them on the FriendsList and adds the overlay to the window manager.
 */
package app.prirorix.com;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The two flags keep the overlay from taking focus or touches, so input passes through
            // to the list beneath it.
            this.friendsList.overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            this.friendsList.windowManager.addView(this.friendsList.indexOverlay, this.friendsList.overlayParams);
            // Visibility is set after addView, so the view sits in the window but stays hidden
            // until shown.
            this.friendsList.indexOverlay.setVisibility(View.INVISIBLE);
        }
    }
}
