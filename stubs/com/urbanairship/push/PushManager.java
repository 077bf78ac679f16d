// Stand-in for the Urban Airship push SDK's push manager: it keeps the tags and settings; no push ever arrives.
package com.urbanairship.push;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class PushManager {
	private static final String TAG = "UrbanAirship";

	public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";

	private static final PushManager instance = new PushManager();

	private final PushPreferences preferences = new PushPreferences();
	private Set<String> tags = new HashSet<String>();

	public static PushManager shared() {
		return instance;
	}

	/**
	 * This stub only logs, whereas Urban Airship's enablePush registers the device for push.
	 */
	public static void enablePush() {
		Log.d(TAG, "enablePush");
	}

	public static void disablePush() {
		Log.d(TAG, "disablePush");
	}

	public PushPreferences getPreferences() {
		return preferences;
	}

	public void setIntentReceiver(Class<?> receiver) {
		Log.d(TAG, "setIntentReceiver " + receiver.getName());
	}

	public Set<String> getTags() {
		return new HashSet<String>(tags);
	}

	public void setTags(Set<String> tags) {
		Log.d(TAG, "setTags " + tags);
		this.tags = new HashSet<String>(tags);
	}
}
