package com.nordatra.base.report;

import com.nordatra.base.report.ali.AliReportConfig;

/**
 * 配置提供者
 */
public interface IAliReportConfigProvider {
    // 同步配置
    AliReportConfig provideAliConfigSync();

    // 异步配置
    void provideAliConfigAsync(String logStore, String operation, IProviderCallback<AliReportConfig> callback);

    // 持久保存文件路径
    String provideAliPersistentFilePath();
}
