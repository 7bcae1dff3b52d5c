/*
 * Shared constants for passing data between screens. They include string keys for bundle extras,
 * int codes for the entry point that opened a screen (FROM_) or the action to take (ACTION_),
 * advertisement type codes, and process-wide style switches. Nothing here holds logic;
 * BaseMVVMActivity reads X35_STYLE_ENABLED to decide whether to restyle the navigation bar. Sender
 * and receiver match on the stored text or number, not on the field name, so both sides must use
 * the same constant.
 */
package com.bravora.commonutils.odm;

public class ListConstants {
    public static final String BUNDLE_ACTION = "action";
    /**
     * The key text is what gets stored, and some keys differ from their field names:
     * BUNDLE_DEV_STATUS is nick_dev_status and BUNDLE_ESSEID is esee_id. Search by the text when
     * pairing a sender with a receiver.
     */
    public static final String BUNDLE_DEV_STATUS = "nick_dev_status";
    public static final String BUNDLE_ESSEID = "esee_id";
    public static final String BUNDLE_TIMESTAMP = "timestamp";
    public static final String BUNDLE_CHANNEL = "channel";
    public static final String BUNDLE_USE_IMAGE_TOAST = "use_image_toast";
    public static final String BUNDLE_TOAST_CONTENT_ID = "toast_content_id";
    public static final String BUNDLE_FROM = "from";
    /**
     * The FROM_ codes are unique ints that together cover 0 through 62 with no gaps. Reusing a
     * value would make two entry points impossible to tell apart.
     */
    public static final int FROM_START = 0;//启动界面
    public static final int FROM_ADD = 1;//添加设备后(包括直连和局域网添加)传递
    public static final int FROM_SETTING = 2;//设置界面传递
    public static final int FROM_PUSH = 3;//推送中心
    public static final int FROM_LIST = 4;//设备列表界面传递
    public static final int FROM_LIST_PLAYBACK = 5;//设备列表界面回放入口传递
    public static final int FROM_LIST_CLOUD = 6;//设备列表界面云服入口传递
    public static final int FROM_LIST_ALARM_MESSAGE = 7;//设备列表顶部消息入口传递
    /**
     * Declared out of value order: 20 sits among the single-digit codes. The highest value is
     * FROM_DEVICE_LIST_BANNER_AD_GOTO_STORE at 62, so a new code takes 63.
     */
    public static final int FROM_LIST_CHARGE = 20;//设备列表界面充值入口传递
    public static final int FROM_SHARE = 8;//分享入口传递
    public static final int FROM_EDIT = 9;//编辑入口传递
    public static final int FROM_DISPLAY = 10;//视频页小尾巴传递
    public static final int FROM_DEMO = 11;//全球直播DEMO传递
    public static final int FROM_PERSON = 12;//我的界面传递
    public static final int FROM_CLOUD_RENEWAL = 13;//云服务续费传递
    public static final int FROM_CLOUD_BUY = 14;//云服务页购买传递
    public static final int FROM_CLOUD_ORDER = 15;//云服务订单传递
    public static final int FROM_CLOUD_DETAIL = 16;//云服务详情传递
    public static final int FROM_SUPERIOR_SETTING = 17;//高阶设置传递
    public static final int FROM_CLOUD_HELP = 18;//云服务帮助传递
    public static final int FROM_CLOUD_REBIND = 19;//云服务重新绑定传递
    public static final int FROM_LIST_CLOUD_ALARM_MESSAGE = 21;//设备列表界面云服务消息入口传递
    public static final int FROM_LTE_RECHARGE = 22;//LTE充值页传递
    public static final int FROM_TF_CARD_REPAIR = 23;
    public static final int FROM_CLOUD_DEVICELIST = 24;//云服务界面列表传递
    public static final int FROM_PAIR_CODE = 25;//配对码
    public static final int FROM_PREVIEW_AD = 26;//直播广告
    public static final int FROM_DEVICE_LIST_ADD = 27;//设备列表添加
    public static final int FROM_DOWNLOAD_VERSION = 28; //从错过的版本详情点击下载传递
    public static final int FROM_PRODUCT_SUGGEST = 29; //产品建议
    public static final int FROM_PERSON_MY_ORDER_4G = 30; //从我的中4G入口传递
    public static final int FROM_PERSON_MY_ORDER_CLOUD_STORE = 31; //从我的中云商城入口传递
    public static final int FROM_DISPLAY_EXPIRING = 32;//视频页面云服务过期提示框
    /**
     * From here on, each description is a doc comment placed after its field. Documentation tools
     * attach such a comment to the next declaration, not to the field on its own line.
     */
    public static final int FROM_DISPLAY_CLOUD_EXPIRING_BUY = 33;/**预览界面云服务即将到期入口*/
    public static final int FROM_TAB_ONLY_CLOUD = 34;/**仅云服务界面*/
    public static final int FROM_TAB_ONLY_IOT = 35;/**仅IoT界面*/
    public static final int FROM_SEND_EMAIL = 36;/**邮箱*/
    public static final int FROM_PUSH_ONE_KEY_CALL = 37;/**一键呼叫消息*/
    public static final int FROM_BINOCULAR_MESSAGE_CENTRE = 38;/**双目消息中心跳转*/
    public static final int FROM_PUSH_FORCED_DEMOLITION = 39;/**强拆消息*/
    public static final int FROM_DEVICE_LIST_CLOUD_BENEFITS_DETAILS = 40;/**列表服务权益*/
    public static final int FROM_DEVICE_LIST_CLOUD_GOTO_BUY = 41;/**列表已经要到期了的服务*/
    public static final int FROM_BLE_OPERATE = 42;/**蓝牙操作跳转*/
    public static final int FROM_PUSH_DOORBELL_CALL = 43;/**门铃呼叫消息*/
    public static final int FROM_PERSON_CLOUD_CODE_ACTIVATION = 44;/**云存储码激活*/
    public static final int FROM_PUSH_VIDEO_CALL = 45;/**视频通话来电消息*/
    public static final int FROM_DEVICE_ADD_DEVICE_NAME = 46;/**添加设备设置昵称页*/
    public static final int FROM_PERSON_MY_ORDER_4G_CLOUD_STORE = 47; /**4G商城与云商城合一*/
    public static final int FROM_EXTRA_SERVICE = 48; /**额外服务包*/
    public static final int FROM_HOME_CLOUD_DISPLAY = 49;/**主页面云服务到期弹窗*/
    public static final int FROM_CLOUD_PAY_ORDER_DETAIL = 50;/**云存储订单详情页*/
    public static final int FROM_AI_MANAGEMENT_ORDER = 51;/**AI识别服务入口*/
    public static final int FROM_AI_RENEWAL = 52;/**AI识别服务续费*/
    public static final int FROM_PERSON_CLOUD = 53;/**服务管理*/
    public static final int FROM_PERSON_IOT = 54;/**IOT*/
    public static final int FROM_PERSON_AI = 55; /**AI识别服务*/
    public static final int FROM_PERSON_IOT_CLOUD = 56; /**IOT云*/
    public static final int FROM_DEVICE_LIST_AI_BANNER = 57; /**列表AI广告*/
    public static final int FROM_DEVICE_PREVIEW_AI_BANNER = 58; /**预览AI广告*/
    public static final int FROM_DEVICE_PLAYBACK_AI_TIP = 59; /**回放入口提示*/
    public static final int FROM_ALERT_MESSAGE_LIST_AI_TIP = 60; /**服务入口提示*/
    /**
     * Shares its trailing description with FROM_ALERT_MESSAGE_LIST_AI_TIP but has its own value,
     * 61, so the two entry points stay separable.
     */
    public static final int FROM_ALERT_MESSAGE_PLAYBACK_AI_TIP = 61; /**服务入口提示*/
    public static final int FROM_DEVICE_LIST_BANNER_AD_GOTO_STORE = 62; /**列表banner广告跳商城*/

