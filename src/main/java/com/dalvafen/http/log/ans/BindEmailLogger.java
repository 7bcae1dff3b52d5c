/*
 * Logs a bind-email attempt with its referring model, status and address, and each setter skips
 * null or empty values. This source opts into SLS reporting, and reportSLSLog hands the generated
 * SLS parameters to AccountReporter.reportBindEmail.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

import com.dalvafen.http.log.sls.AccountReporter;

public class BindEmailLogger extends CommonANSLogger implements BindEmailCollector{

    @Override
    public void setReferModel(String referModel) {
        if (!TextUtils.isEmpty(referModel)) {
            put("refermodel", referModel);
        }
    }

    @Override
    public void setStatus(String status) {
        if (!TextUtils.isEmpty(status)) {
            put("status", status);
        }
    }

    @Override
    public void setEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            put("email", email);
        }
    }

    @Override
    public String getSource() {
        return "bind_email";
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
    protected boolean verifySelf() {
        // Always true, so an entry with none of the three values set still passes verification and
        // can be reported.
        return true;
    }

    @Override
    public void reportSLSLog() {
        AccountReporter.reportBindEmail(genSLSLogParams());
    }
}
