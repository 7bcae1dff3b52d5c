package com.dalvafen.http.log.ans;

/**
 * Despite their names, setRecordingTime carries a recording type and setButtonTime carries a
 * button state.
 */
public interface ClickAlarmPlaybackCloudCollector {


    /**
     * 录制类型
     *
     * @param type 服务器录制类型
     */
    public void setRecordingTime(int type);

    /**
     * 状态信息
     *
     * @param state 按钮状态信息
     */
    public void setButtonTime(String state);


    /**
     * TF 卡状态
     *
     * @param beHave true 有的  false 无
     */
    public void TFStatus(boolean beHave);


}
