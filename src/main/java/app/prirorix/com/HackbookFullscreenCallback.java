package app.prirorix.com;

import android.view.WindowManager;

import app.prirorix.com.webview.FullscreenHelper;

/**
 * Applies or clears window flags as fullscreen mode changes.
 */
final class HackbookFullscreenCallback implements FullscreenHelper.FullscreenListener {
    final Hackbook this$0;

    HackbookFullscreenCallback(Hackbook hackbook) {
        this.this$0 = hackbook;
    }

    @Override
    public final void onCustomViewToggled(boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams localLayoutParams;
            localLayoutParams = this$0.getWindow().getAttributes();
            // 1024 is FLAG_FULLSCREEN and 128 is FLAG_KEEP_SCREEN_ON.
            localLayoutParams.flags = localLayoutParams.flags | 1024;
            localLayoutParams.flags = localLayoutParams.flags | 128;
            this$0.getWindow().setAttributes(localLayoutParams);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // 1 is SYSTEM_UI_FLAG_LOW_PROFILE, which dims the system bars.
                this$0.getWindow().getDecorView().setSystemUiVisibility(1);
                return;
            }
        } else {
            WindowManager.LayoutParams localLayoutParams;
            localLayoutParams = this$0.getWindow().getAttributes();
            // -1025 and -129 are the complements of 1024 and 128, clearing only those two bits.
            localLayoutParams.flags = localLayoutParams.flags & -1025;
            localLayoutParams.flags = localLayoutParams.flags & -129;
            this$0.getWindow().setAttributes(localLayoutParams);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                this$0.getWindow().getDecorView().setSystemUiVisibility(0);
                return;
            }
        }
    }
}
