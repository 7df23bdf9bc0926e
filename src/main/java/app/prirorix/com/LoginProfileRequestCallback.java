/*
 * Stores the user's profile from a Graph API reply in the "ff" preferences and in Utility's static
 * fields, then opens the main screen whatever the outcome.
 */
package app.prirorix.com;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginProfileRequestCallback implements GraphRequest.Callback {
	
	final LoginActivity activity;
	
	LoginProfileRequestCallback(LoginActivity loginActivity) {
		
		activity = loginActivity;
	}

   public final void onCompleted(GraphResponse response) {
    	// prefs is created here when the activity has not set it yet, so the editor below is not
    	// taken from a null field.
    	if(activity.prefs == null) {
			  activity.prefs = new StringPreferences(activity, activity.getSharedPreferences("ff", Context.MODE_PRIVATE));
		  }
    	
    	// An error reply or a parse failure leaves the stored values unchanged, but the main screen
    	// still opens.
    	try {
    		// An error in the reply is turned into a JSONException, so it takes the same catch
    		// path as a malformed body.
    		if (response.getError() != null)
    			throw new JSONException(response.getError().getErrorMessage());
    		JSONObject jsonObject = new JSONObject(
        			response.getRawResponse()); 
  			
  			String email = jsonObject.optString("email", "NA");
  			
  			SharedPreferences.Editor editor = activity.prefs.edit();
  			
    		// Absent fields are stored as "NA", and userPicture gets the user id rather than a
    		// picture address.
    		editor.putString("id", jsonObject.optString("id", "NA"));
    		editor.putString("userPicture", jsonObject.optString("id", "NA"));
    		editor.putString("userName", jsonObject.optString("name", "NA"));
    		editor.putString("email", email);
    		editor.putString("gender", jsonObject.optString("gender", "NA"));
    		
    		// Only the lower bound of age_range is kept, with "0" when the range or its min is
    		// missing; a range with min 21 stores "21".
    		if (jsonObject.has("age_range")) { 
    		    try {
					editor.putString("age_range",
					        jsonObject.getJSONObject("age_range").optString("min", "0"));
				} catch (JSONException e) {
					editor.putString("age_range", "0");
				}
    		} else {
    			editor.putString("age_range", "0");
    		}
    		
    		JSONObject cover = jsonObject.optJSONObject("cover");
    		
    		// cover is written only when the reply has a cover object, so an earlier value stays
    		// otherwise; a cover without source passes null.
    		if(cover != null) {
    			String coverurl = cover.optString("source", null);
    		editor.putString("cover", coverurl); 
    		}
    		
    		editor.putLong("timeidf", System.currentTimeMillis());
    		editor.commit();
    		
    		Utility.currentUserId = jsonObject.optString("id", "NA");
    		Utility.currentUserName = jsonObject.optString("name", "NA");
    		
    		Utility.currentUserId = jsonObject.optString("id", "NA");
    	} catch (Exception e) {
    	}
    
    activity.openMainScreen();

  }
}
