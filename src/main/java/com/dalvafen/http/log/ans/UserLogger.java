/*
 * Logs the outcome of registration or password recovery. setType chooses the event, and that
 * choice sets the source name, the translator applied to each message and the account reporter
 * that receives the SLS log. Status, account type and messages are written when beforeGenContent
 * runs, with messages sent only on failure.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

import com.dalvafen.http.log.sls.AccountReporter;
import com.bravora.commonutils.utils.ANSConstant;

import java.util.ArrayList;
import java.util.List;

public class UserLogger extends CommonANSLogger implements UserCollector {

    private String SOURCE_TAG = "UserReg";
    private boolean mStatus;
    private int accountType;
    private List<String> mMsgList;

    @Override
    public String getSource() {
        return SOURCE_TAG;
    }

    @Override
    public void setType(int type) {
        // Type 1 selects password recovery; any other value, including the default 0, selects
        // registration. Call this before Msg, because each message is translated by whichever type
        // is current when it arrives.
        switch (type) {
            case 1:
                SOURCE_TAG = "ForgetPsWord";
                break;
            default:
                SOURCE_TAG = "UserReg";
                break;
        }
    }

    @Override
    public void AccountType(int accountType) {
        this.accountType = accountType;
    }

    @Override
    public void Status(boolean status) {
        this.mStatus = status;
    }

    @Override
    public void Msg(String msg) {
        if (mMsgList == null) {
            mMsgList = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(msg)) {
            // Each message goes through the translator that matches the current source; the two
            // cases cover both values setType can produce.
            switch (SOURCE_TAG) {
                case "UserReg":
                    mMsgList.add(ANSConstant.regMsg2Content(msg));
                    break;
                case "ForgetPsWord":
                    mMsgList.add(ANSConstant.forgetPwdMsg2Content(msg));
                    break;
            }
        }
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        put("Status", mStatus ? "成功" : "失败");
        // Account type 1 is reported as email; every other value, including the unset 0, is
        // reported as phone.
        switch (accountType) {
            case 1:
                put("AccountType", "邮箱");
                break;
            default:
                put("AccountType", "手机");
                break;
        }
        if (!mStatus) {
            if (mMsgList != null && !mMsgList.isEmpty()) {
                put("Msg", mMsgList);
            }
        }
    }

    @Override
    public boolean supportSLSReport() {
        return true;
    }

    @Override
    public boolean supportSLSInjectBaseMap() {
        return true;
    }

    @Override
    public void reportSLSLog() {
        // Both branches send the same generated SLS parameters; only the reporter differs, chosen
        // by source.
        if ("UserReg".equals(SOURCE_TAG)) {
            AccountReporter.reportUserReg(genSLSLogParams());
        } else if ("ForgetPsWord".equals(SOURCE_TAG)) {
            AccountReporter.reportForgetPsWord(genSLSLogParams());
        }
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }
}
