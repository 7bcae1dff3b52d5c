/*
 * Carries one page of records: hasMore says whether another page follows, and recordList holds
 * entries of id, type, start and end time and url.
 */
package com.melmeria.modulevn.api.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of records; hasMore 1 means a further page exists.
 */
public class VNRecordListInfo {
    private int hasMore;
    private List<Record> recordList;

    public int getHasMore() {
        return hasMore;
    }

    public List<Record> getRecordList() {
        // A missing list comes back as a new empty list on every call, so callers can iterate
        // without a null check, but anything added to that list is not kept.
        return recordList != null ? recordList : new ArrayList<>();
    }

    /**
     * A record; times are UTC milliseconds.
     */
    public static class Record {
        private String recordId;
        private int recordType;
        private String startTime;
        private String endTime;
        private String url;

        public String getRecordId() {
            return recordId;
        }

        public int getRecordType() {
            return recordType;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getUrl() {
            return url;
        }
    }
}
