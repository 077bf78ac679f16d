// Stand-in for the Chartboost ads SDK (ad service, not rebuilt): it logs each call and shows no ad.
package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

public class ChartBoost {
	private static final String TAG = "ChartBoost";

	private static ChartBoost sharedChartBoost;

	public static synchronized ChartBoost getSharedChartBoost(Context context) {
		Log.d(TAG, "getSharedChartBoost");
		if (sharedChartBoost == null) {
			sharedChartBoost = new ChartBoost();
		}
		return sharedChartBoost;
	}

	public void setAppId(String appId) {
		Log.d(TAG, "setAppId " + appId);
	}

	public void setAppSignature(String appSignature) {
		Log.d(TAG, "setAppSignature " + appSignature);
	}

	public void install() {
		Log.d(TAG, "install");
	}

	/**
	 * Only logs the call; the real Chartboost SDK displays an interstitial ad here.
	 */
	public void showInterstitial() {
		Log.d(TAG, "showInterstitial");
	}

	public void showInterstitial(String location) {
		Log.d(TAG, "showInterstitial " + location);
	}

	public void showMoreApps() {
		Log.d(TAG, "showMoreApps");
	}
}
