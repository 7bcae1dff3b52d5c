/*
 * Records the latest distinct failure message of a device collection flow, together with the
 * device ability and type, and sends it as an SLS log. addFailCode accepts codes only in sequence
 * order and keeps a single message. shouldUpload and verifySelf both require that message to
 * exist.
 */
package com.dalvafen.http.log.ans;

import com.dalvafen.http.log.sls.AppDeviceReporter;
import com.bravora.commonutils.utils.ANSConstant;

import java.util.ArrayList;
import java.util.List;

public class CollectFailMsgLogger extends CommonANSLogger implements CollFailMsgCollector {

    private final List<String> mMsgList = new ArrayList<>();
    private List<Integer> mCapabilities;

    private int mSeq;

    public CollectFailMsgLogger(int seq) {
        this.mSeq = seq;
    }

    @Override
    public void setDeviceAbility(int abilities) {
        List<String> powers = ANSConstant.coverDeviceAbilityBySet(abilities);
        if (!powers.isEmpty()) {
            put("Ability", powers);
        }
    }

    @Override
    public void setDeviceType(int type) {
        DeviceType(ANSConstant.covertDeviceTypeByCode(type));
    }

    @Override
    public void addFailCode(int seq, int errorCode) {
        // Starting from seq 0, the accepted sequence cycles 1, 2, 3, 1. For example, with mSeq 2
        // only seq 3 passes, and with mSeq 3 only seq 1 passes. A negative mSeq, or one above 3,
        // accepts any seq.
        if (mSeq >= 0 && (
                (mSeq == 0 && seq != mSeq + 1)
                        || (mSeq > 0 && mSeq < 3 && seq != mSeq + 1)
                        || (mSeq == 3 && seq != 1)
        )) {
            return;
        }
        mSeq = seq;

        String content = ANSConstant.convertBluetoothErrorCode(errorCode);
        // An unknown code, or the message already held, leaves the list unchanged. A new message
        // replaces the previous one, so at most one is kept.
        if (content != null && !mMsgList.contains(content)) {
            mMsgList.clear();
            mMsgList.add(content);
            put("Msg", mMsgList);
        }
    }

    @Override
    public boolean shouldUpload() {
        if (mMsgList.isEmpty()) {
            return false;
        }
        return verifySelf();
    }

    @Override
    public void setAbilityServer(List<Integer> abilities) {
        mCapabilities = abilities;
    }

    @Override
    protected boolean verifySelf() {
        return get("Msg") != null;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        // Runs after super so this type is put after any type set through setDeviceType.
        if (mCapabilities != null && mCapabilities.contains(39)) {
            // 功能集含 39 时设备类型按 255 上报
            DeviceType(ANSConstant.covertDeviceTypeByCode(255));
        }
    }

    /**
     * Returns the list this logger keeps and reports, not a copy.
     */
    public List<String> getDeviceMessageContent() {
        return mMsgList;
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
        AppDeviceReporter.reportCollectFailMsg(genSLSLogParams());
    }

    @Override
    public String getSource() {
        return "collect_fail_msg";
    }
}
