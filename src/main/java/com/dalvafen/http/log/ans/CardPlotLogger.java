/*
 * Collects timings, TF card state and signal details for one card playback session, and turns them
 * into entries only at content time. Callers stamp times through recordStartTime,
 * recordStartPlayTime, FirstPlotDur and TimeLineDur, while Msg, signalmsg and AcceSigType build up
 * lists. Each timing keeps its first positive value. recordStartTime must run before the duration
 * calls: FirstPlotDurFull and TimeLineDur subtract startTime, and FirstPlotDur subtracts
 * startPlayTime, so a zero start leaves the raw clock value. beforeGenContent then chooses which
 * entries to put from the combined state.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

import com.bravora.commonutils.utils.ANSConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 播放数据
 */

public class CardPlotLogger extends CommonANSLogger implements CardPlotCollector {

    private List<String> msg;

    private List<String> signalMsgArr;

    private List<String> signalDesc;

    /**
     * Set only by TFStatus; until then the whole TF block in beforeGenContent is skipped,
     * including TFStatus, TimeLineDur, LoadStatus and the user-exit message.
     */
    private boolean hasKnowTFCardStatus;

    private boolean mTFStatus;
    private boolean mCloudStatus;
    private boolean LoadStatus;// 是否加载成功

    private int signalClickCnt;

    /**
     * 先于startPlayTime
     */
    private long startTime;// 点击进入预览时间

    /**
     * 自定义持续时间的起始点
     */
    private long startPlayTime;// 播放开始时间

    /**
     * 首屏时间
     */
    private long FirstPlotDur;// 首屏时间 (自定义)

    /**
     * 首屏时间
     */
    private long FirstPlotDurFull;// 首屏时间 完整 从用户点击进入到播放显示

    /**
     * 时间轴耗时
     */
    private long TimeLineDur;

    /**
     * Gates every signal entry (signalmsg, AcceSigType, Clickbtn) at content time; when it is
     * false the collected signal lists are never put.
     */
    private boolean canUploadSignalAbout;

    @Override
    protected boolean verifySelf() {

        /*
            此系列日志 必须要求开始记录时间
         */
        if (startTime <= 0) {

            // Without a start time, the entry passes only if at least one message was collected.
            // An empty list, as left by Msg with blank input, fails.
            return msg != null && !msg.isEmpty();
        }

        return true;
    }

    @Override
    public String getSource() {
        return "CradPlot";
    }

    @Override
    public void CloudStatus(boolean cloudStatus) {
        mCloudStatus = cloudStatus;
    }

    @Override
    public void TFStatus(boolean tfStatus) {
        mTFStatus = tfStatus;
        hasKnowTFCardStatus = true;
    }

    @Override
    public void ChannelCnt(int cnt) {
        // 点击云卡的情况下 现有设计无法获取频道数

    }

    @Override
    public void recordStartTime() {

        // Keeps the first click time. Nothing in this class resets the field, so later calls are
        // ignored.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void recordStartPlayTime() {
        if (startPlayTime <= 0) {
            startPlayTime = System.currentTimeMillis();
        }
    }

    @Override
    public void FirstPlotDur() {

        // Each duration is fixed on the first call that yields a positive value. With startTime
        // 1000 and startPlayTime 1300, a call at 2000 gives 700 and 1000; a result of 0 leaves the
        // field open for the next call.
        if (FirstPlotDur <= 0) {
            FirstPlotDur = System.currentTimeMillis() - startPlayTime;
        }

        if (FirstPlotDurFull <= 0) {
            FirstPlotDurFull = System.currentTimeMillis() - startTime;
        }
    }

    @Override
    public void LoadStatus(boolean status) {
        LoadStatus = status;
    }

    @Override
    public void TimeLineDur() {
        // Measured from startTime, not startPlayTime. A value of 0 or less counts as unmeasured
        // and later makes TimeLineDur -1.
        if (TimeLineDur <= 0) {
            TimeLineDur = System.currentTimeMillis() - startTime;
        }
    }

