/*
 * Click handler for a pager photo that opens ImageView_News through the adapter's fragment, with
 * the photo URL as the urlPhoto extra and a slide animation.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

final class ImageClickListener implements View.OnClickListener {
    final FeedFragment.PhotoPagerAdapter parent;
    final String url;

    ImageClickListener(FeedFragment.PhotoPagerAdapter parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the feed photo click, no urloPhoto extra is sent here.
        Intent j = new Intent(parent.getFragment().getActivity(), ImageView_News.class);
        j.putExtra("urlPhoto", url);
        parent.getFragment().getActivity().startActivity(j);
        parent.getFragment().getActivity().overridePendingTransition(R.anim.push_bottom_in,
                R.anim.push_left_out);
    }
}
