/*
 * Click handler that opens the ImageView_News screen from the tapped view's context, passing the
 * feed item's picture URL as the "urlPhoto" extra.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.prirorix.com.listitem.FeedItem;

final class PhotoClickListener implements View.OnClickListener {
	
	final NewsAdapter newsAdapter;
	final FeedItem image;

	PhotoClickListener(NewsAdapter adapter, FeedItem item) {
		newsAdapter = adapter;
		image = item;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(v.getContext(), ImageView_News.class);
		intent.putExtra("urlPhoto", image.pictureUrl);
		v.getContext().startActivity(intent);
	}
}
