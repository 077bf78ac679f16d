/*
 * Checks connectivity through the activity that AppActivity.GetActivity returns; with no active
 * network the result is false.
 */
package com.lanrazo.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {
	/**
	 * True when the current AppActivity's active network is connected.
	 */
	public static boolean isInternetConnected() {
		ConnectivityManager cm = (ConnectivityManager) AppActivity.GetActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		
		return netInfo != null && netInfo.isConnected();
	}
}
