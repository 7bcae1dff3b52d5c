/*
 * Logs one login attempt. The collector methods gather the mode, the success flag and translated
 * error messages, then beforeGenContent stamps the current time and writes them. verifySelf
 * rejects the log until a mode has been set, and SLS reporting sends the generated parameters to
 * the login reporter.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

import com.dalvafen.http.log.sls.AccountReporter;
import com.bravora.commonutils.utils.ANSConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Userlogin登录用户埋点
 */
public class UserLoginLogger extends CommonANSLogger implements UserLoginCollector {

    @Override
    protected boolean verifySelf() {
        // loginType starts at -1, so the log is valid only after UserLoginMode is called with 0 or
        // more. A value above 9 still passes but writes no mode field.
        return loginType > -1;
    }

    private int loginType = -1;
    private boolean loginStatus;
    private List<String> mMsgList;

    @Override
    public void UserLoginMode(int type) {
        this.loginType = type;
    }

    @Override
    public void Status(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    @Override
    public void Msg(String msg) {
        if (mMsgList == null) {
            mMsgList = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(msg)) {
            // Each non-empty message is translated before it is stored; empty ones are skipped,
            // though the list is still created.
            mMsgList.add(ANSConstant.loginMsg2Content(msg));
        }
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        // The timestamp is taken when content is generated, not when the login happened.
        put("Userlogintime", dateFormat.format(System.currentTimeMillis()));

        put("Status", loginStatus ? "成功" : "失败");
        // Messages are written whatever the status, not only on failure.
        if (mMsgList != null && !mMsgList.isEmpty()) {
            put("Msg", mMsgList);
        }
        switch (loginType) {
            case 0:
                put("UserLoginMode", "本地");
                break;
            case 1:
                put("UserLoginMode", "账号");
                break;
            case 2:
                put("UserLoginMode", "邮箱");
                break;
            case 3:
                put("UserLoginMode", "手机（密码登录）");
                break;
            case 4:
                put("UserLoginMode", "微信");
                break;
            case 5:
                put("UserLoginMode", "Google");
                break;
            case 6:
                put("UserLoginMode", "苹果");
                break;
            case 7:
                put("UserLoginMode", "line");
                break;
            case 8:
                put("UserLoginMode", "手机（一键登录）");
                break;
            case 9:
                put("UserLoginMode", "手机（验证码登录）");
                break;
        }
    }

    @Override
    public boolean supportSLSReport() {
        return true;
    }

    @Override
    public void reportSLSLog() {
        AccountReporter.reportUserLogin(genSLSLogParams());
    }

    @Override
    public String getSource() {
        return "Userlogin";
    }

    @Override
    public boolean supportSLSInjectBaseMap() {
        return true;
    }

    /**
     * Shared by all instances; uses a 24-hour pattern and the Chinese locale.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
}
