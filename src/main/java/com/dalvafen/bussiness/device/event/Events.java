/*
 * Defines the record-type and mode constants and the contract for a per-camera event store. The
 * store hands out search sessions, keeps found records as lists keyed by date string, looks
 * records up by second and loads a record schedule.
 */
package com.dalvafen.bussiness.device.event;

import com.dalvafen.bussiness.device.base.MonitorCamera;

import java.util.List;
import java.util.Map;

public interface Events {

    /**
     * Record types are the values returned by EventProperty.getType(); BaseSearchSession treats
     * types with bit 1 set (2, 3, 6) as alarm recordings when merging.
     */
    int RECORD_CONTINUOUS = 1;

    int RECORD_MOTION = 2;

    int RECORD_PRECISION_HUMAN = 3;

    /**
     * AI 事件录像类型
     */
    int RECORD_CAR = 4;
    int RECORD_HUMAN = 6;
    int RECORD_PET = 5;

    int MODE_CONTAIN = 0;

    int MODE_START = 1;

    int MODE_END = 2;

    void bindCamera(MonitorCamera camera);

    SearchSession newSession();

    SearchSession getExistSession();

    List<EventProperty> getRecordList(String... strs);

    int getRecordMaxEndTime(String... strs);

    boolean isEmpty(String... strs);

    void initRecordMap();

    Map<String, List<EventProperty>> getRecordMap();

    EventProperty find(int timeSec);

    EventProperty findWithMode(int timeSec, int matchWhich);

    List<EventProperty> find(int tarMode, int timeSec);

    boolean isExistInMap(String dateStr);

    boolean hasRecordFoundInXSecond(int x, int timeSec);

    EventProperty findNext(int timeSec);

    void loadRecordSchedule(SearchSessionCallback searchSessionListener);

    List<EventProperty> getRecordSchedule();

    void clear();

    boolean isRecordScheduleLoaded();
}
