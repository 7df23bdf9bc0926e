/*
 * Feeds a spinner from the list given at construction. getEntry and getCount read that list
 * directly, and it is the same list handed to the superclass. A single getView builds both the
 * closed view and every drop-down row, recycling convertView. Each icon loads asynchronously by
 * URL.
 */
package app.prirorix.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.prirorix.com.R;
import app.prirorix.com.listitem.ListEntry;

/**
 * Spinner of the user's lists: each row shows the list icon and its name. Font 1 keeps the layout's
 * text color, every other value uses white.
 */
public final class ListSpinnerAdapter extends ArrayAdapter<ListEntry> {
    private final List<ListEntry> entries;
    private final int fontSize;
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public ListSpinnerAdapter(Context context, List<ListEntry> entries, int fontSize) {
        super(context, R.layout.listspinner_item, entries);
        this.entries = entries;
        this.fontSize = fontSize;
    }

    public final ListEntry getEntry(int position) {
        // An out-of-range position throws from List.get.
        return entries.get(position);
    }

    @Override
    public final int getCount() {
        return entries.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.listspinner_item, parent, false);
        }
        ListEntry entry = getEntry(position);
        TextView name = (TextView) v.findViewById(R.id.who);
        name.setText(entry.name);
        // Nothing resets the color for font 1. Because fontSize is fixed per adapter, every row
        // still gets the same color.
        if (fontSize != 1) name.setTextColor(Color.WHITE);
        imageLoader.displayImage(entry.icon, (ImageView) v.findViewById(R.id.image));
        return v;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reusing getView makes the drop-down rows match the closed spinner, icon included.
        return getView(position, convertView, parent);
    }
}
