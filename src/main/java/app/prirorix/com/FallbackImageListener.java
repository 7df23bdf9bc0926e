/*
 * Image-load listener for a feed item's photo. When loading fails, it loads the item's fallback
 * picture URL into the same view, using the adapter's shared loader and default options.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.ImageView;

import app.prirorix.com.listitem.FeedItem;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class FallbackImageListener extends SimpleImageLoadingListener {
	final NewsAdapter newsAdapter;
	final FeedItem item;

	FallbackImageListener(NewsAdapter adapter, FeedItem item) {
		newsAdapter = adapter;
		this.item = item;
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		ImageViewAware imageAware = new ImageViewAware(
				(ImageView) view, false);
		// No listener is passed here, so a failing fallback does not retry again. The false flag
		// skips measuring the view's actual size, as NewsAdapter does.
		newsAdapter.imageLoader.displayImage(item.fallbackPictureUrl, imageAware,
				newsAdapter.imageOptions);
	}
}
