/*
 * Gives sliding-menu activities the shared image loader singleton and one set of display options,
 * which onCreate builds once the superclass setup has run.
 */
package app.prirorix.com;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Sliding-menu activity with the image loader and display options of ActionBarActivityFragment.
 */
public abstract class ActionBarActivityFragmentSliding extends SlidingFragmentActivity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	DisplayImageOptions displayOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The options stay null until onCreate runs. While an image loads it shows the download
		// icon, and it shows a transparent color for an empty URI or a failure. Images are cached
		// in memory and on disk as RGB_565 bitmaps.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_download)
				.showImageForEmptyUri(android.R.color.transparent)
				.showImageOnFail(android.R.color.transparent)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
