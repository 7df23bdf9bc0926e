/*
 * Handles the reply to one member's posts request: each post in the reply's data array goes
 * through the owning FeedSync's parsePost, and a failure skips only that post. Afterwards the
 * owner's whole operations list is applied, including inserts from earlier members.
 */
package app.prirorix.com.async;

import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONObject;

final class MemberPostsCallback implements GraphRequest.Callback {

    final FeedSync owner;

    MemberPostsCallback(FeedSync parent) {
        owner = parent;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        // A reply without JSON or without data falls into the outer catch, yet the apply below
        // still runs.
        JSONObject result = response.getJSONObject();

        try {
            JSONArray feedData = result.getJSONArray("data");

            if (feedData != null) {
                Integer feedLength = feedData.length();

                for (int i = 0; i < feedLength; i++) {
                    try {
                        owner.parsePost(feedData.getJSONObject(i));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            owner.context.getContentResolver().applyBatch("app.prirorix.com.NEWS.contentprovider", owner.operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }



    }
}
