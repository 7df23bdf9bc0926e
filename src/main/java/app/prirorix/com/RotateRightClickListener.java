/*
 * Sets the widget rotation to 90 degrees and, 100 ms later on the current thread's looper, runs
 * RotateRightRunnable to decode the photo again.
 */
package app.prirorix.com;

import android.os.Handler;
import android.view.View;

final class RotateRightClickListener implements View.OnClickListener {
    final SharePhotoWidget widget;

    RotateRightClickListener(SharePhotoWidget sharePhotoWidget) {
        this.widget = sharePhotoWidget;
    }

    @Override
    public final void onClick(View view) {
        this.widget.rotation = 90.0f;
        new Handler().postDelayed(new RotateRightRunnable(this), 100L);
    }
}
