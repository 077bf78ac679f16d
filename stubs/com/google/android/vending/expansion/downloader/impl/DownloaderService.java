// Stand-in for Google Play's expansion download service (not reachable from here): it answers the requests it
// gets and downloads nothing.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

public abstract class DownloaderService extends Service {
	private static final String TAG = "DownloaderService";

	/**
	 * The state stays idle until an abort, since this stub downloads nothing; the library's
	 * service moves through the download states as it fetches files.
	 */
	private int state = IDownloaderClient.STATE_IDLE;
	private Messenger client;

	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG, "request " + msg.what);
			switch (msg.what) {
			case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
				client = msg.replyTo;
				break;
			case DownloaderServiceMarshaller.MSG_REQUEST_DOWNLOAD_STATE:
				tellClient(DownloaderClientMarshaller.MSG_ONUPDATEDOWNLOADSTATE);
				break;
			case DownloaderServiceMarshaller.MSG_REQUEST_ABORT_DOWNLOAD:
				state = IDownloaderClient.STATE_FAILED_CANCELED;
				tellClient(DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED);
				stopSelf();
				break;
			}
		}
	});

	/**
	 * The receiver of the download retry alarms.
	 */
	public abstract String getAlarmReceiverClassName();

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	private void tellClient(int what) {
		if (client != null) {
			try {
				client.send(Message.obtain(null, what, state, 0));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
