package com.bravora.modulemain.activity.setting;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.bravora.modulemain.x350.model.X35BaseSettingCommonListVM;
import com.bravora.modulemain.x350.view.X35DevSettingCommonListActivity;
import com.bravora.modulesrc.SrcStringManager;

/**
 * The Wi-Fi network the device is on.
 */
public class X35DeviceWifiInfoActivity extends X35DevSettingCommonListActivity<X35DeviceWifiInfoActivity.WifiInfoVM> {

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_Devicesetting_WiFi);
    }

    @Override
    protected void initData(WifiInfoVM model) {
    }

    public static class WifiInfoVM extends X35BaseSettingCommonListVM {

        public WifiInfoVM(@NonNull Application application) {
            super(application);
        }

        @Override
        public void initData(Intent intent) {
            super.initData(intent);
            if (mDeviceOption != null) {
                addCommonItem(getString(SrcStringManager.SRC_Devicesetting_WiFi), null, mDeviceOption.getWirelessSSID());
            }
            postItems();
        }
    }
}
