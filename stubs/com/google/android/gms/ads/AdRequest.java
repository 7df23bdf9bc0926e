package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's request; the stand-in ads never send it anywhere.
 */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
