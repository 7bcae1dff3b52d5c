/*
 * Edits one entry of a device's timed-recording schedule list, or builds a new one. initData picks
 * the entry by the index passed in the intent. It fills a seven-day flag array and a begin/end
 * time list from that entry, then adds two rows: days and time. Row clicks publish bottom-check
 * dialog models through LiveData, and the dialog callbacks write back into the shared day array,
 * mode and time list, then refresh the row subtitles. saveSchedule or onDeleteClicked rebuilds the
 * whole schedule list as JSON and sends it to the device in one set session, posting the index
 * once the device accepts it.
 */
package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class X35DevSettingAddTimeRecordVM extends X35BaseSettingCommonListVM{

    /**
     * Intent extra holding the position of the schedule being edited; when it is absent, -1 is
     * used, which means a new schedule.
     */
    public static final String EXTRA_SCHEDULE_INDEX = "extra_schedule_index";

    /**
     * Position of the edited entry in the device's schedule list, or -1 for a new one. It decides
     * whether the entry is replaced in place or appended, and whether delete does anything.
     */
    private int mScheduleIndex;

    /**
     * Working copy of the entry being edited; saveSchedule writes the chosen days and times into
     * it before the list is rebuilt.
     */
    private RemoteInfo.RecordScheduleClass mSchedule;

    /**
     * Row 0 holds the days and row 1 the time; onItemClicked relies on this order, which comes
     * from the order the rows are added in initData.
     */
    private X35SettingItem mWeekItem;
    private X35SettingItem mTimeItem;

    /**
     * One flag per weekday, indexed 0 to 6 in the same way as the digits of the weekday string; 0
     * and 6 are the weekend days, as the working-day and weekend presets show.
     */
    private boolean[] mDayCheckedArray;

    /**
     * Day-selection mode reported by SettingUtil for the current flags; it decides which dialog
     * the day row opens and which preset is marked.
     */
    private int mCheckedMode;

    /**
     * Preset dialog model, built once on first show and afterwards only re-marked.
     */
    private X35BottomCheckDialogModel mDayCircleData = null;
    private MutableLiveData<X35BottomCheckDialogModel> _dayCircleData = new MutableLiveData<>();

    private X35BottomCheckDialogModel mWeekRangeData = null;
    private MutableLiveData<X35BottomCheckDialogModel> _weekRangeData = new MutableLiveData<>();

    /**
     * Chosen times as [beginH, endH, beginM, endM]. It stays null for a new schedule until the
     * user confirms a time, and saveSchedule refuses to save while it is null.
     */
    private List<Integer> mTimeRangeData;
    private MutableLiveData<List<Integer>> _timeRangeData = new MutableLiveData<>();

    /**
     * Posted with mScheduleIndex after the device accepts a save or delete.
     */
    private MutableLiveData<Integer> _scheduleIndex = new MutableLiveData<>();

    /**
     * Posted true only when an existing entry is opened.
     */
    private MutableLiveData<Boolean> _isEditMode = new MutableLiveData<>();

    public X35DevSettingAddTimeRecordVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);

        // getSchedule returns a full-week, all-day template for -1. It returns null when the index
        // is past the end of the device list or the list can't be parsed, and in that case no rows
        // are added.
        mScheduleIndex = intent.getIntExtra(EXTRA_SCHEDULE_INDEX, -1);
        mSchedule = getSchedule(mScheduleIndex);
        if (mSchedule == null) {
            return;
        }

        // The one-element array is an out parameter: SettingUtil fills mDayCheckedArray and stores
        // the detected mode in mode[0].
        int[] mode = new int[1];
        mDayCheckedArray = new boolean[7];
        String week = SettingUtil.weekDayDataString2Desc(getApplication(), mSchedule.getWeekday(), mDayCheckedArray, mode);
        mCheckedMode = mode[0];
        String time;
        // A new schedule shows the not-set text and leaves mTimeRangeData null, so the user must
        // pick a time before saving.
        if (mScheduleIndex < 0) {
            time = getString(SrcStringManager.SRC_deviceSetting_Not_set);
        } else {
            // Times are stored as HH:MM:SS, so the first five characters give HH:MM. For example,
            // begin 08:30:00 and end 17:45:59 give the subtitle 08:30 - 17:45 and mTimeRangeData
            // [8, 17, 30, 45].
            String begin = mSchedule.getBeginTime().substring(0, 5);
            String end = mSchedule.getEndTime().substring(0, 5);
            time = begin + " - " + end;

            String beginH = begin.substring(0, 2);
            String endH = end.substring(0, 2);
            String beginM = begin.substring(3, 5);
            String endM = end.substring(3, 5);
            mTimeRangeData = new ArrayList<>();
            mTimeRangeData.add(Integer.parseInt(beginH));
            mTimeRangeData.add(Integer.parseInt(endH));
            mTimeRangeData.add(Integer.parseInt(beginM));
            mTimeRangeData.add(Integer.parseInt(endM));
            _isEditMode.postValue(true);
        }
        mWeekItem = addCommonItem(
                getString(SrcStringManager.SRC_devicesetting_Time_period),
                week
        );
        mTimeItem = addCommonItem(
                getString(SrcStringManager.SRC_devicesetting_Recording_time_period),
                time
        );
        postItems();
    }

    /**
     * Only the hours are checked for the all-day case: with begin hour 0, end hour 23 and
     * every-day mode, the save is refused whatever the minutes. Begin seconds become 00 and end
     * seconds 59, so [8, 17, 30, 45] is stored as 08:30:00 to 17:45:59. Locale.US keeps the digits
     * ASCII.
     */
    public void saveSchedule() {
        if (mTimeRangeData == null) {
            showTipsMsg(getString(SrcStringManager.SRC_devicesetting_set_time_period));
            return;
        }
        int beginH = mTimeRangeData.get(0);
        int endH = mTimeRangeData.get(1);
        int beginM = mTimeRangeData.get(2);
        int endM = mTimeRangeData.get(3);
        StringBuilder weekday = new StringBuilder("");
        if (beginH == 0 && endH == 23 && mCheckedMode == SettingUtil.MODE_EVERY_DAY) {
            showTipsMsg(getString(SrcStringManager.SRC_deviceSetting_7x24_schedule_not));
            return;
        }
        // Builds the weekday string from the set flags in ascending order; for example, flags 1 to
        // 5 give 1,2,3,4,5.
        for (int i = 0; i < mDayCheckedArray.length; i++) {
            if (mDayCheckedArray[i]) {
                if (weekday.length() > 0) {
                    weekday.append(',');
                }
                weekday.append(i);
            }
        }

        mSchedule.setBeginTime(String.format(Locale.US, "%02d:%02d:00", beginH, beginM));
        mSchedule.setEndTime(String.format(Locale.US, "%02d:%02d:59", endH, endM));
        mSchedule.setWeekday(weekday.toString());
        addSchedule();
    }

    /**
     * Position 0 is the day row: custom mode goes straight to the per-day picker, and any other
     * mode goes to the preset list. Every other position opens the time picker.
     */
    public void onItemClicked(int position) {
        if (position == 0) {
            if (mCheckedMode == SettingUtil.MODE_CUSTOM) {
                showWeekRangeData();
            } else {
                showDayCircleData();
            }
        } else {
            showTimeRangeData();
        }
    }

    public void onDeleteClicked() {
        removeSchedule();
    }

    /**
     * Keys 0 to 3 identify the presets. Keys 0 to 2 are compared directly with mCheckedMode, while
     * key 3 (custom, item type 2) has no checkbox. The list is built once; each call only re-marks
     * the type-1 item whose key equals the current mode.
     */
    private void showDayCircleData() {
        if (mDayCircleData == null) {
            List<X35BottomCheckDialogModel.Item> list = new ArrayList<>();
            X35BottomCheckDialogModel.Item item;
            item = new X35BottomCheckDialogModel.Item(
                    1,
                    getString(SrcStringManager.SRC_deviceSetting_every_day),
                    null, "0"
            );
            item.checkboxShow.set(true);
            list.add(item);
            item = new X35BottomCheckDialogModel.Item(
                    1,
                    getString(SrcStringManager.SRC_deviceSetting_Working_day),
                    getString(SrcStringManager.SRC_deviceSetting_Monday_Friday), "1"
            );
            item.checkboxShow.set(true);
            list.add(item);
            item = new X35BottomCheckDialogModel.Item(
                    1,
                    getString(SrcStringManager.SRC_deviceSetting_weekend),
                    getString(SrcStringManager.SRC_deviceSetting_Saturday_Sunday), "2"
            );
            item.checkboxShow.set(true);
            list.add(item);
            item = new X35BottomCheckDialogModel.Item(
                    2,
                    getString(SrcStringManager.SRC_deviceSetting_tone_Settings_Custom),
                    null, "3"
            );
            item.titleColor.set(0xFF2A363E);
            list.add(item);
            mDayCircleData = new X35BottomCheckDialogModel(getString(SrcStringManager.SRC_devicesetting_Time_period));
            mDayCircleData.listData.addAll(list);
        }
        for (X35BottomCheckDialogModel.Item item : mDayCircleData.listData) {
            int type = Integer.parseInt(item.key.get());
            if (item.getItemType() == 1) {
                item.isChecked.set(mCheckedMode == type);
                item.titleColor.set(mCheckedMode == type ? 0xFF4D94FF : 0xFF2A363E);
            }
        }
        _dayCircleData.postValue(mDayCircleData);
    }

    /**
     * The model is created once with its right button shown, but its items are rebuilt from
     * mDayCheckedArray on every call, so toggles that were never confirmed are dropped the next
     * time it opens.
     */
    private void showWeekRangeData() {
        if (mWeekRangeData == null) {
            mWeekRangeData = new X35BottomCheckDialogModel(getString(SrcStringManager.SRC_devicesetting_Time_period));
            mWeekRangeData.rightBtnGone.set(false);
        }
        List<X35BottomCheckDialogModel.Item> list = new ArrayList<>();
        for (int i = 0; i < SettingUtil.WEEK_LIST.length; i++) {
            // (i + 1) % length rotates the order so index 1 comes first and index 0 last; with
            // seven entries the order is 1, 2, 3, 4, 5, 6, 0. The key keeps the real index for
            // onWeekConfirm.
            int index = (i + 1) % SettingUtil.WEEK_LIST.length;
            X35BottomCheckDialogModel.Item item;
            item = new X35BottomCheckDialogModel.Item(1,
                    getString(SettingUtil.WEEK_LIST[index]),
                    null, index + ""
            );
            item.checkboxShow.set(true);
            item.isChecked.set(mDayCheckedArray[index]);
            item.titleColor.set(mDayCheckedArray[index] ? 0xFF4D94FF : 0xFF2A363E);
            list.add(item);
        }
        mWeekRangeData.listData.clear();
        mWeekRangeData.listData.addAll(list);
        _weekRangeData.postValue(mWeekRangeData);
    }

    /**
     * Sends the stored time list when one exists. Otherwise it derives a list from mSchedule
     * without storing it, so saveSchedule still refuses until onTimeConfirm runs. For a new
     * schedule, the template gives [0, 23, 0, 59].
     */
    private void showTimeRangeData() {
        if (mTimeRangeData == null) {
            String beginH = mSchedule.getBeginTime().substring(0, 2);
            String endH = mSchedule.getEndTime().substring(0, 2);
            String beginM = mSchedule.getBeginTime().substring(3, 5);
            String endM = mSchedule.getEndTime().substring(3, 5);
            List<Integer> list = new ArrayList<>();
            list.add(Integer.parseInt(beginH));
            list.add(Integer.parseInt(endH));
            list.add(Integer.parseInt(beginM));
            list.add(Integer.parseInt(endM));
            _timeRangeData.postValue(list);
        } else {
            _timeRangeData.postValue(mTimeRangeData);
        }
    }

    /**
     * position indexes the preset list, so showDayCircleData must have built it first. Presets 0
     * to 2 move the mark to the tapped row and overwrite all seven flags. Preset 3 leaves the
     * flags and marks alone and opens the per-day picker.
     */
    public void onDayModeChecked(int position) {
        int type = Integer.parseInt(mDayCircleData.listData.get(position).key.get());
        /*普通样式的项checked状态处理*/
        if (type != 3) {
            for (int index = 0; index < mDayCircleData.listData.size(); index++) {
                X35BottomCheckDialogModel.Item item = mDayCircleData.listData.get(index);
                if (item.getItemType() == 1) {
                    item.isChecked.set(index == position);
                    item.titleColor.set(index == position ? 0xFF4D94FF : 0xFF2A363E);
                }
            }
        }

        /*控制星期勾选框状态*/
        switch (type) {
            case 0:
                for (int index = 0; index < 7; index++) {
                    mDayCheckedArray[index] = true;
                }
                checkStatus2View();
                break;
            // Working days: every index except 0 and 6.
            case 1:
                for (int index = 0; index < 7; index++) {
                    mDayCheckedArray[index] = !(index == 0 || index == 6);
                }
                checkStatus2View();
                break;
            case 2:
                for (int index = 0; index < 7; index++) {
                    mDayCheckedArray[index] = (index == 0 || index == 6);
                }
                checkStatus2View();
                break;
            case 3:
                showWeekRangeData();
                break;
        }

    }

    /**
     * Toggles one day in the dialog only; mDayCheckedArray is untouched until onWeekConfirm.
     * Unchecking is ignored for the last checked day, so at least one day always stays selected.
     */
    public void onWeekChecked(int position) {
        X35BottomCheckDialogModel.Item item = mWeekRangeData.listData.get(position);
        boolean oldChecked = item.isChecked.get();
        if (oldChecked) {
            int checkedCount = 0;
            for (X35BottomCheckDialogModel.Item item1 : mWeekRangeData.listData) {
                if (item1.isChecked.get()) {
                    checkedCount++;
                }
            }
            if (checkedCount == 1) {
                return;
            }
        }
        item.isChecked.set(!oldChecked);
        item.titleColor.set(oldChecked ? 0xFF2A363E : 0xFF4D94FF);
    }

    /**
     * Copies each item's state back to the flag at its key, then recomputes the mode and the day
     * subtitle.
     */
    public void onWeekConfirm() {
        for (X35BottomCheckDialogModel.Item item : mWeekRangeData.listData) {
            int index = Integer.parseInt(item.key.get());
            mDayCheckedArray[index] = item.isChecked.get();
        }
        checkStatus2View();
    }

    /**
     * Arguments follow the list order [beginH, endH, beginM, endM], while the subtitle puts each
     * minute after its hour; for example, (8, 17, 30, 45) shows 08:30 - 17:45.
     */
    public void onTimeConfirm(int beginH, int endH, int beginM, int endM) {
        if (mTimeRangeData == null) {
            mTimeRangeData = new ArrayList<>();
            mTimeRangeData.add(beginH);
            mTimeRangeData.add(endH);
            mTimeRangeData.add(beginM);
            mTimeRangeData.add(endM);
        } else {
            mTimeRangeData.set(0, beginH);
            mTimeRangeData.set(1, endH);
            mTimeRangeData.set(2, beginM);
            mTimeRangeData.set(3, endM);
        }
        StringBuilder timeRangeStr = new StringBuilder();
        timeRangeStr.append(String.format("%02d", beginH));
        timeRangeStr.append(String.format(":%02d - ", beginM));
        timeRangeStr.append(String.format("%02d", endH));
        timeRangeStr.append(String.format(":%02d", endM));
        mTimeItem.setSubTitle(timeRangeStr);
    }

    /**
     * Re-derives the mode from the current flags through SettingUtil, passing null for the weekday
     * string, and refreshes the day row subtitle; both dialog paths that change days end here.
     */
    private void checkStatus2View() {
        int[] mode = new int[1];
        String week = SettingUtil.weekDayDataString2Desc(getApplication(), null, mDayCheckedArray, mode);
        mCheckedMode = mode[0];
        mWeekItem.setSubTitle(week);
    }

    /**
     * Sends a complete schedule list as JSON. Without a network, it shows the save or delete
     * failure text and sends nothing. Loading is shown only when commit returns 0, and the
     * listener dismisses it; cmd 0 counts as success.
     */
    private void saveSchedule(String data, boolean isDelete) {
        if (!NetworkUtil.isNetworkConnected(getApplication())) {
            showTipsMsg(getString(isDelete ? SrcStringManager.SRC_devSetting_delete_toFail : SrcStringManager.SRC_setting_save_failed));
            return;
        }
        SetOptionSession session = mDeviceOption.newSetSession()
                .enableCombine(true)
                .closeAfterFinish()
                .setRecordSchedule(data)
                .addListener((device, cmd, what, arg) -> {
                    dismissLoading();
                    if (cmd == 0) {
                        getRecordSch();
                        // Tells observers the operation finished; for a new entry the value is -1.
                        _scheduleIndex.postValue(mScheduleIndex);
                    } else {
                        showTipsMsg(getString(isDelete ? SrcStringManager.SRC_devSetting_delete_toFail : SrcStringManager.SRC_setting_save_failed));
                    }
                });

        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * Rebuilds the whole list from the device's copy, putting mSchedule at the edited position. It
     * returns silently when the stored list can't be parsed. Each getSchedule call parses the
     * stored JSON again.
     */
    private void addSchedule() {
        List<RemoteInfo.RecordScheduleClass> firstList = getRecordSch();
        if (firstList == null) {
            return;
        }
        List<RemoteInfo.RecordScheduleClass> dataList = new ArrayList<>();
        for (int i = 0; i < firstList.size(); i++) {
            if (i == mScheduleIndex) {
                dataList.add(mSchedule);
            } else {
                dataList.add(getSchedule(i));
            }
        }

        /*新增时段时，先移除已有的全天候录像时段*/
        if (mScheduleIndex == -1) {
            if (!dataList.isEmpty()){
                Iterator<RemoteInfo.RecordScheduleClass> iterator = dataList.iterator();
                while (iterator.hasNext()) {
                    RemoteInfo.RecordScheduleClass schedule = iterator.next();
                    if (schedule.getBeginTime() != null && schedule.getEndTime() != null){
                        if ("0,1,2,3,4,5,6".equals(schedule.getWeekday()) &&
                                "00:00:00".equals(schedule.getBeginTime()) &&
                                schedule.getEndTime().startsWith("23:59")
                        ) {
                            iterator.remove();
                        }
                    }
                }
            }
            dataList.add(mSchedule);
        }
        saveSchedule(JsonUtils.toJson(dataList), false);
    }

    /**
     * Deletes only an existing entry. List.remove(int) removes by position here, so the entry at
     * mScheduleIndex is dropped and the entries after it shift up.
     */
    private void removeSchedule() {
        List<RemoteInfo.RecordScheduleClass> firstList = getRecordSch();
        if (firstList == null || mScheduleIndex < 0) {
            return;
        }
        List<RemoteInfo.RecordScheduleClass> dataList = new ArrayList<>();
        for (int i = 0; i < firstList.size(); i++) {
            dataList.add(getSchedule(i));
        }
        dataList.remove(mScheduleIndex);
        saveSchedule(JsonUtils.toJson(dataList), true);
    }

    /**
     * A negative index gives a fresh every-day, all-day template with no ID. Otherwise it returns
     * a new object copying the stored entry's weekday, times and ID; it returns null when the list
     * is unavailable or too short.
     */
    private RemoteInfo.RecordScheduleClass getSchedule(int index) {
        if (index < 0) {
            RemoteInfo.RecordScheduleClass item = new RemoteInfo.RecordScheduleClass();
            item.setWeekday("0,1,2,3,4,5,6");
            item.setBeginTime("00:00:00");
            item.setEndTime("23:59:59");
            return item;
        }
        List<RemoteInfo.RecordScheduleClass> list = getRecordSch();
        if (list == null || list.size() <= index) {
            return null;
        }
        RemoteInfo.RecordScheduleClass item = list.get(index);
        RemoteInfo.RecordScheduleClass schedule = new RemoteInfo.RecordScheduleClass();
        schedule.setWeekday(item.getWeekday());
        schedule.setBeginTime(item.getBeginTime());
        schedule.setEndTime(item.getEndTime());
        schedule.setID(item.getID());
        return schedule;
    }

    /**
     * Reads the stored schedule JSON from the device option and parses it. Any exception is
     * printed and turns into null, which the callers treat as a reason to do nothing.
     */
    private List<RemoteInfo.RecordScheduleClass> getRecordSch() {
        String json = mDeviceOption.getTimeRecordSchedule(false);
        try {
            return JsonUtils.fromJsonToList(json, RemoteInfo.RecordScheduleClass.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public MutableLiveData<Boolean> getEditMode() {
        return _isEditMode;
    }

    public MutableLiveData<X35BottomCheckDialogModel> getDayCircleData() {
        return _dayCircleData;
    }

    public MutableLiveData<X35BottomCheckDialogModel> getWeekRangeData() {
        return _weekRangeData;
    }

    public MutableLiveData<List<Integer>> getTimeRangeData() {
        return _timeRangeData;
    }

    public MutableLiveData<Integer> getScheduleIndex() {
        return _scheduleIndex;
    }
}
