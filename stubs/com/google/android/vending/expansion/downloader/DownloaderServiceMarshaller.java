// Stand-in for the Google Play expansion downloader library: sends a client's requests to the download service.
package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class DownloaderServiceMarshaller {
	public static final int MSG_REQUEST_ABORT_DOWNLOAD = 1;
	public static final int MSG_REQUEST_DOWNLOAD_STATE = 2;
	public static final int MSG_REQUEST_CLIENT_UPDATE = 3;

	public static IDownloaderService CreateProxy(final Messenger service) {
		return new IDownloaderService() {
			public void requestAbortDownload() {
				send(Message.obtain(null, MSG_REQUEST_ABORT_DOWNLOAD));
			}

			public void requestDownloadStatus() {
				send(Message.obtain(null, MSG_REQUEST_DOWNLOAD_STATE));
			}

			public void onClientUpdated(Messenger clientMessenger) {
				Message msg = Message.obtain(null, MSG_REQUEST_CLIENT_UPDATE);
				// This stub hands the client's messenger over as the message's replyTo, whereas
				// the library puts it in a Bundle attached to the message.
				msg.replyTo = clientMessenger;
				send(msg);
			}

			private void send(Message msg) {
				Log.d("Downloader", "request " + msg.what);
				try {
					service.send(msg);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		};
	}
}
