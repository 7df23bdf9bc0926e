/*
 * Shows a list of BioEntry items as rows inflated from the pagesssimple layout, putting each
 * entry's text into the row's "who" text view. Entries whose title is exactly "X" are shown in
 * bold. Rows get white text unless the adapter was built with mode 1.
 */
package app.prirorix.com;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class BioEntryAdapter extends ArrayAdapter {

    private List<BioEntry> entries;

    private Context context;
    private int mode;
    private TextView nameView;


    public BioEntryAdapter(final Context context, final List<BioEntry> entries, final int mode) {
        super(context, R.layout.pagesssimple, entries);
        this.entries = new ArrayList<BioEntry>();
        this.context = context;
        // The caller's list replaces the empty list made just above, so getCount and getView read
        // whatever that list holds at the time.
        this.entries = entries;
        this.mode = mode;
    }

    private BioEntry entry(final int position) {
        return entries.get(position);
    }

    @Override
    public final int getCount() {
        return entries.size();
    }

    @Override
    public final Object getItem(final int position) {
        return entry(position);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.pagesssimple, parent, false);
        }

        BioEntry p = entry(position);


        nameView = (TextView) v.findViewById(R.id.who);
        // The typeface is set in both branches because a recycled convertView may still be bold
        // from the row it showed before.
        if (p.title.equals("X")) nameView.setTypeface(null, Typeface.BOLD);
        else nameView.setTypeface(null, Typeface.NORMAL);
        // With mode 1 the colour is never set here, so rows keep the layout's colour, or whatever
        // a recycled view already had.
        if(mode != 1) nameView.setTextColor(Color.WHITE);

        nameView.setText(p.text);
        return v;
    }

}
