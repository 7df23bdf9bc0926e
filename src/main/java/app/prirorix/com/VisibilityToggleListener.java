package app.prirorix.com;

import android.view.View;

/**
 * Flips the comment panel between VISIBLE and GONE; any other state, such as INVISIBLE, becomes
 * VISIBLE on the next click.
 */
final class VisibilityToggleListener implements View.OnClickListener {
    final NewsReadingFragment fragment;

    VisibilityToggleListener(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.commentLayout.getVisibility() == View.VISIBLE) {
            fragment.commentLayout.setVisibility(View.GONE);
        } else {
            fragment.commentLayout.setVisibility(View.VISIBLE);
        }
    }
}
