package app.prirorix.com;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import app.prirorix.com.async.PeopleGridTask;

/**
 * Avvia il task sulla foto corrente con una nuova dialog
 *
 */
final class DownloadClickListener implements View.OnClickListener {
    final GalleryView galleryView;

    DownloadClickListener(GalleryView galleryView) {
        this.galleryView = galleryView;
    }

    /**
     * Each click builds a new dialog for the task. The task gets the current photo's id, the
     * activity and that dialog; an out-of-range actualPic is ignored silently.
     */
    public final void onClick(View view) {
        try {
            galleryView.dialog = new Dialog(galleryView, R.style.PauseDialog);
            PeopleGridTask peopleGridTask = new PeopleGridTask();
            if (Build.VERSION.SDK_INT >= 11) {
                peopleGridTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{galleryView.photos.get(galleryView.actualPic).photoId, galleryView, galleryView.dialog});
            } else {
                peopleGridTask.execute(new Object[]{galleryView.photos.get(galleryView.actualPic).photoId, galleryView, galleryView.dialog});
            }
        } catch (Exception e) {
        }
    }
}
