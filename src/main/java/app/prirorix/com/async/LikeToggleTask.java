/*
 * Toggles the user's like on a post in the background and mirrors the new count into the news
 * content provider. It asks FacebookGraph whether the post is already liked to choose POST or
 * DELETE, sends that request, and retries once with a shorter id if the reply isn't "1". The
 * result is 0 on success and negative otherwise. onPostExecute uses it to update the stored count,
 * then closes the dialog.
 */
package app.prirorix.com.async;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.RemoteException;

import app.prirorix.com.FacebookGraph;
import app.prirorix.com.newsContentProvider;

import com.facebook.HttpMethod;

import java.util.ArrayList;

public final class LikeToggleTask extends AsyncTask {
    private Dialog dialog;
    private String[] id;
    private Integer likes;
    private Context context;
    private HttpMethod httpMethod;

    @Override
    protected final Object doInBackground(Object[] input) {
        return toggleLike(input);
    }

    private Integer toggleLike(Object... input) {
        // Stays null if any input cast or call throws, which skips the provider update.
        Integer status = null;
        try {
            // The inputs are post id, dialog, selection args for the row, current like count and
            // context, in that order.
            String postId = (String) input[0];
            dialog = (Dialog) input[1];
            id = (String[]) input[2];
            likes = (Integer) input[3];
            context = (Context) input[4];
            FacebookGraph facebookGraph = new FacebookGraph();
            if (!facebookGraph.hasLiked(postId)) {
                httpMethod = HttpMethod.POST;
            } else {
                httpMethod = HttpMethod.DELETE;
            }

            String reply = facebookGraph.sendLike(postId, httpMethod);

            if (reply.equals("1"))
                status = 0;
            else {
                // Retry with the id part after the first underscore
                int separator = postId.indexOf('_');
                // With no underscore, the retry resends the same id; for example, "12_34" retries
                // as "34".
                if (separator != -1) {
                    postId = postId.substring(separator + 1);
                }
                reply = facebookGraph.sendLike(postId, httpMethod);
                if (reply.equals("1")) status = 0;
                else if (reply.equals("-1")) status = -1;
                else {
                    // Codes after a failed retry are -1 for a "-1" reply, -2 for a number from 200
                    // to 300, and -3 for any other number or text.
                    try {
                        Integer errorCode = Integer.parseInt(reply);
                        if (errorCode >= 200 && errorCode <= 300)
                            status = -2;
                        else status = -3;
                    } catch (Exception e) {
                        e.printStackTrace();
                        status = -3;
                    }
                }

            }
        } catch (Exception ignored) {
        }
        return status;
    }

    @Override
    protected final void onPostExecute(Object object) {
        Integer result = (Integer) object;
        if (result != null) {
            try {
                // Only 0 counts as done: a like adds one, e.g. 5 becomes 6, and an unlike
                // subtracts one, but never below zero. Every other code keeps the count.
                if (result == 0 && httpMethod == HttpMethod.POST) likes = ++likes;
                else if (result == 0 && likes > 0) likes = --likes;

                // A nonzero result still writes the row, holding the unchanged count.
                ArrayList<ContentProviderOperation> cpo = new ArrayList<>();
                // id is the selection args for "_id=?", so it must hold one value; the count is
                // stored as text.
                cpo.add(ContentProviderOperation
                        .newUpdate(newsContentProvider.CONTENT_URI)
                        .withSelection("_id=?", id)
                        .withValue("likes", likes.toString())
                        .withYieldAllowed(true).build());

                try {
                    context
                            .getContentResolver()
                            .applyBatch(
                                    "app.prirorix.com.NEWS.contentprovider",
                                    cpo);
                } catch (RemoteException | OperationApplicationException ignored) {
                }

            } catch (Exception ignored) {
            }
        }
        // The dialog is closed whether or not the update ran.
        try {
            dialog.dismiss();

        } catch (Exception ignored) {
        }
    }
}
