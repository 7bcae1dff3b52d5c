/*
 * Shared base for the add-device flow loggers. It holds the state that the collector methods
 * record: the add way, the device ID, the exit-click count, and the page start and end timestamps.
 * It also offers put helpers that subclasses call from their own beforeGenContent to turn that
 * state into log fields. Each subclass supplies getSource, and verifySelf here returns false when
 * that source is empty. afterUpload sets the flag that isUploaded reports, and genSLSLogParams
 * layers the user parameter map over the parent's map.
 */
package com.dalvafen.device.log.tracker;

import android.text.TextUtils;

import com.dalvafen.http.log.CommonStsLog;
import com.bravora.commonutils.log.ReportSLSUserParamUtils;

import java.util.Map;

public abstract class BaseAddDeviceTracker extends CommonStsLog implements IAddDeviceTracker {
    /**
     * Source name returned by DeviceNamingPromptPopLogger. Unlike the CamelCase names below, it is
     * lower case with underscores.
     */
    protected static final String LOG_SOURCE_DEVICE_NAME_PROMPT_POP = "device_naming_prompt_pop";

    /**
     * Source names: each logger returns exactly one of these from getSource.
     */
    protected static final String LOG_SOURCE_IDADD_DEVICE = "IDAddDevice";
    protected static final String LOG_SOURCE_BLUETOOTH_SEARCH = "BluetoothSearch";
    protected static final String LOG_SOURCE_LOCAL_NET_ADD_WI_FI = "LocalNetAddWiFi";
    protected static final String LOG_SOURCE_TURN_ON_DEVICE = "TurnOnDevice";
    protected static final String LOG_SOURCE_TURN_ON_DOORBELL = "TurnOnDoorbell";
    protected static final String LOG_SOURCE_TURN_ON_INDOOR_UNIT = "TurnOnIndoorUnit";
    protected static final String LOG_SOURCE_CHANGE_ADD_DEVICE_TYPE = "ChangeAddDeviceType";
    protected static final String LOG_SOURCE_CONFIRM_PRESSBELL = "ConfirmPressbell";
    protected static final String LOG_SOURCE_SCAN_DEVICE_QRCODE = "ScanDeviceQRCode";
    protected static final String LOG_SOURCE_SCAN_BLUETOOTH_SEARCH = "ScanBluetoothSearch";
    protected static final String LOG_SOURCE_DEVICE_ADD_PATH = "DeviceAddPath";
    protected static final String LOG_SOURCE_SELECT_WI_FI = "SelectWiFi";
    protected static final String LOG_SOURCE_CONFIGURE_NETWORK = "ConfigureNetwork";
    protected static final String LOG_SOURCE_AUTO_JOIN_DEVICE_HOTSPOT = "AutoJoinDeviceHotspot";
    protected static final String LOG_SOURCE_AUTO_JOIN_DEVICE_HOTSPOT_FAIL = "AutoJoinDeviceHotspotFail";
    protected static final String LOG_SOURCE_ADD_DEVICE_FAIL = "AddDeviceFail";
    protected static final String LOG_SOURCE_ADD_DEVICE_SUCCESS = "AddDeviceSuccess";
    protected static final String LOG_SOURCE_AUTO_CONN_DEVICE_WI_FI = "AutoConnDeviceWiFi";
    protected static final String LOG_SOURCE_LOCAL_NET_ADD_DEVICE = "LocalNetAddDevice";
    protected static final String LOG_SOURCE_IPDDNS_ADD_DEVICE = "IPDDNSAddDevice";
    protected static final String LOG_SOURCE_CHECK_DEVICE_STATUS = "CheckDeviceStatus";
    protected static final String LOG_SOURCE_DEVICE_BIND = "DeviceBind";
    protected static final String LOG_SOURCE_DEVICE_SCANS_APP_CODE = "DeviceScansAppCode";
    protected static final String LOG_SOURCE_RESET_DEVICE = "ResetDevice";
    protected static final String LOG_SOURCE_MANUAL_JOIN_DEVICE_HOTSPOT = "ManualJoinDeviceHotspot";
    protected static final String LOG_SOURCE_DEVICE_SHARE_ADD = "DeviceShareAdd";

