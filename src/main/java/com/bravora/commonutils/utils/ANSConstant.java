/*
 * Holds the string keys, event names and value labels used for event logging. It also has static
 * converters that turn raw inputs into short Chinese labels: screen class names, page tags,
 * playback and connection error codes, capability lists, ability bit sets, server or SDK messages
 * and signal readings. The lookup tables are filled once by static initialiser blocks in textual
 * order and are only read afterwards. The message converters chain: each public *Msg2Content
 * method tests its own substrings first, then delegates to shared private matchers that return an
 * empty string on no match, and finally falls back to a prefixed copy of the input. Resource-based
 * matching needs an application context from CommonUtils at the moment a converter runs.
 */
package com.bravora.commonutils.utils;

import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.StringUtil;
import com.bravora.commonutils.CommonUtils;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 埋点常量
 */

public class ANSConstant {

    /**
     * Log tag for JALog, used in the debug traces of clsConvertTitle and tagConvertTitle and in
     * the error log of convertListStringByRule.
     */
    private static final String TAG = "ANSConstant";

    /**
     * Shares the text "DeviceCnt" with ANS_LOG_FILED_DEVICE_CNT, so either constant names the same
     * key; renaming one does not rename the other.
     */
    public static final String ANS_LOG_SUPER_FILED_CLOUD_VIP_USER = "CloudVipUser";
    public static final String ANS_LOG_SUPER_FILED_DEVICE_CNT = "DeviceCnt";
    public static final String ANS_LOG_SUPER_FILED_VERSION_CODE = "VersionCode";
    public static final String ANS_LOG_SUPER_FILED_START_TIME = "StartupTime";
    public static final String ANS_LOG_SUPER_FILED_USER_LOGIN_MODE = "UserLoginMode";

    public static final String ANS_LOG_FILED_CLOSE_CNT = "CloseCnt";
    public static final String ANS_LOG_FILED_DEVICE_CNT = "DeviceCnt";
    public static final String ANS_LOG_FILED_DEVICES_CNT = "DevicesCnt";
    public static final String ANS_LOG_FILED_NOT_REQUEST_CNT = "NotRequestCnt";
    public static final String ANS_LOG_FILED_PLAY_BACK_NUM = "PlaybackNum";
    public static final String ANS_LOG_FILED_PLAY_BACK_END_CNT = "PlaybackendCnt";
    public static final String ANS_LOG_FILED_FIRST_PLOT_DUR = "FirstPlotDur";
    public static final String ANS_LOG_FILED_FIRST_PLOT_DUR_FULL = "FirstPlotDurFull";
    public static final String ANS_LOG_FILED_TIME_LINE_DUR = "TimeLineDur";
    public static final String ANS_LOG_FILED_ERROR_STATUS = "ErrorStatus";
    public static final String ANS_LOG_FILED_IS_FROM_BACKGROUND = "$is_from_background";
    public static final String ANS_LOG_FILED_CLICK = "Click";
    public static final String ANS_LOG_FILED_STATUS = "Status";
    public static final String ANS_LOG_FILED_DURATION = "Duration";
    public static final String ANS_LOG_FILED_PACKAGE_NAME = "packagename";
    /**
     * Same text as ANS_LOG_FILED_PACKAGE_NAME, so the two constants name one key.
     */
    public static final String ANS_LOG_FILED_CLOUD_PACKAGE_NAME = "packagename";
    public static final String ANS_LOG_FILED_MODEL = "Model";
    public static final String ANS_LOG_FILED_PLATFORM = "Platform";
    public static final String ANS_LOG_FILED_RESTART_CAMERA = "RestartCamera";
    public static final String ANS_LOG_FILED_REFER_MODEL = "refermodel";
    public static final String ANS_LOG_FILED_DEVICE_ID = "DeviceID";
    public static final String ANS_LOG_FILED_DEVICE_TYPE = "DeviceType";
    public static final String ANS_LOG_FILED_DEVICE_NET_TYPE = "DeviceNetType";
    public static final String ANS_LOG_FILED_CHANNEL_ID = "ChannelID";
    public static final String ANS_LOG_FILED_CHANNEL_CNT = "ChannelCnt";
    public static final String ANS_LOG_FILED_TYPE = "type";
    public static final String ANS_LOG_FILED_ENTRANCE_NAME = "Entrancename";
    public static final String ANS_LOG_FILED_TIME = "Time";
    public static final String ANS_LOG_FILED_WORD = "Word";
    public static final String ANS_LOG_FILED_MSG = "Msg";
    public static final String ANS_LOG_FILED_USER_LOGIN_TIME = "Userlogintime";
    public static final String ANS_LOG_FILED_ABILITY = "Ability";
    public static final String ANS_LOG_FILED_ABILITY_SERVER = "Abilityserver";

    public static final String ANS_LOG_FILED_IS_CACHE = "IsCache";
    public static final String ANS_LOG_FILED_IS_NEW = "IsNew";

    public static final String ANS_LOG_FILED_CLOUD_DEVICE_ID_LIST = "cloud_device_id_list";
    public static final String ANS_LOG_FILED_CLOUD_STATUS = "CloudStatus";
    public static final String ANS_LOG_FILED_CLOUD_LD = "CloudLD";
    public static final String ANS_LOG_FILED_CARD_STATUS = "TFStatus";
    public static final String ANS_LOG_FILED_CARD_LD = "TFLD";


    public static final String ANS_LOG_VALUE_YES = "是";
    public static final String ANS_LOG_VALUE_NO = "否";

    public static final String ANS_LOG_VALUE_OPEN = "开启";
    public static final String ANS_LOG_VALUE_CLOSE = "关闭";
    public static final String ANS_LOG_VALUE_DEVICE_OFFLINE = "设备离线";

    public static final String ANS_LOG_VALUE_SUCCESS = "成功";
    public static final String ANS_LOG_VALUE_FAILED = "失败";

    public static final String ANS_LOG_VALUE_HAS_USED = "有使用";
    public static final String ANS_LOG_VALUE_NOT_USED = "未使用";

    //流量覆盖设备的 离线
    public static final String ANS_LOG_VALUE_OFFLINE = "离线";

    public static final String ANS_LOG_SOURCE_GDPRAD = "GDPRAD";

    public static final String ANS_LOG_SOURCE_DEVICE_ADD = "AddDevice";
    public static final String ANS_LOG_SOURCE_DEVICE_LIST = "RefreshList";
    public static final String ANS_LOG_SOURCE_DEVICE_STATUS = "UpdateDevice";
    public static final String ANS_LOG_SOURCE_DEV_CONNECT_SUCCESS = "DvcConnectSuccess";
    public static final String ANS_LOG_SOURCE_DEV_CONNECT_FAIL = "DvcConnectFail";
    public static final String ANS_LOG_SOURCE_OVERSEA_USER_LOGIN = "OverseasUserLogin";
    public static final String ANS_LOG_SOURCE_COLLECT_WIFI_INFO = "collect_wifi_info";
    public static final String ANS_LOG_SOURCE_COLLECT_FAIL_MSG = "collect_fail_msg";
    public static final String ANS_LOG_SOURCE_ENTER_CLOUD_MANAGEMENT_PAGE = "EnterCloudManagementPage";
    public static final String ANS_LOG_SOURCE_ENTER_CLOUD_PLOTING_PAGE = "EnterCloudPlotingPage";

