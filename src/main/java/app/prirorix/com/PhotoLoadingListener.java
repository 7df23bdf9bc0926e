/*
 * Image-load listener that, when a feed photo fails to load, loads the item's original picture
 * into the fragment's userWall view instead.
 */
package app.prirorix.com;

import android.view.View;

import app.prirorix.com.listitem.FeedItem;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class PhotoLoadingListener extends SimpleImageLoadingListener {
    final FeedFragment fragment;
    final FeedItem item;

    PhotoLoadingListener(FeedFragment fragment, FeedItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // No retry is made when userWall is null.
        if (fragment.userWall != null) {
            // Passing false tells the wrapper not to read the view's measured size when sizing the
            // image.
            ImageViewAware imageViewAware = new ImageViewAware(fragment.userWall, false);
            fragment.imageLoader.displayImage(item.originalPic, imageViewAware, fragment.imageOptions);
        }
    }
}
