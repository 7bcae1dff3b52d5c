/*
 * Collects the timing, outcome, error messages and signal details of one preview-plot session and
 * turns them into fields when beforeGenContent runs. A single shared instance is reached through
 * get() and dropped by clean(), so a session's state lives in that instance until clean() is
 * called. Callers call recordStartTime before FirstPlotDur, then report the load result, messages,
 * signal type, signal messages and click count. beforeGenContent then chooses which of these to
 * emit from whether loading succeeded and whether a first plot was timed.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

import com.bravora.commonutils.utils.ANSConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览绘制埋点
 */
public class PreviewPlotLogger extends CommonANSLogger implements PreviewPlotCollector {

    private long startTime;
    private long FirstPlotDur;
    private boolean LoadStatus;
    private List<String> msgArr;

    private boolean canUploadSignalAbout;
    private List<String> signalDesc;
    private List<String> signalMsgArr;
    private int signalClickCnt;

    private static PreviewPlotLogger logger;

    /**
     * Lazily creates the shared instance on first use; after clean() the next call builds a new
     * one with every field back at its default.
     */
    public static PreviewPlotLogger get() {
        if (logger == null) {
            logger = new PreviewPlotLogger();
        }
        return logger;
    }

    public static void clean() {
        logger = null;
    }

    @Override
    public void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void FirstPlotDur() {
        if (FirstPlotDur <= 0) {
            // Only the first positive measurement is kept. For example, a start at 1000 ms and a
            // call at 1450 ms store 450, and a later call at 2000 ms is ignored. A result of 0
            // (same millisecond) leaves the gate open for the next call.
            FirstPlotDur = System.currentTimeMillis() - startTime;
        }
    }

    @Override
    public void LoadStatus(boolean loadSuccess) {
        this.LoadStatus = loadSuccess;
    }

    @Override
    public void Msg(String msg) {
        if (msgArr == null) {
            msgArr = new ArrayList<>();
        }

        // Empty strings and the literal text "null" are dropped. The list is still created, so
        // beforeGenContent sees an empty list rather than null.
        if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
            msgArr.add(ANSConstant.playbackErrorCode2Content(msg));

            // Code -150 is also recorded as a device-offline signal message, alongside its
            // translated text in the message list.
            if ("-150".equals(msg)) {
                signalmsg("设备离线");
            }
        }
    }

    @Override
    public void canUpLoadSignalAbout(boolean canUpLoadSignalAbout) {
        this.canUploadSignalAbout = canUpLoadSignalAbout;
    }

    @Override
    public void AcceSigType(boolean isOneToMore, Integer flag) {
        // A null flag, or a flag with no description, is ignored, so signalDesc stays null if
        // nothing was ever added.
        if (flag != null) {
            String signalDesc = ANSConstant.getSignalDescByValue(isOneToMore, flag);
            if (!TextUtils.isEmpty(signalDesc)) {
                if (this.signalDesc == null) {
                    this.signalDesc = new ArrayList<>();
                }
                this.signalDesc.add(signalDesc);
            }
        }
    }

    @Override
    public void signalmsg(String msg) {
        if (signalMsgArr == null) {
            signalMsgArr = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(msg)) {
            signalMsgArr.add(msg);
        }
    }

    @Override
    public void Clickbtn(int cnt) {
        this.signalClickCnt = cnt;
    }

    @Override
    public void ChannelCnt(int count) {
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        if (FirstPlotDur > 0) {
            put("FirstPlotDur", FirstPlotDur);
        }
        put("LoadStatus", LoadStatus ? "成功" : "失败");
        boolean isActiveExit = false;
        // No success, no timed first plot and no error message is treated as the user leaving on
        // their own. This case adds an exit marker and is remembered for the signal section below.
        if (!LoadStatus && FirstPlotDur <= 0 && (msgArr == null || msgArr.isEmpty())) {
            //用户主动退出
            if (msgArr == null) {
                msgArr = new ArrayList<>();
            }
            msgArr.add("用户主动退出");
            isActiveExit = true;
        }
        // Messages are reported only on failure, so a successful load never carries Msg.
        if (msgArr != null && !msgArr.isEmpty() && !LoadStatus) {
            put("Msg", msgArr);
        }
        // Signal fields appear only after canUpLoadSignalAbout(true). A user exit adds a close
        // marker. A failure without a first plot adds a connection-failed marker only when no
        // signal message exists yet. Otherwise the access signal type list takes precedence over
        // signal messages, and the click count is sent only with that list and only when above
        // zero.
        if (canUploadSignalAbout) {
            if (isActiveExit) {
                if (signalMsgArr == null) {
                    signalMsgArr = new ArrayList<>();
                }
                signalMsgArr.add("主动关闭");
                put("signalmsg", signalMsgArr);
            } else {
                if (!LoadStatus && FirstPlotDur <= 0) {
                    if (signalMsgArr == null || signalMsgArr.isEmpty()) {
                        if (signalMsgArr == null) {
                            signalMsgArr = new ArrayList<>();
                        }
                        signalMsgArr.add("连接失败");
                    }
                    if (signalMsgArr != null) {
                        put("signalmsg", signalMsgArr);
                    }
                } else {
                    if (signalDesc != null) {
                        put("AcceSigType", signalDesc);
                        if (signalClickCnt > 0) {
                            put("Clickbtn", signalClickCnt);
                        }
                    } else {
                        if (signalMsgArr != null && !signalMsgArr.isEmpty()) {
                            put("signalmsg", signalMsgArr);
                        }
                    }
                }
            }
        }
        appendYrLabel();
    }

    @Override
    public String getSource() {
        return "PreviewPlot";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }
}
