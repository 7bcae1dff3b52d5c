package com.bravora.modulemain.helper.log;

import android.content.Context;

import com.dalvafen.http.log.ans.CommonANSCollector;

/**
 * What the cloud playback log (one device channel's cloud recordings) collects before it is
 * uploaded: the device, how record searches and playbacks went, how long was watched, what the
 * user did and the data used.
 */
public interface CloudRecordCollector extends CommonANSCollector {

    void setDeviceId(String uid);

    void setChannel(int channel);

    int getChannel();

    void deviceNetType(int type);

    void deviceType(int type);

    void setRecordDate(long time);

    void startSearchRecord();

    void stopSearchRecord(boolean success);

    void startPlayback();

    void stopPlayback();

    void addPlaybackDur();

    void startPlaybackStream();

    void stopPlaybackStream(boolean success);

    void addSpeedPlayNums();

    void addResumeNormalPlayNums();

    void addInvalidRecordNums();

    void startRecordDataTraffic(Context context);

    void stopRecordDataTraffic(Context context);

    boolean upload();
}
