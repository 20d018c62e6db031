/*
 * Holds the ad unit ID strings, one interstitial and one banner for each app flavour.
 * SplashScreenAdmob.adIds copies a pair into its interstitialId and bannerId fields after matching
 * the running package name. The fields are public, static and non-final, so any code can reassign
 * them at runtime.
 */
package com.ht.ringtones;

public class SoundsIds{

	public static String girlInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/GIRL_INTERSTITIAL";
	public static String girlBanner="ca-app-pub-XXXXXXXXXXXXXXXX/GIRL_BANNER";
	/**
	 * The temp pair is the fallback that adIds picks when the package name matches none of its
	 * branches.
	 */
	public static String tempInterstitial="ca-app-pub-3940256099942544/1033173712";
	public static String tempBanner="ca-app-pub-3940256099942544/6300978111";
	
	
	/**
	 * Each flavour needs a matching Interstitial and Banner field; adding a flavour needs both
	 * fields plus a branch in adIds.
	 */
	public static String allahInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/ALLAH_INTERSTITIAL";
	public static String allahBanner="ca-app-pub-XXXXXXXXXXXXXXXX/ALLAH_BANNER";
	
	public static String babyInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/BABY_AD_UNIT";
	public static String babyBanner="ca-app-pub-XXXXXXXXXXXXXXXX/BABY_AD_UNIT";
	
	public static String christianInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/CHRISTIAN_INTERSTITIAL";
	public static String christianBanner="ca-app-pub-XXXXXXXXXXXXXXXX/CHRISTIAN_BANNER";
	
	public static String dragonInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/DRAGON_INTERSTITIAL";
	public static String dragonBanner="ca-app-pub-XXXXXXXXXXXXXXXX/DRAGON_BANNER";
	
	public static String dinosaurInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/DINOSAUR_INTERSTITIAL";
	public static String dinosaurBanner="ca-app-pub-XXXXXXXXXXXXXXXX/DINOSAUR_BANNER";
	
	public static String devotionalInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/DEVOTIONAL_INTERSTITIAL";
	public static String devotionalBanner="ca-app-pub-XXXXXXXXXXXXXXXX/DEVOTIONAL_BANNER";
	
	public static String gunInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/GUN_AD_UNIT";
	public static String gunBanner="ca-app-pub-XXXXXXXXXXXXXXXX/GUN_AD_UNIT";
	
	public static String horrorInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/HORROR_AD_UNIT";
	public static String horrorBanner="ca-app-pub-XXXXXXXXXXXXXXXX/HORROR_AD_UNIT";
	
}
