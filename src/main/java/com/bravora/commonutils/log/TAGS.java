/*
 * Shared log tag strings, passed as the first argument to JALog calls so that related log lines
 * can be filtered together.
 */
package com.bravora.commonutils.log;

/**
 * Fields of an interface are implicitly public static final, so these are compile-time constants.
 */
public interface TAGS {

    String TAG_ADD_DEVICE = "ADD_DEVICE";

    /**
     * Used by BaseMVPActivity and BaseMVPFragment to log page lifecycle events.
     */
    String TAG_PAGE = "PAGE";

    String DEVICE_CONNECT = "JAConnectorV21";

    String TAG_DEVICE = "DEVICE";

    String TAG_DEVICE_PREVIEW = "DEVICE_PREVIEW";

    String DEVICE_STATUS = "DEVICE_STATUS";

    String DEVICE_SETTING = "DEVICE_SETTING";

    String TAG_PUSH = "JA_PUSH";

    String VIDEO_CALL = "VideoCall";

    String VOICE_RECORDER = "VoiceRecorder";

    String TAG_NOTIFICATION = "notification";

    String TAG_USER = "tag_user";

    String FEI_SUO_TAG = "Fei_suo";

    String HOME_CLOUD_TAB = "HOME_CLOUD_TAB";

    String CLOUD_BOOT_PAGE = "CloudBoot";

    String AD_COMMON = "Ad_Common";

    String AD_PLAT_MAX = "Ad_Max";

    String TOP_ON_HY_TAG = "TopOn_Hy";

    String TAG_THUMB = "thumb";

    String TAG_SHARE = "device_share";

    String CLOUD_EVENT = "TAG_CLOUD_EVENT";

}
