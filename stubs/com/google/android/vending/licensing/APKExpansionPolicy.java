// Stand-in for the Google Play licensing library's expansion-file policy: no licence response ever arrives, so it
// holds no expansion file.
package com.google.android.vending.licensing;

import android.content.Context;
import android.util.Log;

public class APKExpansionPolicy implements Policy {
	private static final String TAG = "LicenseChecker";

	public APKExpansionPolicy(Context context, AESObfuscator obfuscator) {
	}

	public void resetPolicy() {
		Log.d(TAG, "resetPolicy");
	}

	public int getExpansionURLCount() {
		return 0;
	}

	public String getExpansionURL(int index) {
		return null;
	}

	public String getExpansionFileName(int index) {
		return null;
	}

	public long getExpansionFileSize(int index) {
		return -1;
	}
}
