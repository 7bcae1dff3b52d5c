/*
 * Shows a bottom-sheet calendar for picking a playback day and, optionally, a start time of day,
 * and reports the choice through OnCalendarTimeSelectListener as epoch milliseconds. Callers set
 * the selected time, the mode flags and the recorded-event days before or while the sheet is
 * shown. onCreate builds GMT formatters and wires the views, and each onStart resizes the window
 * for the current mode and scrolls to the selected month. Event days are held in mMap, which
 * survives between calls and is applied by initView if it was filled before the view existed. The
 * time picker stores seconds of day in timeSelect, onConfirmClicked joins that value with the
 * selected day, and dismissing the sheet resets it to 0.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.text.TextUtilsCompat;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.weight.calendarview.Calendar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainPopupPlaybackCalendarLayoutBinding;
import com.bravora.modulesrc.SrcStringManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 回放日历弹窗
 */
public class X35CalendarDialog extends X35BottomSheetDialog {

    private OnCalendarTimeSelectListener mListener;
    private final DecimalFormat mDecimalFormat = new DecimalFormat("/00");

    /**
     * Both formatters use GMT, so a seconds-of-day value such as 3661 always formats as 01:01:01
     * whatever the device zone, and parsed dates come back as GMT epoch millis.
     */
    protected SimpleDateFormat mTimeFormat;
    protected SimpleDateFormat mDateTimeFormat;
    /**
     * Epoch seconds, turned into a day by time2SchemeCalender; it is also the picker's starting
     * time while timeSelect is 0.
     */
    private int selectedTime;
    /**
     * Seconds of day chosen in the time picker; 0 means not set, and onConfirmClicked then reports
     * the day only.
     */
    private int timeSelect;

    private boolean mIsLandMode = false;
    private boolean mVideoDownloadMode = false;

    private X35TimePickerDialog mTimePickerDialog;

    /**
     * Keyed by Calendar.toString(), so several events on the same day collapse into one marked
     * entry; a null map means no schedule has been loaded yet.
     */
    private Map<String, Calendar> mMap;

    private MainPopupPlaybackCalendarLayoutBinding mBinding;
    private View mRootView;

    /**
     * Written as "yyyy/M" without zero padding so it matches the header text built as year + "/" +
     * month, e.g. "2024/3"; it is computed once, in onCreate.
     */
    private String mCurrentYM;  // 当前的年月

    public X35CalendarDialog(Context context) {
        super(context);
    }

    @Override
    protected View createDialogView(Context context) {
        mBinding = MainPopupPlaybackCalendarLayoutBinding.inflate(LayoutInflater.from(context));
        mRootView = mBinding.getRoot();
        return mRootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        mTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        mDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // 与dateTv显示的"年/月"格式一致
        mCurrentYM = new SimpleDateFormat("yyyy/M", Locale.US).format(new Date(System.currentTimeMillis()));
        // Must run after mCurrentYM is set, because the month listeners registered here call
        // updateNextMonthEnable, which compares against it.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the sheet from being dragged down to hide, so it closes through the cancel and
        // confirm buttons.
        getBehavior().setHideable(false);
        // Runs on every start, so mode flags changed through enableLandMode or
        // setVideoDownLoadMode between showings take effect on the next showing.
        handleDialogSizeChanged();
        updateSelectMonth();
    }

