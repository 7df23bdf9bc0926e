package app.prirorix.com;

import android.view.View;

/**
 * Reveals the text layout and removes the panel from layout, then runs the fragment's follow-up
 * hook.
 */
final class ShowTextHidePanelListener implements View.OnClickListener {
    final NewsReadingFragment fragment;

    ShowTextHidePanelListener(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.textLayout.setVisibility(View.VISIBLE);
        fragment.panelLayout.setVisibility(View.GONE);
        NewsReadingFragment.access$4100(fragment);
    }
}
