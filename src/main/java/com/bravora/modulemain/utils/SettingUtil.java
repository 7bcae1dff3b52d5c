/*
 * Turns raw device setting values, such as language, definition, IR-cut mode, TF card state,
 * signal level and repeat-day lists, into localized display text by looking up SrcStringManager
 * string resources through a Context. It also holds the device OSD name sync in handleOsd and the
 * daylight-saving JSON lookup in getDSTJson. Most lookups switch on a string and fall back either
 * to the raw input or to "" when nothing matches. The switches throw NullPointerException on a
 * null key, so callers must pass non-null keys, except to getTFStateValue and getWarningToneType,
 * which check for null first.
 */
package com.bravora.modulemain.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.utils.protocol.DaylightSavingTimeUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Calendar;

public class SettingUtil {

    /**
     * Repeat modes that weekDayDataString2Desc writes into its mode out-parameter. MODE_WEEKDAY is
     * reported for the two-day selection of indices 0 and 6, and MODE_WORK_DAY for the five
     * indices 1 to 5.
     */
    public static final int MODE_EVERY_DAY = 0;
    public static final int MODE_WORK_DAY = 1;
    public static final int MODE_WEEKDAY = 2;
    public static final int MODE_CUSTOM = 3;

    /**
     * Day-name string resources indexed by day number, from index 0 (sun) to index 6 (sat).
     * weekDayDataString2Desc uses a day number both as an index here and as an index into its
     * weeks array, so the day numbers it accepts are 0 to 6.
     */
    public static final int[] WEEK_LIST = {SrcStringManager.SRC_person_alarm_selct_time_sun, SrcStringManager.SRC_person_alarm_selct_time_monday,
            SrcStringManager.SRC_person_alarm_selct_time_tuesday, SrcStringManager.SRC_person_alarm_selct_time_wed,
            SrcStringManager.SRC_person_alarm_selct_time_thur, SrcStringManager.SRC_person_alarm_selct_time_fri, SrcStringManager.SRC_person_alarm_selct_time_sat};

    /**
     * Maps a boolean switch state to the shared open or close text.
     */
    public static String getSwitchState(Context context, boolean state) {
        return context.getString(state ? SrcStringManager.SRC_play_open : SrcStringManager.SRC_play_close);
    }

    /**
     * 获取语言对应的值
     *
     * @param context activity 上下文
     * @param name    name
     * @return value
     */
    public static String getLanguageValue(Context context, String name) {
        // Starts from the raw name, so an unrecognized language is shown as given.
        String value = name;
        // 0 marks that no resource was chosen. Three languages set a literal string directly
        // instead and leave resId at 0, so the resource lookup below is skipped for them.
        int resId = 0;
        switch (name) {
            case "english":
                resId = SrcStringManager.SRC_English;
                break;
            case "japanese":
                resId = SrcStringManager.SRC_Japanese;
                break;
            case "chinese":
                resId = SrcStringManager.SRC_Chinese;
                break;
            case "german":
                resId = SrcStringManager.SRC_German;
                break;
            case "spanish":
                resId = SrcStringManager.SRC_Spanish;
                break;
            case "portuguese":
                resId = SrcStringManager.SRC_Portuguese;
                break;
            case "russian":
                resId = SrcStringManager.SRC_Russian;
                break;
            case "korean":
                resId = SrcStringManager.SRC_Korean;
                break;
            case "arabic":
                value = "بالعربية";
                break;
            case "thai":
                value = "ไทย";
                break;
            case "vietnam":
                value = "Tiếng Việt";
                break;
        }
        // Resolves the resource only when a case chose one, so a literal value set above is not
        // overwritten.
        if (resId != 0) {
            value = context.getResources().getString(resId);
        }
        return value;
    }

    /**
     * 获取清晰度值
     *
     * @param context activity 上下文
     * @param name    name
     * @return value
     */
    public static String getDefinitionValue(Context context, String name) {
        // Short labels for the list picker. An unknown definition is echoed back, e.g. "4K"
        // returns "4K".
        String value = name;
        switch (name) {
            case "auto":
                value = context.getResources().getString(SrcStringManager.SRC_auto);
                break;
            case "BD":
                value = context.getResources().getString(SrcStringManager.SRC_BD);
                break;
            case "HD":
                value = context.getResources().getString(SrcStringManager.SRC_HD);
                break;
            case "fluency":
                value = context.getResources().getString(SrcStringManager.SRC_SD);
                break;
        }
        return value;
    }

