/*
 * Logs a successful entry into the H5 mall under source SuccEnterH5Mall, putting fgid and
 * create_time as given. verifySelf always passes.
 */
package com.dalvafen.http.log.ans;

public class EnterH5StoreSuccessLogger extends CommonANSLogger implements EnterH5StoreSuccessCollector {


    @Override
    public String getSource() {
        return "SuccEnterH5Mall";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public void recordFgId(String fgId) {
        put("fgid", fgId);
    }

    @Override
    public void recordCreateTime(String createTime) {
        put("create_time", createTime);
    }
}
