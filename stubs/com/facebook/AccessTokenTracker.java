package com.facebook;

/**
 * Stand-in for the Facebook SDK's token tracker: tracks from construction until stopTracking,
 * and hears every change of the current access token on the main thread.
 */
public abstract class AccessTokenTracker {

	private boolean tracking = false;

	public AccessTokenTracker() {
		startTracking();
	}

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
			AccessToken currentAccessToken);

	public void startTracking() {
		if (!tracking) {
			AccessToken.trackers.add(this);
			tracking = true;
		}
	}

	public void stopTracking() {
		AccessToken.trackers.remove(this);
		tracking = false;
	}

	public boolean isTracking() {
		return tracking;
	}
}
