package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener. The stand-in ads load nothing, so no event is ever sent.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}

	public void onAdClicked() {
	}
}