    /**
     * 获取清晰度值
     * 设置页面显示的SD
     *
     * @param context activity 上下文
     * @param name    name
     * @return value
     */
    public static String getDefinitionLongValue(Context context, String name) {
        // Same keys as getDefinitionValue, but "HD" and "fluency" map to the longer settings-page
        // resources. "auto" and "BD" use the same strings in both methods.
        String value = name;
        switch (name) {
            case "auto":
                value = context.getResources().getString(SrcStringManager.SRC_auto);
                break;
            case "BD":
                value = context.getResources().getString(SrcStringManager.SRC_BD);
                break;
            case "HD":
                value = context.getResources().getString(SrcStringManager.SRC_devicesetting_hd);
                break;
            case "fluency":
                value = context.getResources().getString(SrcStringManager.SRC_devicesetting_sd);
                break;
        }
        return value;
    }

    /**
     * 获取检测红外滤波模式
     *
     * @param context activity 上下文
     * @param name    name
     * @return value
     */
    public static String getIRCutFilterValue(Context context, String name) {
        // Maps IR-cut filter modes to display text. An unrecognized mode is returned unchanged.
        String value = name;
        switch (name) {
            case "light":
                value = context.getResources().getString(SrcStringManager.SRC_color_full);
                break;
            case "auto":
                value = context.getResources().getString(SrcStringManager.SRC_auto);
                break;
            case "night":
                value = context.getResources().getString(SrcStringManager.SRC_night);
                break;
            case "daylight":
                value = context.getResources().getString(SrcStringManager.SRC_sunlight);
                break;
            case "ir":
                value = context.getResources().getString(SrcStringManager.SRC_infrared);
                break;
            case "smart":
                value = context.getResources().getString(SrcStringManager.SRC_smart);
                break;
        }
        return value;
    }

    /**
     * 获取TFCard 状态
     */
    public static String getTFStateValue(Context context, String state) {
        // A null state yields "" because resId stays 0 and no lookup runs.
        String value = state == null ? "" : state;
        int resId = 0;
        if (state != null) {
            switch (state) {
                case "ok":
                    resId = SrcStringManager.SRC_tfCard_normal;
                    break;
                case "formatting":
                    resId = SrcStringManager.SRC_formatting;
                    break;
                case "no_format":
                    resId = SrcStringManager.SRC_tfCard_noFormat;
                    break;
                case "no_tfcard":
                    resId = SrcStringManager.SRC_tfCard_nothing;
                    break;
                case "already_format":
                    resId = SrcStringManager.SRC_tfCard_already_for_mat;
                    break;
                case "exception":
                case "abnormal":
                    resId = SrcStringManager.SRC_alarm_tf_exception;
                    break;
                // Any other non-null state shows the same text as "already_format", so for
                // non-null input the raw value is never returned.
                default:
                    resId = SrcStringManager.SRC_tfCard_already_for_mat;
                    break;
            }
        }
        if (resId != 0) {
            value = context.getResources().getString(resId);
        }
        return value;
    }

    /**
     * 获取图像风格值
     */
    public static String getImageStyleValue(Context context, String imageStyle) {
        // Unknown image styles are returned unchanged.
        String value = imageStyle;
        switch (imageStyle) {
            case "gorgeous":
                value = context.getResources().getString(SrcStringManager.SRC_gorgeous);
                break;
            case "bright":
                value = context.getResources().getString(SrcStringManager.SRC_bright);
                break;
            case "standard":
                value = context.getResources().getString(SrcStringManager.SRC_standard);
                break;
        }
        return value;
    }

