/*
 * Binds each EventItem to a row inflated from the layout id given at construction, and reuses
 * convertView when one is offered. Tapping a row's summary opens the attendance dialog for that
 * event. The cover image loads asynchronously through the shared ImageLoader.
 */
package app.prirorix.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.prirorix.com.R;
import app.prirorix.com.listitem.EventItem;

/**
 * Event rows in the given layout: name, start time, summary and cover picture.
 */
public final class EventAdapter extends ArrayAdapter<EventItem> {
    private final int layoutId;
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public EventAdapter(Context context, int layoutId, List<EventItem> events) {
        super(context, layoutId, events);
        // The layout is kept for the manual inflation in getView.
        this.layoutId = layoutId;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // Inflating with the parent but without attaching lets the row take the parent's
            // layout params.
            v = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        EventItem event = getItem(position);
        ((TextView) v.findViewById(R.id.who)).setText(event.name);
        ((TextView) v.findViewById(R.id.when)).setText(event.startTime);
        ((TextView) v.findViewById(R.id.content)).setText(event.summary);
        // A new listener is set on each bind, so a recycled row never answers for the event it
        // showed before.
        v.findViewById(R.id.content).setOnClickListener(new RsvpClickListener(event));
        imageLoader.displayImage(event.coverUrl, (ImageView) v.findViewById(R.id.image));
        return v;
    }
}
