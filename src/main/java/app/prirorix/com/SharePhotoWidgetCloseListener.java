/*
 * Finishes the SharePhotoWidget activity on click, with no confirmation and no upload.
 */
package app.prirorix.com;

import android.view.View;

final class SharePhotoWidgetCloseListener implements View.OnClickListener {
    final SharePhotoWidget widget;

    SharePhotoWidgetCloseListener(SharePhotoWidget sharePhotoWidget) {
        this.widget = sharePhotoWidget;
    }

    @Override
    public final void onClick(View view) {
        this.widget.finish();
    }
}
