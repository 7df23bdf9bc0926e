/*
 * Runnable that loads the picture for the fragment's userId into the header ImageView, using the
 * fragment's shared ImageLoader.
 */
package app.prirorix.com;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

final class ProfilePicLoader implements Runnable {
    final ProfileHandler handler;
    final ImageView imageView;

    ProfilePicLoader(ProfileHandler profileHandler, ImageView view) {
        handler = profileHandler;
        imageView = view;
    }

    @Override
    public final void run() {
        // The image is cached in memory and on disk and follows its EXIF orientation. It is
        // decoded as RGB_565 (2 bytes per pixel instead of 4), shows the blank drawable while
        // loading or for an empty URI, and gets corners rounded with radius 90.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.blank)
                .showImageForEmptyUri(R.drawable.blank)
                .displayer(new RoundedBitmapDisplayer(90)).build();
        // The request asks the Graph API for this user's picture at 150 by 150 pixels.
        handler.fragment.imageLoader.displayImage("http://graph.facebook.com/"
                + handler.fragment.userId + "/picture?width=150&height=150", imageView,
                options);
    }
}
