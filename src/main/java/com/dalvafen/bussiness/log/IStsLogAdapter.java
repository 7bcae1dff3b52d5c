package com.dalvafen.bussiness.log;

/**
 * A log service that records are uploaded to.
 */
public interface IStsLogAdapter {
    boolean accept(IStsLog log);

    void commit(IStsLog log);
}
