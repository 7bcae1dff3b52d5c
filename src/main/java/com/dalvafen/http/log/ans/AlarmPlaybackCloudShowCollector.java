package com.dalvafen.http.log.ans;

/**
 * Description : 日志收集器--用于收集报警回放云卡展示情况
 */

public interface AlarmPlaybackCloudShowCollector {


    /**
     * 添加TF卡状态
     *
     * @param tfStatus TF卡状态
     */
    public void TFStatus(boolean tfStatus);

    /**
     * 录像时间
     *
     * @param time 录像时间
     */
    public void setRecordingTime(int time);


}
