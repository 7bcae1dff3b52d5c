/*
 * Tags recorded events with AI types taken from a device's alarm messages. markEventType flattens
 * the events through getSpiltEventPropertyList, then scans the alarm list from its last index for
 * each event. Alarms whose time falls inside the event's window have their child warning types,
 * converted by convertToAIType, added to that event, and the scan position carries over from one
 * event to the next.
 */
package com.bravora.modulemain.utils;

import com.blankj.utilcode.util.CollectionUtils;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.event.AIType;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.http.pojo.message.AlertSimpleInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EventPropertyMarkTypeByAlarmUtils {

    public static final String TAG = "EventPropertyMarkTypeByAlarmUtils";


    public static void markEventType(DeviceWrapper deviceWrapper, List<EventProperty> eventPropertyList, List<AlertSimpleInfo> messageInfoList) {

        // An empty alarm list gives -1, so the inner loop never runs and no event is tagged.
        int lastIndex = messageInfoList.size() - 1;

        List<EventProperty> spiltEventPropertyList = getSpiltEventPropertyList(eventPropertyList);

        for (int i = 0; i < spiltEventPropertyList.size(); i++) {
            EventProperty eventProperty = spiltEventPropertyList.get(i);

            // 下一个事件从上次停止的告警位置继续匹配
            int endIndex = lastIndex;
            // Alarms before the event start are passed over, those in [start, end) are applied,
            // and the first one at or after the end stops the scan. For example, with five alarms
            // where indices 4 and 3 fall inside the first event and 2 lies past its end, the next
            // event resumes at index 3.
            for (int j = lastIndex; j >=0; j--) {
                AlertSimpleInfo alertMessageInfo = messageInfoList.get(j);

                // The handled time is divided by 1000 and shifted by the device offset so it can
                // be compared with the event's times. The log lines treat those event times as
                // seconds by multiplying them by 1000.
                long alarmTime = alertMessageInfo.getHandledTime().time() / 1000 + deviceWrapper.getOffsetTime();
                if ((eventProperty.getStartTime() <= alarmTime)&&(eventProperty.getEndTime() > alarmTime)) {
                    if (!CollectionUtils.isEmpty(alertMessageInfo.getChildWarningTypes())) {
                        List<AIType> aiTypes = convertToAIType(alertMessageInfo);
                        if (aiTypes != null){
                            JALog.d(TAG,()->"find the aiTypes is"+aiTypes+"  the startTime is "+simpleDateFormat.format(eventProperty.getStartTime() * 1000L)+" the endTime is "+simpleDateFormat.format(eventProperty.getEndTime() * 1000L));
                            eventProperty.addAITypes(aiTypes);
                        }else {
                            JALog.d(TAG,()->"not find the aiTypes is "+" the startTime is "+simpleDateFormat.format(eventProperty.getStartTime() * 1000L)+" the endTime is "+simpleDateFormat.format(eventProperty.getEndTime() * 1000L));
                        }
                    }else {
                        JALog.d(TAG,()->"not find the aiTypes is "+" the startTime is "+simpleDateFormat.format(eventProperty.getStartTime() * 1000L)+" the endTime is "+simpleDateFormat.format(eventProperty.getEndTime() * 1000L));
                    }
                    int finalEndIndex = endIndex;
                    JALog.d(TAG,()->"the end index is "+finalEndIndex);
                }else if (eventProperty.getStartTime() <= alarmTime) {
                    break;
                }
                endIndex = j;
            }
            lastIndex = endIndex;

        }



    }

    /**
     * Each event is replaced by its splitSelf pieces, or kept as it is when those are null or
     * empty. A null or empty input yields an empty list.
     */
    private static List<EventProperty> getSpiltEventPropertyList(List<EventProperty> eventPropertyList){

        List<EventProperty> resultList = new ArrayList<>();

        if (CollectionUtils.isEmpty(eventPropertyList)) {
            return resultList;
        }

        for (EventProperty eventProperty : eventPropertyList) {
           List<EventProperty> eventProperties = eventProperty.splitSelf();
           if (!CollectionUtils.isEmpty(eventProperties)) {
               resultList.addAll(eventProperties);
           }else {
               resultList.add(eventProperty);
           }
        }

        return resultList;
    }


    /**
     * Returns null for a null alarm or one with no child types; otherwise returns one AIType per
     * child type string, in order.
     */
    private static List<AIType> convertToAIType(AlertSimpleInfo alertMessageInfo) {
        if (alertMessageInfo == null) {
            return null;
        }

        if (CollectionUtils.isEmpty(alertMessageInfo.getChildWarningTypes())) {
            return null;
        }

        List<AIType> aiTypes = new ArrayList<>();
        for (String childWarningType : alertMessageInfo.getChildWarningTypes()) {
            AIType aiType = AIType.getAIType(childWarningType);
            aiTypes.add(aiType);
        }

        return aiTypes;
    }

    /**
     * Used only to format event times inside the debug log lambdas.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss", Locale.US);
}
