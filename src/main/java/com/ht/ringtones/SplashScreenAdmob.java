/*
 * Splash activity that picks ad unit IDs from the package name, then shows an interstitial or
 * waits before opening ListFromAssets. onCreate calls adIds, which sets the static IDs, checks
 * connectivity with IntentStatus and branches. Online, an interstitial is loaded and its listener
 * moves on once the ad closes or fails to load. Offline, a background thread sleeps three seconds
 * first. gridinflator is the exit that starts ListFromAssets with FLAG_ACTIVITY_CLEAR_TOP and
 * finishes this activity.
 */
package com.ht.ringtones;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreenAdmob extends Activity 
{
	private InterstitialAd interstitialAds=null;
	boolean boolean_network_check;
	/**
	 * Static and shared with OptionsActivity, which logs it; it starts as an empty string.
	 */
	public static String str_animal_name="";
	/**
	 * Filled in by adIds on each onCreate; because they are static, the values outlast this
	 * activity after it finishes.
	 */
	public static String packageName="",interstitialId="",bannerId="";
	
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen_admob);
		
		adIds();
		firebase();
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	
		
	}
	public static int counter=0;
	public void gridinflator()
	{
		Intent it = new Intent(this, ListFromAssets.class);
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
		finish();
	}
	public void adIds() 
	{
		packageName=""+getApplicationContext().getPackageName();
		
		// Uses contains rather than equals, so a package name that embeds one of these strings,
		// for example one with a debug suffix, still matches. Branches are tested in order and the
		// first match wins.
		if(packageName.contains("com.mi.allahringtones"))
		{
			interstitialId=SoundsIds.allahInterstitial;
			bannerId=SoundsIds.allahBanner;
		}
		else if(packageName.contains("com.ht.babyringtones"))
		{
			interstitialId=SoundsIds.babyInterstitial;
			bannerId=SoundsIds.babyBanner;
		}
		else if(packageName.contains("com.ht.christianringtones"))
		{
			interstitialId=SoundsIds.christianInterstitial;
			bannerId=SoundsIds.christianBanner;
		}
		else if(packageName.contains("com.mi.devotionalringtones"))
		{
			interstitialId=SoundsIds.devotionalInterstitial;
			bannerId=SoundsIds.devotionalBanner;
		}
		else if(packageName.contains("com.ht.dinosaurringtones"))
		{
			interstitialId=SoundsIds.dinosaurInterstitial;
			bannerId=SoundsIds.dinosaurBanner;
		}
		else if(packageName.contains("com.ht.dragonringtones"))
		{
			interstitialId=SoundsIds.dragonInterstitial;
			bannerId=SoundsIds.dragonBanner;
		}
		else if(packageName.contains("com.ht.girlsounds"))
		{
			interstitialId=SoundsIds.girlInterstitial;
			bannerId=SoundsIds.girlBanner;
		}
		else if(packageName.contains("com.ht.gunringtones"))
		{
			interstitialId=SoundsIds.gunInterstitial;
			bannerId=SoundsIds.gunBanner;
		}
		else if(packageName.contains("com.ht.horrorringtones"))
		{
			interstitialId=SoundsIds.horrorInterstitial;
			bannerId=SoundsIds.horrorBanner;
		}
		else
		{
			Log.e("Package Name: 9",""+packageName+"NA");
			interstitialId=SoundsIds.tempInterstitial;
			bannerId=SoundsIds.tempBanner;
		}
		Log.e("interstitialId",""+interstitialId+" *");
		Log.e("bannerId",""+bannerId+" #");
		
		// Connectivity is checked only after the IDs are set, because ads_interstitials reads
		// interstitialId.
		boolean_network_check=new  IntentStatus().networkStatus(SplashScreenAdmob.this);
		if(boolean_network_check)
		{
			ads_interstitials();
		}
		else
		{

			// Offline, no ad is attempted: a plain thread sleeps 3000 ms and then calls
			// gridinflator. If the thread is interrupted, it only prints the trace and
			// gridinflator is skipped.
			new Thread(new Runnable() 
			{
				public void run() 
				{
					try {
						Thread.sleep(3000);
						gridinflator();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();

		}
	}
	public void ads_interstitials()
	{
		// interstitial ads
		Log.e("ads_interstitials","ads_interstitials");
		interstitialAds = new InterstitialAd(SplashScreenAdmob.this);
		interstitialAds.setAdUnitId(interstitialId);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAds.loadAd(adRequest);

		// The listener is attached after loadAd is called. onAdLoaded shows the ad, and both
		// onAdClosed and onAdFailedToLoad lead to gridinflator.
		interstitialAds.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Log.e("onAdClosed","onAdClosed");
				gridinflator();
			}
			@Override
			public void onAdLoaded() 
			{
				super.onAdLoaded();
				Log.e("onAdLoaded","onAdLoaded");
				if(interstitialAds.isLoaded()) 
				{
					interstitialAds.show();
				} 
			}
			@Override
			public void onAdFailedToLoad(int errorCode) 
			{
				super.onAdFailedToLoad(errorCode);
				Log.e("onAdFailedToLoad","errorCode: "+errorCode);
				gridinflator();
			}
		});
	}
	private void firebase() {
		
	}

}
