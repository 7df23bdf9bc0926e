/*
 * Click listener that opens UserExplorer on the profile of a feed item's author, passing the
 * author id with the "user" category and finishing the host activity first. Any exception is
 * swallowed, so a failed launch does nothing visible.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import app.prirorix.com.listitem.FeedItem;

final class OpenUserProfileClickListener implements View.OnClickListener {
    final NewsReadingFragment.NewsPageFragment owner;
    final FeedItem item;

    OpenUserProfileClickListener(NewsReadingFragment.NewsPageFragment owner, FeedItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent i = new Intent(owner.getActivity(),
                    UserExplorer.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("userID", item.fromId);
            i.putExtra("category", "user");
            // userName is sent only when fromName exists; with hideNames on, two spaces are sent
            // in place of the real name.
            if (item.fromName != null) {
                if (!owner.hideNames) {
                    i.putExtra("userName", item.fromName);
                } else {
                    i.putExtra("userName", "  ");
                }
            }
            // Finishing first still works: finish() only schedules teardown, so the same activity
            // can start the intent and set its transition below.
            owner.getActivity().finish();
            // On API 21 and up, the clicked view is animated as the shared element "profilepic";
            // older versions use the slide animations instead.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                ActivityOptions optionsCompat = ActivityOptions
                        .makeSceneTransitionAnimation(owner.getActivity(), v,
                                "profilepic");
                owner.getActivity().startActivity(i, optionsCompat.toBundle());
            } else {
                owner.getActivity().startActivity(i);
                owner.getActivity().overridePendingTransition(R.anim.push_bottom_in,
                        R.anim.push_left_out);
            }

        } catch (Exception ignored) {
        }
    }
}
