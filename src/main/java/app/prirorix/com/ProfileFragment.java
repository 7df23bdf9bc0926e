/*
 * List fragment that shows a profile's bio as title and value rows. When the activity is created,
 * it starts BioLoadTask with itself, the userID extra and false. ProfileHandler later fills
 * bioAdapter and reads userId and imageLoader from this fragment. onCreateView sets the list's
 * background image and reads the font style that BioAdapter uses to colour its rows.
 */
package app.prirorix.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

public final class ProfileFragment extends android.support.v4.app.ListFragment {
    SharedPreferences prefs;
    int fontStyle;
    BioAdapter bioAdapter;
    /**
     * This is the shared loader instance, which ProfilePicLoader also uses for the header picture.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    String userId;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bioAdapter = new BioAdapter(getActivity());
        imageLoader = ImageLoader.getInstance();
        Bundle extras = getActivity().getIntent().getExtras();
        // Without intent extras the ID falls back to "no", which then also ends up in the picture
        // URL.
        userId = (extras != null ? extras.getString("userID") : "no");
        BioLoadTask bioLoadTask = new BioLoadTask();
        // From API 11, the task runs on the thread pool so it does not queue behind other
        // AsyncTasks on the serial default executor. Older versions only have execute.
        if (Build.VERSION.SDK_INT >= 11) {
            bioLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, userId,
                    false);
        } else {
            bioLoadTask.execute(this, userId, false);
        }
    }

    /**
     * The handler is built when the fragment is constructed, so it binds to the Looper of the
     * constructing thread. It keeps this fragment to reach its adapter and userId.
     */
    public Handler handler = new ProfileHandler(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View list = inflater.inflate(R.layout.list, null);
        prefs = new StringPreferences(getActivity(), getActivity().getSharedPreferences(
                "ff", Context.MODE_PRIVATE));
        ImageView backgroundImage = (ImageView) list.findViewById(R.id.background);
        // Background values 5 (the default when unset), 1 and 2 leave the image transparent. Any
        // other value is drawn by ImageCacheHelper.
        if (prefs.getInt("background", 5) == 5 || prefs.getInt("background", 5) == 1
                || prefs.getInt("background", 5) == 2) {
            backgroundImage.setImageResource(android.R.color.transparent);
        } else {
            ImageCacheHelper imageCacheHelper = new ImageCacheHelper();
            imageCacheHelper.applyBackground(imageLoader, backgroundImage, prefs);
        }
        // Defaults to 1, and any other value makes BioAdapter draw both row texts in white.
        fontStyle = prefs.getInt("font", 1);
        return list;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    public final class BioAdapter extends ArrayAdapter<BioItem> {

        public BioAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the list passes one, so bio_row is only inflated for
            // new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.bio_row,
                        null);
            }
            TextView bioTitle = (TextView) convertView.findViewById(R.id.textView1);
            bioTitle.setText(getItem(position).title);
            TextView bioInfo = (TextView) convertView.findViewById(R.id.textView2);
            bioInfo.setText(getItem(position).value);
            // The colour is only ever set to white and never reset, which keeps recycled rows
            // consistent because fontStyle does not change while the list is shown.
            if (fontStyle != 1) {
                bioTitle.setTextColor(Color.WHITE);
                bioInfo.setTextColor(Color.WHITE);
            }
            // Turns web and email addresses in the value into tappable links.
            Linkify.addLinks(bioInfo, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
            return convertView;
        }
    }
}