    /**
     * Field keys handed to put. The literal value is the key text, so changing a value changes the
     * emitted key even if the constant name stays.
     */
    protected static final String FILED_USER_NAME = "user_name";
    protected static final String FILED_IPC_NAME = "ipc_name";
    protected static final String FILED_DEVICE_NAME = "device_name";
    protected static final String FILED_ROUTERMAC = "routermac";
    protected static final String FILED_WIFI_TYPE = "wifi_type";
    protected static final String FILED_REFER_MODEL = "refermodel";
    protected static final String FILED_RESULT = "Result";
    protected static final String FILED_PORT = "Port";
    protected static final String FILED_IPDDNS = "IPDDNS";
    protected static final String FILED_FAILURE_HANDLING_BEHAVIOR = "failure_handling_behavior";
    protected static final String FILED_PHONE_WIFI_NAME = "phone_wifi_name";
    protected static final String FILED_WIFI_BAND = "Wifi_band";
    protected static final String FILED_WIFI_SIGNAL = "wifi_signal";
    protected static final String FILED_PASSWORD = "Password";
    protected static final String FILED_IPC_PASSWORD = "ipc_password";
    protected static final String FILED_WIFIPASSWORD = "wifipassword";
    protected static final String FILED_WIFINAME = "wifiname";
    /**
     * The key text is "AddType". It is written by putAddDeviceWay and by BluetoothSearchLogger,
     * and BluetoothSearchLogger.addType removes it.
     */
    protected static final String FILED_ADD_WAY = "AddType";
    /**
     * The unit differs per logger: BluetoothSearchLogger and CheckDeviceStatusLogger write
     * seconds, while DeviceScansAppCodeLogger writes milliseconds.
     */
    protected static final String FILED_TIME = "Time";
    /**
     * CheckDeviceStatusLogger and DeviceBindLogger write this key as a one-element list, not as a
     * plain string.
     */
    protected static final String FILED_MSG = "Msg";
    protected static final String FILED_SEARCH_DEVICE_QUANTITY = "search_device_quantity";


    protected static final String FILED_ADD_PATH = "add_path";

    protected static final String FILED_CLICK_BTN = "click_btn";
    protected static final String FILED_CLICK_ADD = "click_add";
    protected static final String FILED_CLICK_SET_BUTTON = "click_set_button";
    protected static final String FILED_CLICK_NEXT_BUTTON = "click_next_button";
    protected static final String FILED_CLICK_NO_HEAR_BEEP_BUTTON = "click_no_hear_beep_button";

    protected static final String FILED_CONNECTION_EXCEPTION_COUNT = "connection_exception_count";
    protected static final String FILED_MANUAL_ADDITION = "manual_addition";

    protected static final String FILED_DEVICE_ID = "DeviceID";

    /**
     * Holds different kinds of value depending on the writer. putExistClick writes a yes/no label,
     * while ChangeAddDeviceTypeLogger, DeviceBindLogger and DeviceNamingPromptPopLogger write a
     * button name.
     */
    protected static final String FILED_CLICK = "click";

    protected static final String FILED_CLICK_IP_DDNS = "click_ip_ddns";
    protected static final String FILED_CLICK_MANUAL_CONNECTION_BUTTON = "click_manual_connection_button";
    protected static final String FILED_CLICK_HELP = "click_help";
    protected static final String FILED_CLICK_CUSTOMER_SERVICE_BUTTON = "click_customer_service_button_count";

    protected static final String FILED_CHANNEL_CNT = "ChannelCnt";

    /**
     * BluetoothSearchLogger writes either its set of found IDs or null here.
     */
    protected static final String FILED_DEVICE_ID_SET = "device_id_set";

    /**
     * 离开当前界面 即页面停留时长
     */
    protected static final String FILED_PAGE_STOP_TIME = "page_stop_time";

    protected static final String FILED_ID_ADD_COUNT = "ID_add_count";
    protected static final String FILED_PSD_CHECK_CLICK_COUNT = "psd_check_click_count";
    protected static final String FILED_CONFIGURATION_NETWORK_RESULT_TIME = "configuration_network_result_time";

    protected static final String FILED_SCAN_CLICK_COUNT = "scan_click_count";
    protected static final String FILED_PHOTO_ALBUM_CLICK_COUNT = "photo_album_click_count";

    protected static final String FILED_VIEW_RESET_BUTTON_CLICKS = "view_reset_button_clicks";

    /**
     * Set only in afterUpload and never cleared here, so after the first upload this instance
     * keeps reporting itself as uploaded.
     */
    protected boolean hasUpload = false; // 日志是否已经发送
    /**
     * Stays null until recordAddDeviceWay gets a known type; putAddDeviceWay writes nothing while
     * it is empty.
     */
    protected String mAddDeviceWayFrom; // 添加方式
    protected String mDeviceID;
    /**
     * Only whether this count is above zero reaches the log, through putExistClick.
     */
    protected int mClickExistCnt = 0;

    /**
     * -1 marks "not recorded". calculatePageStayTime treats any value that is not positive as
     * missing.
     */
    protected long mPageStartTime = -1L; // 记录当前页面的开始时间戳
    protected long mPageEndTime = -1L; // 记录当前页面的结束时间戳

    @Override
    public String getAcceptPlatform() {
        return "ALL";
    }

    @Override
    protected void beforeGenContent() {
        // Subclasses call super.beforeGenContent() before their own puts, so this step runs ahead
        // of their fields.
        appendLogUID();
    }

