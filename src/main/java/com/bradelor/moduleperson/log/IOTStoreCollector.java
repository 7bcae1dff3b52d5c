package com.bradelor.moduleperson.log;

import com.dalvafen.bussiness.log.IStsLogCollector;

/**
 * Counts loads, buy taps and payments (per payment way) of the 4G data store; each call adds one.
 */
public interface IOTStoreCollector extends IStsLogCollector {
    void StoreLoadSucCnt();

    void StoreLoadFailCnt();

    void PackageLoadSucCnt();

    void PackageLoadFailCnt();

    void BuyBtnCnt();

    void WXPayCnt();

    void WXPaySucCnt();

    void WXPayFailCnt();

    void AliPayCnt();

    void AliPaySucCnt();

    void AliPayFailCnt();
}