    //=========================================
    //设备配网相关
    /* 设备切换检测 */
    public static final String ANS_LOG_SOURCE_ADD_DEVICE_DETECT_SWITCH = "DetectSwitch";
    /* 退出添加设备 */
    public static final String ANS_LOG_SOURCE_ADD_DEVICE_INTERRUPT = "ExitAddDevice";
    /* 蓝牙搜索设备 */
    public static final String ANS_LOG_SOURCE_BLUETOOTH_SEARCH = "BluetoothSearch";
    //=========================================

    public static final String ANS_LOG_SOURCE_PLOT_ALARM_MSG = "AlarmPlot";
    public static final String ANS_LOG_SOURCE_PLOT_CLOUD = "CloudPlot";
    public static final String ANS_LOG_SOURCE_PLOT_CARD = "CradPlot";
    public static final String ANS_LOG_SOURCE_PLOT_PREVIEW = "PreviewPlot";
    public static final String ANS_LOG_SOURCE_DISCOVER_NEW_VERSION = "DiscoverNewVersion";
    public static final String ANS_LOG_FILED_RESET_CAMERA = "ResetCamera";
    public static final String ANS_LOG_SOURCE_PACKAGE_INSTALL_LIST = "CollectAppInformation";
    public static final String ANS_LOG_FILED_PACKAGE_INSTALL_LIST = "AppPackageName__Array";
    public static final String ANS_LOG_FILED_PACKAGE_INSTALL_LIST_NAME = "AppName__Array";
    public static final String ANS_LOG_SOURCE_SUBMIT = "Submit";
    public static final String ANS_LOG_FILED_DISCOVER_CAMERA = "DiscoverCamera";
    public static final String ANS_LOG_SOURCE_REOFFLINE_CAMERA = "ReOfflineCamera";
    public static final String ANS_LOG_SOURCE_Sensitive = "Sensitive";      //事件敏感标识
    public static final String ANS_LOG_SOURCE_APPROACH_CAMERA = "ApproachCamera";

    /**
     * 免费流量卡片消失 and 设备流量套餐购买 相关log
     */
    public static final String ANS_LOG_FILED_DEPEND_LABEL = "depend_label";
    public static final String ANS_LOG_FILED_ENDURE_LABEL = "endure_label";

    /* 悬浮条点击内容 */
    public static final String ANS_Click_4G_Renewal_Remind_FloatingBar = "Click4GRenewalRemindFloatingBar";
    /* 4G 续费提醒 悬浮条 */
    public static final String ANS_4G_RENEWAL_REMIND_FLOATING_BAR = "RenewalRemindFloatingBar_4G";
    /* 4G 用完后再续费 点击事件 */
    public static final String ANS_Click4GExpiredRemind = "Click4GExpiredRemind";
    /* 4G 流量包过期、套餐暂停 --- 用包流量购买 */
    public static final String ANS_4GPaidPackageExpairSusp = "Paid4GPackageExpairSusp";
    public static final String ANS_Click4GPaidPackageExpairSusp = "Click4GPaidPackageExpairSusp";
    /* 4G 流量包购完了 --- 用包流量购买 */
    public static final String ANS_4GPaidPackageSusp = "Paid4GPackageSusp";
    public static final String ANS_Click4GPaidPackageSusp = "Click4GPaidPackageSusp";

    public static final String ANS_LOG_SOURCE_FREE_4G_TRAFFIC_CARD = "Free4GTraffic_card";
    public static final String ANS_LOG_SOURCE_FREE_4G_TRAFFIC_SETTING = "Free4GTraffic_setting";
    public static final String ANS_LOG_SOURCE_FREE_4G_TRAFFIC_SUSP = "Free4GTraffic_susp";
    public static final String ANS_LOG_SOURCE_CLOUD_RIGHT_BTN = "CloudRightbtn";

    //Advt
    public static final String ANS_LOG_SOURCE_AD_DIALOG_CLOUD_VIDEO = "ADVideo";
    public static final String ANS_LOG_SOURCE_AD_DIALOG_4G = "Free4GTraffic";
    public static final String ANS_LOG_SOURCE_AD_DIALOG_CLOUD_FREE = "FreeCloudpackage";
    public static final String ANS_LOG_SOURCE_ADVIDEO_CLAIM_RESULT = "ADVideo_Claim_Results";
    public static final String ANS_LOG_SOURCE_ADVIDEO_CLICK_BTN = "ADVideo_click_btn";
    public static final String ANS_LOG_FILED_POSITION = "position";
    public static final String ANS_LOG_SOURCE_AD_INIT_SDK = "ADInitSDK";
    public static final String ANS_LOG_SOURCE_AD_LOAD = "ADLoad";
    public static final String ANS_LOG_SOURCE_AD_FILL = "ADFill";
    public static final String ANS_LOG_SOURCE_AD_SHOW = "ADShow";
    public static final String ANS_LOG_SOURCE_AD_CLICK = "ADClick";
    public static final String ANS_LOG_FILED_LOAD_STATUS = "LoadStatus";
    public static final String ANS_LOG_FILED_ECPM = "ecpm";
    public static final String ANS_LOG_FILED_AD_STATUS = "ADStatus";
    public static final String ANS_LOG_FILED_AD_TYPE = "ADType";
    public static final String ANS_LOG_SOURCE_AD_PERSONALIZATION = "ADPersonalization";
    public static final String ANS_LOG_FILED_TRIAL_PACKAGE_TYPE = "TrialPackageType";
    public static final String ANS_LOG_SOURCE_AD_TIMEOUT = "ADTimeout";
    public static final String ANS_LOG_SOURCE_AD_PARAMETER = "ADParameter";

    public static final String ANS_LOG_FILED_NO_AD_TIME = "no_ad_time";
    public static final String ANS_LOG_SOURCE_NO_AD_POP = "no_ad_pop";
    public static final String ANS_LOG_SOURCE_NO_AD_CLAIM_RESULTS = "no_ad_claim_results";
    public static final String ANS_LOG_FILED_POP_TIME = "pop_time";
    public static final String ANS_LOG_FILED_POP_ECPM = "pop_ecpm";
    public static final String ANS_LOG_FILED_POP_ARPU = "pop_arpu";
    public static final String ANS_LOG_SOURCE_AD_CLOSE = "ADClose";
    public static final String ANS_LOG_SOURCE_AD_SKIP_LOAD_REASON = "SkipAdlOAD";

    public static final String ANS_LOG_FILED_ORDER_TYPE = "Ordertype";
    public static final String ANA_LOG_FILED_CLOUD_LOAD_STATUS = "LoadStatus_Cloud";
    public static final String ANS_LOG_FILED_ADD_TYPE = "AddType";
    public static final String ANS_LOG_FILED_ADD_PATH = "AddPath";
    public static final String ANS_LOG_FILED_ADD_PAGE_TITLE_ARR = "PageTitle_Array";
    public static final String ANS_LOG_FILED_TAG_TYPE = "TagType";
    public static final String ANS_LOG_FILED_WIFI_NAME = "wifiname";
    public static final String ANS_LOG_FILED_WIFI_PASSWORD = "wifipassword";
    public static final String ANS_LOG_FILED_WIFI_ROUTER_MAC = "routermac";
    public static final String ANS_LOG_FILED_MSG_DEVICE_CNT = "MsgDevicesCnt";
    public static final String ANS_LOG_FILED_MSG_DEVICE_NOT_CNT = "UnMsgDevicesCnt";
    public static final String ANS_LOG_FILED_MSG_IMG_CNT = "ImgMsgCnt";
    public static final String ANS_LOG_FILED_MSG_IMG_NOT_CNT = "UnImgMsgCnt";
    public static final String ANS_LOG_FILED_UNIMG_MAG_TYPE = "UnImgMsgType";

