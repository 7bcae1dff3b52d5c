/*
 * Counts 4G data store loads, buy-button taps and WeChat and Alipay payment attempts, successes
 * and failures. Each IOTStoreCollector method increments its own key in the underlying
 * CommonStsLog through add. The keys share names with the cloud store V2 log but live in a
 * separate log object under the source IOTStore.
 */
package com.bradelor.moduleperson.log;

import com.dalvafen.http.log.CommonStsLog;

public class IOTStoreLogger extends CommonStsLog implements IOTStoreCollector {

    /**
     * null counts as zero: the first call on a key stores 1 and the third stores 3. Values are
     * unboxed as Integer, so another type under the key throws ClassCastException.
     */
    private void add(String key) {
        Object value = get(key);
        put(key, value == null ? 1 : (Integer) value + 1);
    }

    @Override
    public void StoreLoadSucCnt() {
        add("StoreLoadSucCnt");
    }


    @Override
    public void StoreLoadFailCnt() {
        add("StoreLoadFailCnt");
    }


    @Override
    public void PackageLoadSucCnt() {
        add("PackageLoadSucCnt");
    }


    @Override
    public void PackageLoadFailCnt() {
        add("PackageLoadFailCnt");
    }


    @Override
    public void BuyBtnCnt() {
        add("BuyBtnCnt");
    }


    @Override
    public void WXPayCnt() {
        add("WXPayCnt");
    }


    @Override
    public void WXPaySucCnt() {
        add("WXPaySucCnt");
    }


    @Override
    public void WXPayFailCnt() {
        add("WXPayFailCnt");
    }


    @Override
    public void AliPayCnt() {
        add("AliPayCnt");
    }


    @Override
    public void AliPaySucCnt() {
        add("AliPaySucCnt");
    }


    @Override
    public void AliPayFailCnt() {
        add("AliPayFailCnt");
    }

    @Override
    protected void beforeGenContent() {
    }

    /**
     * Always true, so even an empty log passes.
     */
    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "IOTStore";
    }

    /**
     * Returns false on every call; this class keeps no upload flag.
     */
    @Override
    public boolean isUploaded() {
        return false;
    }
}
