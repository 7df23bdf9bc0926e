/*
 * Shows a user's bio as a list. onCreateView inflates the layout, reads display preferences and
 * may draw a stored background. onActivityCreated then builds the adapter, reads the userID from
 * the activity's intent and starts BioLoadTask with this fragment. AdapterUpdateHandler, created
 * with the fragment, fills that adapter when it gets its update message. The adapter therefore
 * stays null until onActivityCreated has run.
 */
package app.prirorix.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.prirorix.com.async.BioLoadTask;
import app.prirorix.com.listitem.BioItem;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class BioFragment extends ListFragment {

    /**
     * Created at construction time, so it exists before the adapter does.
     */
    public Handler handler = new AdapterUpdateHandler(this);

    BioAdapter adapter;

    int font;
    SharedPreferences prefs;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be created before the load task starts, so that items delivered through the handler
        // have somewhere to go.
        adapter = new BioAdapter(getActivity());
        imageLoader = ImageLoader.getInstance();
        final Bundle extras = getActivity().getIntent()
                .getExtras();
        // With no extras at all the id becomes "no". If extras exist but lack the key, getString
        // yields null.
        final String userID = (extras != null) ? extras.getString("userID")
                : "no";
        // Passes the fragment, the user id and the flag true to the task.
        new BioLoadTask().execute(this, userID, true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.list, null);
        // Backed by the private preferences file "ff" and wrapped in StringPreferences.
        prefs = new StringPreferences(getActivity(), getActivity().getSharedPreferences(
                "ff", Context.MODE_PRIVATE));
        ImageView background = (ImageView) v.findViewById(R.id.background);
        // 5 is both the default and the value that skips the background: a stored 4 applies it,
        // while a missing or stored 5 leaves the view untouched.
        if (prefs.getInt("background", 5) != 5){
            new ImageCacheHelper();
            ImageCacheHelper.applyBackground(imageLoader, background, prefs);
        }
        // Defaults to 1 when no font has been stored.
        font = prefs.getInt("font", 1);
        return v;
    }

    public final class BioAdapter extends ArrayAdapter<BioItem> {

        public BioAdapter(Context bio) {
            // Resource id 0 is passed because getView inflates its own bio_row layout.
            super(bio, 0);
        }

        @Override
        public final View getView(final int position, final View convertView,
                                  final ViewGroup parent) {

            View v;

            // Both branches bind the same title and value; only the view source differs, a fresh
            // inflate or the recycled convertView.
            if (convertView == null) {
                v = LayoutInflater.from(getContext()).inflate(
                        R.layout.bio_row, null);

                ((TextView) v.findViewById(R.id.textView1))

                        .setText(getItem(position).title);

                ((TextView) v.findViewById(R.id.textView2))
        .setText(getItem(position).value);
                // Runs after setText, turning web URLs and email addresses in the value into
                // clickable links.
                Linkify.addLinks(((TextView) v.findViewById(R.id.textView2)), Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
            } else {
                v = convertView;

                ((TextView) v.findViewById(R.id.textView1))

                        .setText(getItem(position).title);

                ((TextView) v.findViewById(R.id.textView2))
                        .setText(getItem(position).value);
                Linkify.addLinks(((TextView) v.findViewById(R.id.textView2)), Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
            }

            return v;
        }
    }

}