    public static final String BUNDLE_DEV_SETTING_SIM_STATUS = "dev_setting_sim_status"; /**平台物联卡状态*/
    public static final String BUNDLE_DEV_SETTING_SIM_STATUS_PACKAGE_EXCEPTION = "dev_setting_sim_status_package_exception"; /**LTE4G*/
    public static final String BUNDLE_PAGE_TO_CALL_SETTING = "page_to_call_setting"; /**跳转到呼叫设置*/
    public static final String BUNDLE_PAGE_TO_PUSH_SETTING = "page_to_push_setting"; /**跳转到消息推送*/
    public static final String BUNDLE_PAGE_TO_FRAME_SETTING = "page_to_frame_setting"; /**跳转到画面设置*/
    public static final String BUNDLE_WEB_FULL_TRANSPARENT_MODE = "web_full_status";
    public static final String BUNDLE_RETURN_PRE_PAGE = "return_pre_page";
    public static final String BUNDLE_RESULT = "result";
    public static final String SHARE_ACCOUNT = "share_account";


    /*****运营类广告配置*******/
    public static final String BUNDLE_AD_INTERSTITIAL_SHOW = "ad_interstitial_show"; /**设置界面直播广告弹窗配置*/
    /**
     * Unlike the snake_case keys around it, this key text is camelCase (jmPop), as is
     * BUNDLE_GOODS_ID (goodsId). Bundle keys are case-sensitive, so the exact spelling must match
     * on both sides.
     */
    public static final String BUNDLE_JM_AD_POP = "jmPop";


