/*
 * Computes display values for one DeviceWrapper: feature flags, the device time zone, its
 * millisecond offset and the current daylight-saving shift. Values come first from the device's
 * Options. For the time zone, it falls back to a DisplayOption obtained lazily from DisplayCache.
 * The offset and DST results are memoized in fields where -1 means not computed, and reset clears
 * them so the next call recomputes.
 */
package com.dalvafen.modulelist.helper.wrapper;

import com.nordatra.base.encryption.Base64Utils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.modulelist.absInterface.DisplayAPI;
import com.dalvafen.modulelist.absInterface.DisplayOption;
import com.dalvafen.modulelist.cache.DisplayCache;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.protocol.DaylightSavingTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @desc 设备显示相关属性的计算类
 */
public class DisplayHelper implements DisplayAPI {
    public static final String RECORD_DATE_NVR_VERSION = "02080900";
    public static final String SUPPORT_LIGHT_NVR_VERSION = "0208090c";
    /**
     * Gateways at or above this version get a zero timezone offset in getTimezoneOffset.
     */
    public static final String REFACTOR_GATEWAY_VERSION = "3000000";

    private DeviceWrapper mWrapper;

    private DisplayOption mDisplayOption;

    /**
     * Milliseconds. Only values of 0 or more are reused from this cache.
     */
    private int mTimezoneOffset = -1;

    private int mDST = -1;

