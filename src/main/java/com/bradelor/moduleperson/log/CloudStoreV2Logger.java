/*
 * Counts cloud store loads, buy-button taps and payment attempts, successes and failures for
 * WeChat, Alipay, PayPal and Stripe. Each method increments its own key in the underlying
 * CommonStsLog through add. Keys are independent, so an attempt and its outcome are only linked if
 * callers invoke both. For example, WXPayCnt and then WXPaySucCnt leaves both keys at 1.
 */
package com.bradelor.moduleperson.log;

import com.dalvafen.http.log.CommonStsLog;

public class CloudStoreV2Logger extends CommonStsLog implements CloudStoreCollectorV2 {

    /**
     * A null value counts as zero, so a key's first call stores 1. Values are unboxed as Integer,
     * so another type under the same key would throw ClassCastException.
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


    /**
     * Kept apart from the per-payment-way counts, so a tap that never leads to a payment call
     * raises only this key.
     */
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
    public void PaypalPayCnt() {
        add("PaypalPayCnt");
    }


    @Override
    public void PaypalPaySucCnt() {
        add("PaypalPaySucCnt");
    }


    @Override
    public void PaypalPayFailCnt() {
        add("PaypalPayFailCnt");
    }


    @Override
    public void StripePayCnt() {
        add("StripePayCnt");
    }


    @Override
    public void StripePaySucCnt() {
        add("StripePaySucCnt");
    }


    @Override
    public void StripePayFailCnt() {
        add("StripePayFailCnt");
    }

    @Override
    protected void beforeGenContent() {
    }

    /**
     * Always true, so a log with no counts at all still passes this check.
     */
    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "CloudStoreV2";
    }

    /**
     * Returns false on every call; nothing in this class records an upload.
     */
    @Override
    public boolean isUploaded() {
        return false;
    }
}
