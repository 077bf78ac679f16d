/*
 * Expansion-file download service built on the library's DownloaderService.
 */
package com.quaratra.jqm3;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class ExpansionFilesDownloaderService extends DownloaderService {
  @Override
  public String getAlarmReceiverClassName() {
    // Names the receiver for the library's alarms, which restarts this service when required.
    return ExpansionFilesDownloaderAlarmReceiver.class.getName();
  }
}
