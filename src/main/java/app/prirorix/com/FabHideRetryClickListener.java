package app.prirorix.com;

import android.view.View;

final class FabHideRetryClickListener implements View.OnClickListener {
    final NewsReadingFragment fragment;

    FabHideRetryClickListener(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Same guard and action as FabHideClickListener: no hide while finishing.
        if (!fragment.isFinishing()) {
            fragment.shareDialog.hide();
            fragment.shareInApp();
        }
    }
}
