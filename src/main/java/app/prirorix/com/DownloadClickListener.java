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
     * activity and that dialog; an out-of-range currentPosition is ignored silently.
     */
    public final void onClick(View view) {
        try {
            galleryView.downloadDialog = new Dialog(galleryView, R.style.PauseDialog);
            PeopleGridTask peopleGridTask = new PeopleGridTask();
            if (Build.VERSION.SDK_INT >= 11) {
                peopleGridTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{galleryView.photos.get(galleryView.currentPosition).id, galleryView, galleryView.downloadDialog});
            } else {
                peopleGridTask.execute(new Object[]{galleryView.photos.get(galleryView.currentPosition).id, galleryView, galleryView.downloadDialog});
            }
        } catch (Exception e) {
        }
    }
}
