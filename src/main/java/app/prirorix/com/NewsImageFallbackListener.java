package app.prirorix.com;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Handles the retry load in NewsImageListener.
 */
final class NewsImageFallbackListener extends SimpleImageLoadingListener {

    final NewsImageListener parent;

    NewsImageFallbackListener(NewsImageListener newsImageListener) {
        this.parent = newsImageListener;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // loading is set true here, unlike the first listener, and a null bitmap is still passed
        // on.
        parent.news.loading = true;
        ImageView_News.displayBitmap(parent.news, loadedImage);
    }

}
