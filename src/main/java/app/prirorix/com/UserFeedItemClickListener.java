/*
 * Opens the tapped feed story. The row's FeedItem gets its position recorded, and the
 * NewsReadingFragment activity starts with that position and flags saying the story came from the
 * user explorer rather than from notifications or search.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.prirorix.com.listitem.FeedItem;

final class UserFeedItemClickListener implements AdapterView.OnItemClickListener {
    UserFeedItemClickListener(UserExplorer userExplorer) {
        this.userExplorer = userExplorer;
    }

    final UserExplorer userExplorer;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FeedItem feedItem = (FeedItem) userExplorer.listView.getItemAtPosition(position);
        // A null item is skipped, so tapping that row does nothing.
        if (feedItem != null) {
            // This is the list position, headers included, and it is both stored on the item and
            // sent as the position extra.
            feedItem.position = position;
            Intent storyIntent = new Intent(userExplorer,
                    NewsReadingFragment.class);
            storyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            storyIntent.putExtra("position", position);
            storyIntent.putExtra("notifications", false);
            storyIntent.putExtra("userexplorer", true);
            storyIntent.putExtra("search", false);
            userExplorer.startActivity(storyIntent);
            userExplorer.overridePendingTransition(R.anim.push_bottom_in,
                    R.anim.push_left_out);
        }
    }
}
