/*
 * Handler for the share button. It passes the comment's summary to the ShareText activity under
 * the share extra and then plays a slide transition. A null summary does nothing. Any failure,
 * including the Activity cast after the start, is swallowed.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prirorix.com.listitem.Comment;

final class ShareClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment item;

    ShareClickListener(CommentAdapter newsAdapter2, Comment item) {
        adapter = newsAdapter2;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        try
        {
            if(item.summary != null)
            {
                String shareText = item.summary; 
                Intent intent = new Intent(adapter.context, ShareText.class);
                intent.putExtra("share", shareText);
                adapter.context.startActivity(intent);
                ((Activity) adapter.context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);  
            }
        }catch(Exception ex){}
    }
}
