// Stand-in for the Google Play expansion downloader library's helpers, as this project's variant of it uses them.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import com.quaratra.jqm3.R;

import java.io.File;

public class Helpers {
	/**
	 * The text of each download state, indexed by the state's number (IDownloaderClient's numbering:
	 * 5 completed, 18 cancelled; 11, waiting for Wi-Fi, has no text of its own).
	 */
	private static final int[] STATE_STRINGS = {
		R.string.state_unknown, R.string.state_idle, R.string.state_fetching_url, R.string.state_connecting,
		R.string.state_downloading, R.string.state_completed, R.string.state_paused_network_unavailable,
		R.string.state_paused_by_request, R.string.state_paused_wifi_disabled,
		R.string.state_paused_need_cellular_permission, R.string.state_paused_wifi_disabled,
		R.string.state_paused_wifi_disabled, R.string.state_paused_roaming, R.string.state_paused_network_setup_failure,
		R.string.state_paused_sdcard_unavailable, R.string.state_failed_unlicensed, R.string.state_failed_fetching_url,
		R.string.state_failed_sdcard_full, R.string.state_failed_cancelled, R.string.state_failed
	};

	public static String getSaveFilePath(Context c) {
		return Environment.getExternalStorageDirectory().toString() + "/Android/obb/" + c.getPackageName();
	}

	public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
		return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
	}

	/**
	 * True when the file is in the save folder at exactly that size; a file of another size is
	 * deleted when asked.
	 */
	public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
		File file = new File(getSaveFilePath(c), fileName);
		if (file.exists()) {
			if (file.length() == fileSize) {
				return true;
			}
			if (deleteFileOnMismatch) {
				file.delete();
			}
		}
		return false;
	}

	public static int getDownloaderStringResourceIDFromState(int state) {
		if (state < 0 || state >= STATE_STRINGS.length) {
			return R.string.state_unknown;
		}
		return STATE_STRINGS[state];
	}
}
