// Stand-in for the Google Play expansion downloader library: the requests a client sends the download service.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {
	void requestAbortDownload();

	void requestDownloadStatus();

	void onClientUpdated(Messenger clientMessenger);
}
