// Stand-in for the Urban Airship push SDK: take-off and landing are logged; no push ever arrives.
package com.urbanairship;

import android.app.Application;
import android.util.Log;

public class UAirship {
	private static final String TAG = "UrbanAirship";

	public static void takeOff(Application application, AirshipConfigOptions options) {
		Log.d(TAG, "takeOff " + application.getPackageName());
	}

	public static void land() {
		Log.d(TAG, "land");
	}
}
