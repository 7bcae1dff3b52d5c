/*
 * Mutable holder for one warning message: a device id, a warning type plus optional child types,
 * message text, two time fields with zone and daylight-saving details, attachment and image URLs,
 * and a channel number. Setters store values as given, with no checks and no conversion between
 * fields. Beyond plain getters and setters, one method joins the child types into a single string,
 * and toString prints every field for logging.
 */
package com.dalvafen.modulelogin.mqtt;

import java.util.List;

public class MqttMessageInfo {
    private String eseeid;
    private String warningType;
    /**
     * Can be null or empty. getChildWarningTypesMessage treats both cases the same.
     */
    private List<String> childWarningTypes;
    private String warningMsg;
    /**
     * Kept separately from time. Neither field is derived from the other anywhere in this class.
     */
    private String warningTime;
    private long time;
    private String timeZone;
    private int timeIsDst;
    private int timeDstOffset;
    private String attachurl;
    private String imgUrl;
    private int channel;


    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getWarningType() {
        return warningType;
    }

    public void setWarningType(String warningType) {
        this.warningType = warningType;
    }

    public List<String> getChildWarningTypes() {
        return childWarningTypes;
    }

    /**
     * Joins the child types in list order with "|" between them. For example, ["motion", "sound",
     * "face"] gives "motion|sound|face". A single item gives just that item, and a null or empty
     * list gives "" rather than null.
     */
    public String getChildWarningTypesMessage() {
        StringBuilder message = new StringBuilder();

        if (childWarningTypes != null && !childWarningTypes.isEmpty()) {
            for (int i = 0; i < childWarningTypes.size(); i++) {
                message.append(childWarningTypes.get(i));
                // Adds the separator only after elements that are not the last one, so the result
                // never starts or ends with "|".
                if (i != childWarningTypes.size() - 1) {
                    message.append("|");
                }
            }
        }

        return message.toString();
    }

    /**
     * Keeps the caller's list reference itself, so changes the caller makes to that list later are
     * visible through the getters.
     */
    public void setChildWarningTypes(List<String> childWarningTypes) {
        this.childWarningTypes = childWarningTypes;
    }

    public String getWarningMsg() {
        return warningMsg;
    }

    public void setWarningMsg(String warningMsg) {
        this.warningMsg = warningMsg;
    }

    public String getWarningTime() {
        return warningTime;
    }

    public void setWarningTime(String warningTime) {
        this.warningTime = warningTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getTimeIsDst() {
        return timeIsDst;
    }

    public void setTimeIsDst(int timeIsDst) {
        this.timeIsDst = timeIsDst;
    }

    public int getTimeDstOffset() {
        return timeDstOffset;
    }

    public void setTimeDstOffset(int timeDstOffset) {
        this.timeDstOffset = timeDstOffset;
    }

    public String getAttachurl() {
        return attachurl;
    }

    public void setAttachurl(String attachurl) {
        this.attachurl = attachurl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        // String fields are printed in single quotes. The child list uses its own toString, and a
        // null field prints as null.
        return "MqttMessageInfo{" +
                "eseeid='" + eseeid + '\'' +
                ", warningType='" + warningType + '\'' +
                ", childWarningTypes=" + childWarningTypes +
                ", warningMsg='" + warningMsg + '\'' +
                ", warningTime='" + warningTime + '\'' +
                ", time=" + time +
                ", timeZone='" + timeZone + '\'' +
                ", timeIsDst=" + timeIsDst +
                ", timeDstOffset=" + timeDstOffset +
                ", attachurl='" + attachurl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", channel=" + channel +
                '}';
    }
}
