/*
 * Click handler for a feed photo that opens ImageView_News, passing the item's pic and originalPic
 * URLs as the urlPhoto and urloPhoto extras.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.prirorix.com.listitem.FeedItem;

final class FeedPhotoClickListener implements View.OnClickListener {
    final FeedFragment fragment;
    final FeedItem item;

    FeedPhotoClickListener(
            FeedFragment fragment,
            FeedItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ImageView_News.class);
        intent.putExtra("urlPhoto", item.pic);
        intent.putExtra("urloPhoto", item.originalPic);
        // From Lollipop on, the clicked view is shared into the new screen under the transition
        // name "robot", which the target layout must use for the animation to match; older
        // versions get slide animations instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            android.app.ActivityOptions options = android.app.ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity(), view, "robot");
            fragment.getActivity().startActivity(intent, options.toBundle());
        } else {
            fragment.getActivity().startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in,
                    R.anim.push_left_out);
        }

    }


}
