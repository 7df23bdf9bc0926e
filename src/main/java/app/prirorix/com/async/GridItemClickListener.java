/*
 * Grid item handler that opens UserExplorer in the "user" category for the clicked Album's id.
 */
package app.prirorix.com.async;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.prirorix.com.UserExplorer;
import app.prirorix.com.listitem.Album;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final PeopleGridTask task;
    final GridView gridView;

    GridItemClickListener(PeopleGridTask task, GridView gridView) {
        this.task = task;
        this.gridView = gridView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        try {
            Album album = (Album) gridView.getAdapter().getItem(pos);
            // The new-task flag lets the start work from the view's context even when it is not an
            // Activity; any failure, such as a non-Album item, is swallowed.
            Intent u = new Intent(v.getContext(), UserExplorer.class);
            u.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            u.putExtra("userID", album.id);
            u.putExtra("category", "user");
            v.getContext().startActivity(u);
        } catch (Exception ignored) {
        }
    }
}