    @Override
    protected void afterUpload() {
        // The parent's handling runs before the flag is set.
        super.afterUpload();
        hasUpload = true;
    }

    @Override
    public boolean isUploaded() {
        return hasUpload;
    }

    @Override
    public void recordAddDeviceWay(int type) {
        // Maps types 1 to 6 to fixed labels. Any other value leaves the earlier label in place
        // rather than clearing it.
        switch (type) {
            case 1:
                mAddDeviceWayFrom = "蓝牙检索添加";
                break;
            case 2:
                mAddDeviceWayFrom = "扫一扫添加";
                break;
            case 3:
                mAddDeviceWayFrom = "摄像机扫码添加";
                break;
            case 4:
                mAddDeviceWayFrom = "摄像机热点添加";
                break;
            case 5:
                mAddDeviceWayFrom = "本地直连";
                break;
            case 6:
                mAddDeviceWayFrom = "设备分享添加";
                break;
            default:
                break;
        }
    }

    @Override
    public void recordAddDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    @Override
    public void recordExistClick() {
        // Unbounded counter; every extra call after the first changes nothing in the logged
        // yes/no.
        mClickExistCnt++;
    }

    /**
     * 记录当前页面的开始时间戳
     */
    @Override
    public void recordPageStartTime() {
        // Calling this again restarts the measurement, so only the last start/end pair counts.
        mPageStartTime = System.currentTimeMillis();
    }

    /**
     * 记录当前页面的结束时间戳
     */
    @Override
    public void recordPageEndTime() {
        mPageEndTime = System.currentTimeMillis();
    }

    /**
     * 页面停留时长，结束时间戳与开始时间戳之差。
     *
     * @return 页面停留时间，单位：毫秒 (0到1000毫秒按1000记录，小于0或无法计算时记录-1000，其余情况正常计算)
     */
    protected long calculatePageStayTime() {
        // Both stamps must have been set, since each is still -1 otherwise. Example: start 10000
        // and end 10400 give 400, which is raised to 1000. End 13500 gives 3500, and an end before
        // the start gives -1000.
        if (mPageEndTime > 0 && mPageStartTime > 0) {
            long stayTime = mPageEndTime - mPageStartTime;
            if (stayTime <= 1000 && stayTime >= 0) {
                return 1000; // 小于等于1s且大于等于0时，确定按1s记录
            } else if (stayTime < 0) {
                return -1000; // 小于0，确定按-1s记录
            }
            return stayTime;
        } else {
            return -1000; //出现其他异常无法捕捉或者计算时，按-1s记录
        }

    }

    /**
     * 以秒为单位，写入用户页面停留时间（离开该页面的时间- 开始该页面的时间）,
     * <p>
     * 注意：calculatePageStayTime 负责计算为ms为单位
     *
     * @return 是否写入了有效的停留时间
     */
    protected boolean putPageStayTime() {
        // Integer division truncates: 3500 becomes 3, 1000 becomes 1, and -1000 becomes -1. The
        // branch below is therefore reached only for the -1000 sentinel, and it writes -1.
        long stayTime = calculatePageStayTime() / 1000; // 转换为秒为单位
        if (stayTime <= 0) {
            put(FILED_PAGE_STOP_TIME, -1);
            return false;
        }
        put(FILED_PAGE_STOP_TIME, stayTime);
        return true;
    }

    /**
     * 写入用户是否点击了离开当前界面
     */
    protected void putExistClick() {
        // The label depends only on whether recordExistClick was ever called.
        put(FILED_CLICK, mClickExistCnt > 0 ? "是" : "否"); // 是否点击离开
    }

    /**
     * 添加用户添加方式
     *
     * @return 是否已写入
     */
    protected boolean putAddDeviceWay() {
        // When no way was recorded the key is left unwritten rather than set to empty, and the
        // return value tells the caller which case happened.
        if (!TextUtils.isEmpty(mAddDeviceWayFrom)) {
            put(FILED_ADD_WAY, mAddDeviceWayFrom);
            return true;
        }
        return false;
    }

    /**
     * 添加设备ID
     *
     * @return 是否已写入
     */
    protected boolean putAddDeviceID() {
        // Same rule as putAddDeviceWay: an empty device ID leaves the key unwritten and returns
        // false.
        if (!TextUtils.isEmpty(mDeviceID)) {
            put(FILED_DEVICE_ID, mDeviceID);
            return true;
        }
        return false;
    }

    @Override
    protected boolean verifySelf() {
        // Subclasses that add conditions combine them with this source check.
        return !TextUtils.isEmpty(getSource());
    }

    @Override
    public Map<String, Object> genSLSLogParams() {
        Map<String, Object> paramsMap = super.genSLSLogParams();
        // User parameters are added after the parent's map, so on a shared key the user value
        // replaces the parent's.
        paramsMap.putAll(ReportSLSUserParamUtils.genUserParamMap());
        return paramsMap;
    }
}
