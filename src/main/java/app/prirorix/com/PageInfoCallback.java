/*
 * Handles the page-info Graph response. It reads link, name, cover source, category and likes from
 * the JSON and passes them to the explorer's showProfile in that order.
 */
package app.prirorix.com;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class PageInfoCallback implements GraphRequest.Callback {
    final UserExplorer userExplorer;

    PageInfoCallback(UserExplorer explorer) {
        userExplorer = explorer;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        try {
            // If the response has no JSON body, nothing is shown.
            if (response.getJSONObject() != null) {
                JSONObject pageInfo = response.getJSONObject();
                String coverImageLink = "";
                try {
                    // A missing cover object throws and leaves the link empty, while a cover that
                    // has no source gives "no".
                    coverImageLink = pageInfo.getJSONObject("cover").optString(
                            "source", "no");
                } catch (JSONException e) {
                    // do nothing
                }
                userExplorer.showProfile(pageInfo.optString("link", ""),
                        pageInfo.optString("name", ""), coverImageLink,
                        pageInfo.optString("category", ""),
                        pageInfo.optString("likes", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
