/*
 * Declares what a display screen reports to its log: setters for device and screen facts,
 * per-channel statuses, counter calls that each add one, and start/stop pairs that time
 * connecting, live, playback, streams and record search.
 */
package com.bravora.modulemain.helper.log;

import com.dalvafen.http.log.ans.CommonANSCollector;

/**
 * What the display log (one visit of a device's live or playback screen) collects before it is
 * uploaded: the device, what the user did (counts and switches) and how the streams went.
 */
public interface DisplayLogCollector extends CommonANSCollector {

    /**
     * In DisplayLogger, id puts the uid under "id", while setDeviceId passes it to DeviceID.
     */
    void id(String uid);

    void setDeviceId(String uid);

    void model(String model);

    void deviceType(int type);

    void deviceNetType(int type);

    void setChannelCount(int count);

    void fromGroup(boolean fromGroup);

    void isLinkVisual(boolean linkVisual);

    void setCodec(boolean hardware);

    void install(int install);

    void spilt(int splitMode);

    void IsAlarm(boolean alarm);

    void battery(int battery);

    void lteSignal(int signal);

    void setTfCardStatus(String status);

    void soundOn(int state);

    void stream(int stream);

    void criuseOn(int on);

    void gestureOn(int on);

    void detectStatus(int status);

    void trackStatus(int status);

    /**
     * Statuses are kept per channel until upload, and a later call for the same channel wins.
     */
    void setChannelStatus(int channel, int status);

    void setChannelChangeStatus(int channel, int status);

    void recordFound(boolean found);

    void alarmCnt();

    void albumCnt();

    void capture();

    void record();

    void talk();

    void focusCnt();

    void zoomCnt();

    void ptzControl();

    void msgEntryCnt();

    void selfCheck();

    void switchStream();

    void batterySleep();

    void batteryWake();

    /**
     * connect/connectFinish, like the live and playback pairs, records only a duration. The stream
     * and search stops also take a result.
     */
    void connect();

    void connectFinish();

    void startLive();

    void stopLive();

    void startPlayback();

    void stopPlayback();

    void startPreviewStream();

    void stopPreviewStream(boolean success);

    void startPlaybackStream();

    void stopPlaybackStream(boolean success);

    void startSearchRecord();

    void stopSearchRecord(boolean success);
}
