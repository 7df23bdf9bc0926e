/*
 * Starts an album search using the search and filter fields, then hides the search area and shows
 * the progress panel, so the user sees progress instead of the form.
 */
package app.prirorix.com;

import android.view.View;

final class AlbumSearchClickListener implements View.OnClickListener {
    final SelectAlbum albumActivity;

    AlbumSearchClickListener(SelectAlbum selectAlbum) {
        this.albumActivity = selectAlbum;
    }

    @Override
    public final void onClick(View view) {
        // Search text shorter than two characters, including empty text, does nothing at all.
        if (this.albumActivity.searchEdit.getText().toString().length() >= 2) {
            SelectAlbum.searchAlbums(this.albumActivity, this.albumActivity.searchEdit.getText().toString(), this.albumActivity.filterEdit.getText().toString());
            // Hides the search area while results load.
            this.albumActivity.searchLayout.setVisibility(View.GONE);
            this.albumActivity.showPanel(this.albumActivity.progressDialog);
        }
    }
}
