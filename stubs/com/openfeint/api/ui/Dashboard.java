// Stand-in for the OpenFeint game network's dashboard: opening it tells the delegate it appears.
package com.openfeint.api.ui;

import android.util.Log;

import com.openfeint.api.OpenFeint;

public class Dashboard {
	private static final String TAG = "OpenFeint";

	public static void open() {
		Log.d(TAG, "Dashboard.open");
		OpenFeint.getDelegate().onDashboardAppear();
	}

	public static void openLeaderboard(String leaderboardId) {
		Log.d(TAG, "Dashboard.openLeaderboard " + leaderboardId);
		OpenFeint.getDelegate().onDashboardAppear();
	}
}
