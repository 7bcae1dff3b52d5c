/*
 * Logs the do-not-disturb duration in minutes under Alarm_not_disturb: Time stores the value and
 * beforeGenContent writes it after the base entries.
 */
package com.dalvafen.http.log.ans;

public class AlarmNotDisturbLogger extends CommonANSLogger implements AlarmNotDisturbCollector {

    private int mTimeInMin;// 分钟

    @Override
    protected boolean verifySelf() {
        // Zero or negative minutes fail, which includes the default when Time was never called.
        return mTimeInMin > 0;
    }

    @Override
    public String getSource() {
        return "Alarm_not_disturb";
    }


    @Override
    public void Time(int timeInMin) {
        this.mTimeInMin = timeInMin;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        put("Time", mTimeInMin);// 时间
    }
}
