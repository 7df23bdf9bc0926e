/*
 * Puts Hackbook's window into or out of fullscreen when FullscreenHelper reports a custom view
 * toggling. Entering adds the fullscreen and keep-screen-on flags and, from Ice Cream Sandwich,
 * sets low profile. Leaving clears both flags and restores visible system UI.
 */
package app.prirorix.com;

import android.view.View;
import android.view.WindowManager;

import app.prirorix.com.webview.FullscreenHelper;

final class HackbookFullscreenCallback implements FullscreenHelper.FullscreenListener {
    final Hackbook hackbook;

    HackbookFullscreenCallback(Hackbook hackbook) {
        this.hackbook = hackbook;
    }

    @Override
    public final void onCustomViewToggled(boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams attributes;
            attributes = hackbook.getWindow().getAttributes();
            // Flags are OR-ed into the current attributes so other window flags survive. The
            // attributes only take effect when passed back through setAttributes.
            attributes.flags = attributes.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attributes.flags = attributes.flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            hackbook.getWindow().setAttributes(attributes);
            // Older SDKs get only the window flags.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Low profile dims the system bars.
                hackbook.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                return;
            }
        } else {
            WindowManager.LayoutParams attributes;
            attributes = hackbook.getWindow().getAttributes();
            // AND with the complement clears just these two bits and keeps the rest.
            attributes.flags = attributes.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attributes.flags = attributes.flags & ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            hackbook.getWindow().setAttributes(attributes);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                hackbook.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                return;
            }
        }
    }
}
