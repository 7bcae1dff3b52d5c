/*
 * Gathers the timings and outcome of one cloud playback attempt and writes them as report keys.
 * Each time mark is kept from its first call only. beforeGenContent writes the durations and load
 * result only when the cloud is valid. It fills -1 where a time was never measured and adds a
 * user-exit message where nothing loaded. The report counts as valid once a start time or a
 * message exists.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

import com.bravora.commonutils.utils.ANSConstant;

import java.util.ArrayList;
import java.util.List;

public class CloudPlotLogger extends CommonANSLogger implements CloudPlotCollector {

    private boolean mTFStatus, mCloudStatus;
    private boolean LoadStatus;

    private List<String> msg;
    private long startTime, TimeLineDur;
    private long startPlayTime, FirstPlotDur, FirstPlotDurFull;
    private String cloudPackageName;

    @Override
    public void CloudStatus(boolean valid) {
        this.mCloudStatus = valid;
    }

    /**
     * Left empty, so the inherited channel count stays 0 and the base never emits ChannelCnt for
     * this event.
     */
    @Override
    public void ChannelCnt(int number) {

    }

    @Override
    public void TFStatus(boolean valid) {
        this.mTFStatus = valid;
    }

    @Override
    public void recordStartTime() {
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

    /**
     * Both durations are taken at the same moment from different origins. For example, with
     * startTime 1000, startPlayTime 1500 and a call at 3000, FirstPlotDur is 1500 and
     * FirstPlotDurFull is 2000.
     */
    @Override
    public void FirstPlotDur() {
        if (FirstPlotDur <= 0) {
            FirstPlotDur = (System.currentTimeMillis() - startPlayTime);
        }

        if (FirstPlotDurFull <= 0) {
            FirstPlotDurFull = (System.currentTimeMillis() - startTime);
        }
    }

    @Override
    public void LoadStatus(boolean success) {
        this.LoadStatus = success;
    }

    @Override
    public void TimeLineDur() {
        if (TimeLineDur <= 0) {
            TimeLineDur = (System.currentTimeMillis() - startTime);
        }
    }

    /**
     * Each call appends the translated code, so repeated codes are all kept in call order.
     */
    @Override
    public void Msg(String code) {
        if (msg == null) {
            msg = new ArrayList<>();
        }
        msg.add(ANSConstant.playbackErrorCode2Content(code));
    }

    @Override
    public void cloudPackageName(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            cloudPackageName = packageName;
        }
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        put("CloudStatus", mCloudStatus);
        if (mCloudStatus) {
            if (TimeLineDur > 0) {
                put("TimeLineDur", TimeLineDur);

                if (LoadStatus) {
                    put("LoadStatus", "成功");
                    if (FirstPlotDur > 0) {
                        put("FirstPlotDur", FirstPlotDur);
                    }
                    if (FirstPlotDurFull > 0) {
                        put("FirstPlotDurFull", FirstPlotDurFull);
                    }
                } else {
                    put("LoadStatus", "失败");
                }
            } else {
                // The timeline was never reached, so it is marked -1 and no LoadStatus key is
                // written.
                put("TimeLineDur", -1);
            }
            // When nothing loaded, no first frame was seen and no error was recorded, this is
            // reported as the user leaving on their own. The message goes into msg itself, so a
            // later call finds the list non-empty and does not add it again.
            if (!LoadStatus && FirstPlotDur <= 0) {
                if (msg == null || msg.isEmpty()) {
                    if (msg == null) {
                        msg = new ArrayList<>();
                    }
                    msg.add("用户主动退出");
                }
            }
        }
        // Writes -1 whenever no full first-plot time was measured, whatever the cloud status.
        if (FirstPlotDurFull <= 0) {
            put("FirstPlotDurFull", -1);
        }

        if (!TextUtils.isEmpty(cloudPackageName)) {
            put("packagename", cloudPackageName);
        }

        // Messages are sent only for a failed load.
        if (msg != null && !msg.isEmpty() && !LoadStatus) {
            put("Msg", msg);
        }
    }

    @Override
    protected boolean verifySelf() {
        if (startTime > 0 || (msg != null && !msg.isEmpty())) {
            return true;
        }
        return false;
    }

    @Override
    public String getSource() {
        return "CloudPlot";
    }
}
