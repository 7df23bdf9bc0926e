/*
 * Posts an attendance reply for an event to the Graph API in the background; input 0 is the event
 * id and input 1 an Integer status code.
 */
package app.prirorix.com.async;

import android.os.AsyncTask;
import android.os.Bundle;

import app.prirorix.com.FacebookGraph;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

public final class AttendanceUpdateTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        return sendRsvp(params);
    }

    private static Boolean sendRsvp(Object... params) {
        FacebookGraph facebookGraph = new FacebookGraph();
        String eventId = (String) params[0];
        Integer status = (Integer) params[1];
        try {
            // Codes 1, 2 and 3 append /attending, /maybe and /declined, so "123" with 2 posts to
            // "123/maybe"; any other code posts to the bare id. A null status throws here and
            // skips the request.
            switch (status) {
                case 1:
                    eventId += "/attending";
                    break;
                case 2:
                    eventId += "/maybe";
                    break;
                case 3:
                    eventId += "/declined";
                    break;
            }
            Bundle parameters = new Bundle();
            GraphRequest request = GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(), eventId, null, null);


            request.executeAndWait();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // true is returned whether or not the request succeeded.
        return true;
    }
}
