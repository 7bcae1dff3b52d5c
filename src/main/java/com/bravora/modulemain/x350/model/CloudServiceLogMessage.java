/*
 * Defers building a debug log line for one cloud service: it keeps the service with its start, end
 * and current times in milliseconds, and builds the text through the storage view model's
 * formatter each time getContentMsg is called.
 */
package com.bravora.modulemain.x350.model;

import com.nordatra.base.log.JALog;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;

public final class CloudServiceLogMessage implements JALog.Logger {
  private final CloudServiceInfo info;
  private final long startTime;

  private final long endTime;

  private final long now;

  public CloudServiceLogMessage(
      CloudServiceInfo info,
      long startTime,
      long endTime,
      long now) {
    this.info = info;
    this.startTime = startTime;
    this.endTime = endTime;
    this.now = now;
  }

  @Override
  public String getContentMsg() {
    return X35DevSettingStorageVM.cloudServiceLogText(info, startTime, endTime, now);
  }
}
