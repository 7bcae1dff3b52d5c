package com.bradelor.moduleperson.log;

import com.dalvafen.bussiness.log.IStsLogCollector;

/**
 * Counts the pages opened from the cloud store; each call adds one.
 */
public interface CloudStoreCollector extends IStsLogCollector {
    void descPageCnt();

    void detailPageCnt();

    void exchangePageCn();

    void fBPageCnt();

    void iotPageCnt();

    void orderPageCnt();

    void packagePageCnt();
}
