package com.bravora.modulemain.helper.log;

import com.dalvafen.http.log.ans.CommonANSCollector;

/**
 * What the alert message log collects on the message list (page 5001), the message playback
 * screen (5003) and the push message screen (5004): the device, counts of what the user did,
 * and how loading the recording went.
 */
public interface AlertMessageLogCollector extends CommonANSCollector {

    void Page(int page);

    void DeviceModule(String module);

    void CloudStatus(boolean supportCloud);

    void TFStatus(boolean tfCard);

    void DevicesCnt(int count);

    void MsgDevicesCnt(int count);

    void MsgCnt(int count);

    void ImgMsgCnt(int count);

    void FilterCnt();

    void DateFilterCnt();

    void ClearUnreadCnt();

    void MoreMsgCnt();

    void AlarmClick();

    void SaveNum();

    void SettingNum();

    void PlaybackNum();

    void RecordNum();

    void ScreenShotNum();

    void CloudBannerNum();

    void CloudLD();

    void TFLD();

    void startLoad();

    void Loaded(boolean success);

    void LoadDuration();

    void Stay();
}
