/*
 * Handler for a tap on the author name. It builds the same facebook.com/<fromId> URL as the avatar
 * handler, so name and avatar open the same page in FacebookWVactivity; failures while starting it
 * are swallowed.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.prirorix.com.listitem.Comment;

final class OpenProfileListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment item;

    OpenProfileListener(CommentAdapter commentAdapter, Comment item) {
        adapter = commentAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        try
        {
            Intent intent = new Intent(adapter.context, FacebookWVactivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", "http://www.facebook.com/" + item.fromId);
            intent.putExtra("nomargins", false);
            adapter.context.startActivity(intent);
        }catch(Exception ex){}
    }
}
