/*
 * Handler for the delete icon on a comment row. It stores a fresh dialog in the adapter's shared
 * field and opens the yes/no confirmation, carrying the row position on to ConfirmDeleteListener.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import app.prirorix.com.listitem.Comment;

final class DeleteClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment item;
    final int position;

    DeleteClickListener(CommentAdapter commentAdapter, Comment item, int position) {
        adapter = commentAdapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.dialog = new Dialog(adapter.context, R.style.Performance);
        CommentAdapter.showDeleteDialog(adapter.dialog, item, position, adapter);
    }
}