    /**
     * 获取场景侦测灵敏度
     */
    public static String getMotionSensitivity(Context context, String value) {
        // Five sensitivity levels. "normal" uses the SRC_centre resource, the same one the
        // signal-strength methods use for the middle band.
        String text = value;
        switch (value) {
            case "highest":
                text = context.getResources().getString(SrcStringManager.SRC_deviceSetting_highest);
                break;
            case "high":
                text = context.getResources().getString(SrcStringManager.SRC_high);
                break;
            case "normal":
                text = context.getResources().getString(SrcStringManager.SRC_centre);
                break;
            case "low":
                text = context.getResources().getString(SrcStringManager.SRC_low);
                break;
            case "lowest":
                text = context.getResources().getString(SrcStringManager.SRC_deviceSetting_lowest);
                break;
        }
        return text;
    }

    /**
     * 获取人形框是否开启
     */
    public static String getHumanoidFrame(Context context, String humanoidFrame) {
        // "open" and "close" map to the shared switch texts. Anything else is echoed back.
        String text = humanoidFrame;
        switch (humanoidFrame) {
            case "open":
                text = context.getResources().getString(SrcStringManager.SRC_play_open);
                break;
            case "close":
                text = context.getResources().getString(SrcStringManager.SRC_play_close);
                break;
        }
        return text;
    }

    /**
     * 获取人脸侦测是否开启
     */
    public static String getFaceDetection(Context context, String faceDetection) {
        // Same mapping as getHumanoidFrame, applied to the face-detection value.
        String text = faceDetection;
        switch (faceDetection) {
            case "open":
                text = context.getResources().getString(SrcStringManager.SRC_play_open);
                break;
            case "close":
                text = context.getResources().getString(SrcStringManager.SRC_play_close);
                break;
        }
        return text;
    }

    /**
     * 获取夏令时的国家
     */
    public static String getDaylightSavingTimeCountry(Context context, String country) {
        // Display names for the DST country keys that getDSTJson also accepts. An unknown key is
        // returned unchanged, while getDSTJson falls back to a fixed code for it.
        String text = country;
        switch (country) {
            // "default" falls through to Germany, so both keys show the same text.
            case "default":
            case "Germany":
                text = context.getResources().getString(SrcStringManager.SRC_devSetting_Germany);
                break;
            case "Poland":
                text = context.getResources().getString(SrcStringManager.SRC_devSetting_Poland);
                break;
            case "Israel":
                text = context.getResources().getString(SrcStringManager.SRC_devSetting_Israel);
                break;
            case "Egypt":
                text = context.getResources().getString(SrcStringManager.SRC_devSetting_Egypt);
                break;
            case "Morocco":
                text = context.getResources().getString(SrcStringManager.SRC_devSetting_Morocco);
                break;
            case "Iran":
                text = context.getResources().getString(SrcStringManager.SRC_devSetting_Iran);
                break;
            case "Netherlands":
                text = context.getResources().getString(SrcStringManager.SRC_devSetting_Netherlands);
                break;
            case "Greenland":
                text = context.getResources().getString(SrcStringManager.SRC_devSetting_Brazil);
                break;
            case "Canberra":
                text = context.getResources().getString(SrcStringManager.SRC_Australia);
                break;
            case "Washington":
                text = context.getResources().getString(SrcStringManager.SRC_United_States);
                break;
        }
        return text;
    }

    /**
     * 获取夏令时的json
     */
    public static String getDSTJson(String country) {
        // The DST JSON is always built for the current calendar year of the device's default time
        // zone and locale.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        String json = "";
        switch (country) {
            case "default":
            case "Germany":
                // Each country key maps to a numeric code passed to
                // DaylightSavingTimeUtil.getString together with the year.
                json = DaylightSavingTimeUtil.getString(101, year);
                break;
            case "Poland":
                json = DaylightSavingTimeUtil.getString(103, year);
                break;
            case "Israel":
                json = DaylightSavingTimeUtil.getString(105, year);
                break;
            case "Egypt":
                json = DaylightSavingTimeUtil.getString(109, year);
                break;
            case "Morocco":
                json = DaylightSavingTimeUtil.getString(110, year);
                break;
            case "Iran":
                json = DaylightSavingTimeUtil.getString(104, year);
                break;
            case "Netherlands":
                json = DaylightSavingTimeUtil.getString(102, year);
                break;
            case "Greenland":
                json = DaylightSavingTimeUtil.getString(106, year);
                break;
            case "Canberra":
                json = DaylightSavingTimeUtil.getString(108, year);
                break;
            case "Washington":
                json = DaylightSavingTimeUtil.getString(107, year);
                break;
            // Any key not listed gets the same code as "Greenland", so this method never returns
            // the initial "".
            default:
                json = DaylightSavingTimeUtil.getString(106, year);
        }
        return json;
    }

