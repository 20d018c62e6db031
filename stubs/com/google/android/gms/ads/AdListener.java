// A stand-in for the ad service's listener: the app overrides these callbacks, and
// InterstitialAd calls them. Nothing of the real ad service is rebuilt here.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
