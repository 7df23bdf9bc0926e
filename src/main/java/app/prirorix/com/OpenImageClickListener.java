/*
 * Click listener that opens ImageView_News for one feed item's photo, choosing the intent extra by
 * what the item holds.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import app.prirorix.com.listitem.FeedItem;

final class OpenImageClickListener implements View.OnClickListener {
    final NewsReadingFragment.NewsPageFragment owner;
    final FeedItem item;

    OpenImageClickListener(NewsReadingFragment.NewsPageFragment owner, FeedItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), ImageView_News.class);
        // Only one extra is sent: urlPhotoJSON when photosJson is set, otherwise urlPhoto with the
        // single photoUrl.
        if (item.photosJson != null) {
            intent.putExtra("urlPhotoJSON", item.photosJson);
        } else {
            intent.putExtra("urlPhoto", item.photoUrl);
        }
        // On API 21 and up, the clicked view is animated as a shared element named "robot"; older
        // versions use custom slide animations, which overridePendingTransition applies only right
        // after startActivity.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation(owner.getActivity(), v, "robot");
            owner.getActivity().startActivity(intent, optionsCompat.toBundle());
        } else {
            owner.getActivity().startActivity(intent);
            owner.getActivity().overridePendingTransition(R.anim.push_bottom_in,
                    R.anim.push_left_out);
        }
    }
}
