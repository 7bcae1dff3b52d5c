/*
 * Logs entering the H5 mall under source EnterH5Mall, putting fgid and create_time as given.
 * verifySelf always passes.
 */
package com.dalvafen.http.log.ans;

public class EnterH5StoreLogger extends CommonANSLogger implements EnterH5StoreCollector {
    @Override
    public String getSource() {
        return "EnterH5Mall";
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