    /**
     * 获取wifi网络信号强度
     *
     * @param level 信号值, <=0: 无, <30: 弱, 30<=i<=50: 中, i>50: 强
     * @return 信号强度描述
     */
    public static String getDeviceSignal(Context context, int level) {
        // Wi-Fi bands: at most 0 is none, 1 to 29 is weak, 30 to 50 is centre and above 50 is
        // strong. For example, 40 gives centre and 51 gives strong.
        String value;
        if (level <= 0) {
            value = context.getResources().getString(SrcStringManager.SRC_devicesetting_no);
        } else if (level < 30) {
            value = context.getResources().getString(SrcStringManager.SRC_weak);
        } else if (level > 50) {
            value = context.getResources().getString(SrcStringManager.SRC_strong);
        } else {
            value = context.getResources().getString(SrcStringManager.SRC_centre);
        }
        return value;
    }

    /**
     * 获取4G网络信号强度, 有效范围 4~31, >=25: 强, >=15: 中, 其余: 弱
     */
    public static String get4GDeviceSignal(Context context, int level) {
        // Values outside 4 to 31 count as no signal. Otherwise 25 to 31 is strong, 15 to 24 is
        // centre and 4 to 14 is weak. For example, 3 gives none, 20 gives centre and 25 gives
        // strong.
        String value;
        if (level < 4 || level > 31) {
            value = context.getResources().getString(SrcStringManager.SRC_devicesetting_no);
        } else if (level >= 25) {
            value = context.getResources().getString(SrcStringManager.SRC_strong);
        } else if (level >= 15) {
            value = context.getResources().getString(SrcStringManager.SRC_centre);
        } else {
            value = context.getResources().getString(SrcStringManager.SRC_weak);
        }
        return value;
    }

    /**
     * Returns an icon level from 0 to 2 with boundaries different from getDeviceSignal: 30 or less
     * gives 0, 31 to 49 gives 1, and 50 or more gives 2. So 50 gives icon 2 even though
     * getDeviceSignal labels it centre.
     */
    public static int getDeviceSignalLevel(int level) {
        int iconRes;
        if (level <= 30) {
            iconRes = 0;
        } else if (level >= 50) {
            iconRes = 2;
        } else {
            iconRes = 1;
        }
        return iconRes;
    }

    /**
     * True for exactly the levels that get4GDeviceSignal labels weak (4 to 14).
     */
    public static boolean is4GDeviceSignalWeak(int level) {
        return level < 15 && level >= 4;
    }

    /**
     * True for exactly the levels that getDeviceSignal labels weak (1 to 29).
     */
    public static boolean isDeviceSignalWeak(int level) {
        return level < 30 && level > 0;
    }

