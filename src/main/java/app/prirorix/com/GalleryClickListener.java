package app.prirorix.com;

import android.view.View;

final class GalleryClickListener implements View.OnClickListener {
    final GalleryView galleryView;

    GalleryClickListener(GalleryView galleryView) {
        this.galleryView = galleryView;
    }

    /**
     * Each click calls f() on the gallery's sliding panel.
     */
    public final void onClick(View view) {
        this.galleryView.slidingPanel.f();
    }
}
