/*
 * Second click listener for the share-with-apps action: it hides the fragment's shareDialog and
 * calls shareWithApps, the same as ShareWithAppsClickListener does.
 */
package app.prirorix.com;

import android.view.View;

final class ShareWithAppsIconClickListener implements View.OnClickListener {
    final NewsReadingFragment fragment;

    ShareWithAppsIconClickListener(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Same guard and action as ShareWithAppsClickListener: no hide while finishing.
        if (!fragment.isFinishing()) {
            // Hiding comes first so the dialog is off screen before the share flow begins; hide()
            // leaves the dialog alive rather than dismissing it.
            fragment.shareDialog.hide();
            fragment.shareWithApps();
        }
    }
}
