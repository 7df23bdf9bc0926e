package app.prirorix.com;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class ThumbnailClickListener implements AdapterView.OnItemClickListener {
    final GalleryView galleryView;

    ThumbnailClickListener(GalleryView galleryView) {
        this.galleryView = galleryView;
    }

    /**
     * position indexes galleryView.photos; the caption and counter come from the same entry, with
     * the counter followed by counterLabel.
     */
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Toast.makeText(galleryView.getBaseContext(), galleryView.getString(R.string.please_wait), 0).show();
        // currentPhotoId and currentPosition are set first because the following lines read them.
        galleryView.currentPhotoId = galleryView.photos.get(position).id;
        galleryView.currentPosition = position;
        GalleryView.showPhotoInfo(galleryView, galleryView.photos.get(galleryView.currentPosition).info);
        galleryView.loadPicture(galleryView.photos.get(galleryView.currentPosition).pictureUrl);
        galleryView.new PhotoLoadTask().execute(galleryView.currentPhotoId, galleryView.detailsParam);
        galleryView.captionView.setText(galleryView.photos.get(position).caption);
        galleryView.counterView.setText(galleryView.photos.get(position).counter + " " + galleryView.counterLabel);
    }
}