    /**
     * Suffix carried by the registration-flow keys of cls2TitleMap and _regPageGroup, such as
     * "RegisterActivity_reg"; "RegisterSecurityAuthActivity" is the one member of that group
     * without it.
     */
    public static final String ANS_LOG_PAGE_GROUP_TAG_REG_FIX = "_reg";
    /**
     * Password-reset counterpart: keys like "RegisterActivity_pwd" in cls2TitleMap and
     * _pwdPageGroup, with "ForgotPswSecurityAuthActivity" as the one unsuffixed member.
     */
    public static final String ANS_LOG_PAGE_GROUP_TAG_FORGET_PWD_FIX = "_pwd";
    /**
     * Returned by clsCovertPageGroup for any key found in _regPageGroup;
     * ANS_LOG_PAGE_GROUP_TAG_FORGET_PWD is returned for keys in _pwdPageGroup.
     */
    public static final String ANS_LOG_PAGE_GROUP_TAG_REG = "注册";
    public static final String ANS_LOG_PAGE_GROUP_TAG_ADD_DEVICE = "设备添加";
    public static final String ANS_LOG_PAGE_GROUP_TAG_FORGET_PWD = "忘记密码";
    public static final String ANS_LOG_FILED_REG_ACCOUNT_TYPE = "AccountType";
    public static final String ANS_LOG_VALUE_USER_REG_ACCOUNT_EMAIL = "邮箱";
    public static final String ANS_LOG_VALUE_USER_REG_ACCOUNT_PHONE = "手机";
    public static final String ANS_LOG_SOURCE_USER_FORGET_INTERRUPT = "ExitForgetPsWord";
    public static final String ANS_LOG_SOURCE_USER_REG_INTERRUPT = "ExitUserReg";
    public static final String ANS_LOG_SOURCE_USER_REG = "UserReg";
    public static final String ANS_LOG_SOURCE_FORGET_PWD = "ForgetPsWord";
    public static final String ANS_LOG_SOURCE_USER_LOGIN = "Userlogin";
    public static final String ANS_LOG_VALUE_USER_INTERRUPT = "用户主动退出";


    public static final String ANS_LOG_SOURCE_USERLOGIN_BTN_CLICK = "Userlogin_btn_click";
    /**
     * Same text as ANS_LOG_SUPER_FILED_USER_LOGIN_MODE, so both constants name one key.
     */
    public static final String ANS_LOG_FILED_USER_LOGIN_MODE = "UserLoginMode";
    public static final String ANS_LOG_FILED_ACCESIGTYPE = "AcceSigType";

    /* 绑定邮箱 */
    public static final String ANS_LOG_SOURCE_BIND_EMAIL = "bind_email";
    public static final String ANS_LOG_FILED_EMAIL = "email";
    /**
     * Lower-case "status" is identical to ANS_LOG_FILED_SINGLE_STATUS. Java string equality is
     * case-sensitive, so it is a different key from ANS_LOG_FILED_STATUS ("Status").
     */
    public static final String ANS_LOG_FILED_BIND_EMAIL_STATUS = "status";

    public static final String ANS_LOG_SOURCE_BIND_EMAIL_DIALOG = "click_bind_email_pop_button";
    public static final String ANS_LOG_FILED_BTN = "btn_status";

    //手机是否支持5G
    public static final String ANS_LOG_SOURCE_WIFI_POPUP_5G = "WIFI_popup_5G";

    //Anssdk
    public static final String ANS_LOG_FILED_YR_ID = "yourongID";

    /**
     * 作为一次请求过程中的标识
     **/
    public static final String ANS_LOG_FILED_REQUEST_ID = "RequestId";
    public static final String ANS_LOG_FILED_INTER_STRATEGY = "StrategyType";
    public static final String ANS_LOG_FILED_ADVERTISING_STYLE = "advertising_style";
    public static final String ANS_LOG_FILED_PLACEMENT_ID = "PlacementId";
    public static final String ANS_LOG_FILED_GROUP_ID = "GroupId";
    public static final String ANS_LOG_FILED_AGGREGATION_ID = "AggregationId";
    public static final String ANS_LOG_FILED_DEALER_MODEL = "dealer_model";
    public static final String ANS_LOG_FILED_STRATEGY_TYPE = "strategy_type";
    public static final String ANS_LOG_FILED_PRICE_GROUP = "price_group";


    //设备设置相关
    public static final String ANS_LOG_SOURCE_ENTER_DEV_SETTING = "EnterDeviceSetting";
    public static final String ANS_LOG_SOURCE_EXIT_DEV_SETTING = "ExitDeviceSetting";


    //敏感事件
    public static final String ANS_LOG_SOURCE_PERSONALIZED_AD_SETTING = "PersonalizedAd_Setting";

    public static final String ANS_LOG_SOURCE_ENTER_STORE_PAGE = "EnterServicePage";

    public static final String ANS_LOG_SOURCE_H5_EXCEPTION_ERROR_LOG = "H5ExceptionErrorLog";
    public static final String ANS_LOG_H5_STORE_FG_ID = "fgid";
    public static final String ANS_LOG_H5_STORE_EXT_MSG = "extmsg";
    public static final String ANS_LOG_H5_STORE_CREATE_TIME = "create_time";
    public static final String ANS_LOG_H5_STORE_ERROR_TYPE = "error_type";
    public static final String ANS_LOG_H5_STORE_MESSAGE = "message";
    public static final String ANS_LOG_H5_STORE_PAGE = "page";

    public static final String ANS_LOG_SOURCE_ENTER_H5_MALL = "EnterH5Mall";
    public static final String ANS_LOG_SOURCE_SUCCESS_ENTER_H5_MALL = "SuccEnterH5Mall";

    //家庭共享
    public static final String ANS_LOG_SOURCE_DeviceShare = "DeviceShare";
    public static final String ANS_LOG_SOURCE_DeviceSharePop = "DeviceSharePop";
    public static final String ANS_LOG_SOURCE_DeviceShareManagement = "DeviceShareManagement";
    public static final String ANS_LOG_SOURCE_DeviceShareCnt = "DeviceShareCnt";
    public static final String ANS_LOG_SOURCE_DeviceShareType = "DeviceShareType";
    public static final String ANS_LOG_SOURCE_DeviceSharePermission = "DeviceSharePermission";
    public static final String ANS_LOG_FILED_RECORDING_TIME = "recordingtime";

    //设备离线
    public static final String ANS_LOG_SOURCE_CLICK_DEVICE_OFFLINE_HELP_POP = "ClickDeviceOfflineHelpPop";
    public static final String ANS_LOG_SOURCE_DEVICE_OFFLINE_HELP_POP = "DeviceOfflineHelpPop";

    //无法发现TF卡
    public static final String ANS_LOG_SOURCE_CLICK_UNFIND_TF_HELP_POP = "ClickUnfindTFHelpPop";
    public static final String ANS_LOG_SOURCE_UNFIND_TF_HELP_POP = "UnfindTFHelpPop";

    public static final String ANS_LOG_FILED_SIGNAL_CLICKBTN = "Clickbtn";
    public static final String ANS_LOG_FILED_SIGNALMSG = "signalmsg";

    public static final String ANS_LOG_SOURCE_CLICK_ALARM_PLAYBACK_BOTTON_EXPIRE = "ClickAlarmPlaybackBotton_Expire";
    public static final String ANS_LOG_SOURCE_CLICK_ALARM_PLAYBACK_BOTTON_UNOPENED = "ClickAlarmPlaybackBotton_Unopened";
    public static final String ANS_LOG_SOURCE_CLICK_ALARM_PLAYBACK_SUSP_EXPIRE = "ClickAlarmPlaybackSusp_Expire";
    public static final String ANS_LOG_SOURCE_CLICK_ALARM_PLAYBACK_SUSP_UNOPENED = "ClickAlarmPlaybackSusp_Unopened";
    public static final String ANS_LOG_SOURCE_CLICK_ALARM_PLAYBACK_CLOUD = "ClickAlarmPlayback";

