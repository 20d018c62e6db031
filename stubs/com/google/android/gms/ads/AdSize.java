// A stand-in for the ad service's banner sizes, in dp.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize LARGE_BANNER = new AdSize(320, 100);

	final int widthDp, heightDp;

	AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}
}