    /**http request**/
    public static final String BUNDLE_KEY_DATA = "data";

    public static final String BUNDLE_KEY_DEVICE_SHARE_INFO = "device_share_info";
    public static final String BUNDLE_KEY_MESSAGE_INFO = "message_info";
    public static final String BUNDLE_IS_SEND_WITHOUT_DEVICE_INFO = "is_send_without_device_info";//布防回复不带设备信息(部分客户定制)
    public static final String BUNDLE_IS_SEND_MESSAGE = "is_send_message";
    public static final String BUNDLE_MESSAGE_DISPLAY_TAG = "message_display_tag";
    public static final String BUNDLE_ODM_APP = "odm_app";
    public static final String ALERT_MESSAGE_LIST = "AlertMessageList";
    public static final String BUNDLE_AFTER_DEVICE_NAME_H5_URL = "after_device_name_h5_url";
    public static final String EXTRA_LOGIN_SUCCESS_UPLOAD_ANS_LOG = "upload_ans_log_after_login_success";

    public static final String BUNDLE_DEV_ADD_HELP_ENTRANCE_TYPE = "dev_add_help_entrance_type";//添加设备跳转到帮助中心类型


    /**
     * ACTION_ codes run 0 through 9 without gaps. They form a number space separate from FROM_, so
     * an ACTION_ value equal to a FROM_ value means nothing shared.
     */
    public static final int ACTION_DEV_MODIFY_PASSWORD = 0;//修改设备密码操作
    public static final int ACTION_DEV_REBOOT = 1;//设备重启操作
    public static final int ACTION_DEV_REBUILT = 2;//设备重建操作
    public static final int ACTION_SHOW_MODIFY_PASSWORD = 3;//弹出修改设备密码dialog操作
    public static final int ACTION_FILTER = 4;//翻页重新过滤消息
    public static final int ACTION_READ_ALL = 5;//已读全部
    public static final int ACTION_SHOW_IGNORE_MESSAGE = 6;//显示忽略消息
    public static final int ACTION_HIDE_IGNORE_MESSAGE = 7;//隐藏忽略消息
    public static final int ACTION_SHOW_FW_UPDATE_TOAST = 8;//升级固件成功，前往显示耗时操作toast
    public static final int ACTION_LTE_DEV_REBOOT_OPERATE = 9;/**LTE4G设置界面，收到重启设备操作**/

    public static final String BUNDLE_RECHARGE_URL = "recharge_url";
    public static final String BUNDLE_VERSION = "version";
    public static final String BUNDLE_EVENT_TYPE = "event_type";
    public static final String BUNDLE_TAG = "tag";
    public static final String BUNDLE_EXTRA = "extra";
    public static final String BUNDLE_EXTRA_MSG = "extra_msg";
    public static final String BUNDLE_GOODS_ID = "goodsId";
    public static final String BUNDLE_ICCID = "iccid";
    public static final String BUNDLE_NICK_NAME = "nick_name";
    public static final String BUNDLE_MODEL = "model";
    public static final String BUNDLE_LIST_POSITION = "list_position";//设备列表选择的设备位置
    public static final String BUNDLE_IS_SUPPORT_PTZ = "is_support_ptz";


