/*
 * Displays a loaded news image through ImageView_News.displayBitmap. Its failure path delegates to
 * NewsImageFallbackListener.
 */
package app.prirorix.com;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the image on success; on failure tries once more with news.fallbackPhotoUrl.
 */
final class NewsImageListener extends SimpleImageLoadingListener {

    final ImageView_News news;

    NewsImageListener(ImageView_News news) {
        this.news = news;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A successful load with a null bitmap displays nothing but still clears isLocal.
        if (loadedImage != null) {
            ImageView_News.displayBitmap(news, loadedImage);
        }
        // Marks the image as coming from the main URL; the fallback listener sets this flag to
        // true instead.
        news.isLocal = false;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        // Only one retry is made: the fallback listener does not try again.
        news.imageLoader.loadImage(news.fallbackPhotoUrl, new NewsImageFallbackListener(this));
    }
}
