/*
 * Sends the app startup event. It gathers the activation time, module and page into a map, adds
 * the first-time flag, copies all of it into a new activation event and hands that event to the
 * reporter.
 */
package com.nordatra.base.report.sample;

import com.nordatra.base.report.JAReporter;
import com.nordatra.base.report.event.AppActivationEvent;

import java.util.HashMap;
import java.util.Map;

public class AppActivationReporter {

    /**
     * 通用的 激活上报字段
     */
    private static Map<String, Object> genCommonActivationParamMap(String moudel, String currentPage, long activeTime) {
        Map<String, Object> commonParamMap = new HashMap<>();
        commonParamMap.put("active_time", activeTime); // 启动时间
        commonParamMap.put("moudel", moudel); // 页面模块
        commonParamMap.put("current_page", currentPage); // 被激活页面
        return commonParamMap;
    }

    /**
     * 启动上报
     * @param isFirstDay 是否是首次启动
     */
    public static void reportAppStart(boolean isFirstDay, String moudel, String currentPage) {
        // The time is read at call time in epoch milliseconds. Event.addAll later stores it as
        // decimal text and stores the boolean flag as "1" or "0".
        Map<String, Object> commonParamMap = genCommonActivationParamMap(moudel, currentPage, System.currentTimeMillis());
        // 默认SA上报字段
        commonParamMap.put("$is_first_time", isFirstDay);
        AppActivationEvent appActivationEvent = new AppActivationEvent("$startup", "启动");
        appActivationEvent.addAll(commonParamMap);
        JAReporter.report(appActivationEvent);
    }
}
