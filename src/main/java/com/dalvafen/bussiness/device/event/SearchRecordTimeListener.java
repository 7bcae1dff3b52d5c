/*
 * Callback for one record span of a search: start, end, record type, channel and an int finish
 * value.
 */
package com.dalvafen.bussiness.device.event;

public interface SearchRecordTimeListener {
    void onSearchRecordTimeCallBack(int startTime, int endTime, int recType, int channel, int finish);
}
