package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph response: the JSON text the local Graph store answered,
 * parsed, or its error.
 */
public class GraphResponse {

	private final GraphRequest request;
	private final String rawResponse;
	private final JSONObject graphObject;
	private final FacebookRequestError error;

	GraphResponse(GraphRequest request, String rawResponse) {
		this.request = request;
		this.rawResponse = rawResponse;
		JSONObject object = null;
		FacebookRequestError requestError = null;
		try {
			object = new JSONObject(rawResponse);
		} catch (JSONException e) {
		}
		if (object != null && object.optJSONObject("error") != null) {
			requestError = new FacebookRequestError(object.optJSONObject("error"));
			object = null;
		}
		this.graphObject = object;
		this.error = requestError;
	}

	public final GraphRequest getRequest() {
		return request;
	}

	public final String getRawResponse() {
		return rawResponse;
	}

	public final JSONObject getJSONObject() {
		return graphObject;
	}

	public final FacebookRequestError getError() {
		return error;
	}

	@Override
	public String toString() {
		// The code is 200 or 400 depending on whether an error was parsed, while the SDK prints
		// the HTTP status the connection returned.
		return "{Response:  responseCode: " + (error == null ? 200 : 400) + ", graphObject: "
				+ graphObject + ", error: " + error + "}";
	}
}
