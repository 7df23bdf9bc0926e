package app.prirorix.com;

import android.view.View;

/**
 * Flips collapsibleView between VISIBLE and GONE; any other state, such as INVISIBLE, becomes
 * VISIBLE on the next click.
 */
final class VisibilityToggleListener implements View.OnClickListener {
    final NewsReadingFragment fragment;

    VisibilityToggleListener(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.collapsibleView.getVisibility() == View.VISIBLE) {
            fragment.collapsibleView.setVisibility(View.GONE);
        } else {
            fragment.collapsibleView.setVisibility(View.VISIBLE);
        }
    }
}
