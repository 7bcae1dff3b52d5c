/*
 * Holds a short alarm record mapped by Gson through the SerializedName keys, with the server time,
 * device time, time zone, daylight-saving data, type and channel. getHandledTime follows the same
 * three-case rule as AlertMessageInfo.getHandledTime, reading devTime in place of dev_time. It
 * builds an AlertMessageInfo.HandledTime and the same 3000-second VALID_DEV_TIME limit, and caches
 * the result on first use.
 */
package com.dalvafen.http.pojo.message;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.TimeZone;

public class AlertSimpleInfo {

    @SerializedName("timezone")
    private String timezone;

    @SerializedName("isDST")
    private int isDST;

    @SerializedName("DSTOffset")
    private int DSTOffset;

    @SerializedName("time")
    private long time;

    /**
     * Read from the JSON key "devTime" in seconds; zero or less makes getHandledTime use the
     * server time instead.
     */
    @SerializedName("devTime")
    private long devTime;

    @SerializedName("eseeid")
    private String eseeid;

    @SerializedName("type")
    private String type;

    /**
     * 儿童守护报警类型
     * someone_pass 经过 someone_stays 停留
     */
    @SerializedName("childWarningTypes")
    private List<String> childWarningTypes;

    @SerializedName("channel")
    private int channel;

    /**
     * Has no SerializedName key. It is filled lazily by getHandledTime, not by parsing.
     */
    private AlertMessageInfo.HandledTime handledTime;

    public int getChannel() {
        return channel;
    }

    public String getType() {
        return type;
    }

    public List<String> getChildWarningTypes() {
        return childWarningTypes;
    }

    public long getDevTime() {
        return devTime;
    }

    public String getEseeid() {
        return eseeid;
    }

    public long getTime() {
        return time;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getIsDST() {
        return isDST;
    }

    public int getDSTOffset() {
        return DSTOffset;
    }



    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setChildWarningTypes(List<String> childWarningTypes) {
        this.childWarningTypes = childWarningTypes;
    }

    public void setDevTime(long devTime) {
        this.devTime = devTime;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setIsDST(int isDST) {
        this.isDST = isDST;
    }

    public void setDSTOffset(int DSTOffset) {
        this.DSTOffset = DSTOffset;
    }

    /**
     * Returns the cached object after the first call, so setDevTime, setTime, setTimezone,
     * setIsDST and setDSTOffset must be called before it to take effect.
     */
    public AlertMessageInfo.HandledTime getHandledTime() {
        if (handledTime != null) {
            return handledTime;
        }
        handledTime = new AlertMessageInfo.HandledTime();
        // A missing device time shows the server time in the default zone. For example, time
        // 1700000000 becomes 1700000000000 ms.
        if (getDevTime() <= 0) {
            //这种情况显示服务器返回的时间 默认时区
            handledTime.formatTimezone = TimeZone.getDefault();
            handledTime.time = getTime() * 1000;
        } else if (TextUtils.isEmpty(getTimezone())) {
            //服务器返回的时区有时候会出现返回为空的情况 此时为了避免时区错乱 统一使用服务器时间进行显示
            if (Math.abs(getDevTime() - getTime()) >= AlertMessageInfo.VALID_DEV_TIME) {
                //这种情况当设备时间和服务器时间差距过大 显示服务器返回的时间 时区发生错乱的情况统一使用GMT时区 即经过时间戳和时区格式化后显示的时间和Android的默认时间一致
                handledTime.formatTimezone = TimeZone.getTimeZone("GMT0:00");
            } else {
                //这种情况显示设备返回的时间 默认时区
                handledTime.formatTimezone = TimeZone.getDefault();
            }
            // With an empty timezone, devTime is shown either way. If devTime 10000 and time 14000
            // differ by 4000 seconds, the zone is GMT; a difference under 3000 keeps the default
            // zone.
            handledTime.time = getDevTime() * 1000;
        } else {
            // With isDST 1 and DSTOffset 30, devTime 1000 becomes 1000 + 1800 = 2800 seconds,
            // shown in the device's own zone.
            long timeMillis = getDevTime();
            //这种情况显示设备返回的时间 设备的时区
            if (getIsDST() == 1) {
                //夏令时生效 需要矫正对应的实际时间
                //从设备端得到的offset分钟数目 需要转为秒
                timeMillis += getDSTOffset() * 60L;
            }
            // Writes the protected HandledTime fields directly, which works because both classes
            // are in the same package. An unparsable id gives the GMT zone.
            handledTime.formatTimezone = TimeZone.getTimeZone("GMT" + getTimezone());
            handledTime.time = timeMillis * 1000;
        }
        return handledTime;
    }
}
