package com.dalvafen.http.log.ans;

/**
 * What PreviewPlotLogger collects (the calls it takes before upload).
 */
public interface PreviewPlotCollector extends CommonANSCollector {
    void recordStartTime();

    void FirstPlotDur();

    void LoadStatus(boolean loadSuccess);

    void canUpLoadSignalAbout(boolean canUpLoadSignalAbout);

    void AcceSigType(boolean isOneToMore, Integer flag);

    void signalmsg(String msg);

    void Clickbtn(int cnt);
}
