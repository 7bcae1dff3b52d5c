/*
 * String constants grouped into two nested interfaces, one for LTE package and guide or tip
 * display, one for device deletion and snapshot results. Each value is its constant's name in
 * lowercase.
 */
package com.bravora.commonutils.eventaction;

/**
 * Fields of an interface are implicitly public static final, so callers reach them as
 * ActionKeys.Lte.NAME with no instance.
 */
public interface ActionKeys {

    interface Lte{
        String ACTION_LOAD_LTE_PACKAGE_SUCCESS = "action_load_lte_package_success";
        String ACTION_CLOSE_LTE_4G_TIP_VIEW = "action_close_lte_4g_tip_view";

        /**
         * 显示/隐藏Lte套餐信息的传递字段
         */
        String ACTION_SHOW_LTE_RECHARGE_GUIDE_IN_HOME_TAB = "action_show_lte_recharge_guide_in_home_tab";
        String ACTION_SHOW_LTE_PAY_GUIDE_IN_HOME_TAB = "action_show_lte_pay_guide_in_home_tab";
        String ACTION_SHOW_LTE_PREFERENTIAL_GUIDE_IN_HOME_TAB = "action_show_lte_preferential_guide_in_home_tab";
        String ACTION_SHOW_LTE_TIPS_IN_DEVICE_LIST_BOTTOM = "action_show_lte_tips_in_device_list_bottom";
    }

    interface DeviceCommand{
        /**
         * 删除本地设备
         */
        String ACTION_DELETE_DEVICE = "action_delete_device";

        /**
         * 云端匹配镜头快照
         */
        String ACTION_MATCH_CHANNEL_RESULT = "action_match_channel_result";

        /**
         * 快照产生完成
         */
        String ACTION_REFRESH_COMPLETE = "action_refresh_complete";

    }
}
