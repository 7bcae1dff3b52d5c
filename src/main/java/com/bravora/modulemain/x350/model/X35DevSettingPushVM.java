/*
 * Builds three kinds of rows from the device option: the push switch, the time range and, when the
 * device reports one, the interval. User choices become device set sessions. Turning push on is
 * sent at once, while turning it off goes through a confirmation event and comes back through
 * dispatchCheckedChangeEvent or resetPushCheck. The time range is stored as a 24-bit hour mask per
 * day, with all seven days equal. readCustomHours decodes the mask into mStartHour and mEndHour,
 * and buildSchedule encodes it back. The dialog models are built on first use and re-checked
 * before each show and after each successful save. Each save shows loading when the commit returns
 * 0, the listener dismisses it, and a failure shows the error message.
 */
package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bravora.commonutils.mvvmbase.Event;
import com.bravora.commonutils.utils.Opt;
import com.bravora.modulemain.helper.ScheduleHelper;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.bussiness.device.option.SetOptionSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Push message settings: the push switch, the hours of the day in which pushes are sent (all day
 * or a custom start/end hour, every day of the week) and the interval between two pushes (shown
 * when the device reports one).
 */
public class X35DevSettingPushVM extends X35BaseSettingCommonListVM {

    /**
     * Row tags let click handlers and getItemByTag find a row without relying on its position.
     */
    private static final String TAG_PUSH_ON_OFF = "push_setting_item_push_on_off";
    private static final String TAG_TIME_RANGE = "push_setting_item_push_time_range";
    private static final String TAG_TIME_INTERVAL = "push_setting_item_push_time_interval";
    /** Push intervals offered, in seconds. */
    private static final int[] INTERVALS = {30, 60, 180, 300, 600};
    /**
     * Hour bits 0 to 23 of a day's mask; the next hour after 23 wraps to 0.
     */
    private static final int HOURS = 24;

    /**
     * The screen observes these to open and close its dialogs and to ask about the notification
     * permission and turning push off.
     */
    private final MutableLiveData<Event<X35BottomCheckDialogModel>> showTimeRangeDialog = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> dismissTimeRangeDialog = new MutableLiveData<>();
    private final MutableLiveData<Event<Integer[]>> showTimePickDialog = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> dismissTimePickDialog = new MutableLiveData<>();
    private final MutableLiveData<Event<X35BottomCheckDialogModel>> showTimeIntervalDialog = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> dismissTimeIntervalDialog = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> pushPermissionCheck = new MutableLiveData<>();
    private final MutableLiveData<Event<Integer>> pushCloseTips = new MutableLiveData<>();
    private final MutableLiveData<Intent> pushHelp = new MutableLiveData<>();

    /**
     * The push state the device last accepted, or read at start; the checkbox is reset to it after
     * a failure or a cancel.
     */
    private boolean mPushEnable;
    private boolean mAllDay;
    /** Custom range: start and end hour, an end not after the start runs into the next day. */
    private int mStartHour;
    private int mEndHour;
    private X35BottomCheckDialogModel mTimeRangeData;
    private X35BottomCheckDialogModel mIntervalData;

    public X35DevSettingPushVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        Boolean enableV2 = mDeviceOption.getAlarmPushEnableV2();
        // The V2 alarm push flag wins when the device reports it; otherwise the older push flag is
        // used, and null counts as off.
        mPushEnable = enableV2 != null ? enableV2 : Opt.ofNullable(mDeviceOption.isPushEnabled(false)).orElse(false);
        addCheckboxItem(getString(SrcStringManager.SRC_deviceSetting_Push_messages))
                .withItemTag(TAG_PUSH_ON_OFF)
                .setChecked(mPushEnable);

        List<Integer> schedule = mDeviceOption.getPushSchedule(false);
        // No schedule, an empty one, or one ScheduleHelper judges to cover the whole week counts
        // as all day.
        mAllDay = schedule == null || schedule.isEmpty() || ScheduleHelper.isWeekAllDay(schedule);
        // The custom hours are read even for all day, so the custom row and the picker still show
        // the last custom range.
        readCustomHours(schedule);
        addCommonItem(getString(SrcStringManager.SRC_devicesetting_Time_period), null, getTimeRangeText())
                .withItemTag(TAG_TIME_RANGE);

