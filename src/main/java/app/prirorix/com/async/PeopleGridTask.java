/*
 * Fetches the likes list for a page id, shows the parsed people in a grid dialog over the
 * activity, and opens a profile when one is tapped. The background step builds a PeopleAdapter
 * from the list. onPostExecute closes the dialog passed in and puts the grid dialog into the same
 * field, and CloseGridDialogListener later dismisses it through that field.
 */
package app.prirorix.com.async;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import app.prirorix.com.FacebookGraph;
import app.prirorix.com.PeopleAdapter;
import app.prirorix.com.PeopleParser;
import app.prirorix.com.R;
import app.prirorix.com.listitem.Album;

import java.util.List;

public final class PeopleGridTask extends AsyncTask {
    Activity activity;
    Dialog dialog;

    @Override
    protected final Object doInBackground(Object[] input) {
        return fetchPeople(input);
    }

    private PeopleAdapter fetchPeople(Object... input) {
        try {
            FacebookGraph facebookGraph = new FacebookGraph();
            String pageID = (String) input[0];
            activity = (Activity) input[1];
            dialog = (Dialog) input[2];
            String status = facebookGraph.fetchLikes(pageID);

            // null, an empty string and "false" all mean there is nothing to parse, and each gives
            // a null adapter.
            if (status != null && !status.equals("") && !status.equals("false")) {
                PeopleParser peopleParser = new PeopleParser(status);
                peopleParser.parse();

                List<Album> peopleList = peopleParser.getPeople();
                return new PeopleAdapter(activity, peopleList);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object object) {
        PeopleAdapter result = (PeopleAdapter) object;
        // When the activity is finishing, nothing is touched, not even the dialog passed in.
        if (!activity.isFinishing()) {
            try {
                if (dialog != null) dialog.dismiss();
            } catch (Exception ignored) {
            }
            try {
                // An empty list shows no grid, so the call ends with no dialog open.
                if (result != null && result.getCount() > 0) {
                    // The field is reused for the grid dialog so that the close button's listener
                    // dismisses this one.
                    dialog = new Dialog(activity, R.style.PauseDialog);
                    dialog.setContentView(R.layout.peoplegrid_dialog);
                    dialog.setCancelable(true);
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    // The flags are replaced rather than added to; not-touch-modal lets touches
                    // outside the dialog reach the activity behind, and dimAmount 0 leaves it
                    // undimmed.
                    lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                    lp.dimAmount = 0f;
                    dialog.getWindow().setAttributes(lp);


                    GridView gridView = (GridView) dialog.findViewById(R.id.faster);
                    Button closeButton = (Button) dialog.findViewById(R.id.buttonclose);
                    closeButton.setOnClickListener(new CloseGridDialogListener(this));


                    gridView.setOnItemClickListener(new GridItemClickListener(this, gridView));
                    gridView.setAdapter(result);
                    dialog.show();
                }
            } catch (Exception ignored) {
            }

        }
    }
}
