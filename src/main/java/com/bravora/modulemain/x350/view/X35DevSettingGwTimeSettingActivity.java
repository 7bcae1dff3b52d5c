/*
 * Offers two rows for a base station's time. The time zone row opens the time zone screen with the
 * same extras. The sync row has the nested GwTimeVM send the phone's current time to the device.
 * The device's answer reaches getSynced, whose observer hides the loading view and shows a success
 * or network error message.
 */
package com.bravora.modulemain.x350.view;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bravora.modulemain.x350.model.X35BaseSettingCommonListVM;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Time of a base station or recorder: its time zone and setting its clock to the phone's time.
 */
public class X35DevSettingGwTimeSettingActivity extends X35DevSettingCommonListActivity<X35DevSettingGwTimeSettingActivity.GwTimeVM> {

    /**
     * These tags tie the rows built in GwTimeVM.initData to the click handling in the activity's
     * initData.
     */
    private static final String TAG_TIME_ZONE = "gw_time_setting_time_zone";
    private static final String TAG_SYNC = "gw_time_setting_sync";

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_playback_NVR_Time_synchronization);
    }

    @Override
    protected void initData(GwTimeVM model) {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String tag = mAdapter.getItem(position).getItemTag();
            // The constant is on the left, so a row with a null tag matches nothing instead of
            // throwing.
            if (TAG_TIME_ZONE.equals(tag)) {
                startActivity(new Intent(this, X35DevSettingTimeZoneActivity.class).putExtras(getIntent()));
            } else if (TAG_SYNC.equals(tag)) {
                model.syncPhoneTime();
            }
        });
        model.getSynced().observe(this, synced -> {
            // Hides the loading view that syncPhoneTime showed before sending.
            dismissLoading();
            if (synced) {
                showSuccessMsg(getString(SrcStringManager.SRC_synchronous_time_success));
            } else {
                showErrorMsg(getString(SrcStringManager.SRC_network_anomalies));
            }
        });
    }

    public static class GwTimeVM extends X35BaseSettingCommonListVM {

        private final MutableLiveData<Boolean> mSynced = new MutableLiveData<>();

        public GwTimeVM(@NonNull Application application) {
            super(application);
        }

        @Override
        public void initData(Intent intent) {
            super.initData(intent);
            // Only the time zone row shows the next arrow; the sync row acts in place.
            addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Time_zone_setting)).withItemTag(TAG_TIME_ZONE).withShowNext(true);
            addCommonItem(getString(SrcStringManager.SRC_synchronous_time)).withItemTag(TAG_SYNC);
            // The rows are posted once both have been added.
            postItems();
        }

        public MutableLiveData<Boolean> getSynced() {
            return mSynced;
        }

        public void syncPhoneTime() {
            // Without a device option nothing is sent and no loading is shown, so getSynced never
            // fires.
            if (mDeviceOption == null) {
                return;
            }
            showLoading();
            // Sends whole seconds since the epoch, truncated; for example, 1,234,567 ms becomes
            // 1234. A result of 0 posts true and any other result posts false. postValue may be
            // called from any thread.
            mDeviceOption.newSetSession().usePassword().closeAfterFinish()
                    .synchronisedTime((int) (System.currentTimeMillis() / 1000))
                    .addListener((device, result, error, requestCode) -> mSynced.postValue(result == 0))
                    .commit();
        }
    }
}
