/*
 * Shows a bottom sheet for picking one day from a row of date tabs and an hour range within it. On
 * confirm it reports the range as Unix seconds through OnAlertMessageTimeListener. onCreate builds
 * the date formats and a main-thread handler before initView tags each tab with its yyyy-MM-dd
 * string. A tab click stores that string in mSelectDateStr. The hour picker writes mStartTimeStr
 * and mEndTimeStr, and confirm joins and parses them. The setter-supplied DeviceWrapper drives the
 * per-day message dots and the AI badge.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.DialogAlertMessageTimeFilterBinding;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingSelectTimeDialog;
import com.bravora.modulesrc.SrcStringManager;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlertMessageFilterTimeDialog extends X35BottomSheetDialog {
    private DialogAlertMessageTimeFilterBinding mBinding;
    private View mRootView;
    /**
     * Day to highlight at first. It only takes effect when it matches one of the tabs' dates.
     */
    private Date mSelectDate;
    private OnAlertMessageTimeListener mListener;
    private X35DevSettingSelectTimeDialog mTimePickerDialog;
    //时间格式类
    private SimpleDateFormat mDateFormat;
    protected SimpleDateFormat mTimeFormat, mDateTimeFormat;
    private Handler mMainHandler;
    /**
     * Parts of the range that confirm parses. Start and end hold HH:mm:ss, and mSelectDateStr
     * holds the tab's yyyy-MM-dd.
     */
    private String mStartTimeStr, mEndTimeStr, mSelectDateStr;
    private DeviceWrapper deviceWrapper;
    private View.OnClickListener mDateClickListener;

    public AlertMessageFilterTimeDialog(Context context, Date selectDate) {
        super(context);
        this.mSelectDate = selectDate;
    }

    @Override
    protected View createDialogView(Context context) {
        mBinding = DialogAlertMessageTimeFilterBinding.inflate(LayoutInflater.from(context));
        mRootView = mBinding.getRoot();
        return mRootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locale.US keeps the digits and pattern text fixed, but parsing still uses the device's
        // default time zone.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        mTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        mMainHandler = new Handler(Looper.getMainLooper());

        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        // Clicks on a tab already marked selected are ignored. Otherwise every tab is restyled, so
        // exactly the clicked one shows the highlighted background.
        mDateClickListener = v -> {
            if(v.isSelected()){
                return;
            }
            mSelectDateStr = (String) v.getTag();
            for(int i = 0; i  < mBinding.commonDate.dateLl.getChildCount(); i++){
                View item = mBinding.commonDate.dateLl.getChildAt(i);
                item.setSelected(v.equals(item));
                TextView dayTv = item.findViewById(R.id.tab_day);
                if(!item.isSelected()){
                    dayTv.setBackground(null);
                    dayTv.setTextColor(getContext().getResources().getColor(R.color.src_text_c1));
                }else{
                    dayTv.setBackgroundResource(R.drawable.main_shape_message_date);
                    dayTv.setTextColor(getContext().getResources().getColor(R.color.src_white));
                }
            }
        };
        initDateIndicator();
        setDefaultText();
        mBinding.tvCancel.setOnClickListener(this::onCancelClicked);
        mBinding.tvConfirm.setOnClickListener(this::onConfirmClicked);
        mBinding.timeFl.setOnClickListener(this::onTimeLayoutClicked);
    }

    private void initDateIndicator() {
        int[] weeks = new int[]{
                SrcStringManager.SRC_Sunday,
                SrcStringManager.SRC_Monday,
                SrcStringManager.SRC_Tuesday,
                SrcStringManager.SRC_Wednesday,
                SrcStringManager.SRC_Thursday,
                SrcStringManager.SRC_Friday,
                SrcStringManager.SRC_Saturday,
                SrcStringManager.SRC_person_alarm_selct_time_today
        };
        Calendar calendar = Calendar.getInstance();
        long currentTime = new Date().getTime();
        // Child i is set to (6 - i) days before now. With seven children, child 0 is six days ago
        // and child 6 is today.
        for (int i = 0; i < mBinding.commonDate.dateLl.getChildCount(); i++) {
            View view = mBinding.commonDate.dateLl.getChildAt(i);
            //当前天数减去最大天数，得到具体的天数
            calendar.setTimeInMillis(currentTime);
            calendar.add(Calendar.DAY_OF_MONTH, -(6 - i));
            //天
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            //周几
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            final String dateStr = mDateFormat.format(calendar.getTimeInMillis());
            view.setTag(dateStr);
            view.setOnClickListener(mDateClickListener);
            TextView weekText = view.findViewById(R.id.tab_week);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week - 1 indexes the first
            // seven entries of weeks.
            weekText.setText(weeks[week - 1]);

            // Matches only when the offset is zero, so only today's tab gets the eighth label in
            // place of a weekday.
            if (calendar.getTimeInMillis() == currentTime) {
                weekText.setText(weeks[7]);
            }
            TextView dayText = view.findViewById(R.id.tab_day);
            // Pads to two digits, for example 5 becomes "05".
            dayText.setText(day < 10 ? "0" + day : "" + day);

            // Highlights the matching tab with the same styling the click listener uses, but
            // doesn't call setSelected on it. If no tab matches, mSelectDateStr stays unset until
            // a tab is tapped.
            if(mDateFormat.format(mSelectDate).equals(dateStr)){
                dayText.setBackgroundResource(R.drawable.main_shape_message_date);
                dayText.setTextColor(getContext().getResources().getColor(R.color.src_white));
                mSelectDateStr = dateStr;
            }
        }
    }

    /**
     * 设置默认时间段
     */
    private void setDefaultText() {
        // Default range covers the whole day, matching the all-day label.
        mStartTimeStr = "00:00:00";
        mEndTimeStr = "23:59:59";
        mBinding.tvTime.setText(SrcStringManager.SRC_Devicesetting_All_day);
    }

    void onCancelClicked(View view) {
        dismiss();
    }

    void onConfirmClicked(View view) {
        // The dialog is dismissed before the listener check, so it closes even when no listener is
        // set.
        dismiss();

        if (mListener != null) {

            ParsePosition startParse = new ParsePosition(0);
            ParsePosition endParse = new ParsePosition(0);
            // ParsePosition makes parse return null on failure instead of throwing. Failure skips
            // the callback, for example while mSelectDateStr is still unset.
            Date startDate = mDateTimeFormat.parse(mSelectDateStr + " " + mStartTimeStr, startParse);
            Date endDate = mDateTimeFormat.parse(mSelectDateStr + " " + mEndTimeStr, endParse);

            if (startDate != null && endDate != null) {
                // Milliseconds are divided down to seconds and narrowed to int. For hours 8 to 17,
                // the range runs from the day's 08:00:00 to 17:59:59.
                int start = (int) (startDate.getTime() / 1000);
                int end = (int) (endDate.getTime() / 1000);
                mListener.onTimeSelect(start, end);
            }
        }
    }

    void onTimeLayoutClicked(View view) {
        showTimePicker();
    }

    private void showTimePicker() {
        // The picker is built and wired once and reused. Later opens keep the wheels wherever they
        // were left.
        if (mTimePickerDialog == null) {
            mTimePickerDialog = new X35DevSettingSelectTimeDialog(getContext());
            mTimePickerDialog.show();
            mTimePickerDialog.getTitleView().setText(SrcStringManager.SRC_message_Select_time_range);
            mTimePickerDialog.getStartWheel().setCurrentItem(0);
            mTimePickerDialog.getEndWheel().setCurrentItem(23);
            mTimePickerDialog.getCancelView().setOnClickListener((v) -> {
                mTimePickerDialog.dismiss();
            });
            mTimePickerDialog.getConfirmView().setOnClickListener((v) -> {
                // Wheel positions are taken directly as hours, from 0 to 23.
                int startHour = mTimePickerDialog.getStartWheel().getCurrentItem();
                int endHour = mTimePickerDialog.getEndWheel().getCurrentItem();

                // An end hour before the start hour shows a toast and leaves the picker open.
                // Equal hours are allowed, for example 9 and 9 gives 09:00:00 to 09:59:59.
                if (startHour > endHour) {
                    JAToast2.makeText(getContext(), getContext().getString(SrcStringManager.SRC_devicesetting_end_time_later_start_time), Toast.LENGTH_LONG).show();
                    return;
                }

                mStartTimeStr = (startHour >= 10 ? startHour : "0" + startHour) + ":00:00";
                mEndTimeStr = (endHour >= 10 ? endHour : "0" + endHour) + ":59:59";
                String startStr = (startHour >= 10 ? startHour : "0" + startHour) + ":00";
                String endStr = (endHour >= 10 ? endHour : "0" + endHour) + ":59";
                // Only the full range of 0 to 23 shows the all-day label. Any other range shows
                // HH:00-HH:59.
                if(startHour == 0 && endHour == 23){
                    mBinding.tvTime.setText(SrcStringManager.SRC_Devicesetting_All_day);
                }else {
                    mBinding.tvTime.setText(startStr + "-" + endStr);
                }
                mTimePickerDialog.dismiss();
            });

            mTimePickerDialog.getAllDayView().setVisibility(View.VISIBLE);
            mTimePickerDialog.getAllDayView().setOnClickListener((v) -> {
                // This button only resets the wheels, and the new range applies after the picker's
                // confirm.
                mTimePickerDialog.getStartWheel().setCurrentItem(0);
                mTimePickerDialog.getEndWheel().setCurrentItem(23);
            });
        }

        if (!mTimePickerDialog.isShowing()) {
            mTimePickerDialog.show();
        }
    }

    /**
     * 获取日历标记数据
     */
    public void checkDateDotMark() {
        // Does nothing until setDeviceWrapper has been called.
        if (deviceWrapper == null) return;

        // Wraps the single UID in a JSON-style string array. The same array is passed as the AI
        // list only when isAIPackageIsService(0) is true, and null otherwise.
        String txUIDs = "[\"" + deviceWrapper.getUID() + "\"]";

        String aiUIDs = null;
        if (deviceWrapper.getAIHelper().isAIPackageIsService(0)) {
            aiUIDs = txUIDs;
        }

        deviceWrapper.getAlarm().checkExistMessage(txUIDs, aiUIDs, (msg, data) -> {
            if (data != null && mMainHandler != null) {
                // The result is posted to the main thread before the tab views are touched. It is
                // dropped when there is no data, or when onCreate hasn't yet created the handler.
                mMainHandler.post(() -> updateDayTabDot(data));
            }
        });
    }

    /**
     * 刷新时间控件圆点指示状态
     * @param dotDayMark 每天的消息标记
     */
    private void updateDayTabDot(int[] dotDayMark) {
        if (mBinding == null) return;

        int size = mBinding.commonDate.dateLl.getChildCount();
        // Applies only when the array has exactly one count per tab. The array is read by
        // position, so dotDayMark[i] drives tab i.
        if (size <= 0 || dotDayMark == null || size != dotDayMark.length) return;

        for (int i = 0; i < size; i++) {
            View item = mBinding.commonDate.dateLl.getChildAt(i);
            if (item == null) continue;

            ImageView redDotView = item.findViewById(R.id.tab_dot);
            if (redDotView == null) continue;

            int count = dotDayMark[i];
            redDotView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void updateDateAIIcon() {
        // Needs deviceWrapper and the bound view. The badge shows when the device supports AI but
        // isAIPackageIsService(0) is false, and only the tab at child index 3 is updated.
        boolean showAI = deviceWrapper.getAIHelper().deviceIsSupportAI() && !deviceWrapper.getAIHelper().isAIPackageIsService(0);
        ImageView aiIcon = mBinding.commonDate.dateLl.getChildAt(3).findViewById(R.id.ai_vip);
        aiIcon.setVisibility(showAI ? View.VISIBLE : View.GONE);
    }

    public void setDeviceWrapper(DeviceWrapper deviceWrapper) {
        this.deviceWrapper = deviceWrapper;
    }

    public void setOnAlertMessageTimeSelectListener(OnAlertMessageTimeListener listener) {
        this.mListener = listener;
    }

    public interface OnAlertMessageTimeListener {

        /**
         * Both values are Unix times in seconds for the selected day's start and end.
         */
        void onTimeSelect(int startTime, int endTime);
    }
}
