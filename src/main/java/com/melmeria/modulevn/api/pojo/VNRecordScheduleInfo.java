/*
 * Says for one date whether records exist, with both values kept as strings.
 */
package com.melmeria.modulevn.api.pojo;

/**
 * Whether a day ("1") has records.
 */
public class VNRecordScheduleInfo {
    private String date;
    private String hasRecord;

    public String getDate() {
        return date;
    }

    public String getHasRecord() {
        return hasRecord;
    }
}
