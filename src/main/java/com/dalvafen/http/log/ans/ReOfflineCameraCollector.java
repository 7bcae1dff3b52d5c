package com.dalvafen.http.log.ans;

/**
 * What ReOfflineCameraLogger collects (the calls it takes before upload).
 */
public interface ReOfflineCameraCollector extends CommonANSCollector {
    void discoverCamera(boolean hasFound);

    void restartCamera(boolean usedRestart);

    void resetCamera(boolean usedReset);

    void status(boolean hasOpen);
}
