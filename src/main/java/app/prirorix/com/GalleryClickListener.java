package app.prirorix.com;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

final class GalleryClickListener implements View.OnClickListener {
    final GalleryView galleryView;

    GalleryClickListener(GalleryView galleryView) {
        this.galleryView = galleryView;
    }

    /**
     * Each click expands the gallery's sliding panel, or collapses it when it is expanded.
     */
    public final void onClick(View view) {
        SlidingUpPanelLayout panel = this.galleryView.slidingLayout;
        panel.setPanelState(panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ? SlidingUpPanelLayout.PanelState.COLLAPSED : SlidingUpPanelLayout.PanelState.EXPANDED);
    }
}
