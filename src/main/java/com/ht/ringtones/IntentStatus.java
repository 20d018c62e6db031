package com.ht.ringtones;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// check the Internet connectivity
public class IntentStatus {


	/**
	 * Returns true only when an active network exists and reports itself connected; a null active
	 * network, as with no link at all, gives false.
	 */
	public boolean networkStatus(Activity activity) {
		//Boolean if true means connected to internet or false, means no connection available
		Boolean result;
		// Get Connectivity Manager class object from Systems Service
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		//Get Network Info from connectivity Manager
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		
		//if no network is available networkInfo will be null, otherwise check if we are connected
		if (networkInfo != null && networkInfo.isConnected()) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}
}
