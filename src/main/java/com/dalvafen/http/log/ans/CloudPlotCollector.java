package com.dalvafen.http.log.ans;

/**
 * What CloudPlotLogger collects (the calls it takes before upload).
 */
public interface CloudPlotCollector extends CommonANSCollector {
    void CloudStatus(boolean valid);

    void TFStatus(boolean valid);

    void recordStartTime();

    void recordStartPlayTime();

    void FirstPlotDur();

    void LoadStatus(boolean success);

    void TimeLineDur();

    void cloudPackageName(String packageName);
}
