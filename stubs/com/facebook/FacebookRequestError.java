package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's request error: the "error" object of a Graph API answer.
 */
public final class FacebookRequestError {

	private final int errorCode;
	private final String errorType;
	private final String errorMessage;

	FacebookRequestError(JSONObject error) {
		this.errorCode = error.optInt("code", -1);
		this.errorType = error.optString("type", null);
		this.errorMessage = error.optString("message", null);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorType() {
		return errorType;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public String toString() {
		// HttpStatus is fixed at 400 here, while the SDK prints the status code the response
		// actually had.
		return "{HttpStatus: 400, errorCode: " + errorCode + ", errorType: " + errorType
				+ ", errorMessage: " + errorMessage + "}";
	}
}
