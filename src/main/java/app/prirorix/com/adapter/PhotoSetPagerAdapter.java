package app.prirorix.com.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pages through a photo set for ImageView_News: one zoomable image per entry of the set's "data"
 * array, shown from the entry's media.image.src.
 */
public final class PhotoSetPagerAdapter extends PagerAdapter {
    private final Context context;
    private final JSONArray photos;

    public PhotoSetPagerAdapter(Context context, JSONArray photos) {
        this.context = context;
        this.photos = photos;
    }

    /**
     * Image URL of the entry at position; an entry without media.image.src gives "".
     */
    public final String getPhotoUrl(int position) {
        JSONObject photo = photos.optJSONObject(position);
        JSONObject media = photo != null ? photo.optJSONObject("media") : null;
        JSONObject image = media != null ? media.optJSONObject("image") : null;
        return image != null ? image.optString("src", "") : "";
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The zoom view places its picture by its own left edge, which on a later page lies past
        // the screen: each page holds it in a frame where that edge is 0.
        FrameLayout page = new FrameLayout(context);
        ImageViewTouch pageView = new ImageViewTouch(context, null);
        pageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        page.addView(pageView);
        container.addView(page);
        ImageLoader.getInstance().displayImage(getPhotoUrl(position), pageView);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
