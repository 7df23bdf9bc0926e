/*
 * Handler for the "yes" button of the delete dialog. It turns the same dialog into a wait view and
 * passes the comment id, the adapter, the row position and that dialog to DeleteCommentTask.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import app.prirorix.com.async.DeleteCommentTask;
import app.prirorix.com.listitem.Comment;

final class ConfirmDeleteListener implements View.OnClickListener {
    final Dialog dialog;
    final Comment item;
    final CommentAdapter adapter;
    final int position;

    ConfirmDeleteListener(Dialog dialog2, Comment item, CommentAdapter adapter, int position) {
        dialog = dialog2;
        this.item = item;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before showWaitDialog swaps its layout and shows it again.
        dialog.dismiss();
        CommentAdapter.showWaitDialog(dialog);
        new DeleteCommentTask().execute(item.id, adapter, Integer.valueOf(position), dialog);
    }
}
