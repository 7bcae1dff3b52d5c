package com.dalvafen.http.log.ans;

public class H5StoreErrorLogger extends CommonANSLogger implements H5StoreErrorCollector {

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "H5ExceptionErrorLog";
    }

    @Override
    public void recordFgId(String fgid) {
        put("fgid", fgid);
    }

    @Override
    public void recordCreateTime(String createTime) {
        put("create_time", createTime);
    }

    @Override
    public void recordMessage(String message) {
        put("message", message);
    }

    @Override
    public void recordErrorType(String errorType) {
        put("error_type", errorType);
    }

    @Override
    public void recordPage(String page) {
        put("page", page);
    }

    @Override
    public void recordExtMsg(String[] extmsg) {
        put("extmsg", extmsg);
    }
}
