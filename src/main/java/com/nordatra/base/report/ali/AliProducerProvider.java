/*
 * Builds and caches Aliyun SLS log producer clients, keyed by logStore and operation. The short
 * getClient only looks in the cache. The long getClient always builds a new config with file
 * persistence, plus a client whose send results go to the given IAliEventProducerCallback, and it
 * overwrites any cached entry for that key. resetSecurityToken pushes fresh credentials into every
 * cached config. Both maps and the debug flag are static and shared, and the map operations run
 * under the class lock.
 */
package com.nordatra.base.report.ali;

import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;

import java.util.HashMap;
import java.util.Map;

/**
 * 阿里云参数上报获取器
 */
public class AliProducerProvider {

    /**
     * Only ever changes from false to true, and affects only configs built after it is set.
     */
    private static boolean sLogProducerDebug = false;
    /**
     * Kept alongside the clients so that credentials can later be reset on configs already in use.
     */
    private static final Map<String, LogProducerConfig> mProducerConfigMap = new HashMap<>();
    private static final Map<String, LogProducerClient> mProducerClientMap = new HashMap<>();

    /**
     * 开启Debug 模式
     */
    public static void logProducerDebug() {
        sLogProducerDebug = true;
    }

    /**
     * 不创建上报获取器
     * @param logStore  日志
     * @param operation 上报类型
     * @return 已缓存的上报客户端
     */
    public static synchronized LogProducerClient getClient(String logStore, String operation) {
        // The key is logStore + "_" + operation; for example, logStore "s" and operation "o" give
        // "s_o". A null part becomes the text "null".
        String key = logStore + "_" + operation;
        return mProducerClientMap.get(key);
    }

    /**
     * 创建配置上报获取器
     * @param source        上报源
     * @param logStore      日志
     * @param operation     上报类型
     * @param endPoint      上报请求地址
     * @param project       项目
     * @param accessKey     上报参数
     * @param accessSecret  上报参数
     * @param token         上报参数
     * @param filePath      本地缓存地址
     * @param callback      上报回调
     * @return 上报客户端
     * @throws LogProducerException 上报异常
     */
    public static synchronized LogProducerClient getClient(String source, String logStore, String operation,
                                        String endPoint, String project, String accessKey, String accessSecret,
                                        String token, String filePath, IAliEventProducerCallback callback)
            throws LogProducerException {

        String key = logStore + "_" + operation;
        // 构建 LogProducerConfig
        LogProducerConfig logProducerConfig = new LogProducerConfig(endPoint, project, logStore, accessKey, accessSecret, token);
        logProducerConfig.setSource(source);
        logProducerConfig.setTopic(operation);

        // 开启持久化
        logProducerConfig.setPersistent(1);
        // The key is appended directly to filePath with no separator added, so key "s_o" gives
        // filePath + "log_s_o".
        logProducerConfig.setPersistentFilePath(filePath + "log_" + key);
        logProducerConfig.setPersistentForceFlush(0);
        // Persistence is capped at 3 files of 1,048,576 bytes each and 1000 logs, with forced
        // flushing turned off.
        logProducerConfig.setPersistentMaxFileCount(3);
        logProducerConfig.setPersistentMaxFileSize(1024 * 1024);
        logProducerConfig.setPersistentMaxLogCount(1000);

        if (sLogProducerDebug) {
            // 打开 SDK debug 日志
            logProducerConfig.logProducerDebug();
        }

        // The callback is given logStore and operation so that each send result can be matched to
        // its client.
        LogProducerClient logProducerClient = new LogProducerClient(logProducerConfig, genLogProducerCallback(logStore, operation, callback));
        // Overwrites any client and config already cached under this key.
        mProducerClientMap.put(key, logProducerClient);
        mProducerConfigMap.put(key, logProducerConfig);
        return logProducerClient;
    }

    private static LogProducerCallback genLogProducerCallback(String logStore, String operation, IAliEventProducerCallback producerCallback) {
        return new AliEventCallback(logStore, operation, producerCallback);
    }

    public static boolean resetSecurityToken(String logStore, String operation, String accessKey, String accessSecret, String token) {
        synchronized (AliProducerProvider.class) {
            // Every cached config receives the new credentials, whatever logStore and operation
            // are passed, and the method returns true in all cases.
            for (Map.Entry<String, LogProducerConfig> entry : mProducerConfigMap.entrySet()) {
                LogProducerConfig logProducerConfig = entry.getValue();
                if (logProducerConfig != null) {
                    logProducerConfig.resetSecurityToken(accessKey, accessSecret, token);
                }
            }
        }
        return true;
    }
}
