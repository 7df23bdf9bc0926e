/*
 * Sets the widget rotation to -90 degrees and, 100 ms later, runs RotateLeftRunnable to decode the
 * photo again. Nothing happens while picPreview is null.
 */
package app.prirorix.com;

import android.os.Handler;
import android.view.View;

final class RotateLeftClickListener implements View.OnClickListener {
    final SharePhotoWidget widget;

    RotateLeftClickListener(SharePhotoWidget sharePhotoWidget) {
        this.widget = sharePhotoWidget;
    }

    @Override
    public final void onClick(View view) {
        if (this.widget.picPreview != null) {
            this.widget.rotation = -90.0f;
            new Handler().postDelayed(new RotateLeftRunnable(this), 100L);
        }
    }
}
