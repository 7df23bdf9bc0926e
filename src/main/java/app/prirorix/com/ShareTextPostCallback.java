package app.prirorix.com;

import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;

/**
 * Handles the Graph post response: on error restores the post button and shows the error,
 * otherwise passes the JSON on to onPostResult.
 */
final class ShareTextPostCallback implements GraphRequest.Callback {

	private final ShareText activity;

	ShareTextPostCallback(ShareText activity) {
		this.activity = activity;
	}

	public final void onCompleted(GraphResponse response) {
		if (response.getError() != null) {
			// The progress dialog is dismissed only while the activity is not finishing.
			if (!activity.isFinishing())
				activity.progressDialog.dismiss();
			activity.postButton.setVisibility(View.VISIBLE);
			// Error code 200 asks again for publish permissions and refreshes the access token;
			// the error toast is still shown afterwards.
			if (response.getError().getErrorCode() == 200) {
				LoginManager.getInstance().logInWithPublishPermissions(activity, ShareText.PAGE_PERMISSIONS);
				AccessToken.refreshCurrentAccessTokenAsync();
			}
			Toast.makeText(activity.getApplicationContext(), response.getError().getErrorMessage(), Toast.LENGTH_LONG).show();
		} else {
			// The result may be null; onPostResult receives it as is.
			activity.onPostResult(response.getJSONObject());
		}
	}
}
