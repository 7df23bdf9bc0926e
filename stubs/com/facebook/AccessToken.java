package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's access token. The current token is cached in the private
 * preferences file CACHE_PREFS, as the SDK does, so it outlives the activity that logged in; the
 * stand-in LoginManager issues tokens for the seeded user of the local Graph store.
 */
public final class AccessToken {

	static final String CACHE_PREFS = "com.facebook.AccessTokenManager.SharedPreferences";
	static final String CACHE_KEY = "com.facebook.AccessTokenManager.CachedAccessToken";

	private static AccessToken currentAccessToken;
	static final List<AccessTokenTracker> trackers = new ArrayList<AccessTokenTracker>();

	private final String token;
	private final String applicationId;
	private final String userId;
	private final Set<String> permissions;
	private final Date expires;

	public AccessToken(String accessToken, String applicationId, String userId,
			Collection<String> permissions, Date expirationTime) {
		this.token = accessToken;
		this.applicationId = applicationId;
		this.userId = userId;
		this.permissions = Collections.unmodifiableSet(permissions != null
				? new HashSet<String>(permissions) : new HashSet<String>());
		this.expires = expirationTime != null ? expirationTime : new Date(Long.MAX_VALUE);
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	/**
	 * Sets and caches the current token; when it changes, every started AccessTokenTracker hears
	 * of it on the main thread, as the SDK's broadcast does.
	 */
	public static void setCurrentAccessToken(AccessToken accessToken) {
		final AccessToken old = currentAccessToken;
		currentAccessToken = accessToken;
		Context context = FacebookSdk.getApplicationContext();
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(CACHE_PREFS,
					Context.MODE_PRIVATE).edit();
			if (accessToken == null) {
				editor.remove(CACHE_KEY);
			} else {
				editor.putString(CACHE_KEY, accessToken.toJSONObject().toString());
			}
			editor.commit();
		}
		if (old == accessToken) {
			return;
		}
		final AccessToken current = accessToken;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (AccessTokenTracker tracker : new ArrayList<AccessTokenTracker>(trackers)) {
					tracker.onCurrentAccessTokenChanged(old, current);
				}
			}
		});
	}

	/** A local token never needs refreshing: the current one is kept. */
	public static void refreshCurrentAccessTokenAsync() {
	}

	static void loadCurrentAccessToken(Context context) {
		String cached = context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE)
				.getString(CACHE_KEY, null);
		currentAccessToken = null;
		if (cached != null) {
			try {
				JSONObject json = new JSONObject(cached);
				List<String> permissions = new ArrayList<String>();
				JSONArray array = json.getJSONArray("permissions");
				for (int i = 0; i < array.length(); i++) {
					permissions.add(array.getString(i));
				}
				currentAccessToken = new AccessToken(json.getString("token"),
						json.getString("application_id"), json.getString("user_id"), permissions,
						new Date(json.getLong("expires_at")));
			} catch (JSONException e) {
			}
		}
	}

	private JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("application_id", applicationId);
			json.put("user_id", userId);
			json.put("permissions", new JSONArray(permissions));
			json.put("expires_at", expires.getTime());
		} catch (JSONException e) {
		}
		return json;
	}

	public String getToken() {
		return token;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getUserId() {
		return userId;
	}

	public Set<String> getPermissions() {
		return permissions;
	}

	public Date getExpires() {
		return expires;
	}

	public boolean isExpired() {
		return new Date().after(expires);
	}

	/** As in the SDK, the token text itself is left out. */
	@Override
	public String toString() {
		return "{AccessToken token:ACCESS_TOKEN_REMOVED permissions:" + permissions + "}";
	}
}
