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
        // isLocal is set true here, so Save takes the fallback, and a null bitmap is still passed
        // on.
        parent.news.isLocal = true;
        ImageView_News.displayBitmap(parent.news, loadedImage);
    }

}