    @Override
    public void Msg(String msg) {

        // The list is created even for blank input, which is why verifySelf also checks isEmpty.
        if (this.msg == null) {
            this.msg = new ArrayList<>();
        }

        // Blank input and the literal text "null" are ignored. Code -150 also adds the
        // device-offline signal message, as well as its converted error text.
        if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {

            this.msg.add(ANSConstant.playbackErrorCode2Content(msg));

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
    public void AcceSigType(boolean alarmOpen, Integer sigStrength) {// 参数 类型 （如 0/关闭；1/打开)，信号强度

        // A null strength adds nothing, and an empty description is also dropped, so signalDesc
        // stays null until a usable one arrives; that null decides the fallback to signalmsg
        // later.
        if (null != sigStrength) {

            String mSigDesc = ANSConstant.getSignalDescByValue(alarmOpen, sigStrength);

            if (!TextUtils.isEmpty(mSigDesc)) {

                if (this.signalDesc == null) {
                    this.signalDesc = new ArrayList<>();
                }
                this.signalDesc.add(mSigDesc);
            }
        }
    }

    @Override
    public void signalmsg(String desc) {

        // Created before the emptiness check, so the list can exist while empty; beforeGenContent
        // checks for both null and empty.
        if (this.signalMsgArr == null) {
            this.signalMsgArr = new ArrayList<>();
        }

        if (!TextUtils.isEmpty(desc)) {

            this.signalMsgArr.add(desc);
        }
    }

    @Override
    public void Clickbtn(int cnt) {
        // 点击报警方式有效区域的次数
        this.signalClickCnt = cnt;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        // 首先 就意味该次流程是在点击进入预览卡片页的情况下

        int flag = 0;// 0-- 连接过程中的操作  1-- 用户主动退出

        if (hasKnowTFCardStatus) {
            // 获取到设备信息 就代表着获取到卡状态信息。
            put("TFStatus", mTFStatus);

            if (mTFStatus) {
                // 说明 有卡
                // 然后判断是否加载出了数据，是否成功

                if (TimeLineDur > 0) {

                    put("TimeLineDur", TimeLineDur);// 时间轴耗时
                    if (LoadStatus) {
                        put("LoadStatus", "成功");// 加载状态
                        if (FirstPlotDur > 0) {
                            put("FirstPlotDur", FirstPlotDur);// 展示视频首帧时间

                        }

                        if (FirstPlotDurFull > 0) {
                            put("FirstPlotDurFull", FirstPlotDurFull);// 展示视频首帧时间
                        }

                    } else {
                        put("LoadStatus", "失败");// 加载状态
                    }
                } else {
                    put("TimeLineDur", -1);// 时间轴耗时
                }

                // 未加载成功且无错误信息 视为用户主动退出，flag = 1
                if (!LoadStatus && FirstPlotDur <= 0 && (msg == null || msg.isEmpty())) {

                    // Reached only with a TF card and no load, no first frame and no messages.
                    // Adding the exit text makes msg non-empty, so Msg is put below, and flag 1
                    // picks the first signal branch.
                    if (msg == null) {
                        msg = new ArrayList<>();
                    }
                    msg.add("用户主动退出");
                    flag = 1;
                }
            }
        }


        // -1 marks a session with no full first-frame time. Positive values are put only inside
        // the TF branch above, so nothing is put here for them.
        if (FirstPlotDurFull <= 0) {
            put("FirstPlotDurFull", -1);// 展示视频首帧时间
        }

        // 错误码
        if (null != msg && !msg.isEmpty() && !LoadStatus) {

            // Messages are put only when loading failed; after a successful load they are dropped
            // even if some were collected.
            put("Msg", msg);// 错误信息
        }

        // Three cases. A user exit adds the close text. A failure with no first frame puts the
        // signal messages, adding the connection-failed text when there are none. Otherwise
        // descriptions take priority over messages, and the click count goes out only alongside
        // descriptions and only when positive.
        if (canUploadSignalAbout) {

            if (flag == 1) {
                if (signalMsgArr == null) {
                    signalMsgArr = new ArrayList<>();
                }

                signalMsgArr.add("主动关闭");

                put("signalmsg", signalMsgArr);// 信号相关信息
            } else if (!LoadStatus && FirstPlotDurFull <= 0) {

                if (signalMsgArr == null || signalMsgArr.isEmpty()) {
                    if (signalMsgArr == null) {
                        signalMsgArr = new ArrayList<>();
                    }

                    signalMsgArr.add("连接失败");
                }

                if (null != signalMsgArr) {

                    put("signalmsg", signalMsgArr);// 信号相关信息
                }
            } else {
                if (null != signalDesc) {
                    put("AcceSigType", signalDesc);// 信号类型描述
                    if (signalClickCnt > 0) {
                        put("Clickbtn", signalClickCnt);// 信号状态的点击次数
                    }
                } else if (null != signalMsgArr && !signalMsgArr.isEmpty()) {
                    put("signalmsg", signalMsgArr);// 信号相关信息
                }
            }
        }

    }
}
