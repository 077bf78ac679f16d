// Stand-in for the Google Play expansion downloader library: what a client of the download service hears.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderClient {
	int STATE_IDLE = 1;
	int STATE_COMPLETED = 5;
	int STATE_FAILED_CANCELED = 18;

	void onServiceConnected(Messenger m);

	void onDownloadStateChanged(int newState);

	void onDownloadProgress(DownloadProgressInfo progress);

	void onUpdateDownloadState(int value);
}
