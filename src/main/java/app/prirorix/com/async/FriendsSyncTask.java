/*
 * Pages through /me/likes with the Graph API and writes each page to the provider as it arrives.
 * syncFriends starts a chain of requestLikesPage calls. Each call fetches up to 100 likes, hands
 * them to saveFriends and recurses with the next cursor. saveFriends fills the shared batch
 * through addFriendOperation, applies it and clears it, so pages are written one at a time. The
 * task's result is null in every case.
 */
package app.prirorix.com.async;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import app.prirorix.com.FriendsListContentProvider;
import app.prirorix.com.Utility;
import app.prirorix.com.listitem.InfoItem;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the current user's likes as rows in the friends content provider. Each row is tagged with
 * Utility.currentUserId in the "token" column. Input 0 is the context.
 */
public final class FriendsSyncTask extends AsyncTask {
    private Context context;
    /**
     * Shared by every page: addFriendOperation fills it, and it is emptied after each apply.
     */
    ArrayList<ContentProviderOperation> batch;
    private String userid;

    @Override
    protected final Object doInBackground(Object[] input) {
        return syncFriends(input);
    }

    private List<InfoItem> syncFriends(Object... input) {

        context = (Context) input[0];
        try {
            batch = new ArrayList<>();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // An empty cursor asks for the first page; exceptions from the request chain end the
            // sync quietly.
            requestLikesPage("", 0);
        } catch (Exception ignored) {
        }

        return null;

    }

    /**
     * A page of 100 or more likes triggers the next request while index is under 20, so at most 21
     * pages, or 2100 likes, are read.
     */
    private void requestLikesPage(final String cursor, final Integer index) {
        Bundle params = new Bundle();
        params.putString("pretty", "0");
        params.putString("limit", "100");
        if (!cursor.isEmpty()) params.putString("after", cursor);
        // The locale parameter joins the device language and country, e.g. "en_US".
        params.putString("locale", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "/me/likes", null);


        request.setParameters(params);
        request.setVersion("v2.4");
        request.setParameters(params);
        GraphResponse response = request.executeAndWait();
        JSONObject json = response.getJSONObject();
        try {
            // A null body or a missing data or paging object throws into the empty catch and ends
            // the chain.
            JSONArray latestLikes = json.getJSONArray("data");
            Integer arrayLength = latestLikes.length();
            saveFriends(latestLikes, arrayLength);
            if (arrayLength > 99 && index < 20) {
                JSONObject paging = json.getJSONObject("paging");
                JSONObject cursors = paging.getJSONObject("cursors");
                String nextCursor = cursors.optString("after", "");
                Integer newIndex = index + 1;
                requestLikesPage(nextCursor, newIndex);

            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Queues count entries from the array into the shared batch, then applies and empties it.
     * Returns false without applying if any entry cannot be read.
     */
    private boolean saveFriends(JSONArray fbFriends, int count) {

        try {
            // Read once per page, so each batch uses the id that is current at that moment.
            userid = Utility.currentUserId;

            if (fbFriends != null) {
                for (int i = 0; i < count; ++i) {
                    addFriendOperation(fbFriends.getJSONObject(i));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // A failed apply is ignored and the batch is still cleared, so that page's rows are lost
        // while later pages go on.
        try {
            context.getContentResolver()
                    .applyBatch("app.prirorix.com.FRIENDS.contentprovider", batch);
        } catch (RemoteException | OperationApplicationException ignored) {

        }
        batch.clear();
        return true;
    }

    /**
     * An entry missing id or name is skipped with false while the rest of the page is still
     * queued; every row gets birthday "NA".
     */
    private boolean addFriendOperation(JSONObject jsonFBFrnd) {
        try {
            InfoItem frnd = new InfoItem();
            frnd.id = jsonFBFrnd.getString("id");
            frnd.name = jsonFBFrnd.getString("name");
            frnd.birthday = "NA";
            // Yield points let the provider's batch give up its transaction between inserts on
            // long pages.
            batch.add(ContentProviderOperation.newInsert(FriendsListContentProvider.contentUri)
                    .withValue("friendid", frnd.id)
                    .withValue("friendname", frnd.name)
                    .withValue("friendbday", frnd.birthday)
                    .withValue("token", userid)
                    .withYieldAllowed(true)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
