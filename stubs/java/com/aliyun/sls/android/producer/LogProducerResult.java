package com.aliyun.sls.android.producer;

/**
 * Stand-in for the Aliyun SLS Android producer SDK (not served by any registry): the result codes
 * of addLog and of the send callback.
 */
public enum LogProducerResult {
    LOG_PRODUCER_OK(0),
    LOG_PRODUCER_INVALID(1),
    LOG_PRODUCER_SEND_NETWORK_ERROR(4),
    LOG_PRODUCER_SEND_UNAUTHORIZED(6),
    LOG_PRODUCER_PARAMETERS_INVALID(11);

    private final int code;

    LogProducerResult(int code) {
        this.code = code;
    }

    int code() {
        return code;
    }

    /**
     * An unknown code gives LOG_PRODUCER_INVALID.
     */
    public static LogProducerResult fromInt(int code) {
        for (LogProducerResult result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        return LOG_PRODUCER_INVALID;
    }

    public boolean isLogProducerResultOk() {
        return this == LOG_PRODUCER_OK;
    }
}
