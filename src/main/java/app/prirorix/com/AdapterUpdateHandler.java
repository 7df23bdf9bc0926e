/*
 * Applies list results from worker threads to BioFragment on the handler's thread. A message whose
 * what is 6404 carries a List<BioItem> in obj; those items are appended to the fragment's adapter.
 * Then, unless the activity is finishing, the adapter is re-attached and the list is refreshed.
 * Any other what value is ignored.
 */
package app.prirorix.com;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import app.prirorix.com.listitem.BioItem;

final class AdapterUpdateHandler extends Handler {

    /*
     * Handles the messages sent by the worker threads to update the UI
     */

    final BioFragment fragment;

    AdapterUpdateHandler(BioFragment bioFragment) {
        this.fragment = bioFragment;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("unchecked")
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 6404: // message to update the list items in the adapter
                // A wrong obj type, a null list or a null adapter (it is null until
                // onActivityCreated) throws here. The exception is swallowed and the refresh step
                // below still runs.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        fragment.adapter.addAll((List<BioItem>) msg.obj);
                    } else {
                        List<BioItem> items = (List<BioItem>) msg.obj;
                        // Below Ice Cream Sandwich the items are added one by one instead of
                        // through addAll.
                        for (int i = 0; i < items.size(); i++) {
                            fragment.adapter.add(items.get(i));
                        }
                    }
                } catch (Exception ignored) {
                }

                // notify the list
                try {
                    // getActivity() is null once the fragment is detached; the resulting exception
                    // is caught, so late messages are dropped.
                    if (!fragment.getActivity()
                            .isFinishing()) {

                        fragment.getListView().setAdapter(fragment.adapter);
                        fragment.adapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }
        }
    }

}
