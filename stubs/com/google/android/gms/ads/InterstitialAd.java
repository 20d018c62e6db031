// A stand-in for the ad service's interstitial. A load ends later on the main thread: loaded,
// with onAdLoaded, when a network is connected as the result comes, else onAdFailedToLoad with
// the network error (2). show() of a loaded ad shows nothing and is closed at once: isLoaded()
// turns false and onAdClosed follows on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private static final int ERROR_CODE_NETWORK_ERROR = 2;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = cm.getActiveNetworkInfo();
				loaded = networkInfo != null && networkInfo.isConnected();
				if (loaded) {
					adListener.onAdLoaded();
				} else {
					adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				adListener.onAdClosed();
			}
		});
	}
}
