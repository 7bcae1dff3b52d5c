/*
 * Gathers one cloud playback log from the calls a screen makes. Device, channel and record date
 * are put at once. Counters, timings and the two sums stay in this object until beforeGenContent
 * puts them. A static registry keyed by tag lets a later screen get the same logger back through
 * restore: the constructor adds the logger and afterUpload takes it out. Watched time needs
 * stopPlayback and then addPlaybackDur, and data needs startRecordDataTraffic before
 * stopRecordDataTraffic.
 */
package com.bravora.modulemain.helper.log;

import android.content.Context;
import android.net.TrafficStats;
import android.util.SparseArray;

import com.dalvafen.http.log.ans.CommonANSLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud playback log. Counts add up, each start/stop pair records how long it took (ms) and
 * whether it worked, watched time adds up over playbacks, and the data received by the app
 * between the traffic start and stop adds up (bytes). A logger is kept under its tag until it is
 * uploaded, so a screen that comes back goes on with the same log.
 */
public class CloudRecordLogger extends CommonANSLogger implements CloudRecordCollector {

    /**
     * Loggers not yet uploaded, by tag, with every access locked on the array itself. A second
     * logger made with the same tag replaces the first.
     */
    private static final SparseArray<CloudRecordLogger> sLoggers = new SparseArray<>();

    private final int mTag;
    /**
     * Counts by log key. A key that was never counted is left out of the log rather than sent as
     * 0.
     */
    private final Map<String, Integer> mCounts = new HashMap<>();
    /**
     * Start times of timings still running. stop removes the entry, so a stop with no start puts
     * no duration.
     */
    private final Map<String, Long> mStarts = new HashMap<>();
    private int mChannel;
    /**
     * A value of 0 means no playback is running.
     */
    private long mPlaybackStart;
    private long mPlaybackDur;
    private long mLastPlaybackDur;
    /**
     * Received bytes at the traffic start, or -1 while no measurement runs.
     */
    private long mTrafficStart = -1;
    private long mTraffic;

    public CloudRecordLogger(int tag) {
        mTag = tag;
        synchronized (sLoggers) {
            sLoggers.put(tag, this);
        }
    }

    /**
     * The logger kept under the tag, or null when there is none (never made, or uploaded).
     */
    public static CloudRecordLogger restore(int tag) {
        synchronized (sLoggers) {
            return sLoggers.get(tag);
        }
    }

    private void count(String key) {
        Integer n = mCounts.get(key);
        mCounts.put(key, n == null ? 1 : n + 1);
    }

    private void start(String key) {
        mStarts.put(key, System.currentTimeMillis());
    }

    /**
     * Example: a start at 1,000 ms and a stop at 1,450 ms with true puts SearchRecordDur 450 and
     * SearchRecordResult 1. A null success leaves Result out.
     */
    private void stop(String key, Boolean success) {
        Long start = mStarts.remove(key);
        if (start != null) {
            put(key + "Dur", System.currentTimeMillis() - start);
        }
        if (success != null) {
            put(key + "Result", success ? 1 : 0);
        }
    }

    @Override
    public void setDeviceId(String uid) {
        DeviceID(uid);
    }

    @Override
    public void setChannel(int channel) {
        mChannel = channel;
        put("Channel", channel);
    }

    @Override
    public int getChannel() {
        return mChannel;
    }

    @Override
    public void deviceNetType(int type) {
        DeviceNetType(type);
    }

    @Override
    public void deviceType(int type) {
        DeviceType(type);
    }

    @Override
    public void setRecordDate(long time) {
        put("RecordDate", time);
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
    public void startPlayback() {
        mPlaybackStart = System.currentTimeMillis();
        count("PlaybackNums");
    }

    @Override
    public void stopPlayback() {
        // A start at 10,000 ms and a stop at 25,000 ms give 15,000. A stop with no start since the
        // last stop gives 0, which also drops a stopped time not yet added.
        mLastPlaybackDur = mPlaybackStart > 0 ? System.currentTimeMillis() - mPlaybackStart : 0;
        mPlaybackStart = 0;
    }

    /**
     * Adds the playback stopped last to the watched time.
     */
    @Override
    public void addPlaybackDur() {
        // Resetting to 0 makes a second call add nothing.
        mPlaybackDur += mLastPlaybackDur;
        mLastPlaybackDur = 0;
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
    public void addSpeedPlayNums() {
        count("SpeedPlayNums");
    }

    @Override
    public void addResumeNormalPlayNums() {
        count("ResumeNormalPlayNums");
    }

    @Override
    public void addInvalidRecordNums() {
        count("InvalidRecordNums");
    }

    @Override
    public void startRecordDataTraffic(Context context) {
        // This counts bytes received by the app's uid. A second start before a stop only moves the
        // baseline.
        mTrafficStart = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
    }

    @Override
    public void stopRecordDataTraffic(Context context) {
        // There was no start, or the counter gave -1 (unsupported), so there is nothing to
        // measure.
        if (mTrafficStart < 0) {
            return;
        }
        long now = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        // A reading below the start adds nothing. Example: 5,000,000 at the start and 5,800,000
        // now adds 800,000.
        if (now >= mTrafficStart) {
            mTraffic += now - mTrafficStart;
        }
        mTrafficStart = -1;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        for (Map.Entry<String, Integer> e : mCounts.entrySet()) {
            put(e.getKey(), e.getValue());
        }
        put("PlaybackDur", mPlaybackDur);
        put("DataTraffic", mTraffic);
    }

    @Override
    protected void afterUpload() {
        super.afterUpload();
        synchronized (sLoggers) {
            // Only this logger's own entry is removed, so a newer logger under the same tag can
            // still be restored.
            if (sLoggers.get(mTag) == this) {
                sLoggers.remove(mTag);
            }
        }
    }

    @Override
    public String getSource() {
        return "CloudRecord";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }
}
