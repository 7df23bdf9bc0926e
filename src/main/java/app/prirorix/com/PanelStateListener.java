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
     * a() gives the handle a solid color; b() and c() both restore the selector drawable, undoing
     * it.
     */
    public final void a() {
        galleryView.dragArea.setBackgroundColor(this.galleryView.getResources().getColor(R.color.icsazzurro));
    }

    public final void b() {
        this.galleryView.dragArea.setBackgroundResource(R.drawable.selector_item);
    }

    public final void c() {
        this.galleryView.dragArea.setBackgroundResource(R.drawable.selector_item);
    }

    public final void onPanelSlide(View panel, float slideOffset) {
    }

    /**
     * Expanded goes to a(), collapsed to b() and anchored to c().
     */
    public final void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            a();
        } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            b();
        } else if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
            c();
        }
    }
}
