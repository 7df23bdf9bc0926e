/*
 * Item listener for a grid of users: the clicked entry is read as an Album, and its id opens
 * UserExplorer in the "user" category.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.prirorix.com.listitem.Album;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
    final NewsReadingFragment.NewsPageFragment.UserGridTask owner;
    final GridView gridView;

    UserItemClickListener(NewsReadingFragment.NewsPageFragment.UserGridTask owner, GridView gridView) {
        this.owner = owner;
        this.gridView = gridView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        try {
            // The item comes from gridView's adapter rather than from the parent argument; a
            // non-Album item or a bad position throws, and the catch drops the click without
            // notice.
            Album currentAlbum = (Album) gridView.getAdapter().getItem(position);
            Intent i = new Intent(view.getContext(), UserExplorer.class);
            // NEW_TASK is set because the launch goes through the clicked view's context, which
            // may not be an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            i.putExtra("userID", currentAlbum.id);
            i.putExtra("category", "user");
            view.getContext().startActivity(i);
        } catch (Exception ignored) {
        }
    }
}
