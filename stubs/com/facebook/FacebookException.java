package com.facebook;

/**
 * Stand-in for the Facebook SDK's base exception.
 */
public class FacebookException extends RuntimeException {

	public FacebookException() {
		super();
	}

	public FacebookException(String message) {
		super(message);
	}
}
