/*
 * Click listener that shows the shared wait dialog and starts the owner's UserGridTask with the
 * item's post id; any exception is silently ignored.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import app.prirorix.com.listitem.FeedItem;

final class ShowLikersClickListener implements View.OnClickListener {
    final NewsReadingFragment.NewsPageFragment owner;
    final FeedItem item;

    ShowLikersClickListener(NewsReadingFragment.NewsPageFragment owner, FeedItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        try {
            NewsReadingFragment.progressDialog = new Dialog(owner.getActivity(), R.style.PauseDialog);
            NewsReadingFragment.showWaitDialog(NewsReadingFragment.progressDialog);
            // Unlike ShowCommentsClickListener, this passes postId as is, with no fallback when it
            // is null.
            owner.new UserGridTask().execute(new String[]{item.postId});
        } catch (Exception ignored) {
        }
    }
}
