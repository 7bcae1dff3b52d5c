/*
 * Builds the daylight-saving settings list for a device and writes changes back to it. initData
 * reads the stored switch state and region, then fills the list with a switch row and region rows
 * for the current year. itemCheck shows or hides the region block as the switch toggles, and
 * itemClick moves the single region selection. checkModifyAndSave compares the list against the
 * stored options and commits a set session, whose result arrives later through getSaveData.
 * mCountryItems and mLastSelectIndex are shared by these calls, so initData must run before the
 * others.
 */
package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.DateTimeUtils;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.bravora.commonutils.odm.JADayLight;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 夏令时的数据实现类
 */

public class X35DevSettingDayLightTimeVM extends X35BaseSettingCommonListVM {

    /**
     * Position in the full list (switch and section rows included) of the checked region row; it
     * stays 0 when no region is checked.
     */
    private int mLastSelectIndex;
    /**
     * Holds the region section header plus every region row, so the block can be removed and
     * re-added as one unit and scanned on save for the checked region.
     */
    private final List<X35SettingItem> mCountryItems = new ArrayList<>();
    /**
     * Receives true when the device answers the save with ret 0 and false otherwise; postValue
     * lets the session listener publish from any thread.
     */
    private final MutableLiveData<Boolean> mSaveData = new MutableLiveData<>();


    public X35DevSettingDayLightTimeVM(Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        initSettingItems();
    }

    private void initSettingItems() {
        addSection(getString(SrcStringManager.SRC_devicesetting_Daylight_saving_time_switch));
        Boolean enable = mDeviceOption.isDaylightSavingTimeEnabled(false);
        String country = mDeviceOption.getDaylightSavingCountry(false);
        addCheckboxItem(getString(SrcStringManager.SRC_devSetting_daylightTime)).withChecked(enable).withItemTag("adv_setting_summer_time");

        try {
            List<X35SettingItem> temp = new ArrayList<>();
            // Only entries whose year equals the current year contribute. Each region becomes a
            // type-4 row tagged with its country key and checked when it equals the stored
            // country; with "Poland" stored and Germany and Poland listed, only the Poland row is
            // checked.
            List<JADayLight.Data> jaDayLightDatas = JAODMManager.mJAODMManager.getJaDayLight().getData();
            int currentYear = DateTimeUtils.getCurrentYear();
            for (JADayLight.Data data : jaDayLightDatas) {
                if (data.getYear() == currentYear) {
                    for (JADayLight.Daylight daylight : data.getDaylight()) {
                        String text = SettingUtil.getDaylightSavingTimeCountry(getApplication(), daylight.getCountry());
                        temp.add(new X35SettingItem(4, text).withChecked(daylight.getCountry().equals(country))
                                .withItemTag(daylight.getCountry()));
                    }
                }
            }

            // The region header is added only when at least one region matched the current year,
            // so an empty year leaves no header behind.
            if (!temp.isEmpty()) {
                mCountryItems.add(addSection(getString(SrcStringManager.SRC_devicesetting_Select_region)));
                for (X35SettingItem item : temp) {
                    addItem(item);
                    mCountryItems.add(item);
                }
            }
        } catch (Exception e) {
            // Any exception while loading region data falls back to a fixed list of ten regions,
            // each tagged and checked the same way as the loaded rows.
            JALog.i("X35DevSettingDayLightTimeVM", "获取夏令时数据异常，使用固定值：" + e);
            mCountryItems.add(addSection(getString(SrcStringManager.SRC_devicesetting_Select_region)));
            mCountryItems.add(addCheckItem(SettingUtil.getDaylightSavingTimeCountry(getApplication(), "Germany")).withChecked("Germany".equals(country))
                    .withItemTag("Germany"));
            mCountryItems.add(addCheckItem(SettingUtil.getDaylightSavingTimeCountry(getApplication(), "Netherlands")).withChecked("Netherlands".equals(country))
                    .withItemTag("Netherlands"));
            mCountryItems.add(addCheckItem(SettingUtil.getDaylightSavingTimeCountry(getApplication(), "Poland")).withChecked("Poland".equals(country))
                    .withItemTag("Poland"));
            mCountryItems.add(addCheckItem(SettingUtil.getDaylightSavingTimeCountry(getApplication(), "Iran")).withChecked("Iran".equals(country))
                    .withItemTag("Iran"));
            mCountryItems.add(addCheckItem(SettingUtil.getDaylightSavingTimeCountry(getApplication(), "Israel")).withChecked("Israel".equals(country))
                    .withItemTag("Israel"));
            mCountryItems.add(addCheckItem(SettingUtil.getDaylightSavingTimeCountry(getApplication(), "Greenland")).withChecked("Greenland".equals(country))
                    .withItemTag("Greenland"));
            mCountryItems.add(addCheckItem(SettingUtil.getDaylightSavingTimeCountry(getApplication(), "Washington")).withChecked("Washington".equals(country))
                    .withItemTag("Washington"));
            mCountryItems.add(addCheckItem(SettingUtil.getDaylightSavingTimeCountry(getApplication(), "Canberra")).withChecked("Canberra".equals(country))
                    .withItemTag("Canberra"));
            mCountryItems.add(addCheckItem(SettingUtil.getDaylightSavingTimeCountry(getApplication(), "Egypt")).withChecked("Egypt".equals(country))
                    .withItemTag("Egypt"));
            mCountryItems.add(addCheckItem(SettingUtil.getDaylightSavingTimeCountry(getApplication(), "Morocco")).withChecked("Morocco".equals(country))
                    .withItemTag("Morocco"));
        }

        // 查找当前地区的位置
        for (int i = 0; i < getSettingItemsData().size(); i++) {
            // The first checked type-4 row wins, so at most one previous selection is tracked.
            X35SettingItem item = getSettingItemsData().get(i);
            if (item.getItemType() == 4) {
                if (item.isChecked()) {
                    mLastSelectIndex = i;
                    break;
                }
            }
        }

        // The rows are built first and removed afterwards so mCountryItems still holds them when
        // itemCheck re-adds them.
        if (!enable) {
            removeItems(mCountryItems);
        }

        postItems();
    }

