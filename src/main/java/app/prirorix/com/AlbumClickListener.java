/*
 * Opens GalleryView for the tapped album, passing its id under the userID key and its name, then
 * plays a slide transition.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Click listener per gli album della gallery
 */
final class AlbumClickListener implements AdapterView.OnItemClickListener {
    final GalleryFragment fragment;

    AlbumClickListener(GalleryFragment galleryFragment) {
        fragment = galleryFragment;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.fragment.getActivity(), GalleryView.class);
        // position indexes fragment.items directly, which works because GalleryFragment gives that
        // same list to the grid's adapter.
        intent.putExtra("userID", this.fragment.items.get(position).id);
        intent.putExtra("name", this.fragment.items.get(position).name);
        this.fragment.getActivity().startActivity(intent);
        // Called right after startActivity so the animation applies to this launch.
        this.fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