    private void updateSelectMonth() {
        Calendar calendar = mBinding.calendarCv.getSelectedCalendar();
        // Uses the same text format as the month listener, so updateNextMonthEnable can compare
        // this text with mCurrentYM.
        mBinding.dateTv.setText(calendar.getYear() + "/" + calendar.getMonth());
        updateNextMonthEnable();
        // Jumps without animation to the month of the selected day when the sheet is reopened.
        mBinding.calendarCv.scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay(), false,false );
    }

    /**
     * Takes epoch seconds; before onCreate the value is only stored, and initView applies it to
     * the calendar later.
     */
    public void setSelectedTime(int time) {
        this.selectedTime = time;
        if (mBinding != null) {
            mBinding.calendarCv.setSelectedCalendar(time2SchemeCalender(time));
        }
    }

    private void initView() {
        mBinding.todayTv.setText(SrcStringManager.SRC_MJRefreshHeaderDateTodayText);
        //选中已设置的时间
        mBinding.calendarCv.setSelectedCalendar(time2SchemeCalender(selectedTime));
        // Day taps are forwarded at once, with hasTime false, only in land mode, where the time
        // row is hidden; in portrait the choice waits for the confirm button.
        mBinding.calendarCv.setOnCalendarSelectListener(time -> {
            //横屏模式下才会触发
            if (mIsLandMode && mListener != null) {
                mListener.onCalendarTimeSelect(false,time);
            }
        });

        // Every month change rewrites the header and re-checks whether the next-month arrow may
        // stay enabled.
        mBinding.calendarCv.setOnMonthChangeListener((year, month) -> {
            mBinding.dateTv.setText(year + "/" + month);
            updateNextMonthEnable();
        });

        //月份切换
        mBinding.calendarCv.setOnMonthChangeListener((year, month) -> {
            mBinding.dateTv.setText(year + "/" + month);
            updateNextMonthEnable();
        });

        //设置默认的播放时间
        mBinding.playTimeTv.setText(SrcStringManager.SRC_deviceSetting_Not_set);
        mBinding.playTimeTitleTv.setText(SrcStringManager.SRC_playback_start_time);

        //点击今天
        mBinding.todayTv.setOnClickListener(this::onTodayClicked);
        //点击上个月
        mBinding.previousMonthIv.setOnClickListener(this::onPreviousClicked);
        //点击下个月
        mBinding.nextMonthIv.setOnClickListener(this::onNextClicked);
        //点击取消
        mBinding.tvCancel.setOnClickListener(this::onCancelClicked);
        //点击确认
        mBinding.tvConfirm.setOnClickListener(this::onConfirmClicked);
        //点击播放时间
        mBinding.playTimeLl.setOnClickListener(this::onPlayTimeLayoutClicked);
        // In a right-to-left locale, the previous and next arrow images are swapped and the
        // play-time arrow is mirrored, so each arrow still points the way it scrolls.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            // 如果是RTL，把上一月和下一月的图标交换一下，并且播放时间的图标也要水平翻转
            Drawable leftDrawable = mBinding.previousMonthIv.getDrawable();
            mBinding.previousMonthIv.setImageDrawable(mBinding.nextMonthIv.getDrawable());
            mBinding.nextMonthIv.setImageDrawable(leftDrawable);
            // 翻转右侧的图标
            mBinding.playTimeIv.setRotationY(180);
            // 确认按钮换一下位置
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mBinding.tvConfirm.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.setMarginStart((int) DisplayUtil.dp2px(getContext(),10));
                mBinding.tvConfirm.setLayoutParams(marginLayoutParams);
            }
        }
        //消失监听
        setOnDismissListener(dialog -> {
            // Clears the picked time and its label, so the next showing starts as "not set".
            timeSelect = 0;
            setDefaultText();
        });
        // Applies event markers loaded before the view existed; loadRecordSchedule skips the view
        // while mBinding is null.
        if (mMap != null) {
            mBinding.calendarCv.setSchemeDate(mMap);
        }
    }

    private void updateNextMonthEnable() {
        // Only the current month disables the arrow: with mCurrentYM "2024/3" and header "2024/3",
        // the arrow is disabled and dimmed to half opacity.
        boolean enable = !mCurrentYM.equals(mBinding.dateTv.getText().toString());
        mBinding.nextMonthIv.setEnabled(enable);
        mBinding.nextMonthIv.setAlpha(enable ? 1.0f : 0.5f);
    }

    private void handleDialogSizeChanged() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        ViewGroup.LayoutParams childLp = mRootView.getLayoutParams();
        // Land mode centers a 375dp-wide window at 90% of the screen height (1080 px gives 972)
        // and makes the content 30dp shorter; portrait pins a full-width 488dp sheet to the
        // bottom.
        if (mIsLandMode) {
            lp.gravity = Gravity.CENTER;
            lp.width = (int) DisplayUtil.dp2px(getContext(), 375);
            lp.height = (int) (metrics.heightPixels * 0.9f);

            childLp.width = lp.width;
            childLp.height = lp.height - (int) DisplayUtil.dp2px(getContext(), 30);
            mRootView.setBackground(getContext().getDrawable(R.drawable.main_playback_bottom_pop_bg));
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = (int) DisplayUtil.dp2px(getContext(), 488);
            childLp.width = lp.width;
            childLp.height = lp.height;
            mRootView.setBackground(getContext().getDrawable(R.drawable.main_preview_bottom_pop_bg));

            // A peek height equal to the screen height makes the sheet open fully expanded; any
            // exception here is only logged.
            try {
                int maxHeight = getContext().getResources().getDisplayMetrics().heightPixels;
                if (getBehavior().getPeekHeight() != maxHeight) {
                    getBehavior().setPeekHeight(maxHeight);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        dialogWindow.setAttributes(lp);
        mRootView.setLayoutParams(childLp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The time row is hidden in land mode because day taps are reported at once there, and the
        // detail-time row is hidden in download mode.
        mBinding.playTimeSelectLl.setVisibility(mIsLandMode ? View.GONE : View.VISIBLE);
        mBinding.selectDetailTimeLl.setVisibility(mVideoDownloadMode ? View.GONE : View.VISIBLE);
    }

    private void setDefaultText() {
        mBinding.playTimeTv.setText(SrcStringManager.SRC_deviceSetting_Not_set);
        // Gray c40 marks the unset state, while a picked time is shown in c1 by the picker's
        // confirm handler.
        mBinding.playTimeTv.setTextColor(getContext().getResources().getColor(R.color.src_text_c40));
    }

    /**
     * 点击今天
     *
     * @param view
     */
    void onTodayClicked(View view) {
        mBinding.calendarCv.scrollToCurrent(true);
    }

    /**
     * 点击上个月
     *
     * @param view
     */
    void onPreviousClicked(View view) {
        mBinding.calendarCv.scrollToPre(true);
    }

    /**
     * 点击下个月
     *
     * @param view
     */
    void onNextClicked(View view) {
        mBinding.calendarCv.scrollToNext(true);
    }

    /**
     * 点击取消
     *
     * @param view
     */
    void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * 点击确认
     *
     * @param view
     */
    void onConfirmClicked(View view) {
        // The dismiss listener sets timeSelect to 0, so the branch below must still see the value
        // set by the picker when this runs; with 0 the selected day's millis are sent with hasTime
        // false.
        dismiss();
        if (mListener != null) {
            if (timeSelect == 0) {
                mListener.onCalendarTimeSelect(false,mBinding.calendarCv.getSelectedCalendar().getTimeInMillis());
            } else {
                // Builds "date HH:mm:ss" for mDateTimeFormat. If the date part does not parse, the
                // result falls back to the date only with hasTime false. Example: timeSelect 3661
                // appends " 01:01:01", which is parsed as GMT.
                String second = DateUtil.longToYMdDate(mBinding.calendarCv.getSelectedCalendar().getTimeInMillis() / 1000);
                second += " " + mTimeFormat.format(timeSelect * 1000L);

                try {
                    mListener.onCalendarTimeSelect(true,mDateTimeFormat.parse(second).getTime());
                } catch (ParseException e) {
                    mListener.onCalendarTimeSelect(false,mBinding.calendarCv.getSelectedCalendar().getTimeInMillis());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 点击播放时间布局
     *
     * @param view
     */
    void onPlayTimeLayoutClicked(View view) {
        showTimePickerDialog();
    }

    private void showTimePickerDialog() {
        // The picker and its button listeners are created only once, and later clicks reuse the
        // same instance.
        if (mTimePickerDialog == null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            mTimePickerDialog = new X35TimePickerDialog(getContext());
            mTimePickerDialog.show();
            mTimePickerDialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTimePickerDialog.dismiss();
                }
            });
            mTimePickerDialog.getBtnConfirm().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTimePickerDialog.dismiss();
                    // getTime is treated as seconds of day, so 3661 is shown as "01:01:01" and is
                    // later appended to the day in onConfirmClicked.
                    timeSelect = mTimePickerDialog.getTime();
                    mBinding.playTimeTv.setText(mTimeFormat.format(Long.valueOf(timeSelect * 1000L)));
                    mBinding.playTimeTv.setTextColor(getContext().getResources().getColor(R.color.src_c1));
                }
            });
        } else {//显示
            mTimePickerDialog.show();
        }
        // The date and time are refreshed on every opening; until a time has been picked, the
        // picker starts from selectedTime.
        mTimePickerDialog.setDate(mBinding.calendarCv.getSelectedCalendar().getTimeInMillis());
        mTimePickerDialog.setTime(timeSelect == 0 ? selectedTime : timeSelect);
    }

    /**
     * The single empty scheme is what makes the calendar view treat this day as marked.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }

    /**
     * Read in handleDialogSizeChanged and in the day-select listener, so it should be set before
     * the sheet is shown.
     */
    public void enableLandMode(boolean enable) {
        mIsLandMode = enable;
    }

    public void setVideoDownLoadMode(boolean need) {
        mVideoDownloadMode = need;
    }

    /**
     * A null or empty list leaves the map empty and clears all markers. While the sheet is
     * showing, the update is posted to the calendar view's queue instead of running in place.
     */
    public void loadRecordSchedule(List<EventProperty> firstTimeList) {
        if (mMap == null) {
            mMap = new ArrayMap<>();
        } else {
            mMap.clear();
        }
        if (firstTimeList != null && !firstTimeList.isEmpty()) {
            for (EventProperty time : firstTimeList) {
                Calendar calendar = time2SchemeCalender(time.getStartTime());
                mMap.put(calendar.toString(), calendar);
            }
        }
        if (mBinding != null) {
            if (isShowing()) {
                mBinding.calendarCv.post(() -> mBinding.calendarCv.setSchemeDate(mMap));
            } else {
                mBinding.calendarCv.setSchemeDate(mMap);
            }
        }
    }

    /**
     * Takes epoch seconds and reads the day in GMT; 1000L keeps the multiplication in long. The
     * month gets +1 because java.util.Calendar counts from 0, so time 86400 becomes 1970/1/2.
     */
    private Calendar time2SchemeCalender(int time){
        java.util.Calendar cd = java.util.Calendar.getInstance();
        cd.setTimeZone(TimeZone.getTimeZone("GMT"));
        cd.setTimeInMillis(time * 1000L);
        return getSchemeCalendar(cd.get(java.util.Calendar.YEAR), cd.get(java.util.Calendar.MONTH) + 1, cd.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void setOnCalendarTimeSelectListener(OnCalendarTimeSelectListener listener) {
        mListener = listener;
    }

    /**
     * time is epoch millis: the selected day alone when hasTime is false, or the day plus the
     * picked time of day in GMT when it is true.
     */
    public interface OnCalendarTimeSelectListener {
        void onCalendarTimeSelect(boolean hasTime,long time);
    }
}
