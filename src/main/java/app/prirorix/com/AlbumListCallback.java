/*
 * When the Graph request finishes without an error, this starts SelectAlbum's AlbumLoadTask for
 * "me". If there is an error, nothing happens and no albums load.
 */
package app.prirorix.com;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class AlbumListCallback implements GraphRequest.Callback {
    final SelectAlbum albumActivity;

    AlbumListCallback(SelectAlbum selectAlbum) {
        this.albumActivity = selectAlbum;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        if (response.getError() == null) {
            this.albumActivity.new AlbumLoadTask().execute("me");
        }
    }
}
