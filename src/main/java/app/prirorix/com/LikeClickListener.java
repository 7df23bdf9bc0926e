/*
 * Handler for the like-count button. It does not like the comment; it shows a wait dialog in the
 * adapter's shared slot and starts PeopleLoadTask for the comment id, which then replaces that
 * dialog with a grid of people.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import app.prirorix.com.listitem.Comment;

final class LikeClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment item;

    LikeClickListener(CommentAdapter commentAdapter, Comment item) {
        adapter = commentAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        try {
            adapter.dialog = new Dialog(adapter.context, R.style.Performance);
            CommentAdapter.showWaitDialog(adapter.dialog);
            adapter.new PeopleLoadTask().execute(new String[]{item.id});
        } catch (Exception e) {
        }

    }
}
