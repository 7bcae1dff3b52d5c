/*
 * Declares what a device connection library must provide. Almost every call is keyed by a connect
 * string, and most also take a channel or index to address one channel or connection of the
 * device. Parties register event and parameter entries for a connect string, then connect, open
 * live streams or playback, and send get and set requests. Answers come back through
 * CommandResultListener callbacks or the registered entries. Players are attached with bindPlayer
 * and detached with unbindPlayer.
 */
package com.dalvafen.bussiness.connector;

import com.dalvafen.bussiness.device.IParamEntry;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.player.APlay;

/**
 * A device connection library: connects by connect string, opens streams, sends requests and
 * routes the device's events to the registered dispatch entries.
 */
public interface Connector {
    /**
     * Attaches an event dispatch entry and a parameter entry to a connect string; unregister takes
     * the same three arguments to detach them.
     */
    void register(String connectStr, DeviceEventDispatchEntry eventEntry, IParamEntry paramEntry);

    void unregister(String connectStr, DeviceEventDispatchEntry eventEntry, IParamEntry paramEntry);

    /**
     * Detaches an entry given as a plain Object, the same type that searchRecord, sendGettingData,
     * sendSettingData and sendData take for their entry.
     */
    void unregisterVcon(String connectStr, Object entry);

    void bindPlayer(APlay aPlay);

    boolean unbindPlayer(APlay aPlay);

    /**
     * These state queries each answer yes or no for one index of a connect string.
     */
    boolean isConnected(String connectStr, int index);

    boolean isConnecting(String connectStr, int index);

    boolean isOffline(String connectStr, int index);

    boolean isDisconnected(String connectStr, int index);

    boolean isAuthFailed(String connectStr, int index);

    /**
     * The result of the connect attempt goes to connectStatusListener.
     */
    int connect(String connectStr, String account, String psw, int timeout, int count, CommandResultListener connectStatusListener);

    void disconnect(String connectStr, int index, CommandResultListener disConnectListener);

    /**
     * openStream and closeStream address a stream by bitrate and channel; openStream also takes
     * the render index to draw into.
     */
    int openStream(String connectStr, int bitrate, int channel, int renderIndex, CommandResultListener listener);

    int closeStream(String connectStr, int bitrate, int channel, CommandResultListener listener);

    int sendVideoPacket(String connectStr, byte[] buffer, int length, long ts, String extData, int frameCount, int fps, int width, boolean isIFrame, int height);

    int sendAudioPacket(String connectStr, byte[] buffer, int length, long timestamp, String infoBuffer, int infoLength, int type, int nSampleRate, float bitsPerSample, int nChannelNum);

    int searchRecord(String connectStr, int start, int end, int type, int channel, int passiveCode, Object entry, CommandResultListener listener);

    /**
     * Get and set requests share one signature: text content, a message type, the requesting
     * entry, a timeout and the listener for the answer.
     */
    int sendGettingData(String connectStr, String content, int messageType, Object entry, long timeout, CommandResultListener listener);

    int sendSettingData(String connectStr, String content, int messageType, Object entry, long timeout, CommandResultListener listener);

    int sendData(String connectStr, int[] scenes, byte[] data, int channel, Object entry);

    int call(String connectStr, int index);

    int hangup(String connectStr, int index);

    int ringOff(String connectStr, int channel, int index);

    int startPlayback(String connectStr, int time, int mode, boolean alone, int channel, int renderIndex, CommandResultListener listener);

    int stopPlayback(String connectStr, int channel, CommandResultListener listener);

    int pausePlayback(String connectStr, int channel, CommandResultListener listener);

    int resumePlayback(String connectStr, int channel, CommandResultListener listener);

    int startBackup(String connectStr, int eventTime, int audioChannel, int videoStream, String backupFile, int controlCode, int requestCode);

    /**
     * This longer overload adds target video width, height and bitrate, audio channel and sample
     * rate, a crop ratio and dpi.
     */
    int startBackup(String connectStr, int eventTime, int audioChannel, int videoStream, String backupFile, int controlCode, int requestCode, int dstVideoRecordWidth, int dstVideoRecordHeight, int dstVideoRecordbps, int dstAudioRecordChannel, int dstAudioRecordSamplerate, float cutRatio, float dpi);

    int startCaptureImage(String connectStr, String file, int channel, int videoSize, int index);

    /**
     * This longer overload adds a request code and a target size.
     */
    int startCaptureImage(String connectStr, String file, int channel, int videoSize, int index, int requestCode, int dstSize);

    int stopBackup(String connectStr, int eventTime, int requestCode);

    int cancelCaptureImage(String connectStr, int nOpenId, int requestCode);

    int startRecord(String connectStr, String recordPath, int requestCode);

    /**
     * This overload records by channel and video size, with quality, audio status, crop ratio and
     * dpi, and takes no request code.
     */
    int startRecord(String connectStr, String recordFilePath, int channel, int videoSize, int videoQuality, int audioStatus, float cutRatio, float dpi);

    int stopRecord(String connectStr, int requestCode);

    int ptzControl(String connectStr, int command, int arg0, int arg1, int arg2, int channel);

    int setTimezone(String connectStr, int timezone, int index);

    int setOSDFormat(String connectStr, int format, int index);

    int sendMsgPushEvent(String connectStr, int msgType, int index);

    boolean enableHardwareDecoder(String connectStr, boolean enable, int width, int height, int channel);

    int enableDecodeIFrameOnly(String connectStr, boolean enable, int channel);

    int setPlayMode(String connectStr, int mode);

    /**
     * Not keyed by connect string, so it applies to the library as a whole.
     */
    void setPlayAudioIndex(int voucher);

    long getConnectionContext(String connectStr, int channel);

    int getStreamSpeed(String connectStr, int channel);

    int getAllStreamSpeed(String connectStr);

    int getTutkOnlineStatus(String connectStr, int channel, CommandResultListener listener);

    int getConnectCount(String connectStr);

    /**
     * Not keyed by connect string: one listener for connect status changes of every connection.
     */
    void setConnectStatusCallback(CommandResultListener connectStatusListener);

    /**
     * Paged form of searchRecord with a page number and page size; unlike searchRecord it takes no
     * listener or passive code.
     */
    int searchRecordPage(String connectStr, int start, int end, int type, int channel, int page, int pageSize, Object entry);
}
