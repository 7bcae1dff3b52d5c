/*
 * Shows a device's battery level in a dialog, plus cellular signal strength for LTE-capable
 * devices. query first resets both readings to a "no data" display, then tries the cached values
 * in DevPowerSignalInfoPool. It stops there only when both battery and signal are cached;
 * otherwise it fetches records from the server through OpenAPIManager, retrying on timeouts. A
 * successful fetch takes battery and time from the first record after sorting and averages the
 * signal over up to SIGNAL_VALID_COUNT records. It then writes both back into the pool and updates
 * the views on the UI thread. A failure shows a toast whose message is chosen by the kind of
 * error.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.BatteryIPCInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.DevPowerSignalInfoPool;
import com.bravora.modulemain.widget.BatteryView;
import com.bravora.modulemain.widget.SignalView;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class X35BatterySignalDialog extends RechargeCenterDialog {
    private String TAG = "X35BatterySignalDialog";

    private final String TAG_QUERY_TIME_OUT = "timeout";
    /**
     * Filled from a string resource in the constructor, so it is the user-facing text shown when
     * the server returns an empty record list.
     */
    private String TAG_ERROR_NO_DATA = "";
    private final String TAG_ERROR_UN_KNOW = "tagErrorUnKnow";

    private final int SIGNAL_VALID_COUNT = 10;          //计算信号值的有效次数
    /**
     * Sentinel for "no signal reading yet". setSignal treats it as no data: it hides the
     * weak-signal hint and shows "--".
     */
    private final int DEFAULT_BEGIN_SIGNAL_VALUE = -1000;   // 信号值初值

    LinearLayout mBatterDescLl, mSignalLl, mPowerLayout, mSignalLayout;
    TextView mCancel, mTime, mTitle, mPower, mSignalDesc, mSignal;
    FrameLayout mLayout;
    BatteryView mBatteryView;
    View mSplitLine;
    SignalView mSignalView;
    private DeviceWrapper mWrapper;


    public X35BatterySignalDialog(Context context, DeviceWrapper wrapper) {
        super(context);
        this.mWrapper = wrapper;
        TAG_ERROR_NO_DATA = context.getString(SrcStringManager.SRC_offline_device_offline_long_time);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x35_battery_signal;
    }

    @Override
    protected void initSpecialView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBatterDescLl = (LinearLayout) findViewById(R.id.ll_battery_desc);
        mSignalLl = (LinearLayout) findViewById(R.id.ll_signal_desc);
        mCancel = (TextView) findViewById(R.id.tv_cancel);
        mTime = (TextView) findViewById(R.id.tv_offline_time);
        mPowerLayout = (LinearLayout) findViewById(R.id.ll_power_all);
        mSplitLine = findViewById(R.id.v_split_line);
        mSignalLayout = (LinearLayout) findViewById(R.id.ll_signal_all);
        mLayout = (FrameLayout) findViewById(R.id.root_fl);
        mBatteryView = (BatteryView) findViewById(R.id.bv_battery1);
        mPower = (TextView) findViewById(R.id.tv_battery_power);
        mSignalView = (SignalView) findViewById(R.id.sv_signal);
        mSignal = (TextView) findViewById(R.id.tv_signal_power);
        mSignalDesc = (TextView) findViewById(R.id.tv_signal_desc);

        // Stretches the root frame to the full screen width in pixels.
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLayout.getLayoutParams();

        layoutParams.width = width;
        mLayout.setLayoutParams(layoutParams);

        initSpecialEvent();
    }

    private void initSpecialEvent() {
        mCancel.setOnClickListener((view) -> dismiss());
    }

    /**
     * battery is a fraction in 0..1, where 0 means "no data". Example: 0.12 shows "12%" and the
     * low-battery hint, since 0 < 0.12 <= 0.15. A value of 0 hides the hint and shows "--".
     */
    private void setValid(float battery) {
        int visibility = (battery <= 0.15f && 0 != battery) ? View.VISIBLE : View.GONE;
        if (mBatterDescLl.getVisibility() != visibility) {
            mBatterDescLl.setVisibility(visibility);
        }

        if (0 == battery) {
            mPower.setText("--");
        } else {
            mPower.setText((int) (battery * 100) + "%");
        }

        mBatteryView.setPower(battery);
    }

    private void setSignal(int signal) {
        SignalView.SignalStatus signalStatus = SignalView.checkStatus(signal);
        // The hint row appears for any status other than STRONG, unless signal is the
        // DEFAULT_BEGIN_SIGNAL_VALUE sentinel. Its text depends on whether the status is UN_KNOW.
        int visibility = (signalStatus != SignalView.SignalStatus.STRONG && DEFAULT_BEGIN_SIGNAL_VALUE != signal) ? View.VISIBLE : View.GONE;
        if (mSignalLl.getVisibility() != visibility) {
            mSignalLl.setVisibility(visibility);
        }

        if (signalStatus == SignalView.SignalStatus.UN_KNOW) {
            mSignalDesc.setText(SrcStringManager.SRC_preview_device_may_go_offline);
        } else {
            mSignalDesc.setText(SrcStringManager.SRC_offline_Devices_weak_signal);
        }
        String signalDesc;
        if (signalStatus.desc == 0) {
            // 无描述时：初值显示无数据，否则显示无信号
            signalDesc = DEFAULT_BEGIN_SIGNAL_VALUE != signal ? mContext.getString(SrcStringManager.SRC_devicesetting_4G_no_signal) : "--";
        } else {
            signalDesc = mContext.getString(signalStatus.desc);
        }

        mSignal.setText(signalDesc);
        mSignalView.setSignal(signal);
    }

    /**
     * Must run after initSpecialView has bound the views and with a non-null wrapper, because
     * doSpecialView reads mWrapper without a null check.
     */
    public void query() {
        doSpecialView();

        // 默认信号、电量显示为无数据
        setValid(0);
        setSignal(DEFAULT_BEGIN_SIGNAL_VALUE);

        // 通过从BLE中获取上次登陆的电量信号, 获取不到就去阿里日志中获取。
        if (!getBLEValueAndSet()) {
            // This also runs when only one of the two cached values exists. That value is
            // displayed first and is replaced by the server result on success.
            queryInAliLog();
        }
    }

    private void queryInAliLog() {
        // The loading dialog and the dimmed cancel button mark the request as in progress. Both
        // are restored in either callback, which posts to the UI thread before touching views.
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        mCancel.setAlpha(0.5f);

        // A retry count of 4 allows up to five requests in total when each one times out.
        queryBatteryIPCInfo(new QueryResult() {
            @Override
            public void querySuccess(float battery, int signal, String time) {
                ThreadUtils.runOnUiThread(() -> {
                    mCancel.setAlpha(1.0f);
                    loadingDialog.dismiss();
                    mTime.setText(time);
                    mTime.setVisibility(View.VISIBLE);
                    if (null != mWrapper) {
                        // Battery is stored back as a whole percentage, tagged "ali_log" as its
                        // source; for example, 0.45 is saved as 45. Signal is stored only for LTE
                        // devices.
                        DevPowerSignalInfoPool.updateDevicePowerInfo(mWrapper.getUID(), (int) (battery * 100), "ali_log");
                        if (mWrapper.getLTE().isSupport()) {
                            DevPowerSignalInfoPool.updateDeviceSignalInfo(mWrapper.getUID(), signal, "ali_log");
                        }
                    }

                    setValid(battery);
                    setSignal(signal);
                });

            }

            @Override
            public void queryFailure(int resultCode, String exceptionMsg) {
                ThreadUtils.runOnUiThread(() -> {
                    mCancel.setAlpha(1.0f);
                    loadingDialog.dismiss();

                    JAToast2.makeText(mContext,exceptionMsg).show();
                });
            }
        }, 4);
    }


    /**
     * 通过从BLE中获取上次登陆的电量信号
     *
     * @return 是否获取到信号电量。
     */
    private boolean getBLEValueAndSet() {
        if (null == mWrapper) {
            return false;
        }

        // The pool holds battery as a percentage, and negative values mean nothing is cached.
        // power is a float, so power / 100 keeps the fraction, e.g. 80 becomes 0.8.
        float power = DevPowerSignalInfoPool.getDevicePower(mWrapper.getUID(), true);
        int signal = DevPowerSignalInfoPool.getDeviceSignal(mWrapper.getUID(), true);

        if (power >= 0) {
            setValid(power / 100);
        }

        if (signal >= 0) {
            setSignal(signal);
        }

        // True only when both values are cached, which lets query skip the server request.
        return power >= 0 && signal >= 0;
    }

    private void doSpecialView() {
        mTime.setVisibility(View.GONE);

        int visibility = mWrapper.getLTE().isSupport() ? View.VISIBLE : View.GONE;
        // The split line's visibility records the last applied state, so a repeat call with the
        // same LTE support skips re-setting the title and padding.
        if (mSplitLine.getVisibility() == visibility) {
            return;
        }
        mSplitLine.setVisibility(visibility);
        mSignalLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mTitle.setText(SrcStringManager.SRC_offline_Battery_signal);
        } else {
            mTitle.setText(SrcStringManager.SRC_offline_Battery_before);
        }

        // Without the signal column, the power column's end padding drops to 0 so it does not
        // reserve space for the missing column.
        int paddingRight = mPowerLayout.getPaddingEnd();
        if (visibility == View.GONE) {
            paddingRight = 0;
        }
        mPowerLayout.setPaddingRelative(mPowerLayout.getPaddingStart(), mPowerLayout.getPaddingTop(), paddingRight, mPowerLayout.getPaddingBottom());

    }

    private void queryBatteryIPCInfo(QueryResult queryResult, int retryCount) {
        if (null == mWrapper || null == queryResult) {
            return;
        }

        OpenAPIManager.getInstance().getDeviceController().queryBatteryIPCInfo(mWrapper.getUID(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer resultCode, BaseInfo info, IOException e) {
                // 对话框已隐藏时忽略请求结果
                if (!isShowing()) {
                    return;
                }

                // A timeout is recognised only by "timeout" appearing in the exception message.
                // Each retry issues a fresh request with one fewer retry left, and the last
                // attempt's failure falls through to the error handling below.
                if (e != null && e.getMessage() != null && e.getMessage().contains(TAG_QUERY_TIME_OUT) && retryCount > 0) {
                    queryBatteryIPCInfo(queryResult, retryCount - 1);
                    return;
                }

                // Only result code 1 with a body counts as success. The body is parsed from its
                // string form as a JSON list of records.
                if (resultCode == 1 && info != null) {
                    List<BatteryIPCInfo> data = JsonUtils.fromJsonToList(info.toString(), BatteryIPCInfo.class);
                    if (data != null && !data.isEmpty()) {
                        handlerQueryList(data, queryResult);
                    } else {
                        queryResult.queryFailure(resultCode, TAG_ERROR_NO_DATA);
                    }
                } else {
                    // The timeout text is used for a timeout, the network-error text for any other
                    // exception message, and the unknown-error text when there is no exception
                    // message.
                    if (e != null && e.getMessage() != null) {
                        if (e.getMessage().contains(TAG_QUERY_TIME_OUT)) {
                            queryResult.queryFailure(resultCode, mContext.getString(SrcStringManager.SRC_offline_Query_timed_out));
                        } else {
                            queryResult.queryFailure(resultCode, mContext.getString(SrcStringManager.SRC_Devicelist_Network_error));
                        }
                    } else {
                        queryResult.queryFailure(resultCode, mContext.getString(SrcStringManager.SRC_an_unknown_error));
                    }
                }

            }

            private void handlerQueryList(List<BatteryIPCInfo> list, QueryResult queryResult) {
                if (null == queryResult || null == list || list.isEmpty()) {
                    return;
                }
                // Uses BatteryIPCInfo's own ordering. The element that ends up first supplies the
                // displayed time and battery.
                Collections.sort(list);

                String time;
                int signal;
                int signalCount = 0;    // 信号值总和
                int validCount = 0;     // 有效计算总数
                float battery = 0;
                // Record times are in seconds, so they are multiplied by 1000 to get milliseconds.
                // Battery strings are percentages turned into fractions, e.g. "45" becomes 0.45;
                // an empty string leaves 0, which displays as "--".
                time = assembleTimeFormat(Long.parseLong(list.get(0).getTime()) * 1000);
                if (!TextUtils.isEmpty(list.get(0).getBattry())) {
                    battery = Float.parseFloat(list.get(0).getBattry()) / 100;
                }

                for (int index = 0; index < list.size(); index++) {
                    BatteryIPCInfo info = list.get(index);

                    // Stops after SIGNAL_VALID_COUNT records. Every visited record counts, even
                    // one whose signal string is empty and therefore adds 0 to the sum.
                    if (validCount >= SIGNAL_VALID_COUNT) {
                        break;
                    }

                    if (!TextUtils.isEmpty(info.getSignal())) {
                        signalCount += Integer.parseInt(info.getSignal());
                    }

                    validCount++;


                    String date = TimeUtils.millis2String(Long.parseLong(info.getTime()) * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
                    // Copied into an effectively final local so the logging lambda can capture it.
                    int finalIndex = validCount;
                    JALog.d(TAG, () -> "sort, " + date + ", index:" + finalIndex + ", power:" + info.getBattry() + ", signal:" + info.getSignal());
                }

                // 计算有效信号平均值
                if (list.size() < SIGNAL_VALID_COUNT) {
                    // Integer average over the records visited, e.g. signals 60, 70, 80 and 91 sum
                    // to 301, and 301 / 4 = 75.
                    signal = signalCount / list.size();
                } else {
                    // With 10 or more records only the first 10 were summed, so the divisor is
                    // fixed at 10.
                    signal = signalCount / SIGNAL_VALID_COUNT;
                }
                queryResult.querySuccess(battery, signal, time);
                int finalSignal = signal;
                JALog.d(TAG, () -> "success, " + time + ", power:" + list.get(0).getBattry() + ", signal:" + finalSignal);
            }

            private String assembleTimeFormat(long time) {
                Calendar instance = Calendar.getInstance();
                // Formats in the phone's own time zone. Calendar months start at 0, hence +1. The output
                // looks like "03月07日 09:05" in Chinese or "March 07, 09:05" otherwise.
                instance.setTimeZone(TimeZone.getDefault());
                instance.setTimeInMillis(time);
                int month = instance.get(Calendar.MONTH) + 1;
                int day = instance.get(Calendar.DAY_OF_MONTH);
                int hour = instance.get(Calendar.HOUR_OF_DAY);
                int minute = instance.get(Calendar.MINUTE);
                if (LanguageUtil.isZh(mContext)) {
                    return makeUpZero(month) + "月" + makeUpZero(day) + "日 " + makeUpZero(hour) + ":" + makeUpZero(minute);
                }

                return transformMonth(month) + " " + makeUpZero(day) + ", " + makeUpZero(hour) + ":" + makeUpZero(minute);
            }

            private String makeUpZero(int number) {
                // Pads single digits to two characters, e.g. 7 becomes "07".
                if (number < 10) {
                    return "0" + number;
                }
                return String.valueOf(number);
            }

            private String transformMonth(int month) {
                // Any month outside 1..12 yields an empty string.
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
                    default:
                        return "";
                }
            }
        });
    }

    /**
     * Callback pair used by queryBatteryIPCInfo. The implementation in queryInAliLog moves its
     * work onto the UI thread.
     */
    private interface QueryResult {
        void querySuccess(float battery, int signal, String time);

        void queryFailure(int resultCode, String exceptionMsg);
    }

    /**
     * Plain progress dialog with the BaseDialogTheme style that shows the loading layout and uses
     * the toast window animation.
     */
    private class LoadingDialog extends AppCompatDialog {
        public LoadingDialog(Context context) {
            super(context, R.style.BaseDialogTheme);

            setContentView(R.layout.x35_dialog_loading);
            setAnimStyle(android.R.style.Animation_Toast);
        }

        private void setAnimStyle(int resId) {
            Window window = getWindow();
            // Leaves the animation unset when the dialog has no window.
            if (window == null) {
                return;
            }
            window.setWindowAnimations(resId);
        }
    }
}
