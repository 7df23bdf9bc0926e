package app.prirorix.com;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Listener per lo stato del panel
 *
 */
final class PanelStateListener implements SlidingUpPanelLayout.PanelSlideListener {
    final GalleryView galleryView;

    PanelStateListener(GalleryView galleryView) {
        this.galleryView = galleryView;
    }

    /**
     * onPanelExpanded() gives the handle a solid color; onPanelCollapsed() and onPanelAnchored()
     * both restore the selector drawable, undoing it.
     */
    public final void onPanelExpanded() {
        galleryView.dragArea.setBackgroundColor(this.galleryView.getResources().getColor(R.color.icsazzurro));
    }

    public final void onPanelCollapsed() {
        this.galleryView.dragArea.setBackgroundResource(R.drawable.selector_item);
    }

    public final void onPanelAnchored() {
        this.galleryView.dragArea.setBackgroundResource(R.drawable.selector_item);
    }

    public final void onPanelSlide(View panel, float slideOffset) {
    }

    /**
     * Each of expanded, collapsed and anchored goes to its own method.
     */
    public final void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            onPanelExpanded();
        } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            onPanelCollapsed();
        } else if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
            onPanelAnchored();
        }
    }
}
