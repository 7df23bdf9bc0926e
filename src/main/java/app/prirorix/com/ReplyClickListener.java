/*
 * Handler for the reply button. It puts a new PauseDialog-styled dialog into the adapter's shared
 * slot and fills it through showReplyDialog, which wires send and cancel for this comment.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import app.prirorix.com.listitem.Comment;

final class ReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment item;

    ReplyClickListener(CommentAdapter commentAdapter, Comment item) {
        adapter = commentAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {

        try {
            adapter.dialog = new Dialog(adapter.context, R.style.PauseDialog);
            CommentAdapter.showReplyDialog(adapter.dialog, item);
        } catch (Exception e) {
        }
    }
}
