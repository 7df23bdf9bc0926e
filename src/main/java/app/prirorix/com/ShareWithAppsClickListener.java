/*
 * Click listener that hides the fragment's shareDialog and then starts its share-with-apps flow.
 */
package app.prirorix.com;

import android.view.View;

final class ShareWithAppsClickListener implements View.OnClickListener {
    final NewsReadingFragment fragment;

    ShareWithAppsClickListener(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing once the fragment is finishing.
        if (!fragment.isFinishing()) {
            // hide() keeps the dialog alive, unlike dismiss(), and it runs before shareWithApps so
            // the dialog is off screen first.
            fragment.shareDialog.hide();
            fragment.shareWithApps();
        }
    }
}
