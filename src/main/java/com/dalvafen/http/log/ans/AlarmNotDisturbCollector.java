package com.dalvafen.http.log.ans;

/**
 * What AlarmNotDisturbLogger collects (the calls it takes before upload).
 */
public interface AlarmNotDisturbCollector extends CommonANSCollector {
    void Time(int timeInMin);
}
