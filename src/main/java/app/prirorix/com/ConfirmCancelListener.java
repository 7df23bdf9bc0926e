package app.prirorix.com;

import android.app.Dialog;
import android.view.View;

import app.prirorix.com.async.BooleanActionTask;
import app.prirorix.com.listitem.Comment;

/**
 * Confirms a delete: reuses the confirm dialog as the wait dialog, then starts the task with id,
 * adapter, position and dialog.
 */
final class ConfirmCancelListener implements View.OnClickListener {
    final Dialog dialog;
    final Comment item;
    final NewsAdapter2 NewsAdapter2;
    final int position;

    ConfirmCancelListener(Dialog dialog2, Comment item, NewsAdapter2 NewsAdapter2, int position) {
        dialog = dialog2;
        this.item = item;
        this.NewsAdapter2 = NewsAdapter2;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Dismiss first so the same Dialog can take the wait layout.
        dialog.dismiss();
        NewsAdapter2.showWaitDialog(dialog);
        new BooleanActionTask().execute(item.id, NewsAdapter2, Integer.valueOf(position), dialog);
    }
}
