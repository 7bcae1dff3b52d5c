/*
 * Defines the floating control layer over the video surface: many Bundle keys and int codes, a
 * Presenter bound through IBasePresenter<IView>, and the IView it drives. The presenter takes its
 * input through setArguments(Bundle), tracks the chosen channel through selectChannel and
 * getSelectChannel, and answers device, cruise, cloud and permission questions. Nearly all IView
 * methods are void; only getGLSurfaceView and isPlayButtonShowing return something to the
 * presenter. The int codes reuse small values across groups, so a bare 1 or 2 only has meaning
 * next to the key or method it belongs to.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.content.Intent;
import android.os.Bundle;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;

public class FloatWidgetContact {

    /**
     * Named as a live data bus key, unlike the BUNDLE_ keys that follow; both kinds are plain
     * strings matched exactly.
     */
    public static final String LIVE_DATA_BUS_KEY_TRANSFER_CLOUD = "live_data_bus_key_transfer_cloud";
    public static final String BUNDLE_CRUISE_SHOW = "cruise_show";
    /**
     * 显示巡航提示tips
     */
    public static final String BUNDLE_CRUISE_SHOW2 = "cruise_show2";
    public static final String BUNDLE_PLAY_STATE = "play_state";
    public static final String BUNDLE_CRUISE_OPERATION = "cruise_opt";

    public static final String BUNDLE_ENABLE_4G_USE_TOO_FAST_TIPS = "enable_4G_use_too_fast_tips";

    public static final String BUNDLE_CRUISE_STATUS_CHANGE = "cruise_status_change";
    public static final String BUNDLE_CRUISE_STATUS = "cruise_status";
    public static final String BUNDLE_PLAY_BACK_TO_TIME = "play_back_to_time";
    public static final String BUNDLE_PLAY_BACK_TO_TIME_HIDE = "play_back_to_time_hide";
    public static final String BUNDLE_SHOW_PLAY_PROMPT = "play_prompt";
    public static final String BUNDLE_SHOW_PLAY_PROMPT_BTN = "play_prompt_btn";
    public static final String BUNDLE_SHOW_PLAY_PROMPT_IV = "play_prompt_iv";
    /**
     * Despite its RECONNECT name, the value shares the play_prompt prefix with the prompt keys
     * above; lookups match the value, not the constant name.
     */
    public static final String BUNDLE_RECONNECT_OPERATION = "play_prompt_conn";
    public static final String BUNDLE_SHOW_PLAY_ERROR = "play_error";
    public static final String BUNDLE_SHOW_PLAY_ERROR_BTN = "play_error_btn";
    /**
     * 需要打开并连接设备
     */
    public static final String BUNDLE_SHOW_PLAY_ERROR_NEED_CONNECT = "play_need_connect";
    public static final String BUNDLE_SHOW_CHANNEL_SWITCH = "play_channel_switch";
    public static final String BUNDLE_SHOW_PLAY_BTN = "play_btn";
    public static final String BUNDLE_SHOW_RELAY_AND_PLAY_NEXT_PROMPT = "bundle_show_relay_and_play_next_prompt";
    public static final String BUNDLE_PLAY_MSG_REPLAY = "bundle_play_msg_replay";
    public static final String BUNDLE_PLAY_MSG_NEXT = "bundle_play_msg_next";

    public static final String BUNDLE_REPLAY_ACTION = "bundle_replay_action";

    public static final String BUNDLE_LTE_FLOW = "lte_flow";
    public static final String BUNDLE_BATTERY_VALUE = "bat_val";
    public static final String BUNDLE_BATTERY_STATUS = "bat_status";
    public static final String BUNDLE_BATTERY_CHARGING = "bat_charging";

    public static final String BUNDLE_PLAY_FAST = "play_fast";
    public static final String BUNDLE_PLAY_ACTION = "play_action";

    public static final String BUNDLE_EVENT_CHANGE_CURTAIN = "event_change_curtain";
    public static final String BUNDLE_FORCE_STOP_RULEVIEW = "ruleview_force_stop";
    public static final String BUNDLE_COMPLETE_RULEVIEW_VALUE = "ruleview_complete_value";
    public static final String BUNDLE_SHOW_RULEVIEW_VALUE = "ruleview_value";

    public static final String BUNDLE_PREVIEW_AFFECT_INFORMA_SECURITY = "preview_video_played_onwatched_affect_informa_security";
    public static final String BUNDLE_ADD_CUSTOM_AUDIO = "add_custom_audio";

    public static final String BUNDLE_FLOAT_DISPLAY_VISIBILITY = "float_display_visibility";
    public static final String BUNDLE_FLOAT_DISPLAY_ACTION = "float_display_action";

    public static final String BUNDLE_TOUCH_NVR_BATTERY_POWER_LOW_PROMPT = "bundle_touch_nvr_battery_power_low_prompt";
    public static final String BUNDLE_SHOW_BATTERY_POWER_LOW_PROMPT = "bundle_show_battery_power_low_prompt";
    /**
     * The constant names spell ClOUD with a lowercase l, so code must refer to them exactly that
     * way; their string values are all lowercase.
     */
    public static final String BUNDLE_SHOW_TFCARD_OR_ClOUD_ERROR_CLICK = "bundle_show_tfcard_or_cloud_error_click";
    public static final String BUNDLE_SHOW_TFCARD_OR_ClOUD_ERROR_TYPE = "bundle_show_tfcard_or_cloud_error_type";
    /**
     * Codes 1 to 10 have no gaps and no repeats, so a new code should take 11 or above to stay
     * distinct.
     */
    public static final int TYPE_TFCARD_EXCEPTION = 1;
    public static final int TYPE_CLOUD_MIGRATION = 2;
    public static final int TYPE_CLOUD_BUY = 3;
    public static final int TYPE_CLOUD_OPEN = 4;

    public static final int TYPE_USING_OTHER_CARD_EXCEPTION = 5;
    /**
     * Codes 6 to 10 cover cases where the cloud event list is empty, each with its own guidance
     * type.
     */
    public static final int TYPE_CLOUD_EVENT_EMPTY_FREE = 6;                // 记录免费用户无事件引导提示
    public static final int TYPE_CLOUD_EVENT_EMPTY_NOT_BUY = 7;             // 记录未购买用户
    public static final int TYPE_CLOUD_EVENT_EMPTY_MOTION = 8;              // 记录开启移动侦测引导
    public static final int TYPE_CLOUD_EVENT_EMPTY_ALL_DAY = 9;             // 记录二级页面全天无记录
    public static final int TYPE_CLOUD_EVENT_EMPTY_DEFAULT = 10;            // 记录列表为空

    public static final String BUNDLE_SHOW_RECORD_TOTAL_TIME = "record_total_time";

    public static final String BUNDLE_SHOW_CLOUD_BUY_PROMPT = "bundle_show_cloud_buy_prompt";
    public static final String BUNDLE_SHOW_CLOUD_BUY_PROMPT_BTN = "bundle_show_cloud_buy_prompt_btn";
    public static final String BUNDLE_SHOW_CLOUD_BUY_PROMPT_AD = "bundle_show_cloud_buy_prompt_ad";
    public static final String BUNDLE_SHOW_CLOUD_UPGRADE_PROMPT = "bundle_show_cloud_upgrade_prompt";
    public static final String BUNDLE_SHOW_CLOUD_BUY_PROMPT_DESC = "bundle_show_cloud_buy_prompt_desc";
    /**
     * @see #BUNDLE_SHOW_CLOUD_BUY_PROMPT_DESC
     */
    public static final String BUNDLE_SHOW_CLOUD_BUY_PROMPT_SPAN_KEY = "bundle_show_cloud_buy_prompt_span_key";

    public static final String BUNDLE_TOUCH_NVR_CHANNEL = "touch_nvr_channel";
    public static final String BUNDLE_TWO_SPLIT_UI_CHANGE = "two_split_ui_change";

    public static final String BUNDLE_SHOW_TIMEBAR_MOVE_TIME = "timebar_move_time";

    public static final String BUNDLE_DEVICE_CHANNEL_SIGNAL = "device_channel_signal";
    public static final String BUNDLE_EVENT_NOT_ON_TODAY = "event_not_on_today";

    /**
     * The values spell trail while the related int codes spell ON_TRIAL; keys are matched
     * character by character, so these strings must be used as written.
     */
    public static final String BUNDLE_IOT_ON_TRAIL_COUNT = "iot_on_trail_count";
    public static final String BUNDLE_IOT_ON_TRAIL_COUNT_PLAY = "iot_on_trail_count_play";
    public static final String BUNDLE_IOT_ON_TRAIL_COUNT_TIMEOUT = "iot_on_trail_count_timeout";
    public static final String BUNDLE_IOT_ON_TRAIL_RESET = "iot_on_trail_reset";
    public static final String BUNDLE_IOT_ON_TRAIL_DISMISS = "iot_on_trail_dismiss_tips";
    public static final String BUNDLE_IOT_ON_TRAIL_SHOW_TIPS = "iot_on_trail_show_tips";
    public static final String BUNDLE_IOT_ON_TRAIL_SHOW_TIPS_CONFIG = "iot_on_trail_show_tips_config";
    public static final String BUNDLE_IOT_ON_TRAIL_TIPS_LOCATION_CHANGE = "iot_on_trail_tips_location_change";
    public static final String BUNDLE_IOT_ON_TRAIL_GO_RECHARGE = "iot_on_trail_recharge";
    /**
     * The value ends in an uppercase TYPE, and Bundle lookups are case-sensitive, so readers must
     * match that case.
     */
    public static final String BUNDLE_IOT_ON_TRAIL_SHOW_TIPS_TYPE = "iot_on_trail_show_tips_TYPE";
    /**
     * Trial tip kinds 1 and 2 overlap in value with TYPE_TFCARD_EXCEPTION and
     * TYPE_CLOUD_MIGRATION, so the two sets cannot be told apart by number.
     */
    public static final int ON_TRIAL_TIPS_TYPE_PREVIEW = 1;                 // 预览试用提示
    public static final int ON_TRIAL_TIPS_TYPE_PLAYBACK = 2;                // 回放试用提示

    public static final String BRIDGE_TAG = "float";

    public interface Presenter extends IBasePresenter<IView> {

        void setArguments(Bundle bundle);

        int getSelectChannel();

        String getDeviceUid();

        boolean isPlaying();

        boolean isSupportPtzCruise();

        /**
         * 巡航功能是否可用
         */
        boolean cruiseStateEnable();

        boolean enhanceMigrationTips();

        void closeCloudMigrateTips();

        int getIOTOnTrialPlayOnce();

        void gotoCloudMigrateIfCan();

        DeviceWrapper getDeviceWrapper();

        boolean checkAndManagementLte(boolean open);

        void selectChannel(int selectChannel);

        void signalNumber();

        boolean shouldShowPage();

        boolean shouldShowBuyCloudTip();

        boolean hasSettingPermission();

        void goSetting();

        boolean checkRecording();

        void goCloudStore(String eventType);

        boolean isShareDevice();

        boolean isGroupDevice();

        /**
         * 该设备是否支持ble配网
         */
        default boolean devSupportBLEConfig() {
            // The default reports no support, so a presenter that does not override it treats
            // every device as lacking this config path.
            return false;
        }

        /**
         * The default returns null, so callers must check the Intent before starting an activity
         * with it.
         */
        default Intent handleOnlineServices() {
            return null;
        }
    }

    public interface IView extends IBaseView {
        void showWeekNetworkUI(boolean isShow);

        /**
         * 显示巡航
         */
        void showCruise(boolean isScreenChange);

        void switchCruise(boolean enable);

        /**
         * One of only two IView methods that return a value; it gives the presenter access to the
         * GLSurfaceViewOrg the view holds.
         */
        GLSurfaceViewOrg getGLSurfaceView();

        void changeControlCurtain(boolean show);

        /**
         * 播放按钮是否显示
         */
        boolean isPlayButtonShowing();

        /**
         * 显示播放按钮
         */
        void showPlayButton();

        /**
         * Counterpart to showPlayButton; isPlayButtonShowing lets the presenter check the current
         * state before calling either.
         */
        void hidePlayButton();

        void showSteamDisconnectStatus();

        /**
         * The declaration runs onto the next line, where the lone semicolon ends it; status and
         * errorCode arrive as raw ints.
         */
        void showTalkStatus(int status, int errorCode)
;
        void hideTalkStatus();

        /**
         * Record status uses a show/hide pair like talk status, with the state passed as an int.
         */
        void showRecordStatus(int state);

        void hideRecordStatus();

        void showStreamSpeed(String streamSpeed);

        void updateOnTrialTips(int type);

        /**
         * Spelled showSignalNUmber; implementations must use that exact name to override it.
         */
        void showSignalNUmber(boolean isShow, int showNumberCount);

        /**
         * 显示移动数据提示
         */
        void showMobileDataTips(boolean toPay);

        /**
         * 显示剩余流量
         *
         * @param surplusFlow 剩余流量
         */
        void showLTEDataTraffic(float surplusFlow);

        void handleLastPlayBackTo(int lastPlayBackTo, String fmtTimeText);

        /**
         * Has the same signature as EventControlContact.IView.showBatteryInfo, so one class
         * implementing both views satisfies both with a single method.
         */
        void showBatteryInfo(String desc, int battery, boolean isCharging);

        /**
         * 展示页面类型
         *
         * @param pageType 页面类型
         * @param identity 云服务身份
         */
        void showPage(int pageType, int identity);

        void showTransferCloudTips();

    }
}
