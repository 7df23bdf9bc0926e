/*
 * Handles a tap on an album row. It stores that album's id on SelectAlbum, shows its progress
 * panel, and opens MultiImageChooserActivity for a result using the push_left animations.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.prirorix.com.imageschooser.MultiImageChooserActivity;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final SelectAlbum albumActivity;

    AlbumItemClickListener(SelectAlbum selectAlbum) {
        this.albumActivity = selectAlbum;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // position indexes the albums list directly. An out-of-range index or any other
            // failure is ignored, and then nothing opens.
            this.albumActivity.selectedAlbumId = this.albumActivity.albums.get(position).id;
            this.albumActivity.showPanel(this.albumActivity.progressDialog);

            Intent intent = new Intent(this.albumActivity, MultiImageChooserActivity.class);
            this.albumActivity.startActivityForResult(intent, 1);
            this.albumActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
        }
    }
}
