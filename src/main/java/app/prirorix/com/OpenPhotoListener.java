/*
 * Handler for a tap on a picture. It opens ImageView_News with the picture URL under the urlPhoto
 * extra. The transition call casts the context to Activity with no catch, so the adapter needs an
 * Activity context.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prirorix.com.listitem.Comment;

final class OpenPhotoListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment item;

    OpenPhotoListener(CommentAdapter commentAdapter, Comment item) {
        adapter = commentAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, ImageView_News.class);
        intent.putExtra("urlPhoto", item.pictureUrl);
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
    }
}
