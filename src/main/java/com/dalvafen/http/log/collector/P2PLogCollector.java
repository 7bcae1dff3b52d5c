package com.dalvafen.http.log.collector;

import com.dalvafen.bussiness.log.IStsLogCollector;

/**
 * What P2PLogger collects: one statistics line of the P2P library.
 */
public interface P2PLogCollector extends IStsLogCollector {
    void content(String content);
}
