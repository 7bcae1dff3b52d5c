package com.aliyun.sls.android.producer;

/**
 * Stand-in for the Aliyun SLS Android producer SDK (not served by any registry): the checked
 * exception that building a config or a client throws.
 */
public class LogProducerException extends Exception {

    public LogProducerException(String message) {
        super(message);
    }
}