    public static final String ANS_LOG_SOURCE_CLICK_MSG_PLAYBACK = "AlarmPlaybackView";
    public static final String ANS_LOG_SOURCE_CLICK_PREVIEW_CLOUD_CARD_SHOW = "ClickPreviewCloudCardShow";
    public static final String ANS_LOG_SOURCE_PREVIEW_CLOUD_CARD_SHOW = "PreviewCloudCardShow";
    public static final String ANS_LOG_SOURCE_ALARM_MSG_COUNT = "AlarmListView";
    public static final String ANS_LOG_SOURCE_ALARM_PLAYBACKSUSP_EXPIRE = "AlarmPlaybacksusp_Expire";
    public static final String ANS_LOG_SOURCE_ALARM_PLAYBACKSUSP_UNOPENED = "AlarmPlaybacksusp_Unopened";
    public static final String ANS_LOG_SOURCE_ALARM_PLAYBACK_BOTTON_SHOW_EXPIRE = "AlarmPlaybackBottonShow_Expire";
    public static final String ANS_LOG_SOURCE_ALARM_PLAYBACK_BOTTON_SHOW_UNOPENED = "AlarmPlaybackBottonShow_Unopened";
    public static final String ANS_LOG_SOURCE_ALARM_PLAYBACK_CLOUD_SHOW = "AlarmPlaybackCloudShow";
    public static final String ANS_LOG_SOURCE_ALARM_NOT_DISTURB = "Alarm_not_disturb";
    public static final String ANS_LOG_SOURCE_RENEWAL_REMIND = "RenewalRemind";
    public static final String ANS_LOG_SOURCE_RENEWAL_REMIND_FLOATING_BAR = "RenewalRemindFloatingBar";

    public static final String ANS_LOG_FIELE_Share_type = "share_type";

    public static final String ANS_LOG_AI_PACKAGE_ID = "PackageID";
    public static final String ANS_LOG_AI_PACKAGE_NAME = "PackageName";
    public static final String ANS_LOG_AI_PACKAGE_TIME = "PackageTime";
    public static final String ANS_LOG_AI_PACKAGE_TYPE = "PackageType";

    public static final String ANS_LOG_FILED_RATE = "Rate";
    public static final String ANS_LOG_FILED_SINGLE_MSG = "msg";
    public static final String ANS_LOG_FILED_SINGLE_STATUS = "status";

    /**
     * Maps a screen class name, with or without a flow suffix, to a page title. It is filled by
     * three separate static blocks below, and Java runs static initialisers in textual order, so
     * each block must stay after this declaration. All keys put into it are distinct, so no block
     * overwrites another block's title.
     */
    private static final HashMap<String, String> cls2TitleMap = new HashMap<>();

    static {
        // The suffix lets one class name carry a different title in each flow:
        // "RegisterActivity_reg" and "RegisterActivity_pwd" resolve to different titles.
        cls2TitleMap.put("RegisterActivity_reg", "注册页");
        cls2TitleMap.put("GestureVerifyCodeActivity_reg", "手势验证页");
        cls2TitleMap.put("VerifyCodeActivity_reg", "设置密码页");
        cls2TitleMap.put("RegisterSecurityAuthActivity", "注册页");
        cls2TitleMap.put("PswSettingsActivity_reg", "设置密码页");

    }

    /**
     * Holds the same five keys that the preceding block puts into cls2TitleMap. A new registration
     * page needs an entry in both places for clsConvertTitle and clsCovertPageGroup to agree.
     */
    private static final ArrayList<String> _regPageGroup = new ArrayList<>();

    static {
        _regPageGroup.add("RegisterActivity_reg");
        _regPageGroup.add("GestureVerifyCodeActivity_reg");
        _regPageGroup.add("VerifyCodeActivity_reg");
        _regPageGroup.add("RegisterSecurityAuthActivity");
        _regPageGroup.add("PswSettingsActivity_reg");
    }

    static {
        cls2TitleMap.put("RegisterActivity_pwd", "重置密码页");
        cls2TitleMap.put("GestureVerifyCodeActivity_pwd", "手势验证页");
        cls2TitleMap.put("VerifyCodeActivity_pwd", "设置密码页");
        cls2TitleMap.put("ForgotPswSecurityAuthActivity", "重置密码页");
        cls2TitleMap.put("PswSettingsActivity_pwd", "设置密码页");
    }

    /**
     * Holds the same five keys as the preceding password-reset block of cls2TitleMap; keep the two
     * in step when adding a page.
     */
    private static final ArrayList<String> _pwdPageGroup = new ArrayList<>();

    static {
        _pwdPageGroup.add("RegisterActivity_pwd");
        _pwdPageGroup.add("GestureVerifyCodeActivity_pwd");
        _pwdPageGroup.add("VerifyCodeActivity_pwd");
        _pwdPageGroup.add("ForgotPswSecurityAuthActivity");
        _pwdPageGroup.add("PswSettingsActivity_pwd");
    }

    // 添加设备相关页面
    static {
        // Add-device screens are keyed by plain class name with no flow suffix, so
        // clsCovertPageGroup returns an empty string for them. Several classes share one title
        // here; for example, the four connect classes all map to the network-configuration title.
        cls2TitleMap.put("SmartScanActivity", "扫码界面");
        cls2TitleMap.put("CodeScanV5Activity", "扫码界面");
        cls2TitleMap.put("X35ConfirmScanDeviceActivity", "检查设备状态界面");
        cls2TitleMap.put("X35DevPowerOnActivity", "重置设备界面");
        cls2TitleMap.put("X35ConfigWifiActivity", "选择WiFi界面");
        cls2TitleMap.put("X35QrPairCodeActivity", "设备扫码界面");
        cls2TitleMap.put("X35ConnectDeviceAPGuidedActivity", "连接设备热点界面");
        cls2TitleMap.put("X35AutoConnectDeviceApGuideActivity", "连接设备热点界面");
        cls2TitleMap.put("X35Connect4GDeviceActivity", "配置网络界面");
        cls2TitleMap.put("X35ConnectQrDeviceActivity", "配置网络界面");
        cls2TitleMap.put("X35ConnectQrPairDeviceActivity", "配置网络界面");
        cls2TitleMap.put("X35ConnectWiredDeviceActivity", "配置网络界面");
        cls2TitleMap.put("X35DeviceNameActivity", "添加成功界面");
        cls2TitleMap.put("X35ConfigFailedActivity", "添加失败界面");
        cls2TitleMap.put("AddBleDeviceV3Activity", "蓝牙发现设备界面");
    }

    /**
     * Titles keyed by four-character tag strings; lookup is exact String equality, so "0001"
     * matches but "1" does not. Some titles repeat values from cls2TitleMap, such as the scan-page
     * title under "2001".
     */
    private static final HashMap<String, String> tag2Title = new HashMap<>();

