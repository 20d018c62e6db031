/*
 * Checks that the splash screen always ends by starting the grid and finishing itself: after the
 * interstitial loads and closes with a network, after the network drops before the load's result,
 * and after a wait with no network at all.
 */
package com.ht.ringtones;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenAdmobTest {
	/**
	 * Leaves no active network, so an interstitial load posted after this fails;
	 * ListFromAssetsTest uses it too.
	 */
	static void disconnect() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static void assertOpensGrid(SplashScreenAdmob splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ListFromAssets.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void withNetworkTheInterstitialClosesIntoTheGrid() {
		SplashScreenAdmob splash = Robolectric.buildActivity(SplashScreenAdmob.class).create().get();
		// Nothing starts until the main looper runs the posted load.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(getMainLooper()).idle();
		assertOpensGrid(splash);
	}

	@Test
	public void networkLostDuringTheLoadStillOpensTheGrid() {
		SplashScreenAdmob splash = Robolectric.buildActivity(SplashScreenAdmob.class).create().get();
		assertNull(shadowOf(splash).getNextStartedActivity());
		disconnect();
		// The load checks the network only when it runs, so it fails here and the grid must still
		// open.
		shadowOf(getMainLooper()).idle();
		assertOpensGrid(splash);
	}

	@Test
	public void withoutNetworkTheGridOpensAfterThreeSeconds() throws InterruptedException {
		disconnect();
		SplashScreenAdmob splash = Robolectric.buildActivity(SplashScreenAdmob.class).setup().get();
		// Real sleeps: no start by two seconds, one by four.
		Thread.sleep(2000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		Thread.sleep(2000);
		assertOpensGrid(splash);
	}
}