    public DisplayHelper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
    }

    /**
     * 将设备给的时区(小时*100+分钟)转换成小时*100的整数
     *
     * @param originTime 设备给的时区值
     */
    private static int convertDevTimezone2RealTimezone(int originTime) {
        // Example: 530 → 500 + 30/60*100 = 550, and 845 → 875. For negative input Java's % keeps
        // the sign, so -530 gives -30, then -50, then -550.
        int num = originTime % 100;
        //考虑到个别时区为半时区,如8.5 所以需要*1.0F
        num = (int) (num * 1.0F / 60 * 100);
        return originTime - (originTime % 100) + num;
    }

    @Override
    public void reset() {
        mTimezoneOffset = -1;
        mDST = -1;
    }

    @Override
    public boolean isLiveEnabled() {
        Options options = mWrapper.getDevice().getOptions();
        // Until options are fetched, or when the option yields null, the feature counts as
        // enabled.
        Boolean liveFeatureEnabled = options.isGot() ? options.isLiveFeatureEnabled(false) : null;
        return liveFeatureEnabled == null ? true : liveFeatureEnabled;
    }

    @Override
    public boolean isPlaybackEnabled() {
        Options options = mWrapper.getDevice().getOptions();
        Boolean playbackFeatureEnabled = options.isGot() ? options.isPlaybackFeatureEnabled(false) : null;
        return playbackFeatureEnabled == null ? true : playbackFeatureEnabled;
    }

    /**
     * @return 前端规定的时区值为小数点后第一位加上原始数据*100的整数
     */
    @Override
    public Integer getTimezone() {
        Options options = mWrapper.getDevice().getOptions();
        Integer timezone = options.getTimezone(false);

        // The cache value is read even when Options already has a time zone; -1 there means unset,
        // and null is returned when neither source has one.
        DisplayOption option = mWrapper.getDisplay().getCache();
        int CTimezone = option.getTimezone();

        if (timezone != null) {
            return convertDevTimezone2RealTimezone(timezone);
        }

        return CTimezone != -1 ? convertDevTimezone2RealTimezone(CTimezone) : null;
    }

    @Override
    public int getTimezoneOffset() {
        // Negative offsets, and the -1 left when no time zone is known, are not cached and are
        // recomputed on each call.
        if (mTimezoneOffset >= 0) return mTimezoneOffset;

        if (mWrapper.isBinocularDevice() || mWrapper.isNVR() || mWrapper.isTouchNVR() || mWrapper.isLvDevice()
                || (mWrapper.isGateway() && mWrapper.isGreaterOrEqualVersion(REFACTOR_GATEWAY_VERSION))) {
            mTimezoneOffset = 0;
        } else {
            Integer timezone = getTimezone();
            // One unit of hours*100 is 36 s, or 36,000 ms: 550 gives 19,800,000 ms, which is 5.5
            // hours.
            if (timezone != null) {
                //时区值为小时*100, 换算为毫秒
                mTimezoneOffset = timezone * 36 * 1000;
            }
        }

        JALog.d("display", () -> "getTimezoneOffset: " + mTimezoneOffset);
        return mTimezoneOffset;
    }

    @Override
    public int getDSTOffset() {
        //不需要额外的偏移
        return 0;
    }

    @Override
    public int getDST() {
        // Only a positive result is stored in mDST, so every path that returns 0 runs again on the
        // next call.
        if (mDST >= 0) return mDST;
        Options options = mWrapper.getDevice().getOptions();
        Boolean result = options.isDaylightSavingTimeEnabled(false);

        // An explicit false turns DST off; null falls through to the stored rule.
        if (result != null && result == false) return 0;

        RemoteInfo.DaylightSavingTimeClass daylightSavingTime = JsonUtils.fromJson(options.getDaylightSavingTime(false),
                RemoteInfo.DaylightSavingTimeClass.class);
        if (daylightSavingTime == null) {
            return 0;
        }

        List<RemoteInfo.WeekClass> dstWeek = daylightSavingTime.getWeek();
        if (dstWeek == null || dstWeek.isEmpty()) return 0;

        int timeSecs = (int) (System.currentTimeMillis() / 1000);
        String strYear = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date((timeSecs) * 1000L));
        int year = Integer.parseInt(strYear);
        int beginTime = 0;
        int endTime = 0;
        int nBeginMonth = 0;
        int nEndMonth = 0;
        Integer timezone = getTimezone();
        if (timezone != null) {
            // Shifts now by the device zone in seconds (100 → 3600 s) before comparing it with the
            // rule's start and end.
            timeSecs = timeSecs + timezone * 36;
        }
        for (RemoteInfo.WeekClass timeDST : dstWeek) {
            if ("start".equals(timeDST.getType())) {
                nBeginMonth = timeDST.getMonth();
                beginTime = DaylightSavingTimeUtil.getTimeFromDaylightByInteger(year, timeDST.getMonth(),
                        timeDST.getWeek(), timeDST.getWeekday(), timeDST.getHour(), timeDST.getMinute());
            } else {
                nEndMonth = timeDST.getMonth();
                endTime = DaylightSavingTimeUtil.getTimeFromDaylightByInteger(year, timeDST.getMonth(),
                        timeDST.getWeek(), timeDST.getWeekday(), timeDST.getHour(), timeDST.getMinute());
            }

            // When the start month is after the end month, Greenland's end moves to the next year.
            // This only happens when the end entry comes after the start entry, because
            // nBeginMonth is still 0 while an earlier end entry is handled.
            if (nBeginMonth > nEndMonth && "Greenland".equals(daylightSavingTime.getCountry())) {
                if ("start".equals(timeDST.getType())) {
                    beginTime = DaylightSavingTimeUtil.getTimeFromDaylightByInteger(year, timeDST.getMonth(),
                            timeDST.getWeek(), timeDST.getWeekday(), timeDST.getHour(), timeDST.getMinute());
                } else {
                    endTime = DaylightSavingTimeUtil.getTimeFromDaylightByInteger(year + 1, timeDST.getMonth(),
                            timeDST.getWeek(), timeDST.getWeekday(), timeDST.getHour(), timeDST.getMinute());
                }
            }
        }

        // The offset is treated as minutes: the end must lie beyond now plus the shift. The result
        // is (offset/60)*100, so 60 → 100.
        if (timeSecs >= beginTime && endTime > timeSecs + daylightSavingTime.getOffset() * 60) {
            // FIXME 此处未考虑非整点偏移的处理
            return mDST = (daylightSavingTime.getOffset() / 60) * 100;
        }

        return 0;
    }

    @Override
    public DisplayOption getCache() {
        // Created once per helper, keyed by uid, which is Base64-encoded when isIPDDNSDev() is
        // true.
        if (mDisplayOption == null) {
            String static_uid = mWrapper.getUID();
            mDisplayOption = DisplayCache.getNewInstance(mWrapper.isIPDDNSDev() ? Base64Utils.encodeBase64(static_uid) : static_uid);
        }
        return mDisplayOption;
    }
}
