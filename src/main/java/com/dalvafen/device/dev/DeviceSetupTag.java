/*
 * Fixed list of 52 step constants whose declaration order defines ordinal() from 0 to 51, as the
 * trailing numbers record.
 */
package com.dalvafen.device.dev;

/**
 * One step of a device add/edit chain. STEP_n constants only hold a position; no present code
 * names them.
 */
public enum DeviceSetupTag {
    /**
     * Declaration order alone fixes each ordinal, so inserting or reordering constants changes the
     * ordinal of every constant after that point.
     */
    CHECK_ID_FORMAT,            // 0
    CHECK_IP_FORMAT,            // 1
    CHECK_IP_EXIST,             // 2
    CHECK_GP_NAME_EXIST,        // 3
    SCAN_AP_DEVICE,             // 4
    CONNECT_DEVICE_AP,          // 5
    GET_NEAR_AP_BY_BT,          // 6
    SEND_WIFI_INFO_TO_DEVICE,   // 7
    GENERATE_PAIR_QRCODE,       // 8
    SEARCH_DEVICE_1,            // 9
    SEARCH_DEVICE_2,            // 10
    GET_TEMP_DEVICE_LIST,       // 11
    DELETE_TEMP_DEVICE,         // 12
    GET_GROUP_LIST,             // 13
    SEARCH_DEVICE_ON_SERVER,    // 14
    GET_DEVICE_LIST,            // 15
    QUERY_ID_BY_SESSION,        // 16
    GET_APP_ADD_MODE,           // 17
    CONNECT_DEVICE_2_OLD,       // 18
    CONNECT_DEVICE_2,           // 19
    SEND_SESSION_TO_DEVICE_BY_OPT, // 20
    SET_TIMEZONE_FOR_DEVICE,    // 21
    SET_PRIVATE_INFO,           // 22
    SET_PWD_TO_DEVICE,          // 23
    ADD_GP_TO_SERVER,           // 24
    CONFIG_APN_BY_BLE,          // 25
    MODIFY_GP_ON_SERVER,        // 26
    /**
     * Placeholders keep later ordinals fixed. Removing STEP_27 alone would shift
     * GET_DEVICE_INFO_V2 from 29 to 28, and likewise every constant after it.
     */
    STEP_27,
    STEP_28,
    GET_DEVICE_INFO_V2,         // 29
    STEP_30,
    REMOVE_SHARE_DEVICE,        // 31
    ADD_TO_SERVER,              // 32
    MODIFY_ON_SERVER,           // 33
    STEP_34,
    STEP_35,
    CHECK_NICK_EXIST,           // 36
    STEP_37,
    STEP_38,
    GET_PRIVATE_INFO,           // 39
    STEP_40,
    LINKVISUAL_BIND,            // 41
    SWITCH_2_LINKVISUAL,        // 42
    THIRD_DEVICE_PARAMS_V2,     // 43
    GET_TUTK_BOND,              // 44
    STEP_45,
    STEP_46,
    STEP_47,
    STEP_48,
    STEP_49,
    STEP_50,
    /**
     * Last constant, with ordinal 51. Appending after it leaves every existing ordinal unchanged.
     */
    DEVICE_CLOUD_PROMOTION      // 51
}
