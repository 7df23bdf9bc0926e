/*
 * Loads profile details for an id in the background and reports them through the handler of a
 * ProfileFragment or BioFragment. It tries the profile endpoint first and falls back to page info,
 * then parses whichever JSON comes back into a list.
 */
package app.prirorix.com.async;

import android.os.AsyncTask;
import android.os.Message;

import app.prirorix.com.BioFragment;
import app.prirorix.com.FacebookGraph;
import app.prirorix.com.PageInfoParser;
import app.prirorix.com.ProfileFragment;
import app.prirorix.com.parser.ProfileParser;

import java.util.List;

import org.json.JSONObject;

public final class BioLoadTask extends AsyncTask {
    Message msg;
    String bio = null;
    private Boolean limitReached;
    private ProfileFragment bioCallback = null;
    private BioFragment statusBioCallback = null;
    private String bioJsonTag = "UserBio";


    @Override
    protected final Object doInBackground(Object[] input) {
        // Input 0 picks the callback; when it is neither fragment type, onPostExecute sends
        // nothing. Input 1 is the id, and input 2 must be a Boolean.
        if (input[0] instanceof ProfileFragment) {
            bioCallback = (ProfileFragment) input[0];
        } else if (input[0] instanceof BioFragment) {
            statusBioCallback = (BioFragment) input[0];
        }
        limitReached = (Boolean) input[2];
        List infoItems = null;
        FacebookGraph facebookGraph = new FacebookGraph();
        JSONObject user = facebookGraph.fetchProfile((String) input[1]);
        if (user != null) {
            ProfileParser ip = new ProfileParser();
            if (ip.parse(user)) infoItems = ip.getItems();
        } else {
            facebookGraph = new FacebookGraph();
            JSONObject page = facebookGraph.fetchPageInfo((String) input[1]);
            if (page != null) {
                PageInfoParser pip = new PageInfoParser();
                if (pip.parse(page)) infoItems = pip.getItems();
            }
        }


        return infoItems;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Both callbacks get the same messages: what 6404 with the list on success, or 3404 with
        // an empty string when no list was built.
        List about = (List) result;
        if (bioCallback != null) {
            if (about != null) {
                msg = Message.obtain(bioCallback.handler, 6404, 0, 0, about);
                bioCallback.handler.sendMessage(msg);
            } else {
                msg = Message.obtain(bioCallback.handler, 3404, 0, 0, "");
                bioCallback.handler.sendMessage(msg);

            }
        }
        else if (statusBioCallback != null) {
            if (about != null) {
                msg = Message.obtain(statusBioCallback.handler, 6404, 0, 0, about);
                statusBioCallback.handler.sendMessage(msg);
            } else {
                msg = Message.obtain(statusBioCallback.handler, 3404, 0, 0, "");
                statusBioCallback.handler.sendMessage(msg);
            }
        }
    }
}
