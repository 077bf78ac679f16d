// Stand-in for the Google Play expansion downloader library: one file to download.
package com.google.android.vending.expansion.downloader.impl;

public class DownloadInfo {
	public String mUri;
	public final String mFileName;
	public long mTotalBytes;
	public int mStatus;

	public DownloadInfo(int index, String fileName, String savePath, String packageName) {
		mFileName = fileName;
	}

	public void resetDownload() {
		mStatus = 0;
	}
}