    static {
        tag2Title.put("0001", "蓝牙发现设备界面");
        tag2Title.put("2001", "扫码界面");
        tag2Title.put("2002", "检查设备状态界面");
        tag2Title.put("2003", "重置设备界面");
        tag2Title.put("2005", "选择WiFi界面");
        tag2Title.put("2007", "设备扫码界面");
        tag2Title.put("2015", "连接设备热点界面");
        tag2Title.put("2009", "配置网络界面");
        tag2Title.put("2010", "添加成功界面");
        tag2Title.put("2013", "添加失败界面");
        tag2Title.put("2019", "其他添加方式界面");
        tag2Title.put("2020", "局域网扫描界面（搜索设备）");
        tag2Title.put("2021", "局域网扫描界面（有搜索到设备）");
        tag2Title.put("2022", "局域网扫描界面（未搜索到设备）");
        tag2Title.put("2023", "ID添加设备界面");
        tag2Title.put("2024", "IP添加界面");
    }


    /**
     * Returns the title for an exact key of cls2TitleMap, or null when the key is absent.
     * Registration and reset pages must be passed in suffixed form, e.g. "VerifyCodeActivity_pwd",
     * because the bare "VerifyCodeActivity" is not a key. The debug text is built inside a lambda,
     * so the concatenation runs only if JALog invokes the supplier.
     */
    public static String clsConvertTitle(String cls) {
        JALog.d(TAG, () -> "convert: " + cls);
        return cls2TitleMap.get(cls);
    }

    /**
     * Classifies a key by list membership: the registration list is checked first, then the
     * password-reset list. Anything else, including null, yields the empty string rather than
     * null. Example: "PswSettingsActivity_pwd" is absent from the first list and present in the
     * second, so the reset-group label comes back.
     */
    public static String clsCovertPageGroup(String cls) {
        /// 注册相关
        if (_regPageGroup != null) {
            if (_regPageGroup.contains(cls)) {
                return ANS_LOG_PAGE_GROUP_TAG_REG;
            }
        }
        //// 忘记密码相关
        if (_pwdPageGroup != null) {
            if (_pwdPageGroup.contains(cls)) {
                return ANS_LOG_PAGE_GROUP_TAG_FORGET_PWD;
            }
        }
        return "";
    }

    /**
     * Exact-match lookup in tag2Title; unknown tags and null both give null.
     */
    public static String tagConvertTitle(String tag) {
        JALog.d(TAG, () -> "tagConvertTitle: " + tag);
        return tag2Title.get(tag);
    }

    /* 未知的错误码原样返回 */
    public static String playbackErrorCode2Content(String code) {
        // A switch on a String calls hashCode on it, so a null code throws NullPointerException
        // instead of reaching the default branch. Codes must match the literal text exactly: "-10"
        // maps, but " -10" or "-010" fall to the default.
        switch (code) {
            case "2":
                return "连接播放源错误";
            case "-10":
                return "连接失败";
            case "-20":
                return "认证错误";
            case "-30":
                return "连接数已满";
            case "-40":
                return "流使能关闭";
            case "-50":
                return "断开";
            case "-60":
                return "休眠";
            case "-70":
                return "云录像损坏";
            case "-80":
            // "-80" and "-90" fall through to one shared label.
            case "-90":
                return "电池摄像机电量低";
            case "-100":
                return "云录像过期";
            case "-110":
                return "连接超时";
            case "-120":
                return "连接关闭";
            case "-130":
                return "无流量";
            case "-140":
                return "云录像下载TS录像片段出错";
            case "-150":
                return "设备离线";
            case "-160":
                return "锁卡";
            case "-170":
                return "套餐过期";
            case "-180":
                return "不支持第三方卡";
            case "-190":
                return "流量套餐异常";
            case "-200":
                return "4G试用次数用尽";
            case "-210":
                return "4G试用天数用尽";
            case "-220":
                return "4G试用倒计时";
            case "-230":
                return "4G卡状态异常";
            default:
                return code;
        }
    }

    /**
     * Builds a connection-failure label from state, sub-state and error code, starting from the
     * timeout label. Only state 1 looks at errorCode directly, state 2 has a fixed label, state 3
     * uses the connection error table, and state 4 keeps the timeout default. Traces: (1, s, 11)
     * keeps the timeout label, (1, s, 3) gives the offline label, and (3, s, -2) gives the table's
     * timeout text.
     */
    public static String getOptCode2Content(int state, int subState, int errorCode) {
        String content = "连接超时";
        if (state != 1) {
            if (state == 2) {
                content = "密码错误";
            } else if (state == 3) {
                // Asks the table for null on unknown codes. An unlisted code such as 7 therefore
                // leaves content null, which TextUtils.isEmpty treats as empty, and the fallback
                // below turns it into a detailed "other" string.
                content = covertConnectErrorMsg("" + errorCode, true);
            } else if (state != 4) {
                // Every state other than 1 to 4, including 0 and negative values, clears the
                // content here.
                content = "";
            }
        } else if (errorCode == 2) {
            content = "连接失败";
        } else if (errorCode == 3) {
            content = "设备离线";
        } else if (errorCode == 9) {
            content = "连接断开";
        } else if (errorCode != 11) {
            content = "";
        }
        // The fallback applies only to non-zero states. State 0 returns the empty string, while
        // state 5 with sub-state 2 and error 9 returns "其他：5_2_9"; error 9 has its own label only
        // under state 1.
        if (state != 0 && TextUtils.isEmpty(content)) {
            return "其他：" + state + "_" + subState + "_" + errorCode;
        }
        return content;
    }

    /**
     * Translates capability numbers to device labels in list order, skipping numbers that have no
     * case. Each element is unboxed for the switch, so a null element throws NullPointerException,
     * and a null list throws on iteration. Duplicates are kept: [19, 23] yields the battery label
     * twice, since both numbers share one branch.
     */
    public static List<String> cap2Content(List<Integer> caps) {
        List<String> result = new ArrayList<>();
        for (Integer cap : caps) {
            switch (cap) {
                case 6:
                    result.add("鱼眼");
                    break;
                case 13:
                    result.add("4G");
                    break;
                case 19:
                case 23:
                    result.add("电池机");
                    break;
                case 24:
                    result.add("枪球摄像机");
                    break;
                case 26:
                    result.add("一键呼叫设备");
                    break;
                case 27:
                    // The label for 27 depends on whether 61 appears anywhere in the list, before
                    // or after it; contains boxes 61 and compares with equals. So [27] gives the
                    // call-doorbell label, [61, 27] gives the other doorbell label, and 61 on its
                    // own adds nothing.
                    if (caps.contains(61)) {
                        result.add("钱柜门铃");
                    } else {
                        result.add("门铃呼叫设备");
                    }
                    break;
                case 28:
                    result.add("基站门铃（双目）");
                    break;
                case 29:
                    result.add("枪球摇头机");
                    break;
                case 35:
                    result.add("特写镜头摄像机");
                    break;
                case 36:
                    result.add("蓝牙重启设备");
                    break;
                case 39:
                    result.add("带屏摇头机");
                    break;
                default:
                    break;
            }
        }
        // Always a new list, empty when no capability matched.
        return result;
    }

