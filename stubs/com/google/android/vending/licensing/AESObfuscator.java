// Stand-in for the Google Play licensing library's obfuscator of stored licence data.
package com.google.android.vending.licensing;

public class AESObfuscator {
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
