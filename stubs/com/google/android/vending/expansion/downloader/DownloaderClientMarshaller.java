// Stand-in for the Google Play expansion downloader library: starts the download service when files are missing
// and turns the service's messages into the client's callbacks.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.google.android.vending.expansion.downloader.impl.DownloadInfo;

public class DownloaderClientMarshaller {
	private static final String TAG = "Downloader";

	public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
	public static final int MSG_ONUPDATEDOWNLOADSTATE = 12;

	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int DOWNLOAD_REQUIRED = 1;

	/**
	 * The files of the last call that were still missing; a call with null checks them again.
	 */
	private static DownloadInfo[] pendingDownloads;

	/**
	 * The notification intent is ignored and the service is started with a bare intent, whereas
	 * the library passes that intent on to the download service for its notification.
	 */
	public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient, Class<?> serviceClass, DownloadInfo[] downloads) throws PackageManager.NameNotFoundException {
		return startIfRequired(context, serviceClass, downloads);
	}

	public static int startDownloadServiceIfRequired(Context context, Intent notificationClient, Class<?> serviceClass, DownloadInfo[] downloads) throws PackageManager.NameNotFoundException {
		return startIfRequired(context, serviceClass, downloads);
	}

	private static synchronized int startIfRequired(Context context, Class<?> serviceClass, DownloadInfo[] downloads) throws PackageManager.NameNotFoundException {
		// Throws NameNotFoundException when the package is not installed.
		context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

		if (downloads == null) {
			downloads = pendingDownloads;
		}
		pendingDownloads = null;
		if (downloads == null) {
			return NO_DOWNLOAD_REQUIRED;
		}
		for (DownloadInfo info : downloads) {
			if (!Helpers.doesFileExist(context, info.mFileName, info.mTotalBytes, false)) {
				Log.d(TAG, "download required: " + info.mFileName);
				pendingDownloads = downloads;
				context.startService(new Intent(context, serviceClass));
				return DOWNLOAD_REQUIRED;
			}
		}
		return NO_DOWNLOAD_REQUIRED;
	}

	public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass) {
		return new IStub() {
			private boolean bound = false;

			private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// Progress messages are never handled, so onDownloadProgress is never called,
					// unlike the library's client stub, which passes download progress on.
					switch (msg.what) {
					case MSG_ONDOWNLOADSTATE_CHANGED:
						client.onDownloadStateChanged(msg.arg1);
						break;
					case MSG_ONUPDATEDOWNLOADSTATE:
						client.onUpdateDownloadState(msg.arg1);
						break;
					}
				}
			});

			private final ServiceConnection connection = new ServiceConnection() {
				public void onServiceConnected(ComponentName name, IBinder service) {
					client.onServiceConnected(new Messenger(service));
				}

				public void onServiceDisconnected(ComponentName name) {
				}
			};

			public Messenger getMessenger() {
				return messenger;
			}

			public void connect(Context c) {
				Log.d(TAG, "connect " + serviceClass.getName());
				bound = c.bindService(new Intent(c, serviceClass), connection, Context.BIND_AUTO_CREATE);
			}

			public void disconnect(Context c) {
				Log.d(TAG, "disconnect");
				if (bound) {
					c.unbindService(connection);
					bound = false;
				}
			}
		};
	}
}