        Integer interval = mDeviceOption.getAlarmPushIntervalV2();
        // The interval row is added only when the device reports a V2 interval.
        if (interval != null) {
            addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Push_message_settings), null, getIntervalText(interval))
                    .withItemTag(TAG_TIME_INTERVAL);
        }
        postItems();
    }

    public boolean isPushEnable() {
        return mPushEnable;
    }

    /**
     * Turning push on is sent at once (and the notification permission is checked); turning it
     * off first asks, and the screen calls dispatchCheckedChangeEvent or resetPushCheck.
     */
    public void onCheckedChanged(int position, boolean isChecked) {
        X35SettingItem item = getItemByPosition(position);
        // Other rows are ignored, as is a change to the state already held, such as a checkbox
        // reset by this class.
        if (item == null || !TAG_PUSH_ON_OFF.equals(item.getItemTag()) || isChecked == mPushEnable) {
            return;
        }
        if (isChecked) {
            // Switching on needs no confirmation, so it is sent straight to the device.
            dispatchCheckedChangeEvent(position, true);
            pushPermissionCheck.setValue(new Event<>(true));
        } else {
            // The position travels with the event so the screen can pass it back to
            // dispatchCheckedChangeEvent after the user confirms.
            pushCloseTips.setValue(new Event<>(position));
        }
    }

    public void dispatchCheckedChangeEvent(int position, boolean enable) {
        X35SettingItem item = getItemByPosition(position);
        SetOptionSession session = mDeviceOption.newSetSession();
        // This is the same V2 check as in initData, so the command matches the flag that was read.
        if (mDeviceOption.getAlarmPushEnableV2() != null) {
            session.enableAlarmPushV2(enable);
        } else {
            session.enableMotionPush(enable);
        }
        session.usePassword().closeAfterFinish().enableCombine(true)
                .addListener((device, code, putId, finish) -> {
                    dismissLoading();
                    if (code == 0) {
                        mPushEnable = enable;
                    } else {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                    // The checkbox always ends on mPushEnable: the new value on success, the old
                    // one on failure.
                    item.setChecked(mPushEnable);
                });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    public void resetPushCheck() {
        // Used when the user cancels turning push off, to put the checkbox back on.
        getItemByTag(TAG_PUSH_ON_OFF).setChecked(mPushEnable);
    }

    //* region time range

    public void onClickTimeRange() {
        // The dialog model is built on the first click and reused afterwards.
        if (mTimeRangeData == null) {
            mTimeRangeData = new X35BottomCheckDialogModel(getString(SrcStringManager.SRC_deviceSetting_Select_message_push_period));
            mTimeRangeData.rightBtnGone.set(true);
            mTimeRangeData.leftBtnName.set(getString(SrcStringManager.SRC_cancel));
            mTimeRangeData.listData.add(new X35BottomCheckDialogModel.Item(1, getString(SrcStringManager.SRC_Devicesetting_All_day)));
            X35BottomCheckDialogModel.Item custom = new X35BottomCheckDialogModel.Item(1, getString(SrcStringManager.SRC_devicesetting_Custom_time_period));
            custom.rightTextShow.set(true);
            mTimeRangeData.listData.add(custom);
        }
        // The checks are refreshed before every show, so they match mAllDay.
        refreshTimeRangeDialog();
        showTimeRangeDialog.setValue(new Event<>(mTimeRangeData));
    }

    public void onClickSchDialogItem(int position) {
        // Row 0 is all day and is saved at once, passing the current custom hours only so they are
        // kept. Any other row opens the hour picker.
        if (position == 0) {
            saveSchedule(true, mStartHour, mEndHour);
        } else {
            onClickSchDialogItemChild(position);
        }
    }

    /** The custom row's right text opens the hour picker on the current custom range. */
    public void onClickSchDialogItemChild(int position) {
        showTimePickDialog.setValue(new Event<>(new Integer[]{mStartHour, mEndHour}));
    }

    public void onTimeConfirm(int start, int end) {
        saveSchedule(false, start, end);
    }

    private void saveSchedule(boolean allDay, int start, int end) {
        // All day uses ScheduleHelper's full-week value; a custom range repeats one hour mask for
        // each day.
        List<Integer> schedule = allDay ? ScheduleHelper.getWeekAllDayValue() : buildSchedule(start, end);
        SetOptionSession session = mDeviceOption.newSetSession()
                .setPushSchedule(ScheduleHelper.toJson(schedule));
        session.usePassword().closeAfterFinish().enableCombine(true)
                .addListener((device, code, putId, finish) -> {
                    dismissLoading();
                    if (code == 0) {
                        mAllDay = allDay;
                        // An all-day save keeps the old custom hours, so the picker reopens on
                        // them.
                        if (!allDay) {
                            mStartHour = start;
                            mEndHour = end;
                        }
                        getItemByTag(TAG_TIME_RANGE).setRightText(getTimeRangeText());
                        refreshTimeRangeDialog();
                        // Both dialogs are closed, whichever of them started the save.
                        dismissTimeRangeDialog.postValue(new Event<>(true));
                        dismissTimePickDialog.postValue(new Event<>(true));
                    } else {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    private void refreshTimeRangeDialog() {
        if (mTimeRangeData == null) {
            return;
        }
        for (int i = 0; i < mTimeRangeData.listData.size(); i++) {
            X35BottomCheckDialogModel.Item item = mTimeRangeData.listData.get(i);
            // Row 0 is checked when the range is all day, and row 1 when it is custom.
            boolean checked = (i == 0) == mAllDay;
            item.isChecked.set(checked);
            item.checkboxShow.set(checked);
            // The checked row's title gets one color and the other row gets another.
            item.titleColor.set(checked ? 0xFF4D94FF : 0xFF2A363E);
        }
        // The custom row shows its hours whether or not it is the one chosen.
        mTimeRangeData.listData.get(1).rightText.set(getHoursText(mStartHour, mEndHour));
    }

    /** The same hour mask for each day; start >= end wraps past midnight. */
    private static List<Integer> buildSchedule(int start, int end) {
        int mask = 0;
        int hour = start;
        // A do-while means a start equal to the end sets all 24 bits instead of none. For start 22
        // and end 2, the bits set are 22, 23, 0 and 1. For start 8 and end 18, the bits set are 8
        // to 17.
        do {
            mask |= 1 << hour;
            hour = (hour + 1) % HOURS;
        } while (hour != end);
        List<Integer> schedule = new ArrayList<>();
        // The same mask is used for each of the seven days.
        for (int day = 0; day < 7; day++) {
            schedule.add(mask);
        }
        return schedule;
    }

    /** Reads the first run of set hours of the first day as the custom range. */
    private void readCustomHours(List<Integer> schedule) {
        mStartHour = 0;
        mEndHour = 0;
        // Without a first day, the range defaults to 0 to 0.
        if (schedule == null || schedule.isEmpty() || schedule.get(0) == null) {
            return;
        }
        int mask = schedule.get(0);
        // Only the low 24 bits are looked at; an empty or full day leaves 0 to 0. This also
        // guarantees the walk below finds a clear hour.
        if ((mask & 0xFFFFFF) == 0 || (mask & 0xFFFFFF) == 0xFFFFFF) {
            return;
        }
        // The start is the first set hour whose previous hour, wrapping past midnight, is clear.
        // For bits 22, 23, 0 and 1, hour 0 is skipped because 23 is set, so the start is 22.
        for (int h = 0; h < HOURS; h++) {
            boolean on = (mask & (1 << h)) != 0;
            boolean prevOn = (mask & (1 << ((h + HOURS - 1) % HOURS))) != 0;
            if (on && !prevOn) {
                mStartHour = h;
                break;
            }
        }
        int h = mStartHour;
        // The walk goes forward until it reaches a clear hour: from 22 through 23, 0 and 1 it
        // stops at 2, giving the range 22 to 2.
        while ((mask & (1 << h)) != 0) {
            h = (h + 1) % HOURS;
        }
        mEndHour = h;
    }

    private String getTimeRangeText() {
        return mAllDay ? getString(SrcStringManager.SRC_Devicesetting_All_day) : getHoursText(mStartHour, mEndHour);
    }

    private String getHoursText(int start, int end) {
        // For example 22 and 2 gives "22:00-02:00" followed by the next-day text. An end not after
        // the start, 0 to 0 included, is marked as running into the next day.
        String text = String.format(Locale.getDefault(), "%02d:00-%02d:00", start, end);
        return start >= end ? text + " " + getString(SrcStringManager.SRC_devicesetting_Next_day) : text;
    }

    //* endregion

    //* region interval

    public void onClickPushInterval() {
        if (mIntervalData == null) {
            mIntervalData = new X35BottomCheckDialogModel(getString(SrcStringManager.SRC_deviceSetting_Push_message_settings));
            mIntervalData.rightBtnGone.set(true);
            mIntervalData.leftBtnName.set(getString(SrcStringManager.SRC_cancel));
            for (int interval : INTERVALS) {
                X35BottomCheckDialogModel.Item item = new X35BottomCheckDialogModel.Item(1, getIntervalText(interval));
                item.subTitleHide.set(true);
                mIntervalData.listData.add(item);
            }
        }
        // A device without a V2 interval gives 0, which matches no offered value, so no row is
        // checked.
        refreshIntervalDialog(Opt.ofNullable(mDeviceOption.getAlarmPushIntervalV2()).orElse(0));
        showTimeIntervalDialog.setValue(new Event<>(mIntervalData));
    }

    public void onClickIntervalItem(int position) {
        // The dialog rows were added in INTERVALS order, so the row position picks its seconds
        // directly.
        final int interval = INTERVALS[position];
        SetOptionSession session = mDeviceOption.newSetSession()
                .setAlarmPushIntervalV2(interval);
        session.usePassword().closeAfterFinish().enableCombine(true)
                .addListener((device, code, putId, finish) -> {
                    dismissLoading();
                    if (code == 0) {
                        getItemByTag(TAG_TIME_INTERVAL).setRightText(getIntervalText(interval));
                        refreshIntervalDialog(interval);
                        dismissTimeIntervalDialog.postValue(new Event<>(true));
                    } else {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    private void refreshIntervalDialog(int interval) {
        for (int i = 0; i < INTERVALS.length; i++) {
            X35BottomCheckDialogModel.Item item = mIntervalData.listData.get(i);
            boolean checked = INTERVALS[i] == interval;
            item.isChecked.set(checked);
            item.checkboxShow.set(checked);
            // Checked rows get one title color and unchecked rows get another.
            item.titleColor.set(checked ? 0xFF4D94FF : 0xFF2A363E);
        }
    }

    private String getIntervalText(int seconds) {
        // Whole minutes are shown in minutes and anything else in seconds: 180 shows as 3 with the
        // minute text, and 30 shows as "30 s".
        return seconds % 60 == 0 ? seconds / 60 + " " + getString(SrcStringManager.SRC_deviceSetting_minute) : seconds + " s";
    }

    //* endregion

    public MutableLiveData<Event<X35BottomCheckDialogModel>> getShowTimeRangeDialog() {
        return showTimeRangeDialog;
    }

    public MutableLiveData<Event<Boolean>> getDismissTimeRangeDialog() {
        return dismissTimeRangeDialog;
    }

    public MutableLiveData<Event<Integer[]>> getShowTimePickDialog() {
        return showTimePickDialog;
    }

    public MutableLiveData<Event<Boolean>> getDismissTimePickDialog() {
        return dismissTimePickDialog;
    }

    public MutableLiveData<Event<X35BottomCheckDialogModel>> getShowTimeIntervalDialog() {
        return showTimeIntervalDialog;
    }

    public MutableLiveData<Event<Boolean>> getDismissTimeIntervalDialog() {
        return dismissTimeIntervalDialog;
    }

    public MutableLiveData<Event<Boolean>> getPushPermissionCheckLiveData() {
        return pushPermissionCheck;
    }

    public MutableLiveData<Event<Integer>> getPushCloseTipsLiveData() {
        return pushCloseTips;
    }

    public MutableLiveData<Intent> getPushHelp() {
        return pushHelp;
    }
}
