/*
 * Adapts a list of Album items to grid cells. Each cell is inflated from one of two layouts, its
 * image is loaded through the shared universal image loader, and the album name is shown only when
 * present. Cells are recycled through a ViewHolder kept in the view's tag. The constructor also
 * registers the adapter in Utility.settings.
 */
package app.prirorix.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.prirorix.com.listitem.Album;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter per la griglia degli album fotografici
 *
 */
public final class GalleryAdapter extends ArrayAdapter<Object> {
    /**
     * Built once in the constructor. It uses the same placeholder resource for loading, an empty
     * URI and failure, caches in memory and on disk, and decodes RGB_565 bitmaps, which use half
     * the memory of ARGB_8888.
     */
    DisplayImageOptions displayOptions;
    private List<Album> items;
    ImageLoader imageLoader;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Selects bkggallerychild instead of gallerychild for new cells. It starts false and affects
     * only cells inflated after it changes, since recycled cells keep their layout.
     */
    boolean isAltLayout;

    /**
     * Every adapter registers itself in the shared Utility.settings, which is created on
     * first use.
     */
    public GalleryAdapter(Context context, int resLayout, List objects) {
        super(context, resLayout, objects);
        this.items = new ArrayList<>();
        this.imageLoader = ImageLoader.getInstance();
        if (Utility.settings == null)
            Utility.settings = new AdapterRegistry();
        Utility.settings.register(this);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // items is replaced by the caller's list, so the adapter shares that list rather than
        // copying it, and the ArrayList made above is discarded.
        this.items = objects;
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(17170445).showImageForEmptyUri(17170445).showImageOnFail(17170445).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        this.isAltLayout = false;
    }

    private Album getItemAt(int position) {
        return this.items.get(position);
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return getItemAt(position);
    }

    public final long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell albums apart.
        return 0;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no cell to recycle, so a new one is inflated with no parent
        // and tagged with its holder.
        if (view == null) {
            if (!this.isAltLayout) {
                view = this.inflater.inflate(R.layout.gallerychild, null);
            } else {
                view = this.inflater.inflate(R.layout.bkggallerychild, null);
            }
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.imageAlbum);
            holder.title = (TextView) view.findViewById(R.id.textAlbum);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Album currentAlbum = getItemAt(position);
        // A fresh wrapper is made on each bind. Loading into a recycled ImageView takes the place
        // of any load queued earlier for that view.
        ImageViewAware awareAlbum = new ImageViewAware(holder.image, false);
        this.imageLoader.displayImage(currentAlbum.pictureUrl, awareAlbum, this.displayOptions);
        // A null name hides the title with GONE so it takes no space. The other branch sets
        // recycled titles visible again.
        if (currentAlbum.name != null) {
            holder.title.setText(currentAlbum.name);
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        return view;
    }

    final class ViewHolder {
        ImageView image;
        TextView title;
    }
}
