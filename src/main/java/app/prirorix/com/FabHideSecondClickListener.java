package app.prirorix.com;

import android.view.View;

final class FabHideSecondClickListener implements View.OnClickListener {
    final NewsReadingFragment fragment;

    FabHideSecondClickListener(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Same guard and action as FabHideAltClickListener: no hide while finishing.
        if (!fragment.isFinishing()) {
            fragment.shareDialog.hide();
            fragment.shareWithApps();
        }
    }
}
