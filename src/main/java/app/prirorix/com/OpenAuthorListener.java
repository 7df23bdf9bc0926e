/*
 * Handler for a tap on the avatar. It opens the author's page, facebook.com/<fromId>, in
 * FacebookWVactivity. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
 * Activity, and any failure is ignored.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.prirorix.com.listitem.Comment;

final class OpenAuthorListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment item;

    OpenAuthorListener(CommentAdapter commentAdapter, Comment item) {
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
