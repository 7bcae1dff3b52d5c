package com.aliyun.sls.android.producer;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the Aliyun SLS Android producer SDK (not served by any registry). The log service
 * cannot be reached from here, so every log that passes the checks is refused with
 * LOG_PRODUCER_SEND_NETWORK_ERROR, both as the result and through the callback; nothing is ever
 * reported as sent.
 */
public class LogProducerClient {

    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config must not be null");
        }
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        LogProducerResult result = config.hasCredentials()
                ? LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR
                : LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED;
        if (callback != null) {
            int bytes = 0;
            for (Map.Entry<String, String> entry : log.getContents().entrySet()) {
                bytes += entry.getKey().getBytes(StandardCharsets.UTF_8).length;
                bytes += String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8).length;
            }
            callback.onCall(result.code(), "", "log service " + config.endpoint + " is not reachable", bytes, 0);
        }
        return result;
    }
}
