package app.prirorix.com;

import com.slidingup.SlidingUpPanelLayout;

/**
 * Listener per lo stato del panel
 *
 */
final class PanelStateListener implements SlidingUpPanelLayout.b {
    final GalleryView galleryView;

    PanelStateListener(GalleryView galleryView) {
        this.galleryView = galleryView;
    }

    /**
     * a() gives the handle a solid color; b() and c() both restore the selector drawable, undoing
     * it.
     */
    public final void a() {
        galleryView.panelHandle.setBackgroundColor(this.galleryView.getResources().getColor(R.color.icsazzurro));
    }

    public final void b() {
        this.galleryView.panelHandle.setBackgroundResource(R.drawable.selector_item);
    }

    public final void c() {
        this.galleryView.panelHandle.setBackgroundResource(R.drawable.selector_item);
    }
}
