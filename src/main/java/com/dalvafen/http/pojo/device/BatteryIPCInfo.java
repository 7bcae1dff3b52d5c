package com.dalvafen.http.pojo.device;

/**
 * A battery camera's report: battery level (percent), signal and when (seconds), as text; reports sort newest first.
 */
public class BatteryIPCInfo implements Comparable<BatteryIPCInfo> {
    private String battry;
    private String signal;
    private String time;

    public String getBattry() {
        return battry;
    }

    public String getSignal() {
        return signal;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int compareTo(BatteryIPCInfo other) {
        return Long.compare(parse(other.time), parse(time));
    }

    private static long parse(String seconds) {
        try {
            return Long.parseLong(seconds);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
