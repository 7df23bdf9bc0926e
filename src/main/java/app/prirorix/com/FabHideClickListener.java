package app.prirorix.com;

import android.view.View;

final class FabHideClickListener implements View.OnClickListener {
    final NewsReadingFragment fragment;

    FabHideClickListener(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Skips hiding the button once the fragment is finishing.
        if (!fragment.isFinishing()) {
            fragment.shareDialog.hide();
            fragment.shareInApp();
        }
    }
}
