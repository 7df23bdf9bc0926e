/*
 * Switches the activity window in and out of fullscreen when the web view's custom view is shown
 * or hidden.
 */
package app.prirorix.com;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import app.prirorix.com.webview.FullscreenHelper;

final class FullscreenModeListener implements FullscreenHelper.FullscreenListener {
    final BaseFacebookWebViewActivity activity;

    FullscreenModeListener(BaseFacebookWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCustomViewToggled(boolean enabled) {
        if (enabled) {
            // The window's attributes are read, changed and written back, because changing the
            // flags alone does not reach the window until setAttributes is called.
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);
            // The system UI flag constants used here need API 14, so older devices only get the
            // window flags.
            if (Build.VERSION.SDK_INT >= 14) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        } else {
            // Clears only the two flags that the enabled branch set; all other window flags are
            // kept.
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);
            if (Build.VERSION.SDK_INT >= 14) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }
}
