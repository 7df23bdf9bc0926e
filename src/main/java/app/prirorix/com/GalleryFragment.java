/*
 * Shows a grid of photo albums for a user. onCreateView inflates the grid, wires album clicks and
 * picks a background from saved preferences. onActivityCreated reads the user id and a second
 * value from the activity's intent and starts a background task. That task fetches the albums'
 * JSON, builds an AlbumList, stores its albums in items and returns a GalleryAdapter, which
 * onPostExecute sets on the grid on the main thread. items is shared with AlbumClickListener,
 * which reads it by click position.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import app.prirorix.com.listitem.Album;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

/**
 * Fragment per gli album delle foto
 */
public final class GalleryFragment extends Fragment {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Assigned on the background thread before the adapter is built. The grid shows no albums
     * until the adapter is set, so any click finds the list already filled.
     */
    List<Album> items;
    SharedPreferences prefs;
    /**
     * Set in onCreateView, which runs before onActivityCreated starts the task, so onPostExecute
     * normally finds it set.
     */
    private GridView gridView = null;

    private final class AlbumLoadTask extends AsyncTask<Object, Object, Object> {
        private AlbumLoadTask() {
        }

        /**
         * params[0] is the user id and params[1] the second intent value. Any exception while
         * fetching or parsing returns null, which onPostExecute skips, leaving the grid empty.
         */
        private GalleryAdapter loadAlbums(Object... params) {
            GalleryAdapter adapter;
            try {
                JSONObject json = FacebookGraph.fetchAlbums((String) params[0]);
                AlbumList albumList = new AlbumList(json, (String) params[0], (String) params[1]);
                albumList.loadAlbums(false);
                GalleryFragment.this.items = albumList.getAlbums();
                adapter = new GalleryAdapter(GalleryFragment.this.getActivity(), R.layout.gallerychild, GalleryFragment.this.items);
                return adapter;
            } catch (Exception e) {
                adapter = null;
            }
            return adapter;
        }

        protected final Object doInBackground(Object[] params) {
            return loadAlbums(params);
        }

        protected final void onPostExecute(Object result) {
            GalleryAdapter adapter = (GalleryAdapter) result;
            if (adapter != null) {
                try {
                    GalleryFragment.this.gridView.setAdapter(adapter);
                } catch (Exception e) {
                }
            }
        }
    }

    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.imageLoader = ImageLoader.getInstance();
        // The default of "no" applies only when the intent has no extras at all; if extras exist
        // but lack the key, getString returns null.
        String userId = "no";
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            userId = extras.getString("userID");
        }
        String ownerName = "no";
        Bundle extras2 = getActivity().getIntent().getExtras();
        if (extras2 != null) {
            ownerName = extras2.getString("numerico");
        }
        // The thread-pool executor lets this load run alongside other AsyncTasks instead of
        // waiting in the serial default queue.
        new AlbumLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId, ownerName);
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.grid, viewGroup, false);
        this.gridView = (GridView) view.findViewById(R.id.gridview);
        this.gridView.setOnItemClickListener(new AlbumClickListener(this));
        this.prefs = new StringPreferences(getActivity(), getActivity().getSharedPreferences("ff", 0));
        ImageView bkg = (ImageView) view.findViewById(R.id.background);
        // Background values 1, 2, 3 and 5 (the default) get the fixed resource; any other value is
        // applied through ImageCacheHelper.
        if (this.prefs.getInt("background", 5) != 5 && this.prefs.getInt("background", 5) != 1 && this.prefs.getInt("background", 5) != 2 && this.prefs.getInt("background", 5) != 3) {
            ImageCacheHelper.applyBackground(this.imageLoader, bkg, this.prefs);
            return view;
        } else {
            bkg.setImageResource(android.R.color.transparent);
        }
        return view;
    }

    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        setUserVisibleHint(true);
    }
}
