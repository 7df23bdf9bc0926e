/*
 * Click listener that shows the shared wait dialog and starts the owner's RefreshStoriesTask for
 * the item's post id; exceptions are only printed.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import app.prirorix.com.listitem.FeedItem;

final class ShowCommentsClickListener implements View.OnClickListener {
    final NewsReadingFragment.NewsPageFragment owner;
    final FeedItem item;

    ShowCommentsClickListener(NewsReadingFragment.NewsPageFragment owner, FeedItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        try {
            // progressDialog is a static field on NewsReadingFragment, so each click stores a
            // fresh dialog in that shared field.
            NewsReadingFragment.progressDialog = new Dialog(owner.getActivity(), R.style.PauseDialog);
            NewsReadingFragment.showWaitDialog(NewsReadingFragment.progressDialog);
            // An item without a postId takes it from the story at the owner's position and keeps
            // it for later clicks.
            if (item.postId == null) {
                item.postId = ((FeedItem) NewsReadingFragment.NewsPageFragment.stories.get(owner.position)).postId;
            }
            // RefreshStoriesTask is an inner class, so it has to be created through the owner
            // instance.
            owner.new RefreshStoriesTask().execute(item.postId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
