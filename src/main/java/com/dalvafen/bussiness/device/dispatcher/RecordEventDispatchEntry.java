package com.dalvafen.bussiness.device.dispatcher;

/**
 * Receives record search results. Returning true removes the entry.
 */
public interface RecordEventDispatchEntry {

    /**
     * A record of the device's own storage; end marks the end of one search.
     */
    boolean onRecordAvailable(int startTime, int endTime, int recType, int channel, int requestCode, boolean end);

    /**
     * A record of cloud storage; isLast marks the end of the list.
     */
    boolean onRecordAvailable(int startTime, int endTime, String localStartTime, String localEndTime, int recType,
                              String name, int cloudType, int tokenPrefix, String bucket, boolean isLast);
}
