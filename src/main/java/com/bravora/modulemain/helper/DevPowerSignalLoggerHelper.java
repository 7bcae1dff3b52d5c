/*
 * Fetches a device's offline battery and signal records through the device controller and reports
 * one summary to a QueryResultListener. A timeout error is retried by calling queryBatteryIPCInfo
 * again with num reduced by one, until num reaches zero. A result code of 1 with a body is parsed
 * into a BatteryIPCInfo list, sorted, and reduced to the first record's battery and time plus an
 * average signal over up to the first ten records. Every other outcome, including an empty parsed
 * list, goes to queryFailure. The time is shown as a zero-padded month, day, hour and minute, in
 * Chinese form or with an English month name depending on the context's language.
 */
package com.bravora.modulemain.helper;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.BatteryIPCInfo;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DevPowerSignalLoggerHelper {
    private static final String TAG = "DevPowerSignalLoggerHelper";
    private static String TAG_ERROR_NO_DATA = "";
    /**
     * The most records whose signal values are averaged.
     */
    private static final int SIGNAL_VALID_COUNT = 10;
    private static final int DEFAULT_BEGIN_SIGNAL_VALUE = -1000;
    /**
     * A substring matched against the exception message to decide between retrying and reporting a
     * timeout.
     */
    private static final String TAG_QUERY_TIME_OUT = "timeout";

    /**
     * querySuccess receives the battery as a fraction (the record's value divided by 100), the
     * averaged signal and the formatted time string.
     */
    public interface QueryResultListener {
        void querySuccess(float power, int signal, String time);
        void queryFailure(int resultId, String message);
    }

    /**
     * 查询离线数据
     */
    public static void queryBatteryIPCInfo(Context context, String deviceId, final QueryResultListener queryResultListener, int num) {
        // Missing inputs return silently without calling either listener method.
        if (context == null || TextUtils.isEmpty(deviceId) || queryResultListener == null) {
            return;
        }

        OpenAPIManager.getInstance().getDeviceController().queryBatteryIPCInfo(deviceId, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                // num counts the retries still allowed, so num 2 permits up to three requests in
                // total. Once num is 0, a timeout falls through to the failure handling below.
                if (e != null && e.getMessage() != null && e.getMessage().contains(TAG_QUERY_TIME_OUT) && num > 0) {
                    queryBatteryIPCInfo(context, deviceId, queryResultListener, num - 1);
                    return;
                }
                if (integer == 1 && baseInfo != null) {
                    // The response body's string form is parsed as a JSON list of records.
                    List<BatteryIPCInfo> queryInfoList = JsonUtils.fromJsonToList(baseInfo.toString(), BatteryIPCInfo.class);
                    if (queryInfoList == null || queryInfoList.isEmpty()) {
                        queryResultListener.queryFailure(integer, TAG_ERROR_NO_DATA);
                        return;
                    }

                    handlerQueryList(queryInfoList, queryResultListener);
                    return;
                }

                // Every remaining failure path reports the same timed-out string resource together
                // with the result code.
                if (e != null && e.getMessage() != null) {
                    if (e.getMessage().contains(TAG_QUERY_TIME_OUT)) {
                        queryResultListener.queryFailure(integer, context.getString(SrcStringManager.SRC_offline_Query_timed_out));
                    } else {
                        queryResultListener.queryFailure(integer, context.getString(SrcStringManager.SRC_offline_Query_timed_out));
                    }
                    return;
                }
                queryResultListener.queryFailure(integer, context.getString(SrcStringManager.SRC_offline_Query_timed_out));
            }

            private void handlerQueryList(List<BatteryIPCInfo> queryInfoList, QueryResultListener queryResultListener) {
                if (queryResultListener == null || queryInfoList == null || queryInfoList.isEmpty()) {
                    return;
                }
                // Sorting uses BatteryIPCInfo's natural ordering, and the record at index 0
                // afterwards supplies the power and the time.
                Collections.sort(queryInfoList);

                // The battery string is scaled to a fraction; for example, "85" becomes 0.85f.
                float powerResult = Float.parseFloat(queryInfoList.get(0).getBattry()) / 100;
                // Record times are in seconds and are converted to milliseconds before formatting.
                String timeResult = assembleTimeFormat((Long.parseLong(queryInfoList.get(0).getTime())) * 1000);
                int signalResult;
                int signalSum = 0;
                int validCount = 0;
                for (BatteryIPCInfo batteryIPCInfo: queryInfoList) {
                    // Only the first ten records after sorting contribute to the signal sum.
                    if (validCount >= SIGNAL_VALID_COUNT) {
                        break;
                    }
                    signalSum += (Integer.parseInt(batteryIPCInfo.getSignal()));
                    validCount++;
                    String timeStr = TimeUtils.millis2String(Long.parseLong(batteryIPCInfo.getTime()) * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
                    // The counter is copied into an effectively final local so the logging lambda
                    // can capture it; it is 1-based.
                    int index = validCount;
                    JALog.d(TAG, () -> "sort, "
                            + timeStr
                            + ", index:" + index
                            + ", power:" + batteryIPCInfo.getBattry()
                            + ", signal:" + batteryIPCInfo.getSignal());
                }
                // The divisor is the smaller of the list size and ten. For example, signals -50,
                // -60 and -70 sum to -180 and average -60. Integer division truncates toward zero,
                // so -181 / 3 also gives -60.
                if (queryInfoList.size() < SIGNAL_VALID_COUNT) {
                    signalResult = signalSum / queryInfoList.size();
                } else {
                    signalResult = signalSum / SIGNAL_VALID_COUNT;
                }
                // The listener is called before the success line is logged.
                queryResultListener.querySuccess(powerResult, signalResult, timeResult);
                JALog.d(TAG, () -> "success, "
                        + timeResult
                        + ", power:" + queryInfoList.get(0).getBattry()
                        + ", signal:" + signalResult);
            }

            // For example, 5 March at 09:07 local time becomes "03月05日 09:07" in Chinese and
            // "March 05, 09:07" otherwise.
            private String assembleTimeFormat(long timestamp) {
                Calendar calendar = Calendar.getInstance();
                // Formatted in the phone's own time zone.
                calendar.setTimeZone(TimeZone.getDefault());
                calendar.setTimeInMillis(timestamp);
                // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 range that
                // transformMonth expects.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                return LanguageUtil.isZh(context) ? makeUpZero(month) + "月" + makeUpZero(day) + "日 "
                        + makeUpZero(hour) + ":" + makeUpZero(minute) :
                        transformMonth(month) + " " + makeUpZero(day) + ", " + makeUpZero(hour) + ":" + makeUpZero(minute);
            }

            private String makeUpZero(int num) {
                // Pads single digits with a leading zero; for example, 7 becomes "07".
                return num < 10 ? "0" + num : String.valueOf(num);
            }

            private String transformMonth(int month) {
                switch (month) {
                    case 1:
                        return "January";
                    case 2:
                        return "February";
                    case 3:
                        return "March";
                    case 4:
                        return "April";
                    case 5:
                        return "May";
                    case 6:
                        return "June";
                    case 7:
                        return "July";
                    case 8:
                        return "August";
                    case 9:
                        return "September";
                    case 10:
                        return "October";
                    case 11:
                        return "November";
                    case 12:
                        return "December";
                }
                // Only months 1 to 12 are mapped; any other value yields an empty name.
                return "";
            }
        });
    }
}
