package app.prirorix.com;

import android.view.View;

final class ShareInAppIconClickListener implements View.OnClickListener {
    final NewsReadingFragment fragment;

    ShareInAppIconClickListener(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Same guard and action as ShareInAppClickListener: no hide while finishing.
        if (!fragment.isFinishing()) {
            fragment.shareDialog.hide();
            fragment.shareInApp();
        }
    }
}
