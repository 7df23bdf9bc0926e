/*
 * Draws the background chosen in preferences into an ImageView. The int stored under "background"
 * selects one of these: a user image path, a stored or fixed remote image loaded through Universal
 * Image Loader, a solid color resource, or a stored color shown behind a transparent image.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImageCacheHelper {

	public static void applyBackground(ImageLoader loader, ImageView mImageView, SharedPreferences preferences) {
		// A missing key falls back to 5, the solid white case.
		Integer backgroundResId = preferences.getInt("background", 5);

		int back = backgroundResId != null ? backgroundResId : 5;
		// Values outside 0 to 9 match no case and leave the view as it was.
		switch (back) {
		// user chosen picture
		case 1:
			// Case 1 shows the stored path with greymiddle placeholders, cached in memory and on
			// disk and decoded as RGB_565. No stored path leaves the view unchanged; an exception
			// shows the sfondosemplice drawable instead.
			try {
				String selectedImagePath = preferences.getString(
						"backgrounduri", null);

				if (selectedImagePath != null) {
					DisplayImageOptions optionsBkg = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.color.greymiddle)
							.showImageForEmptyUri(R.color.greymiddle)
							.cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.build();
					loader.displayImage(
							selectedImagePath, mImageView,
							optionsBkg);
				}
			} catch (Exception e) {
				mImageView.setImageResource(R.drawable.sfondosemplice);
			}
			break;
		// background as url
		case 2:
			// Case 2 loads the URL stored under "backgroundurl", with a fixed remote default,
			// using the same options as case 1.
			try {
				loader.displayImage(
						preferences.getString(
								"backgroundurl",
								"https://files.example/backgrounds/1.jpg"),
						mImageView,
						new DisplayImageOptions.Builder()
								.showImageOnLoading(R.color.greymiddle)
								.showImageForEmptyUri(R.color.greymiddle)
								.cacheInMemory(true).cacheOnDisk(true)
								.bitmapConfig(Bitmap.Config.RGB_565)
								.build());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Cases 3 and 4 each load one fixed remote image with the same placeholder and cache
		// options.
		case 3:
			loader.displayImage(
					"https://files.example/backgrounds/afiori.jpg",
					mImageView,
					new DisplayImageOptions.Builder()
							.showImageOnLoading(R.color.greymiddle)
							.showImageForEmptyUri(R.color.greymiddle)
							.cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build());
			break;
		case 4:
			loader.displayImage(
					"https://files.example/backgrounds/afrutta.jpg",
					mImageView,
					new DisplayImageOptions.Builder()
							.showImageOnLoading(R.color.greymiddle)
							.showImageForEmptyUri(R.color.greymiddle)
							.cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.build());
			break;
		// solid white
		case 5:
			mImageView.setImageResource(android.R.color.white);
			break;
		// solid dark grey
		case 0:
			mImageView.setImageResource(R.color.greyscuro);
			break;
		// colored background
		case 6:
			// Cases 6 to 9 behave the same. Each clears the image to transparent so the view's
			// background color shows through; that color is read from "bkgcolor", with white as
			// the default.
			mImageView.setImageResource(android.R.color.transparent);
			mImageView.setBackgroundColor(preferences.getInt("bkgcolor",
					Color.WHITE));
			break;
		// colored background
		case 7:
			mImageView.setImageResource(android.R.color.transparent);
			mImageView.setBackgroundColor(preferences.getInt("bkgcolor",
					Color.WHITE));
			break;

		case 8:
			mImageView.setImageResource(android.R.color.transparent);
			mImageView.setBackgroundColor(preferences.getInt("bkgcolor",
					Color.WHITE));
			break;
			
		case 9:
			mImageView.setImageResource(android.R.color.transparent);

			mImageView.setBackgroundColor(preferences.getInt("bkgcolor",
					Color.WHITE));
			break;
		}
	}
}
