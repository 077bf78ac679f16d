// Stand-in for the Google Play licensing server (not reachable from here): every check is refused.
package com.google.android.vending.licensing;

import android.content.Context;
import android.util.Log;

public class LicenseChecker {
	private static final String TAG = "LicenseChecker";

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	public void checkAccess(LicenseCheckerCallback callback) {
		Log.d(TAG, "checkAccess: not licensed");
		callback.dontAllow(Policy.NOT_LICENSED);
	}
}
