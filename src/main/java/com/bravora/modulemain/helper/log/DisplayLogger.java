/*
 * Builds the display log of one live or playback visit. Setters put their value at once, so a
 * later call replaces it. Counter calls add to mCounts, start/stop pairs time steps through
 * mStarts, and per-channel statuses collect in two maps. beforeGenContent puts the counts and any
 * non-empty channel map, so these reach the log only through that hook. Booleans go in as 1 or 0.
 */
package com.bravora.modulemain.helper.log;

import android.content.Context;

import com.dalvafen.http.log.ans.CommonANSLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * The display log of one visit of a device's live or playback screen. Counts add up, switches
 * keep their last value and each start/stop pair records how long it took (ms) and whether it
 * worked; everything goes into the log when it is uploaded.
 */
public class DisplayLogger extends CommonANSLogger implements DisplayLogCollector {

    /**
     * Counts by log key. A counter that was never called is not put at all, rather than put as 0.
     */
    private final Map<String, Integer> mCounts = new HashMap<>();
    /**
     * Start times of running timings. stop removes the key, so each start serves at most one stop.
     */
    private final Map<String, Long> mStarts = new HashMap<>();
    /**
     * Maps the channel number, as a string, to its status.
     */
    private final Map<String, Integer> mChannelStatus = new HashMap<>();
    private final Map<String, Integer> mChannelChangeStatus = new HashMap<>();

    public DisplayLogger(Context context) {
        super();
    }

    private void count(String key) {
        Integer n = mCounts.get(key);
        // The first call stores 1 and each later call adds 1, so three capture calls give
        // CaptureCnt 3.
        mCounts.put(key, n == null ? 1 : n + 1);
    }

    private void start(String key) {
        mStarts.put(key, System.currentTimeMillis());
    }

    /**
     * Example: startPreviewStream at 2,000 ms and stopPreviewStream(false) at 2,300 ms put
     * PreviewStreamDur 300 and PreviewStreamResult 0. A second start before the stop restarts the
     * clock. A stop with no start puts only the result.
     */
    private void stop(String key, Boolean success) {
        Long start = mStarts.remove(key);
        if (start != null) {
            put(key + "Dur", System.currentTimeMillis() - start);
        }
        // A null success, which the connect, live and playback stops pass, leaves the Result key
        // out.
        if (success != null) {
            put(key + "Result", success ? 1 : 0);
        }
    }

    @Override
    public void id(String uid) {
        put("id", uid);
    }

    @Override
    public void setDeviceId(String uid) {
        DeviceID(uid);
    }

    @Override
    public void model(String model) {
        Model(model);
    }

    @Override
    public void deviceType(int type) {
        DeviceType(type);
    }

    @Override
    public void deviceNetType(int type) {
        DeviceNetType(type);
    }

    @Override
    public void setChannelCount(int count) {
        ChannelCnt(count);
    }

    @Override
    public void fromGroup(boolean fromGroup) {
        put("FromGroup", fromGroup ? 1 : 0);
    }

    @Override
    public void isLinkVisual(boolean linkVisual) {
        put("IsLinkVisual", linkVisual ? 1 : 0);
    }

    @Override
    public void setCodec(boolean hardware) {
        // The codec goes in as the text "hardware" or "software", unlike the 1/0 switches.
        put("Codec", hardware ? "hardware" : "software");
    }

    @Override
    public void install(int install) {
        put("Install", install);
    }

    @Override
    public void spilt(int splitMode) {
        put("Split", splitMode);
    }

    @Override
    public void IsAlarm(boolean alarm) {
        put("IsAlarm", alarm ? 1 : 0);
    }

    @Override
    public void battery(int battery) {
        put("Battery", battery);
    }

    @Override
    public void lteSignal(int signal) {
        put("LteSignal", signal);
    }

    @Override
    public void setTfCardStatus(String status) {
        put("TFCardStatus", status);
    }

    @Override
    public void soundOn(int state) {
        put("SoundOn", state);
    }

    @Override
    public void stream(int stream) {
        put("Stream", stream);
    }

    @Override
    public void criuseOn(int on) {
        put("CruiseOn", on);
    }

    @Override
    public void gestureOn(int on) {
        put("GestureOn", on);
    }

    @Override
    public void detectStatus(int status) {
        put("DetectStatus", status);
    }

    @Override
    public void trackStatus(int status) {
        put("TrackStatus", status);
    }

    @Override
    public void setChannelStatus(int channel, int status) {
        // Nothing is put here; the map is put only in beforeGenContent.
        mChannelStatus.put(String.valueOf(channel), status);
    }

    @Override
    public void setChannelChangeStatus(int channel, int status) {
        mChannelChangeStatus.put(String.valueOf(channel), status);
    }

    @Override
    public void recordFound(boolean found) {
        put("RecordFound", found ? 1 : 0);
    }

    @Override
    public void alarmCnt() {
        count("AlarmCnt");
    }

    @Override
    public void albumCnt() {
        count("AlbumCnt");
    }

    @Override
    public void capture() {
        count("CaptureCnt");
    }

    @Override
    public void record() {
        count("RecordCnt");
    }

    @Override
    public void talk() {
        count("TalkCnt");
    }

    @Override
    public void focusCnt() {
        count("FocusCnt");
    }

    @Override
    public void zoomCnt() {
        count("ZoomCnt");
    }

    @Override
    public void ptzControl() {
        count("PtzControlCnt");
    }

    @Override
    public void msgEntryCnt() {
        count("MsgEntryCnt");
    }

    @Override
    public void selfCheck() {
        count("SelfCheckCnt");
    }

    @Override
    public void switchStream() {
        count("SwitchStreamCnt");
    }

    @Override
    public void batterySleep() {
        count("BatterySleepCnt");
    }

    @Override
    public void batteryWake() {
        count("BatteryWakeCnt");
    }

    @Override
    public void connect() {
        start("Connect");
    }

    @Override
    public void connectFinish() {
        // Records the connect time only, with no result.
        stop("Connect", null);
    }

    @Override
    public void startLive() {
        start("Live");
    }

    @Override
    public void stopLive() {
        stop("Live", null);
    }

    @Override
    public void startPlayback() {
        start("Playback");
    }

    @Override
    public void stopPlayback() {
        stop("Playback", null);
    }

    @Override
    public void startPreviewStream() {
        start("PreviewStream");
    }

    @Override
    public void stopPreviewStream(boolean success) {
        stop("PreviewStream", success);
    }

    @Override
    public void startPlaybackStream() {
        start("PlaybackStream");
    }

    @Override
    public void stopPlaybackStream(boolean success) {
        stop("PlaybackStream", success);
    }

    @Override
    public void startSearchRecord() {
        start("SearchRecord");
    }

    @Override
    public void stopSearchRecord(boolean success) {
        stop("SearchRecord", success);
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        // Runs after the parent's hook. This is the only place the counts reach the log.
        for (Map.Entry<String, Integer> e : mCounts.entrySet()) {
            put(e.getKey(), e.getValue());
        }
        // An empty map is skipped, so a screen that set no channel status sends no ChannelStatus
        // key. A copy of the map is put.
        if (!mChannelStatus.isEmpty()) {
            put("ChannelStatus", new HashMap<>(mChannelStatus));
        }
        if (!mChannelChangeStatus.isEmpty()) {
            put("ChannelChangeStatus", new HashMap<>(mChannelChangeStatus));
        }
    }

    @Override
    public String getSource() {
        // getSource names this log "Display", and verifySelf always returns true.
        return "Display";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }
}
