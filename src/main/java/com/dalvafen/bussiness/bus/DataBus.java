/*
 * Forwards every data request, identified by an integer tag plus loose arguments, to one
 * process-wide adapter. The bus itself holds no data and gives no meaning to tags or arguments.
 * The adapter must be installed through initialize before any request is made. The RequestTag
 * constants are the shared codes that callers and the adapter agree on.
 */
package com.dalvafen.bussiness.bus;

/**
 * 数据的总线,聚合数据的管理
 */


public class DataBus {

    /**
     * Volatile so that a value set on one thread is seen by requests on other threads; it stays
     * null until initialize runs.
     */
    private static volatile DataAdapter sAdapter;

    /**
     * Only the first non-null adapter is kept: once one is set, later calls are ignored, so this
     * method cannot swap the adapter at runtime. Passing null leaves the bus uninitialized.
     */
    public static void initialize(DataAdapter adapter) {
        if (sAdapter == null) {
            sAdapter = adapter;
        }
    }

    /**
     * Fire-and-forget form: the tag and the varargs array go straight to the adapter with no
     * result path. If initialize has not run, sAdapter is null and the call throws a
     * NullPointerException.
     */
    public static void request(int requestTag, Object... params) {
        sAdapter.doRequest(requestTag, params);
    }

    /**
     * Works like request but also passes the callback to the adapter. The bus never invokes the
     * callback itself, so when and on which thread it fires is up to the adapter.
     */
    public static void requestForResult(int requestTag, BusCallback callback, Object... params) {
        sAdapter.doRequestForResult(requestTag, callback, params);
    }

    /**
     * Tags are plain ints rather than an enum, so the adapter must dispatch on the raw value. The
     * values are unique but not contiguous: 0x1c and 0x2e through 0x31 are unassigned, so a new
     * tag must use a value that is not already taken.
     */
    public static class RequestTag {
        public static final int ADD_DEVICE_WITH_TYPE = 0x00;
        /**
         * 添加分组的列表
         */
        public static final int ADD_GROUP_DEVICES = 0x01;

        public static final int DELETE_DEVICE = 0x02;

        public static final int GET_DEVICE_LIST = 0x03;

        public static final int GET_TEMP_DEVICE_LIST = 0x04;

        public static final int MODIFY_DEVICE = 0x05;

        public static final int MODIFY_CAMERA = 0x06;

        public static final int SET_PRIVATE_STORE = 0x07;

        public static final int GET_PRIVATE_STORE = 0x08;

        public static final int ADD_GROUP = 0x09;

        public static final int DELETE_GROUP = 0x0a;

        public static final int MODIFY_GROUP = 0x0b;

        public static final int GET_GROUP_LIST = 0x0c;

        public static final int UPDATE_GROUP_TUTK = 0x0d;

        public static final int GET_DATA_FROM_CACHE = 0x0e;

        public static final int SET_DATA_TO_CACHE = 0x0f;

        public static final int GET_THUMB = 0x10;

        public static final int UPDATE_THUMB = 0x11;

        public static final int UPDATE_THUMBS = 0x12;

        public static final int PUT_FISH_PARAM = 0x13;

        /**
         * 获取未读消息的数量
         */
        public static final int GET_MSG_READ_COUNT = 0x14;

        /**
         * 更新未读消息的数量
         */
        public static final int UPDATE_MSG_READ_COUNT = 0x15;


        /**
         * 保存日志
         */
        public static final int SAVE_OSS_LOG = 0x16;

        /**
         * 读取日志
         */
        public static final int READ_OSS_LOG = 0x17;


        /**
         * 删除日志
         */
        public static final int REMOVE_OSS_LOG = 0x18;

        /**
         * 保存预置位数据
         */
        public static final int SAVE_PRESET_CACHE = 0x19;

        /**
         * 读取预置位数据
         */
        public static final int READ_PRESET_CACHE = 0x1a;

        /**
         * 清除预置位数据
         */
        public static final int DEL_PRESET_CACHE = 0x1b;

        /**
         * 保存云存续期信息
         */
        public static final int SAVE_CLOUD_VIDEO_INFO = 0x1d;

        /**
         * 读取云存续期信息
         */
        public static final int READ_CLOUD_VIDEO_INFO = 0x1e;

        /**
         * 删除云存续期次数信息
         */
        public static final int DEL_CLOUD_VIDEO_INFO = 0x1f;

        /**
         * 保存全局设备信息
         */
        public static final int SAVE_GLOBAL_DEVICE_INFO = 0x20;

        /**
         * 读取全局设备信息
         */
        public static final int READ_GLOBAL_DEVICE_INFO = 0x21;

        /**
         * 删除全局设备信息
         */
        public static final int DEL_GLOBAL_DEVICE_INFO = 0x22;

        /**
         * 获取全局设备信息
         */
        public static final int GET_GLOBAL_DEVICE_INFO = 0x23;

        /**
         * 判断是否包含了ID和IP
         */
        public static final int HAS_ID_OR_IP_DEVICES = 0x24;

        /**
         * 添加声音提示
         */
        public static final int ADD_TONE = 0x25;

        /**
         * 获取声音提示
         */
        public static final int GET_TONE = 0x26;

        /**
         * 移除声音提示
         */
        public static final int REMOVE_TONE = 0x27;

        /**
         * Alarm and system message tags occupy 0x28 to 0x2d, and the login user tags resume at
         * 0x32.
         */
        public static final int ADD_ALARM_MESSAGE_INFO = 0x28;

        public static final int QUERY_ALARM_MESSAGE_INFO = 0x29;

        public static final int CLEAR_ALL_ALARM_MESSAGE_INFO = 0x2a;

        public static final int SAVE_SYSTEM_MESSAGE_INFO = 0x2b;

        public static final int READ_SYSTEM_MESSAGE_INFO = 0x2c;

        public static final int DELETE_SYSTEM_MESSAGE_INFO = 0x2d;

        public static final int ADD_LOGIN_USER = 0x32;

        public static final int GET_LOGIN_USER = 0x33;

        public static final int REMOVE_LOGIN_USER = 0x34;

        public static final int READ_SETTING_TOP_CACHE = 0x35;
        public static final int SET_SETTING_TOP = 0x36;
        public static final int CANCEL_SETTING_TOP = 0x37;

        public static final int ADD_AUDIO_ANSWER = 0x38;

        public static final int GET_AUDIO_ANSWER = 0x39;

        public static final int REMOVE_AUDIO_ANSWER = 0x3a;
    }

}