    /**
     * Maps a registration error message to a label by substring tests in a fixed order, mixing
     * numeric codes with localized resource texts. The first match wins, so a message holding both
     * "3207" and "3216" is reported as already registered. A null msg throws NullPointerException
     * at the first contains call. Unmatched messages go through serverMsg2Content and, if still
     * unmatched, come back whole after the "其他：" prefix.
     */
    public static String regMsg2Content(String msg) {
        // getString resolves through the application context, so resource matches follow the app's
        // current language; a message in another language can only match through its numeric
        // codes.
        if (msg.contains("3207") || msg.contains(getString(SrcStringManager.SRC_login_user_registered))) {
            return "该用户已注册";
        }
        if (msg.contains("3216") || msg.contains("624")) {
            return "验证码错误";
        }
        if (msg.contains("629") || msg.contains("3229") || msg.contains(getString(SrcStringManager.SRC_often))) {
            return "操作太频繁";
        }
        if (msg.contains("3238") || msg.contains(getString(SrcStringManager.SRC_Register_verification_failed))) {
            return "验证失败";
        }
        if (msg.contains("3232") || msg.contains(getString(SrcStringManager.SRC_send_verify_fail))) {
            return "验证码发送失败";
        }
        if (msg.contains("3201")) {
            return "用户名格式错误";
        }
        if (msg.contains(getString(SrcStringManager.SRC_login_invailid_phone_number))) {
            return "无效手机号";
        }
        if (msg.contains(getString(SrcStringManager.SRC_password_not_agree))) {
            return "两次输入的密码不一致";
        }
        if (msg.contains(getString(SrcStringManager.SRC_password_format_wrong))) {
            return "密码格式有误";
        }
        if (msg.contains(getString(SrcStringManager.SRC_cannot_contain_chinese))) {
            return "不能含有中文";
        }
        if (msg.contains(getString(SrcStringManager.SRC_an_unknown_error))) {
            return "未知错误";
        }
        // The shared server matcher returns an empty string when nothing matches; isEmpty catches
        // that so the generic fallback below runs.
        String serverContent = serverMsg2Content(msg);
        if (!TextUtils.isEmpty(serverContent)) {
            return serverContent;
        }
        return "其他：" + msg;
    }

    /**
     * Same structure as regMsg2Content, but the account-missing and unbound-phone checks run first
     * and the invalid-phone resource check runs last. Results can therefore differ from the
     * registration mapping: a message with "3210" and "3216" gives the account-missing label here,
     * but the verification-code label there.
     */
    public static String forgetPwdMsg2Content(String msg) {
        if (msg.contains("3210") || msg.contains(getString(SrcStringManager.SRC_login_user_does_not_exist))) {
            return "账号不存在";
        }
        if (msg.contains("3233") || msg.contains(getString(SrcStringManager.SRC_password_not_bindingFailed_phone))) {
            return "手机号未被绑定";
        }
        if (msg.contains("3216") || msg.contains("624")) {
            return "验证码错误";
        }
        if (msg.contains("629") || msg.contains("3229") || msg.contains(getString(SrcStringManager.SRC_often))) {
            return "操作太频繁";
        }
        if (msg.contains("3232") || msg.contains(getString(SrcStringManager.SRC_send_verify_fail))) {
            return "验证码发送失败";
        }
        if (msg.contains("3238") || msg.contains(getString(SrcStringManager.SRC_Register_verification_failed))) {
            return "验证失败";
        }
        if (msg.contains("3201")) {
            return "用户名格式错误";
        }
        if (msg.contains(getString(SrcStringManager.SRC_password_not_agree))) {
            return "两次输入的密码不一致";
        }
        if (msg.contains(getString(SrcStringManager.SRC_password_format_wrong))) {
            return "密码格式有误";
        }
        if (msg.contains(getString(SrcStringManager.SRC_cannot_contain_chinese))) {
            return "不能含有中文";
        }
        if (msg.contains(getString(SrcStringManager.SRC_an_unknown_error))) {
            return "未知错误";
        }
        if (msg.contains(getString(SrcStringManager.SRC_login_invailid_phone_number))) {
            return "无效手机号";
        }
        String serverContent = serverMsg2Content(msg);
        if (!TextUtils.isEmpty(serverContent)) {
            return serverContent;
        }
        return "其他：" + msg;
    }

    /**
     * Matches only codes and literal English phrases, with no resource lookups, so it needs no
     * application context. Example: "3004" passes every login-specific test and serverMsg2Content
     * labels it as a server internal error.
     */
    public static String loginMsg2Content(String msg) {
        if (msg.contains("3208") || msg.contains("3101")) {
            return "用户名/密码错误";
        }
        if (msg.contains("3210")) {
            return "账号不存在";
        }
        if (msg.contains("3011")) {
            return "用户已被锁定";
        }
        if (msg.contains("624")) {
            return "验证码错误";
        }
        if (msg.contains("625")) {
            return "登录失败";
        }
        if (msg.contains("3107")) {
            return "获取第三方登录信息错误";
        }
        if (msg.contains("3108")) {
            return "无效重定向url";
        }
        if (msg.contains("-1")) {
            return "网络异常";
        }
        if (msg.contains("-2") || msg.contains("-4")) {
            return "微信登录异常";
        }
        if (msg.contains("Invalid token")) {
            return "Token过期";
        }
        if (msg.contains("Callback intent is null")) {
            return "line登陆中途退出";
        }
        if (msg.contains("The resource owner denied the request")) {
            return "line登陆失败";
        }
        // If the server matcher also finds nothing, the whole message is returned after the
        // prefix, so "timeout" becomes "其他：timeout".
        String serverContent = serverMsg2Content(msg);
        if (!TextUtils.isEmpty(serverContent)) {
            return serverContent;
        }
        return "其他：" + msg;
    }

    /**
     * Maps result-code substrings to labels and, unlike the public converters, returns msg itself
     * when nothing matches. Tests run from "-2" to "-6", so a message containing several codes
     * takes the first in that order.
     */
    private static String WeChatLoginMsg2Content(String msg) {
        if (msg.contains("-2")) {
            return "用户取消";
        }
        if (msg.contains("-3")) {
            return "发送失败";
        }
        if (msg.contains("-4")) {
            return "认证被否决";
        }
        if (msg.contains("-5")) {
            return "不支持错误";
        }
        if (msg.contains("-6")) {
            return "被屏蔽所有操作，可能由于签名错误或无权限";
        }
        return msg;
    }

    /**
     * Chains four matchers for add-device failures: literal phrases and codes here, then
     * addDeviceTask2Content for step names, then serverMsg2Content, then addDeviceSrc2Content for
     * localized texts, and finally the "其他：" prefix. Because the local checks run first,
     * "ADD_TO_SERVER failed: 3303" is labelled as an unknown device id here and never reaches the
     * step table's add-to-server label.
     */
    public static String addDeviceMsg2Content(String msg) {
        if (msg.contains("Use p2p connect device timeout") || msg.contains("P2P Connect Time Out")) {
            return "P2P连接失败";
        }
        if (msg.contains("Interruption")) {
            return "用户主动退出添加流程";
        }
        if (msg.contains("net work failed") || msg.contains("CONNECT_NO_NETWORK_FOR_LONG_TIME")
                || msg.contains("Net Disconnect")) {
            return "网络连接失败";
        }
        if (msg.contains("password invalid")) {
            return "设备密码错误";
        }
        if (msg.contains("device not in bind window")) {
            return "设备已超过添加时间";
        }
        if (msg.contains("device has exists") || msg.contains("摄像机被绑定")
                || msg.contains("need authorize to bind") || msg.contains("3803")) {
            return "设备已被绑定";
        }
        if (msg.contains("ID not exist") || msg.contains("3303") || msg.contains("3001")) {
            return "设备id不存在";
        }
        if (msg.contains("3520")) {
            return "无效权限";
        }
        if (msg.contains("3522")) {
            return "无效分享的token";
        }
        if (msg.contains("3523")) {
            return "二维码已过期";
        }
        if (msg.contains("3524") || msg.contains("3525")) {
            return "用户已拥有这个设备";
        }
        if (msg.contains("3526")) {
            return "分享不存在";
        }
        if (msg.contains("device is offline")) {
            return "设备离线";
        }
        // Returns empty for no match; each of its checks is a plain substring test on an
        // upper-case step identifier or an English timeout phrase.
        String taskContent = addDeviceTask2Content(msg);
        if (!TextUtils.isEmpty(taskContent)) {
            return taskContent;
        }
        String serverContent = serverMsg2Content(msg);
        if (!TextUtils.isEmpty(serverContent)) {
            return serverContent;
        }
        // Resource-text matching comes after the server codes, so a localized message that also
        // contains, for example, "3004" gets the server label.
        String srcContent = addDeviceSrc2Content(msg);
        if (!TextUtils.isEmpty(srcContent)) {
            return srcContent;
        }
        return "其他：" + msg;
    }

