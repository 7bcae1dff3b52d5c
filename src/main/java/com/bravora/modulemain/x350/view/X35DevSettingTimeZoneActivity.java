/*
 * Lists the device's UTC offsets as check rows. The nested view model builds one row per entry of
 * ZONES, tagged with the raw offset and checked when it matches the device's zone. A tap sends
 * that offset to the device in a set session. Its result reaches the activity through getSaved,
 * which closes the screen on success and shows an error otherwise.
 */
package com.bravora.modulemain.x350.view;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35BaseSettingCommonListVM;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

/**
 * The device's time zone: the standard UTC offsets, the current one checked. A tap sets it on the
 * device; once the device has taken it the screen closes with RESULT_OK.
 */
public class X35DevSettingTimeZoneActivity extends X35DevSettingCommonListActivity<X35DevSettingTimeZoneActivity.TimeZoneVM> {

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_deviceSetting_Time_zone_setting);
    }

    @Override
    protected void initData(TimeZoneVM model) {
        // The tapped item is passed, and its tag holds the offset.
        mAdapter.setOnItemClickListener((adapter, view, position) -> model.select(mAdapter.getItem(position)));
        model.getSaved().observe(this, saved -> {
            // The loading shown in select is dismissed whatever the outcome.
            dismissLoading();
            if (saved) {
                setResult(RESULT_OK);
                finish();
            } else {
                showErrorMsg(getString(SrcStringManager.SRC_network_anomalies));
            }
        });
    }

    /**
     * Public and static with an (Application) constructor, the form that AndroidViewModelFactory
     * can create.
     */
    public static class TimeZoneVM extends X35BaseSettingCommonListVM {

        /** Offsets as the device keeps them: sign, hours and two digits of minutes (-530 is -5:30). */
        private static final int[] ZONES = {-1200, -1100, -1000, -930, -900, -800, -700, -600, -500, -400, -330,
                -300, -200, -100, 0, 100, 200, 300, 330, 400, 430, 500, 530, 545, 600, 630, 700, 800, 845, 900,
                930, 1000, 1030, 1100, 1200, 1245, 1300, 1400};

        private final MutableLiveData<Boolean> mSaved = new MutableLiveData<>();

        public TimeZoneVM(@NonNull Application application) {
            super(application);
        }

        @Override
        public void initData(Intent intent) {
            super.initData(intent);
            // With no device option, or no zone reported, current is null and no row is checked.
            Integer current = mDeviceOption == null ? null : mDeviceOption.getTimezone(false);
            for (int zone : ZONES) {
                // The tag keeps the raw offset so that select can parse it back; -330 gives
                // "-330".
                addCheckItem(format(zone))
                        .withItemTag(String.valueOf(zone))
                        .withChecked(current != null && current == zone);
            }
            // The rows are published once all offsets have been added.
            postItems();
        }

        private static String format(int zone) {
            int abs = Math.abs(zone);
            // The sign is taken apart from the value; -330 gives abs 330, then 330 / 100 = 3 and
            // 330 % 100 = 30, so "GMT -3:30", and 0 gives "GMT +0:00".
            return String.format(Locale.US, "GMT %s%d:%02d", zone < 0 ? "-" : "+", abs / 100, abs % 100);
        }

        public MutableLiveData<Boolean> getSaved() {
            return mSaved;
        }

        public void select(X35SettingItem item) {
            // A tap on the checked row sends nothing, and neither does any tap without a device
            // option.
            if (mDeviceOption == null || item.isChecked()) {
                return;
            }
            showLoading();
            // Only a result of 0 counts as saved; postValue lets the listener report from any
            // thread.
            mDeviceOption.newSetSession().usePassword().closeAfterFinish()
                    .setTimezone(Integer.parseInt(item.getItemTag()))
                    .addListener((device, result, error, requestCode) -> mSaved.postValue(result == 0))
                    .commit();
        }
    }
}
