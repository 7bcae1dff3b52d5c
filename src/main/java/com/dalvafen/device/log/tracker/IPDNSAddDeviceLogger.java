/*
 * Tracks the IP/DDNS add form: whether the ID-add switch was clicked, the add result with its
 * latest failure message, and the entered IP, port, password, nickname, user and channel count.
 * beforeGenContent writes these after the base fields and masks the password. reportSLSLog sends
 * genSLSLogParams() to the IP/DDNS reporter.
 */
package com.dalvafen.device.log.tracker;

import com.dalvafen.http.log.sls.AppDeviceReporter;

import java.util.LinkedList;
import java.util.List;

public class IPDNSAddDeviceLogger extends BaseAddDeviceTracker implements IIPAddDeviceCollector {

    private int mClickIDAdd = 0;
    private Boolean mAddResult = null;
    private List<String> mAddResultMessage = null;

    private String mIP = "";
    private String mPort = "";
    private String mPWD = "";
    private String mDeviceNickname = "";
    private String mUser = "";
    /**
     * -1 marks that recordInfo was never called, and it is logged as is under ChannelCnt.
     */
    private int mChannelCnt = -1;

    @Override
    public void recordIDADDClick() {
        mClickIDAdd++;
    }

    @Override
    public void recordInfo(String ip, String password, String port, String deviceNickname, String user, int channelCount) {
        mIP = ip;
        mPort = port;
        mPWD = password;
        mDeviceNickname = deviceNickname;
        mUser = user;
        mChannelCnt = channelCount;
    }

    @Override
    public void recordResult(boolean success) {
        mAddResult = success;
    }

    @Override
    public void recordAddFailedMessage(String message) {
        // The list is created lazily and cleared on each call, so only the last message is kept.
        if (mAddResultMessage == null) {
            mAddResultMessage = new LinkedList<>();
        }
        mAddResultMessage.clear();
        mAddResultMessage.add(message);
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putExistClick();
        put("click_btn", mClickIDAdd > 0 ? "是" : "否");
        // Msg follows Result. Both are null when there is no outcome; otherwise Msg is whatever
        // list was recorded, which may itself be null.
        if (mAddResult == null) {
            put("Result", null);
            put("Msg", null);
        } else {
            put("Result", mAddResult ? "添加成功" : "添加失败");
            put("Msg", mAddResultMessage);
        }

        put("IPDDNS", mIP);
        put("Password", maskPassword(mPWD));
        put("Port", mPort);
        put("device_name", mDeviceNickname);
        put("user_name",mUser);
        put("ChannelCnt", mChannelCnt);
    }

    /**
     * Leaves null and empty values unchanged and replaces any other password with six asterisks,
     * so neither its content nor its length reaches the log. Both "1234" and a 20-character value
     * become "******".
     */
    private static String maskPassword(String password) {
        return password == null || password.isEmpty() ? password : "******";
    }

    @Override
    public void reportSLSLog() {
        AppDeviceReporter.reportIPDDNSAddDevice(genSLSLogParams());
    }

    @Override
    public String getSource() {
        return "IPDDNSAddDevice";
    }

    @Override
    public boolean supportSLSInjectBaseMap() {
        return true;
    }

    @Override
    public boolean supportSLSReport() {
        return true;
    }

}
