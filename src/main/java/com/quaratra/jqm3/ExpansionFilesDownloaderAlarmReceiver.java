/*
 * Relays alarm broadcasts to the expansion-file downloader: the downloader library is asked to
 * start ExpansionFilesDownloaderService again if downloading still needs to happen.
 */
package com.quaratra.jqm3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class ExpansionFilesDownloaderAlarmReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, ExpansionFilesDownloaderService.class, null);
    } catch (PackageManager.NameNotFoundException e) {
      // If the package lookup fails, the error is only printed and the broadcast ends without
      // starting the service.
      e.printStackTrace();
    }
  }
}