    public MutableLiveData<Boolean> getSaveData() {
        return mSaveData;
    }

    public void itemCheck(int position, X35SettingItem item) {
        // Checking a type-2 row appends the whole region block at the end of the list; unchecking
        // removes it again.
        if (2 == item.getItemType()) {
            if (item.isChecked()) {
                addItems(getSettingItemsData().size(), mCountryItems);
            } else {
                removeItems(mCountryItems);
            }
        }
    }

    public void itemClick(int position, X35SettingItem item) {
        int itemType = item.getItemType();
        if (4 == itemType) {
            if (getSettingItemsData().isEmpty()) {
                return;
            }
            // The previous row is unchecked before the clicked one is checked, which keeps exactly
            // one region checked. If the previous index is 4 and row 6 is clicked, row 4 is
            // unchecked, row 6 is checked and the index becomes 6.
            if (mLastSelectIndex >= 0 && mLastSelectIndex < getSettingItemsData().size()) {
                getItemByPosition(mLastSelectIndex).setChecked(false);
                item.setChecked(true);
                mLastSelectIndex = position;
            }
        }
    }

    public boolean checkModifyAndSave(){
        boolean modify = false;
        Boolean oldDst = mDeviceOption.isDaylightSavingTimeEnabled(false);
        boolean enable = getItemByTag("adv_setting_summer_time").isChecked();
        // oldDst is unboxed for this comparison, so values are compared, not references.
        boolean switchChanged = (oldDst != enable);
        String newCountry = null;
        // When enabled, the first checked region is the new one. A changed region forces a save;
        // the same region saves only if the switch changed; no checked region means nothing is
        // saved. Stored enabled Germany and now enabled Poland gives modify true.
        if(enable){
            for(X35SettingItem item : mCountryItems){
                if(item.isChecked()){
                    newCountry = item.getItemTag();
                    break;
                }
            }

            // 开启时未选择地区则不保存
            if(newCountry != null){
                if(!newCountry.equals(mDeviceOption.getDaylightSavingCountry(false))){
                    modify = true;
                } else {
                    modify = switchChanged;
                }
            }
        } else {
            modify = switchChanged;
        }

        //向设备保存配置
        if(modify){
            SetOptionSession session = mDeviceOption.newSetSession().usePassword()
                    .closeAfterFinish()
                    .enableCombine(true)
                    .enableDaylightSavingTime(enable)
                    .addListener((iotPeerId, ret, separate, msgId) -> mSaveData.postValue(ret == 0));

            // A region payload is sent only when a region was picked, which can happen only while
            // the switch is on.
            if(newCountry != null){
                session.setDaylightSavingTime(SettingUtil.getDSTJson(newCountry));
            }

            session.commit();
        }

        // True means a commit was started, not that it succeeded; the outcome comes later through
        // mSaveData.
        return modify;
    }
}
