/*
 * Setters of one card playback log: storage and load status, timing marks taken by calls without
 * arguments, signal details, whether signal data may be sent, and a click count.
 */
package com.dalvafen.http.log.ans;

/**
 * What CardPlotLogger collects (the calls it takes before upload).
 */
public interface CardPlotCollector extends CommonANSCollector {
    void CloudStatus(boolean cloudStatus);

    void TFStatus(boolean tfStatus);

    void recordStartTime();

    void recordStartPlayTime();

    void FirstPlotDur();

    void LoadStatus(boolean status);

    void TimeLineDur();

    void canUpLoadSignalAbout(boolean canUpLoadSignalAbout);

    void AcceSigType(boolean alarmOpen, Integer sigStrength);

    void signalmsg(String desc);

    void Clickbtn(int cnt);
}
