/*
 * After each Graph upload completes, whether or not it succeeded, posts an UploadFinishRunnable to
 * SelectAlbum's handler, so the counting runs on that handler's thread.
 */
package app.prirorix.com;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class PostUploadCallback implements GraphRequest.Callback {
    final SelectAlbum albumActivity;

    PostUploadCallback(SelectAlbum selectAlbum) {
        this.albumActivity = selectAlbum;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        this.albumActivity.handler.post(new UploadFinishRunnable(this));
    }
}
