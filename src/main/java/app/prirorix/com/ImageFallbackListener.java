/*
 * When a preview image fails to load, this listener loads the stored original picture URL into the
 * same view. It uses the adapter's image loader and its fade-in options. No listener is passed
 * with that second request, so a failing original does not trigger this fallback again.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageFallbackListener extends SimpleImageLoadingListener {

	final NewsCursorAdapter adapter;
	final String urloPhoto;

	ImageFallbackListener(NewsCursorAdapter newscursoradapter, String u) {
		super();
		this.adapter = newscursoradapter;
		this.urloPhoto = u;
	}

	// Falls back to the original picture when the preview fails to load
	public final void onLoadingFailed(String s, View view, FailReason failreason) {
		ImageViewAware imageAware = new ImageViewAware((ImageView) view, false);
		adapter.imageLoader.displayImage(urloPhoto, imageAware, adapter.displayOptions);
	}
}
