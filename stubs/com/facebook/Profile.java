package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's profile of the logged-in user, fetched from the local Graph
 * store.
 */
public final class Profile {

	private static Profile currentProfile;

	private final String id;
	private final String name;

	Profile(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public static Profile getCurrentProfile() {
		return currentProfile;
	}

	/** Reads id and name of "me" for the current token; no token clears the profile. */
	public static void fetchProfileForCurrentAccessToken() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken == null) {
			currentProfile = null;
			return;
		}
		GraphRequest request = GraphRequest.newGraphPathRequest(accessToken, "me", null);
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name");
		request.setParameters(parameters);
		JSONObject me = request.executeAndWait().getJSONObject();
		if (me != null) {
			currentProfile = new Profile(me.optString("id"), me.optString("name"));
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
