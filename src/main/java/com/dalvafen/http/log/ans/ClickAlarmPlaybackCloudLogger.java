/*
 * Logs a tap on the alarm-playback cloud card, putting the recording type, button state and TF
 * flag as each setter is called; verifySelf always passes.
 */
package com.dalvafen.http.log.ans;

public class ClickAlarmPlaybackCloudLogger extends CommonANSLogger implements ClickAlarmPlaybackCloudCollector {

    @Override
    public void setRecordingTime(int type) {
        put("recordingtime", type); // 服务器录制类型
    }

    @Override
    public void setButtonTime(String state){
        // No emptiness check here, unlike the bind-email loggers; the state is put exactly as
        // passed.
        put("button_name", state); // 云卡里面按钮状态信息

    }




    @Override
    public void TFStatus(boolean beHave) {
        put("TFStatus", beHave); // tf 卡状态 true 有的  false 无
    }

    @Override
    public String getSource() {
        return "ClickAlarmPlayback";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }
}
