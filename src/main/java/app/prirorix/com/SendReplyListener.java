/*
 * Handler for the send button of the reply dialog. Empty input is ignored and the dialog stays
 * open. Otherwise the same dialog becomes a no-background wait view, and RelationshipCheckTask
 * gets the comment id, the typed text and the dialog.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.prirorix.com.async.RelationshipCheckTask;
import app.prirorix.com.listitem.Comment;

final class SendReplyListener implements android.view.View.OnClickListener {
    final Dialog dialog;
    final Comment item;

    SendReplyListener(Dialog dialog2, Comment item) {
        dialog = dialog2;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        EditText commentet = (EditText) dialog.findViewById(R.id.commentet);
        if(commentet.getText().length() > 0)
        { 
            dialog.dismiss();
            // The EditText was found before this call replaces the layout, so the next line can
            // still read its text.
            CommentAdapter.showWaitNoBackgroundDialog(dialog);
            new RelationshipCheckTask().execute(item.id, commentet.getText().toString(), dialog);
        }
    }
}
