/*
 * Calls FacebookGraph.postComment with a category and a link in the background. When the first
 * reply is neither "1" nor "-1", it retries once with the part of the category after its first
 * underscore. The inputs are category, link and dialog; onPostExecute only dismisses the dialog.
 */
package app.prirorix.com.async;

import android.app.Dialog;
import android.os.AsyncTask;

import app.prirorix.com.FacebookGraph;

public final class RelationshipCheckTask extends AsyncTask {
    private Dialog dialog;

    @Override
    protected final Object doInBackground(Object[] params) {
        return checkRelationship(params);
    }

    private Integer checkRelationship(Object... params) {
        Integer status = null;
        try {
            String category = (String) params[0];
            String link = (String) params[1];
            dialog = (Dialog) params[2];
            FacebookGraph facebookGraph1 = new FacebookGraph();
            String status1 = FacebookGraph.postComment(category, link);
            // Replies map to 0 for "1" and -1 for "-1". Anything else gives -2, either after the
            // retry or when the category has no underscore to strip. An exception leaves null.
            if (status1.equals("1"))
                status = 0;
            else if (status1.equals("-1"))
                status = -1;
            else {
                // Retry with the id part after the first underscore
                int separator = category.indexOf('_');
                if (separator != -1) {
                    category = category.substring(separator + 1);
                    status1 = FacebookGraph.postComment(category, link);
                    if (status1.equals("1")) status = 0;
                    else if (status1.equals("-1")) status = -1;
                    else status = -2;

                } else {
                    status = -2;
                }
            }
        } catch (Exception ignored) {
        }
        return status;
    }

    @Override
    protected final void onPostExecute(Object result) {
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
