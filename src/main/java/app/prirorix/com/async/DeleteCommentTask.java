/*
 * Deletes a comment through FacebookGraph in the background, then closes the given dialog and
 * drops the comment's row from the adapter. The inputs are post id, adapter, row position and
 * dialog, in that order.
 */
package app.prirorix.com.async;

import android.app.Dialog;
import android.os.AsyncTask;

import app.prirorix.com.FacebookGraph;
import app.prirorix.com.CommentAdapter;

public final class DeleteCommentTask extends AsyncTask {
    private Integer position;
    private Dialog dialog;
    private CommentAdapter adapter;

    @Override
    protected final Object doInBackground(Object[] input) {
        return runUpdate(input);
    }

    private Boolean runUpdate(Object... params) {
        try {
            String postID = (String) params[0];
            adapter = (CommentAdapter) params[1];
            position = (Integer) params[2];
            dialog = (Dialog) params[3];

            return FacebookGraph.deleteObject(postID);
        } catch (Exception ignored) {
        }
        // null marks a failed cast or a thrown delete, as distinct from a false result.
        return null;
    }

    @Override
    protected final void onPostExecute(Object object) {
        Boolean status = (Boolean) object;
        // The catch also covers a null dialog or adapter left by a failed cast in the background
        // step.
        try {
            dialog.dismiss();
            // Only a successful delete removes the row; false, or null after an exception, keeps
            // it.
            if (status != null && status) {
                adapter.removeItem(position);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
