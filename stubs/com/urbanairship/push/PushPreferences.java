// Stand-in for the Urban Airship push SDK's preferences: the push id is made once on this device.
package com.urbanairship.push;

import android.util.Log;

import java.util.UUID;

public class PushPreferences {
	private static final String TAG = "UrbanAirship";

	private final String pushId = UUID.randomUUID().toString();

	public String getPushId() {
		return pushId;
	}

	public void setSoundEnabled(boolean enabled) {
		Log.d(TAG, "setSoundEnabled " + enabled);
	}
}
