package com.dalvafen.bussiness.log;

/**
 * Collects the fields of one log record and uploads it.
 */
public interface IStsLogCollector {
    /**
     * @return whether the record was handed on
     */
    boolean upload();

    /**
     * Whether this record was already uploaded.
     */
    boolean isUploaded();
}
