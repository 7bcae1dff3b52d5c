package com.dalvafen.http.pojo.cloud.database;

/**
 * A cloud video being downloaded to the phone (by its cache file): how far it got (completed segments, playlist count), its size, duration, state and the result of joining the segments.
 */
public class CloudVideoInfo {
    private String mediaCachePath;
    private String completeTs;
    private Integer m3u8ListCount;
    private Integer cacheStat;
    private long cacheSize;
    private int duration;
    private String splicingResult;

    public String getMediaCachePath() {
        return mediaCachePath;
    }

    public void setMediaCachePath(String mediaCachePath) {
        this.mediaCachePath = mediaCachePath;
    }

    public String getCompleteTs() {
        return completeTs;
    }

    public void setCompleteTs(String completeTs) {
        this.completeTs = completeTs;
    }

    public Integer getM3u8ListCount() {
        return m3u8ListCount;
    }

    public void setM3u8ListCount(Integer m3u8ListCount) {
        this.m3u8ListCount = m3u8ListCount;
    }

    public Integer getCacheStat() {
        return cacheStat;
    }

    public void setCacheStat(Integer cacheStat) {
        this.cacheStat = cacheStat;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSplicingResult() {
        return splicingResult;
    }

    public void setSplicingResult(String splicingResult) {
        this.splicingResult = splicingResult;
    }

    /**
     * State of a download: only prepared (PRELOAD), still going (AVAILABLE) or complete (DONE).
     */
    public enum CacheState {
        PRELOAD(0),
        AVAILABLE(1),
        DONE(2);

        private final int state;

        CacheState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
