package app.prirorix.com;

import android.view.View;

final class FabHideAltClickListener implements View.OnClickListener {
    final NewsReadingFragment fragment;

    FabHideAltClickListener(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Skips hiding the button once the fragment is finishing; afterwards it calls access$4600,
        // not access$4500.
        if (!fragment.isFinishing()) {
            fragment.shareDialog.hide();
            fragment.shareWithApps();
        }
    }
}
