/*
 * Logs entering device settings. The setters store the status, messages, signal messages and an
 * access signal description, which are written only when content is built.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

import com.bravora.commonutils.utils.ANSConstant;

import java.util.ArrayList;
import java.util.List;

public class EnterDeviceSettingLogger extends CommonANSLogger implements DeviceSettingCollector {

    private String status;
    private List<String> msg;
    private String signalDesc;
    private List<String> signalMsgArr;

    @Override
    public void Status(boolean success) {
        // Stored as the success or failure text. Status is put even when it was never set.
        status = success ? "成功" : "失败";
    }

    @Override
    public void Msg(String message) {
        // The list is created even for an empty message, but only non-empty lists are written.
        if (msg == null) {
            msg = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(message)) {
            msg.add(message);
        }
    }

    /**
     * Accumulates non-empty signal messages in call order.
     */
    @Override
    public void signalmsg(String message) {
        if (signalMsgArr == null) {
            signalMsgArr = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(message)) {
            signalMsgArr.add(message);
        }
    }

    @Override
    public void AcceSigType(boolean result, Integer type) {
        // A null type is ignored. Otherwise each call replaces the description, which is sent as a
        // one-element list.
        if (type != null) {
            signalDesc = ANSConstant.getSignalDescByValue(result, type);
        }
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        put("Status", status);
        if (!(msg == null || msg.isEmpty())) {
            put("Msg", msg);
        }

        if (!TextUtils.isEmpty(signalDesc)) {
            List<String> list = new ArrayList<>();
            list.add(signalDesc);
            put("AcceSigType", list);
        }

        if (!(signalMsgArr == null || signalMsgArr.isEmpty())) {
            put("signalmsg", signalMsgArr);
        }
    }

    @Override
    public String getSource() {
        return "EnterDeviceSetting";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public boolean isUploaded() {
        return false;
    }

    @Override
    public String getAcceptPlatform() {
        return "ONLY_ANS";
    }
}
