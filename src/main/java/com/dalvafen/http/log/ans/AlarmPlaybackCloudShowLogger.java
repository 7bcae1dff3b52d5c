/*
 * Records the recording time and TF card flag for the AlarmPlaybackCloudShow source; each setter
 * puts its entry at once instead of keeping a field.
 */
package com.dalvafen.http.log.ans;

public class AlarmPlaybackCloudShowLogger extends CommonANSLogger implements AlarmPlaybackCloudShowCollector {


    @Override
    public void setRecordingTime(int time) {
        put("recordingtime", time); // 录像时间
    }

    @Override
    public void TFStatus(boolean tfStatus) {
        put("TFStatus", tfStatus);//  tf卡状态 true 有的  false 无
    }

    @Override
    public String getSource() {
        return "AlarmPlaybackCloudShow";
    }

    @Override
    protected boolean verifySelf() {
        // Always true, so an entry whose setters were never called is accepted too.
        return true;
    }
}
