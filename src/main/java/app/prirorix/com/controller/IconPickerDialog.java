/*
 * Dialog fragment that shows each URL of a CategoryIconSet as an image cell in a grid and hands
 * taps to IconClickListener, which reads the list id and icon URLs back from this fragment.
 * setListId needs to be called before a tap, since the listener uses the id as the update's
 * selection argument. Images load through the shared ImageLoader singleton with options built in
 * onCreateView.
 */
package app.prirorix.com.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import app.prirorix.com.R;
import app.prirorix.com.CategoryIconSet;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid of category icons; choosing one stores its URL as the icon of the list whose id is held in
 * listId.
 */
public final class IconPickerDialog extends DialogFragment
{
  private String         listId;

  /**
   * Package-private so IconClickListener can index iconUrls by the same position the adapter
   * draws.
   */
  CategoryIconSet        iconSet = new CategoryIconSet();
  DisplayImageOptions    displayOptions;
  ImageLoader            imageLoader;

  private GridView       gridView;

  public IconPickerDialog()
  {
    imageLoader = ImageLoader.getInstance();
  }

  public final String getListId()
  {
    return this.listId;
  }

  public final void setListId(final String listid)
  {
    this.listId = listid;
  }

  public final class IconAdapter extends BaseAdapter
  {

    public final int getCount()
    {
      return iconSet.iconUrls.length;
    }

    /**
     * Returns null; the URL for a cell is read from iconSet.iconUrls by position instead.
     */
    public final Object getItem(final int i)
    {
      return null;
    }

    public final long getItemId(final int i)
    {
      return i;
    }

    public final View getView(final int position, View view, final ViewGroup viewgroup)
    {
      ImageView imageView;
      // Reuses a recycled cell when the grid passes one and inflates item_grid_image only for new
      // cells.
      if (view == null)
      {
        imageView = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.item_grid_image, viewgroup, false);
      }
      else
      {
        imageView = (ImageView) view;
      }

      imageLoader.displayImage(iconSet.iconUrls[position], imageView, displayOptions);
      return imageView;
    }
  }

  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
  {
    View rootView = inflater.inflate(R.layout.listtypes, container);
    gridView = (GridView) rootView.findViewById(R.id.gridview);
    gridView.setAdapter(new IconAdapter());
    getDialog().setTitle(getString(R.string.listicon));
    // Loading, empty-URI and failed states all show the same download drawable; images are cached
    // in memory and on disk and decoded as RGB_565.
    displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_download).showImageForEmptyUri(R.drawable.ic_download).showImageOnFail(R.drawable.ic_download).cacheInMemory(true)
        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    OnItemClickListener catListener = new IconClickListener(this);
    gridView.setOnItemClickListener(catListener);
    return rootView;
  }
}
