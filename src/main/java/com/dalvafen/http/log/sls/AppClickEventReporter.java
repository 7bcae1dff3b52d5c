/*
 * Reports app click events. Each public method builds its event-specific parameters and passes
 * them through report. report merges them over a common map of name, current_page and click_time,
 * adds the cached IP address and the app bundle, and sends one AppUseEvent with operation click
 * through JAReporter.
 */
package com.dalvafen.http.log.sls;

import com.nordatra.base.report.JAReporter;
import com.nordatra.base.report.event.AppUseEvent;
import com.dalvafen.http.api.VRCamOpenApi;
import com.bravora.commonutils.cache.HabitCache;

import java.util.HashMap;
import java.util.Map;

public class AppClickEventReporter {

    private static Map<String, Object> genCommonClickParamMap(String name, String currentPage, long clickTime) {
        Map<String, Object> clickParams = new HashMap<>();
        clickParams.put("name", name);
        clickParams.put("click_time", clickTime);
        clickParams.put("current_page", currentPage);
        return clickParams;
    }

    /**
     * Merge order decides collisions: caller keys overwrite the common keys, so a clickParams
     * entry name=x replaces the name argument. ipaddr and apprb are put last, so they always
     * replace any caller values for those two keys.
     */
    private static void report(String clickEventName, String clickEventDesc, Map<String, Object> clickParams, String name, String currentPage, long clickTime) {
        Map<String, Object> clickParamsAll = genCommonClickParamMap(name, currentPage, clickTime);
        // A null or empty clickParams leaves only the three common keys plus ipaddr and apprb.
        if (clickParams != null && !clickParams.isEmpty()) {
            clickParamsAll.putAll(clickParams);
        }
        clickParamsAll.put("ipaddr", HabitCache.getIpaddr());
        clickParamsAll.put("apprb", VRCamOpenApi.REAL_APP_BUNDLE);
        AppUseEvent event = new AppUseEvent(clickEventName, clickEventDesc);
        event.setOperation("click");
        event.addAll(clickParamsAll);
        JAReporter.report(event);
    }

    /***************************上报相关**************************************/
    public static void reportUserLoginBtnClick(String name, String currentPage, String click) {
        Map<String, Object> clickParams = new HashMap<>();
        clickParams.put("Click", click);
        report("Userlogin_btn_click", "点击登录流程按钮", clickParams, name, currentPage, System.currentTimeMillis());
    }

    public static void reportBindEmailPopButtonClick(String name, String currentPage, String butName) {
        Map<String, Object> clickParams = new HashMap<>();
        clickParams.put("button_name", butName);
        report("click_bind_email_pop_button", "邮箱绑定提示弹窗处理", clickParams, name, currentPage, System.currentTimeMillis());
    }

    public static void reportAIAlertsBannerClick(String name, String currentPage, long clickEventTime, Map<String, Object> clickParams) {
        // Unlike the other two public methods, the click time comes from the caller, and the
        // caller's own map is merged directly instead of a fresh one.
        report("AIAlertsBannerClick", "AI告警banner广告点击", clickParams, name, currentPage, clickEventTime);
    }
}