    /**
     * 获取OSD时间中的日期格式
     */
    public static String getOSDDateFormat(Context context, String format) {
        // Builds the format label by concatenating the localized day, month and year pieces in the
        // order the key names. An unknown format returns "".
        String result = "";
        switch (format) {
            case "DDMMYYYY":
                result = context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeDD) +
                        context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeMM) +
                        context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeYY);
                break;
            case "MMDDYYYY":
                result = context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeMM) +
                        context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeDD) +
                        context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeYY);
                break;
            case "YYYYMMDD":
                result = context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeYY) +
                        context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeMM) +
                        context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeDD);
                break;
        }
        return result;
    }

    /**
     * 处理设备的OSD显示名称
     *
     * @param wrapper 设备信息
     * @param device  设备对象
     */
    public static void handleOsd(DeviceWrapper wrapper, MonitorDevice device) {
        // Uses an empty name so the three-argument overload falls back to the device nickname.
        handleOsd(wrapper, device, "");
    }

    /**
     * 处理设备的OSD显示名称
     *
     * @param uid        设备id
     * @param deviceName 设备名称
     */
    public static void handleOsd(String uid, String deviceName) {
        // Looks the device up by uid in the shared device list. An unknown uid does nothing.
        DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(uid);
        if (wrapper != null) {
            handleOsd(wrapper, wrapper.getDevice(), deviceName);
        }
    }

    /**
     * 处理设备的OSD显示名称
     *
     * @param wrapper    设备信息
     * @param device     设备对象
     * @param deviceName 设备名称
     */
    public static void handleOsd(DeviceWrapper wrapper, MonitorDevice device, String deviceName) {
        // Runs only for devices with at most one channel that are not shared and whose options
        // report OSD-set support. Any other case returns without touching the device.
        if (wrapper != null && wrapper.getChannelCount() <= 1
                && wrapper.isFromShare() == false
                && device != null && device.getOptions() != null && device.getOptions().isSupportOSDSet()) {
            //如果是电池设备并且不支持中文OSD，则不处理
            if (wrapper.isBatteryDev() && !device.getOptions().isSupportCnOsd()) {
                // Battery devices without Chinese OSD support are left untouched, matching the
                // comment above.
                return;
            }
            // A missing info object counts as an empty nickname.
            String nickname = wrapper.getInfo() == null ? "" : wrapper.getInfo().getNickname();
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = nickname;
            }

            // Stops when neither an explicit name nor a nickname is available, so an empty OSD
            // text is never sent.
            if (TextUtils.isEmpty(deviceName)) {
                return;
            } else {
                // Keeps only the first 15 characters. For example, a 20-character name is sent as
                // its first 15.
                if (deviceName.length() > 15) {
                    deviceName = deviceName.substring(0,15);
                }
            }

            // Compares against the current OSD text and writes only when it differs, which avoids
            // a set and get round trip for an unchanged name.
            if (!deviceName.equals(device.getOptions().getOSDTextStr(false))) {
                // Commits the new text in a set session, then opens a get session that requests
                // the OSD text setting back from the device.
                device.getOptions().newSetSession()
                        .setOSDSettingTextStr(deviceName)
                        .commit();
                device.getOptions().newGetSession()
                        .appendOSDTextSetting()
                        .commit();
            }
        }

    }

    /**
     * 获取住家模式对应的值
     *
     * @param context  上下文
     * @param homeMode 住家模式
     */
    public static String getHomeMode(Context context, String homeMode){
        // Unlike the echoing lookups, an unknown home mode yields "".
        String mode = "";
        switch (homeMode){
            case "inside":
                mode = context.getResources().getString(SrcStringManager.SRC_deviceSetting_athome);
                break;
            case "outside":
                mode = context.getResources().getString(SrcStringManager.SRC_deviceSetting_offhome);
                break;
        }
        return mode;
    }

    /**
     * 获取提示音种类
     *
     * @param context   上下文
     * @param voiceType 提示音类型
     */
    public static String getAlertVoiceType(Context context, String voiceType){
        // Unknown voice types yield "".
        String type = "";
        switch (voiceType){
            case "default":
                type = context.getResources().getString(SrcStringManager.SRC_deviceSetting_tone_Settings_default);
                break;
            case "custom":
                type = context.getResources().getString(SrcStringManager.SRC_deviceSetting_tone_Settings_Custom);
                break;
        }
        return type;
    }

    /**
     * 获取警戒报警音类型
     *
     * @param warningVoiceType 报警音类型
     * @return 是否为自定义
     */
    public static boolean getWarningToneType(String warningVoiceType) {
        // A null type is treated as not custom. Only "custom" returns true, and "default" or any
        // other value returns false.
        if (warningVoiceType == null) {
            return false;
        }
        boolean istrue = false;
        switch (warningVoiceType) {
            case "custom":
                istrue = true;
                break;
            case "default":
                break;
        }
        return istrue;
    }

    /**
     * Convenience overload without the weeks or mode out-parameters.
     */
    public static String weekDayDataString2Desc(Context context, String weekDayData) {
        return weekDayDataString2Desc(context, weekDayData, null, null);
    }

    /**
     * 重复日期字符串转成描述文字
     *
     * @param context     主要用于资源访问
     * @param weekDayData 原始日期string
     * @return 每天、工作日、周末, 或者所选日期列表
     */
    public static String weekDayDataString2Desc(Context context, String weekDayData, boolean[] weeks, int[] mode) {
        // With no caller array, a fresh all-false array is used so the weekend and workday checks
        // still work on the parsed days.
        if (weeks == null) {
            weeks = new boolean[7];
        }
        StringBuilder desc = new StringBuilder();
        int weekSize = 0;
        // When a day string is given, it is the source, and the chosen days are also marked in
        // weeks for the caller. When it is null, the days already set in weeks are used instead.
        if (weekDayData != null) {
            for (String s : weekDayData.split(",")) {
                // Skips empty and non-digit entries, so "1,,x,3" reads only days 1 and 3.
                if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
                    // The parsed number indexes both weeks and WEEK_LIST directly, so it must be
                    // in 0 to 6.
                    int dayOfWeek = Integer.parseInt(s);
                    weeks[dayOfWeek] = true;
                    weekSize++;

                    // Joins the day names with commas in the order they appear in the input
                    // string.
                    if (desc.length() > 0) {
                        desc.append(',');
                    }
                    desc.append(context.getResources().getString(WEEK_LIST[dayOfWeek]));
                }
            }
        } else {
            // Reads the caller's array in index order, so the list runs from Sunday to Saturday.
            for (int i = 0; i < weeks.length; i++) {
                if (weeks[i]) {
                    weekSize++;

                    if (desc.length() > 0) {
                        desc.append(',');
                    }
                    desc.append(context.getResources().getString(WEEK_LIST[i]));
                }
            }
        }

        // Checked first: seven or more counted days give the every-day text. For example,
        // "0,1,2,3,4,5,6" gives weekSize 7.
        if (weekSize >= 7) { // 选择了全部日期（即每天）
            if (mode != null && mode.length > 0) {
                mode[0] = MODE_EVERY_DAY;
            }
            return context.getResources().getString(SrcStringManager.SRC_deviceSetting_every_day);
        } else if (weekSize == 2 && weeks[0] && weeks[6]) { // 选择了周末
            if (mode != null && mode.length > 0) {
                mode[0] = MODE_WEEKDAY;
            }
            return context.getResources().getString(SrcStringManager.SRC_deviceSetting_weekend);
        } else if (weekSize == 5 && !weeks[0] && !weeks[6]) { // 选择了工作日
            if (mode != null && mode.length > 0) {
                mode[0] = MODE_WORK_DAY;
            }
            return context.getResources().getString(SrcStringManager.SRC_deviceSetting_Working_day);
        } else {
            if (mode != null && mode.length > 0) {
                mode[0] = MODE_CUSTOM;
            }
            return desc.toString();
        }
    }

    /**
     * 获取录像清晰度描述
     */
    public static String getRecordStreamV2(Context context, String stream) {
        // Maps the record stream to its clarity text. Only "main" and "sub" are known, and
        // anything else gives "".
        String text = "";
        switch (stream) {
            case "main":
                text = context.getResources().getString(SrcStringManager.SRC_deviceSetting_clarity_Ultra_clear_video);
                break;
            case "sub":
                text = context.getResources().getString(SrcStringManager.SRC_deviceSetting_clarity_SD_video);
                break;
        }
        return text;
    }

    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @param type    网络类型
     */
    public static String getNetworkType(Context context, String type){
        // The keys are case-sensitive, e.g. "wifi" does not match "Wifi" and returns "".
        String networkType = "";
        switch (type){
            case "Auto":
                networkType = context.getString(SrcStringManager.SRC_Devicesetting_Auto);
                break;
            case "Gsm":
                networkType = context.getString(SrcStringManager.SRC_Devicesetting_4G);
                break;
            case "Wifi":
                networkType = context.getString(SrcStringManager.SRC_Devicesetting_WiFi);
                break;
        }
        return networkType;
    }

}
