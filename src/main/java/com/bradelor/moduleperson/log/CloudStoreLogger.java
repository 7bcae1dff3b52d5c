/*
 * Counts cloud store page openings, keeping one integer per page name in the underlying
 * CommonStsLog. Every method in CloudStoreCollector increments its own key through add.
 */
package com.bradelor.moduleperson.log;

import com.dalvafen.http.log.CommonStsLog;

public class CloudStoreLogger extends CommonStsLog implements CloudStoreCollector {

    /**
     * Treats a missing value (null) as zero. The first call stores 1 and the next stores 2. A
     * value under the key that is not an Integer would throw ClassCastException.
     */
    private void add(String key) {
        Object value = get(key);
        put(key, value == null ? 1 : (Integer) value + 1);
    }

    @Override
    public void descPageCnt() {
        add("descPageCnt");
    }


    @Override
    public void detailPageCnt() {
        add("detailPageCnt");
    }


    @Override
    public void exchangePageCn() {
        add("exchangePageCn");
    }


    @Override
    public void fBPageCnt() {
        add("fBPageCnt");
    }


    @Override
    public void iotPageCnt() {
        add("iotPageCnt");
    }


    @Override
    public void orderPageCnt() {
        add("orderPageCnt");
    }


    @Override
    public void packagePageCnt() {
        add("packagePageCnt");
    }

    @Override
    protected void beforeGenContent() {
    }

    /**
     * Accepts the log whatever it holds, including no counts at all.
     */
    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "CloudStore";
    }

    /**
     * Reports false on every call, even after an upload.
     */
    @Override
    public boolean isUploaded() {
        return false;
    }
}
