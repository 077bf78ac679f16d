/*
 * Static entry points that move calls onto the UI thread of the current AppActivity and forward
 * them to that activity's OpenFeintBridge. The class also declares the native callbacks that the
 * delegates invoke. Most methods post a Runnable and return at once, so their effects happen
 * later, in posting order. IsApprovedByUser alone blocks its caller until the UI thread has
 * produced the answer.
 */
package com.lanrazo.lib;

public class OpenFeintBridgeJni {
	/**
	 * Carries the answer from the UI thread back to the caller waiting in IsApprovedByUser. It is
	 * shared static state.
	 */
	static Boolean bSync = false;
	// monitor used to wait for the UI thread's answer
	private static final Object syncLock = new Object();

	protected enum eInitParams {
		eInitParamProductKey, eInitParamSecretKey, eInitParamAppName, eInitParamAppId
	};

	public static void ClearSettings() {
		AppActivity activity = AppActivity.GetActivity();
		// The call is posted rather than made directly, so the bridge is only touched on the UI
		// thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The activity is looked up again when the Runnable runs, so the bridge used
				// belongs to whichever activity is current at that moment.
				AppActivity activity = AppActivity.GetActivity();
				activity.GetOpenFeintBridge().ClearSettings();
			}
		});
	}

	public static void PushSettingsValueInt(final int nId, final int value) {
		AppActivity activity = AppActivity.GetActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AppActivity activity = AppActivity.GetActivity();
				OpenFeintBridge bridge = activity.GetOpenFeintBridge();
				bridge.PushSettingsValueInt(nId, value);
			}
		});
	}

	public static void PushSettingsValueString(final int nId, final String value) {
		AppActivity activity = AppActivity.GetActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AppActivity activity = AppActivity.GetActivity();
				OpenFeintBridge bridge = activity.GetOpenFeintBridge();
				bridge.PushSettingsValueString(nId, value);
			}
		});
	}

	public static void Initialize(final String productKey,
			final String secretKey, final String appName, final String appId) {
		AppActivity activity = AppActivity.GetActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AppActivity activity = AppActivity.GetActivity();
				OpenFeintBridge bridge = activity.GetOpenFeintBridge();
				bridge.Initialize(productKey, secretKey, appName, appId);
			}
		});
	}

	/**
	 * Must be called off the UI thread. The caller holds syncLock while posting, and wait() then
	 * releases the lock so the posted Runnable can take it, store the answer and notify. Called on
	 * the UI thread, the Runnable could never run.
	 */
	public static boolean IsApprovedByUser() {
		// Cleared so that each call starts from false.
		bSync = false;
		synchronized (syncLock) {
			AppActivity activity = AppActivity.GetActivity();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// This Runnable takes the same lock the caller holds until it enters wait(),
					// so notify cannot fire before the caller is waiting.
					synchronized (syncLock) {
						AppActivity activity = AppActivity.GetActivity();
						OpenFeintBridge bridge = activity.GetOpenFeintBridge();
						bSync = bridge.IsApprovedByUser();
						// notify the caller
						syncLock.notify();
					}
				}
			});
			try {
				syncLock.wait();
			} catch (InterruptedException e) {
				// An interrupted wait reports not approved.
				return false;
			}
		}
		return bSync;
	}

	public static void SetDashboardOrientation(final int orientation) {
		AppActivity activity = AppActivity.GetActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AppActivity activity = AppActivity.GetActivity();
				OpenFeintBridge bridge = activity.GetOpenFeintBridge();
				bridge.SetDashboardOrientation(orientation);
			}
		});
	}

	public static void OpenDashboard() {
		AppActivity activity = AppActivity.GetActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AppActivity activity = AppActivity.GetActivity();
				OpenFeintBridge bridge = activity.GetOpenFeintBridge();
				bridge.OpenDashboard();
			}
		});
	}

	public static void OpenLeaderboard(final String leaderBoardID) {
		AppActivity activity = AppActivity.GetActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AppActivity activity = AppActivity.GetActivity();
				OpenFeintBridge bridge = activity.GetOpenFeintBridge();
				bridge.OpenLeaderboard(leaderBoardID);
			}
		});
	}

	public static void PostHighScore(final String categoryID, final int hiScore,
			final String dispText) {
		AppActivity activity = AppActivity.GetActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AppActivity activity = AppActivity.GetActivity();
				OpenFeintBridge bridge = activity.GetOpenFeintBridge();
				bridge.PostHighScore(categoryID, hiScore, dispText);
			}
		});
	}

	public static void PostHighScoreToAllLeaderboards(final int hiScore,
			final String dispText) {
		AppActivity activity = AppActivity.GetActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AppActivity activity = AppActivity.GetActivity();
				OpenFeintBridge bridge = activity.GetOpenFeintBridge();
				bridge.PostHighScoreToAllLeaderboards(hiScore, dispText);
			}
		});
	}

	/**
	 * Implemented in native code and called from OpenFeintMainDelegate when the dashboard appears.
	 */
	public static native void DashboardWillAppear();

	public static native void DashboardDidAppear();

	public static native void DashboardWillDisappear();

	public static native void DashboardDidDisappear();

	/**
	 * Implemented in native code. OpenFeintMainDelegate calls this or OfflineUserLoggedIn,
	 * depending on whether the user is online.
	 */
	public static native void OnlineUserLoggedIn(String userId);

	public static native void OfflineUserLoggedIn(String userId);

	/**
	 * Native code decides whether a notification may show. Category and type arrive as the integer
	 * codes produced by OpenFeintNotifDelegate.
	 */
	public static native boolean IsOpenFeintNotificationAllowed(int eCat,
			int eType, String text);

	public static native void HandleDisallowedNotification(int eCat,
			int eType, String text);

	public static native void NotificationWillShow(int eCat, int eType,
			String text);

	/**
	 * The native answer is what OpenFeintMainDelegate returns from showCustomApprovalFlow.
	 */
	public static native boolean ShowCustomOpenFeintApprovalScreen();
}