    /**
     * Recognises step identifiers in the message and returns "" when none is present, so
     * addDeviceMsg2Content can go on. When a message names several steps, the first one listed
     * here wins. Example: "SEND_WIFI_INFO_TO_DEVICE timeout" skips the three earlier steps and
     * gets the send-WiFi-info timeout label.
     */
    private static String addDeviceTask2Content(String msg) {
        if (msg.contains("SEARCH_DEVICE_ON_SERVER")) {
            return "轮询服务器超时";
        }
        if (msg.contains("CONNECT_DEVICE_2")) {
            return "P2P连接失败";
        }
        if (msg.contains("WAIT_FOR_CONNECT_WIFI_AUTO")) {
            return "WiFi连接超时";
        }
        if (msg.contains("SEND_WIFI_INFO_TO_DEVICE")) {
            return "发送WiFi信息给设备超时";
        }
        if (msg.contains("QUERY_ID_BY_SESSION")) {
            return "通过session查询eseeid失败";
        }
        if (msg.contains("GENERATE_PAIR_QRCODE")) {
            return "生成WiFi二维码超时";
        }
        if (msg.contains("GET_APP_ADD_MODE")) {
            return "APP添加模式获取超时";
        }
        if (msg.contains("GET_DEVICE_INFO_V2") || msg.contains("THIRD_DEVICE_PARAMS_V2")) {
            return "获取设备信息超时";
        }
        if (msg.contains("LINKVISUAL_BIND")) {
            return "LKV绑定超时";
        }
        if (msg.contains("SWITCH_2_LINKVISUAL")) {
            return "LKV开启超时";
        }
        if (msg.contains("ADD_TO_SERVER")) {
            return "添加到服务器错误";
        }
        if (msg.contains("GET_PRIVATE_INFO")) {
            return "获取私有数据失败";
        }
        if (msg.contains("CONNECT_USER_WIFI")) {
            return "连接用户WiFi失败";
        }
        if (msg.contains("SET_TIMEZONE_FOR_DEVICE")) {
            return "设置设备时区超时";
        }
        if (msg.contains("SEARCH_DEVICE_2")) {
            return "组播搜索设备失败";
        }
        if (msg.contains("GET_DEVICE_SETUP_INFO") || msg.contains("Get device info timeout")) {
            return "获取设备设置信息超时";
        }
        return "";
    }

    /**
     * Compares the message with localized resource texts, fetched through getString on every call,
     * and returns an empty string on no match. CommonUtils.getContext() must return a context by
     * then; a null context throws NullPointerException inside getString.
     */
    private static String addDeviceSrc2Content(String msg) {
        if (msg.contains(getString(SrcStringManager.SRC_addDevice_network_failure))
                || msg.contains(getString(SrcStringManager.SRC_myDevice_networkAlert))) {
            return "网络连接失败";
        }
        if (msg.contains(getString(SrcStringManager.SRC_adddevice_linkvisual_device_exclusively_occupied))) {
            return "设备已被绑定";
        }
        if (msg.contains(getString(SrcStringManager.SRC_cloud_id_inexistence))
                || msg.contains(getString(SrcStringManager.SRC_cloud_ID_illegal))) {
            return "设备id不存在";
        }
        if (msg.contains(getString(SrcStringManager.SRC_adddevice_linkvisual_device))) {
            return "LKV设备添加超时";
        }
        if (msg.contains(getString(SrcStringManager.SRC_devSetting_name_length_not_more_than_15))
                || msg.contains(getString(SrcStringManager.SRC_addDevice_nickname_error))) {
            return "设备昵称格式错误";
        }
        if (msg.contains(getString(SrcStringManager.SRC_addDevice_already_exists))) {
            return "该设备已添加";
        }
        if (msg.contains(getString(SrcStringManager.SRC_devicelist_Device_offline))) {
            return "设备离线";
        }
        if (msg.contains(getString(SrcStringManager.SRC_addDevice_add_failure))) {
            return "未知错误";
        }
        return "";
    }

    /**
     * Generic server and network matcher, the fallback for the login, registration, reset and
     * add-device converters. The exception checks compare simple class names, so a message built
     * from an exception's toString, which includes the qualified class name, still matches.
     */
    private static String serverMsg2Content(String msg) {
        if (msg.contains("3004")) {
            return "服务端内部错误";
        }
        if (msg.contains("3002")) {
            return "无效token";
        }
        if (msg.contains("3003")) {
            return "token过期";
        }
        if (msg.contains("501")) {
            return "请求参数为空";
        }
        if (msg.contains("502")) {
            return "请求缺失参数";
        }
        if (msg.contains("503")) {
            return "请求参数非法";
        }
        if (msg.contains("504")) {
            return "请求签名错误";
        }
        if (msg.contains("Invalid parameters")) {
            return "请求参数错误";
        }
        if (msg.contains("3006") || msg.contains("Invalid verify")) {
            return "请求verify参数错误";
        }
        if (msg.contains("3008") || msg.contains("Invalid nonce")) {
            return "请求nonce参数错误";
        }
        if (msg.contains("Invalid redirect url")) {
            return "请求redirect_url参数错误";
        }
        if (msg.contains("UnknownHostException") || msg.contains("ConnectException")) {
            return "网络异常";
        }
        if (msg.contains("SocketTimeoutException")) {
            return "网络超时";
        }
        // An empty string means no match; every caller tests it with TextUtils.isEmpty before
        // falling back.
        return "";
    }

