/*
 * Stores the logged-in user's profile from a Graph API response into the shared preferences. It
 * also copies the id and name into static fields on Utility.
 */
package app.prirorix.com;

import android.content.SharedPreferences;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginProfileCallback implements GraphRequest.Callback {
    final FirstStart activity;

    LoginProfileCallback(FirstStart activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        // The static preferences may not exist yet when the callback runs, so they are created
        // here from the "ff" file.
        if (FirstStart.prefs == null) {
            FirstStart.prefs = new SharedPrefsWrapper(activity, activity.getSharedPreferences("ff", 0));
        }
        try {
            // Missing id, name, email or gender are stored as "NA".
            JSONObject jsonObject = new JSONObject(response.getRawResponse());
            String email = jsonObject.optString("email", "NA");
            SharedPreferences.Editor editor = FirstStart.prefs.edit();
            editor.putString("id", jsonObject.optString("id", "NA"));
            editor.putString("userName", jsonObject.optString("name", "NA"));
            editor.putString("email", email);
            editor.putString("gender", jsonObject.optString("gender", "NA"));
            // Keeps only the lower bound of the age range. A missing or malformed range is stored
            // as "0".
            if (jsonObject.has("age_range")) {
                try {
                    editor.putString("age_range", jsonObject.getJSONObject("age_range").optString("min", "0"));
                } catch (JSONException e1) {
                    editor.putString("age_range", "0");
                }
            } else {
                editor.putString("age_range", "0");
            }
            JSONObject cover = jsonObject.optJSONObject("cover");
            if (cover != null) {
                editor.putString("cover", cover.optString("source", null));
            }
            // Timestamp of this profile fetch, stored with the other fields.
            editor.putLong("timeidf", System.currentTimeMillis());
            // Everything is committed in a single step. A failure before this line, such as an
            // unparsable response, writes nothing and is silently ignored.
            editor.commit();
            Utility.currentUserId = jsonObject.optString("id", "NA");
            Utility.currentUserName = jsonObject.optString("name", "NA");
        } catch (Exception e2) {
        }
    }
}
