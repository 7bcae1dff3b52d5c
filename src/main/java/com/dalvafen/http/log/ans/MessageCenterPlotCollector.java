package com.dalvafen.http.log.ans;

/**
 * What MessageCenterPlotLogger collects (the calls it takes before upload).
 */
public interface MessageCenterPlotCollector extends CommonANSCollector {
    void recordStartTime();

    void CloudStatus(boolean status);

    void TFStatus(boolean status);

    void TFLD();

    void CloudLD();

    void cardLoadStatus(boolean status);

    void cloudLoadStatus(boolean status);
}