    /**
     * Turns alert type identifiers into display names through AlertMsgTypeUtil. The normal-type
     * lookup is tried first; when it yields nothing or just echoes the input, the extra-type
     * lookup replaces it. A null list gives an empty list, and types left with an empty name are
     * dropped, so the result can be shorter than the input.
     */
    public static List<String> covertNameByAlertType(List<String> alertTypes) {
        List<String> names = new ArrayList<>();
        if (alertTypes != null) {
            for (String alertType : alertTypes) {
                String name = AlertMsgTypeUtil.getNameByNormalType(alertType);
                if (TextUtils.isEmpty(name) || name.equals(alertType)) {
                    name = AlertMsgTypeUtil.getNameByExtraType(alertType);
                }
                if (!TextUtils.isEmpty(name)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /**
     * Reads the bit set one flag at a time, in ascending bit order, into labels. Example: 0x203
     * has bits 0x1, 0x2 and 0x200 set and yields [4G, WiFi, BlueTooth]. Bit 0x40 has no check, so
     * it adds nothing, and bits above 0x8000 are ignored.
     */
    public static List<String> coverDeviceAbilityBySet(int abilitySet) {
        List<String> abilities = new ArrayList<>();
        if ((abilitySet & 0x1) == 0x1) {
            abilities.add("4G");
        }
        if ((abilitySet & 0x2) == 0x2) {
            abilities.add("WiFi");
        }
        if ((abilitySet & 0x4) == 0x4) {
            abilities.add("SW");
        }
        if ((abilitySet & 0x8) == 0x8) {
            abilities.add("QR");
        }
        if ((abilitySet & 0x10) == 0x10) {
            abilities.add("FE");
        }
        if ((abilitySet & 0x20) == 0x20) {
            abilities.add("LKV");
        }
        if ((abilitySet & 0x80) == 0x80) {
            abilities.add("NVR");
        }
        if ((abilitySet & 0x100) == 0x100) {
            abilities.add("SIPC");
        }
        if ((abilitySet & 0x200) == 0x200) {
            abilities.add("BlueTooth");
        }
        if ((abilitySet & 0x400) == 0x400) {
            abilities.add("Multi");
        }
        if ((abilitySet & 0x800) == 0x800) {
            abilities.add("5GWiFi");
        }
        if ((abilitySet & 0x1000) == 0x1000) {
            abilities.add("CloudCard");
        }
        if ((abilitySet & 0x2000) == 0x2000) {
            abilities.add("APN");
        }
        // Adds the same label as 0x200, just as 0x8000 repeats the 0x1000 label. A set with both
        // flags, such as 0x4200, lists that label twice.
        if ((abilitySet & 0x4000) == 0x4000) {
            abilities.add("BlueTooth");
        }
        if ((abilitySet & 0x8000) == 0x8000) {
            abilities.add("CloudCard");
        }
        return abilities;
    }

    /* nullIfUnknown 为 true 时未知错误码返回 null */
    private static String covertConnectErrorMsg(String code, boolean nullIfUnknown) {
        // Exact text match on string codes; a null code throws NullPointerException when the
        // switch calls hashCode.
        switch (code) {
            case "-2":
                return "连接超时";
            case "-10":
                return "主动关闭";
            case "-11":
                return "被动关闭";
            case "-12":
                return "寻址失败";
            case "-13":
                return "连接失败";
            case "-14":
                return "发送失败";
            case "-20":
                return "用户校验错误码（1）";
            case "-21":
                return "用户校验错误码（2）";
            case "-22":
                return "用户校验错误码（3）";
            case "381":
                return "设备离线";
            case "-121":
                return "连接网关失败";
            case "-122":
                return "DNS解析失败";
            case "-123":
                return "ID未注册";
            case "-124":
                return "SN无效";
            case "-125":
                return "返回的数据错误";
            case "-126":
                return "服务器内部错误";
            case "-199":
                return "未知错误";
            default:
                // For unlisted codes this returns null when nullIfUnknown is set, which
                // getOptCode2Content relies on; otherwise the code is appended, so "7" becomes
                // "未知错误:7". "-199" is listed and returns the plain unknown label with no code.
                return nullIfUnknown ? null : "未知错误:" + code;
        }
    }

    /**
     * Public form that always passes false, so a non-null code never yields null.
     */
    public static String covertConnectErrorMsg(String code) {
        return covertConnectErrorMsg(code, false);
    }

    /* 去掉换行并按 230 字节切分，最多收集 50 段 */
    public static List<String> convertListStringByRule(List<String> source) {
        // A null or empty input comes back as the same object, not a new list. Otherwise null and
        // empty items are skipped, each remaining item is split, and all parts are collected in
        // input order.
        if (source == null || source.isEmpty()) {
            return source;
        }
        List<String> result = new ArrayList<>();
        for (String item : source) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            // Only line feeds are removed; a carriage return stays in the text. An item made only
            // of line feeds becomes empty and is skipped.
            String line = item.replace("\n", "");
            if (TextUtils.isEmpty(line)) {
                continue;
            }
            List<String> parts;
            try {
                // The split is delegated to StringUtil. If it throws, the error is logged and this
                // item contributes nothing while the loop goes on with the next item.
                parts = StringUtil.divideStrByBytes(line, 230, "UTF-8");
            } catch (Exception e) {
                JALog.e(TAG, "convertListString: ", e);
                parts = null;
            }
            if (parts != null && !parts.isEmpty()) {
                result.addAll(parts);
            }
            // The limit is checked after all parts of an item are added, so the result can exceed
            // 50: with 49 parts collected, an item that splits into 3 leaves 52.
            if (result.size() >= 50) {
                break;
            }
        }
        return result;
    }

    /**
     * Resolves a string resource through the shared application context on every call, so a
     * language change takes effect on the next conversion.
     */
    private static String getString(int resId) {
        return CommonUtils.getContext().getString(resId);
    }

    /**
     * Bluetooth provisioning result codes 1 to 8 get labels; 0 and every other value give null
     * rather than fallback text.
     */
    public static String convertBluetoothErrorCode(int code) {
        switch (code) {
            case 1:
                return "密码错误";
            case 2:
                return "ESSID不存在";
            case 3:
                return "DHCP失败";
            case 4:
                return "外网不通";
            case 5:
                return "绑定失败";
            case 6:
                return "WiFi链接失败";
            case 7:
                return "蓝牙配网信息接收超时";
            case 8:
                return "蓝牙包校验失败";
            default:
                return null;
        }
    }

    /**
     * Type codes 49 to 57, 65 to 68 and 255 get names; anything else, such as 58 or 64, returns
     * "UNDEFINED".
     */
    public static String covertDeviceTypeByCode(int code) {
        switch (code) {
            case 49:
                return "IPCAM";
            case 50:
                return "DVR";
            case 51:
                return "NVR";
            case 52:
                return "LAMP";
            case 53:
                return "FLOORLIGHT";
            case 54:
                return "门铃";
            case 55:
                return "GATEWAY";
            case 56:
                return "7寸屏";
            case 57:
                return "电池机";
            case 65:
                return "门铃电池机";
            case 66:
                return "钱柜门铃";
            case 67:
                return "枪球设备";
            case 68:
                return "基站门铃（双目）";
            case 255:
                return "带屏摇头机";
            default:
                return "UNDEFINED";
        }
    }

    /**
     * Login types 0 to 5 and 7 to 9 have labels; 6 and every other value return the empty string.
     */
    public static String covertLoginType(int loginType) {
        switch (loginType) {
            case 0:
                return "本地";
            case 1:
                return "账号";
            case 2:
                return "邮箱";
            case 3:
                return "手机（密码登录）";
            case 4:
                return "微信";
            case 5:
                return "Google";
            case 7:
                return "line";
            case 8:
                return "手机（一键登录）";
            case 9:
                return "手机（验证码登录）";
            default:
                return "";
        }
    }

    /* isCsq 为 true 时按 0~31 的信号值分级，否则按 0~100 的百分比分级 */
    public static String getSignalDescByValue(boolean isCsq, int value) {
        // CSQ bands are 25–31 strong, 15–24 medium, 4–14 weak and 1–3 no signal. Values of 0,
        // negative values and values above 31 fall through to the abnormal-signal label; for
        // example 20 gives medium and 32 gives abnormal.
        if (isCsq) {
            if (value >= 25 && value <= 31) {
                return "强";
            }
            if (value <= 24 && value >= 15) {
                return "中";
            }
            if (value <= 14 && value >= 4) {
                return "弱";
            }
            if (value <= 3 && value >= 1) {
                return "无信号";
            }
            return "信号异常";
        }
        // Percentage bands are above 50 strong, 30 to 50 medium, 1 to 29 weak, and anything lower
        // no signal. No upper bound is checked, so 150 still reads strong, while -5 reads no
        // signal.
        if (value > 50) {
            return "强";
        }
        if (value >= 30) {
            return "中";
        }
        if (value >= 1) {
            return "弱";
        }
        return "无信号";
    }


    /**
     * A compile-time constant, so its place after the methods does not affect where it can be
     * used.
     */
    public static final String ANS_LOG_FILED_BUTTON_NAME = "button_name";
}
