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
     * the like count followed by likesLabel.
     */
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Toast.makeText(galleryView.getBaseContext(), galleryView.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        // currentPhotoId and actualPic are set first because the following lines read them.
        galleryView.currentPhotoId = galleryView.photos.get(position).photoId;
        galleryView.actualPic = position;
        galleryView.setLikeLabel(galleryView.photos.get(galleryView.actualPic).hasLiked);
        galleryView.loadPhoto(galleryView.photos.get(galleryView.actualPic).pictureUrl);
        galleryView.new CommentListTask().execute(galleryView.currentPhotoId, galleryView.commentList);
        galleryView.descriptionView.setText(galleryView.photos.get(position).caption);
        galleryView.likesView.setText(galleryView.photos.get(position).likeCount + " " + galleryView.likesLabel);
    }
}
