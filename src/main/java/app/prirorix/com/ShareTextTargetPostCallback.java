/*
 * Handles a Graph post response. Any error, whatever its kind, shows the post button again with a
 * no-internet toast. A success hands the response JSON, which may be null, to
 * activity.onPostResult.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class ShareTextTargetPostCallback implements GraphRequest.Callback {

	private final ShareText activity;

	ShareTextTargetPostCallback(ShareText activity) {
		this.activity = activity;
	}

	public final void onCompleted(GraphResponse response) {
		if (response.getError() != null) {
			activity.postButton.setVisibility(View.VISIBLE);
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.nointernet), Toast.LENGTH_LONG).show();
		} else {
			activity.onPostResult(response.getJSONObject());
		}
	}
}