    public static final String BUNDLE_LIVE_HELP = "live_help";
    public static final String BUNDLE_MSG_REPLAY = "msg_reply";
    public static final int MESSAGE_DISPLAY_TAG_PUSH = 1;
    public static final int MESSAGE_DISPLAY_TAG_LIST = 2;
    public static final String FILTER_TYPE_INFO = "FilterTypeInfo";//消息列表选择的类型信息


    public static final String BUNDLE_UID_KEY = "uid_key";

    /**
     * Not final, so other code may overwrite it at run time and every reader sees the latest
     * value. Unlike the final int constants, it is not fixed into reading classes when they are
     * built.
     */
    public static int CONFIG_TARGET_SDK_VERSION = 34;


    /**
     * Starts at 1, like the advertisement types, so 0 stands for neither state.
     */
    public static final int H5_CLOUD_SERVICE_MANAGER_NOT_BUY = 1;//云服务管理未购买标记
    public static final int H5_CLOUD_SERVICE_MANAGER_EXPIRED = 2;//云服务管理已过期标记
    public static final String H5_CLOUD_SERVICE_MANAGER_TAG = "h5_cloud_service_manager_tag";

    /**
     * A fully qualified class name kept as plain text. Renaming or moving that class is not caught
     * at build time, so this string must be edited by hand.
     */
    public static final String MAIN_ACTIVITY_ROUT = "com.bravora.modulemain.mvpdisplay.activity.X35MainActivity";

    /**
     * 1、4G 广告
     * 2、云商城
     * 3、互动设备
     * 4、视频广告
     * 5、积分商城
     * 6、客户自定义商城
     * 7、其他
     */
    public static final int ADV_TYPE_4G = 1;
    /**
     * Values 1 to 7 follow the numbered list above, in order.
     */
    public static final int ADV_TYPE_CLOUD = 2;
    public static final int ADV_TYPE_INTERACT = 3;
    public static final int ADV_TYPE_VIDEO = 4;
    public static final int ADV_TYPE_INTEGRAL = 5;
    public static final int ADV_TYPE_ODM = 6;
    public static final int ADV_TYPE_OTHER = 7;

    /********************************    ODM配置开始    *****************************/
    public static boolean ODM_STYLE = false;/*ODM（云厂商）定制样式开关*/
    /**
     * Final and true, so the restyling block in BaseMVVMActivity.onCreate always runs. Because it
     * is a constant, its value is fixed into the classes that read it when they are built, so
     * changing it means rebuilding them.
     */
    public static final boolean X35_STYLE_ENABLED = true;/*全面屏样式开关，true按全面屏样式开发*/
    /**
     * Every switch in this block except X35_STYLE_ENABLED is non-final, so any code can change it
     * at run time and the change is seen process-wide.
     */
    public static boolean ODM_STYLE_LIEJU = false;/*定制样式 true：打开 false：不打开*/
    public static boolean ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT = true;/*NVR通道是否支持灯光 true：支持 false：不支持*/
    public static boolean ODM_GW_CHANNEL_SUPPORT_LIGHT = true;
    public static boolean ODM_NVR_USE_AS_GW = false;/*NVR是否用作GW请求 true：用作 false：不用作*/
    public static boolean ODM_GW_USE_AS_NVR = true;/*GW是否用作NVR请求 true：用作 false：不用作*/
    public static boolean ODM_USE_OVER_ANDROID_Q_ADD_DEVICE_METHOD = true; /*android Q以上新的连接方式*/
    public static boolean ODM_SUPPORT_CUSTOM_ALARM_SOUND_VIA_SELECTED_FILE = true; /*自定义闹铃来自直接选择的文件*/
    public static boolean ODM_SHOW_LTE_CHANGE_AT_DEVICE_LIST = false; /**列表页面是否显示转FLUX卡*/
    public static boolean ODM_ADD_ITEM = false; /**设置界面共享设备密码添加*/
    public static boolean ODM_DIFFERENT_STYLE = false;/**搞怪风格*/
    public static boolean ODM_BLE_NEARBY_SCAN_STYLE = false;/**周边搜索界面风格*/
}
