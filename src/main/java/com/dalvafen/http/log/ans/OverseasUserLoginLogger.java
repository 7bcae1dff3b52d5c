package com.dalvafen.http.log.ans;

import com.dalvafen.http.log.sls.AccountReporter;

/**
 * <b>海外用户登录</b>SLS日志上报收集器
 *
 * <p><code>Source: OverseasUserLogin</code></p>
 */
public class OverseasUserLoginLogger extends CommonANSLogger implements OverseasUserLoginCollector {

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public void reportSLSLog() {
        AccountReporter.reportOverseasUserLogin(genSLSLogParams());
    }

    @Override
    public boolean supportSLSInjectBaseMap() {
        return true;
    }

    @Override
    public boolean supportSLSReport() {
        return true;
    }

    @Override
    public String getSource() {
        return "OverseasUserLogin";
    }

    @Override
    public void setIsNew(boolean isNew) {
        put("IsNew", isNew);
    }
}
