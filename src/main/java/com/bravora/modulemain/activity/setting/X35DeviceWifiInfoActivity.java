package com.bravora.modulemain.activity.setting;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.modulemain.dialog.InputWifiPwdDialog;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35BaseSettingCommonListVM;
import com.bravora.modulemain.x350.view.X35DevSettingCommonListActivity;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.nordatra.base.encryption.Base64Utils;
import com.nordatra.base.utils.util.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Wi-Fi network the device is on and the named networks it sees; a network picked asks its
 * password (as the live page does) and is handed to the device, which is then read again: the
 * rows show the network it is on, or the failure text shows. Opened with "should_callback", its
 * result is OK once the device took a network.
 */
public class X35DeviceWifiInfoActivity extends X35DevSettingCommonListActivity<X35DeviceWifiInfoActivity.WifiInfoVM> {

    private InputWifiPwdDialog mWifiPwdDialog;

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_Devicesetting_WiFi);
    }

    @Override
    protected void initData(WifiInfoVM model) {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            APHotShotInfo ap = model.getAp(mAdapter.getItem(position));
            if (ap != null) {
                showInputWifiPwdDialog(model, ap);
            }
        });
        // Opened to be told (should_callback): the camera took a network.
        model.getAction().observe(this, action -> {
            if (action.getAction() == WifiInfoVM.ACTION_WIFI_SET && getIntent().getBooleanExtra("should_callback", false)) {
                setResult(RESULT_OK);
            }
        });
    }

    private void showInputWifiPwdDialog(WifiInfoVM model, APHotShotInfo ap) {
        if (mWifiPwdDialog == null) {
            mWifiPwdDialog = new InputWifiPwdDialog(this);
            mWifiPwdDialog.show();
            mWifiPwdDialog.setClickListener(new InputWifiPwdDialog.ClickListener() {
                @Override
                public void confirm(APHotShotInfo info) {
                    model.setWifi(info);
                }

                @Override
                public void cancel() {
                }
            });
        }
        mWifiPwdDialog.bindApInfo(ap);
        if (!mWifiPwdDialog.isShowing()) {
            mWifiPwdDialog.show();
        }
    }

    public static class WifiInfoVM extends X35BaseSettingCommonListVM {

        public static final int ACTION_WIFI_SET = 0x2001;

        private Map<X35SettingItem, APHotShotInfo> mAps = new HashMap<>();

        public WifiInfoVM(@NonNull Application application) {
            super(application);
        }

        @Override
        public void initData(Intent intent) {
            super.initData(intent);
            if (mDeviceOption == null) {
                postItems();
                return;
            }
            showNetworks();
            // The networks the device sees come with its wireless station, as the live page reads them.
            GetOptionSession session = mDeviceOption.newGetSession().usePassword().closeAfterFinish().autoConnect(true)
                    .addListener((device, result, error, requestCode) -> {
                        dismissLoading();
                        if (result == 0) {
                            showNetworks();
                        }
                    }).appendWirelessStation();
            if (session.commit() == 0) {
                showLoading();
            }
        }

        /**
         * The access point of a network row, or null for another row.
         */
        public APHotShotInfo getAp(X35SettingItem item) {
            return mAps.get(item);
        }

        /**
         * Hands the network and its password to the device (as the live page's setWifiWhitApHost
         * does), then reads which network the device is on.
         */
        public void setWifi(APHotShotInfo info) {
            int code = mDeviceOption.newSetSession().usePassword().closeAfterFinish().addListener((device, result, error, requestCode) -> {
                if (result != 0) {
                    dismissLoading();
                    showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    return;
                }
                if (mDeviceOption.newGetSession().usePassword().closeAfterFinish().autoConnect(true)
                        .addListener((device1, result1, error1, requestCode1) -> {
                            dismissLoading();
                            showNetworks();
                            if (result1 != 0 || !info.getSsid().equals(mDeviceOption.getWirelessSSID())) {
                                showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                            } else {
                                postAction(() -> ACTION_WIFI_SET);
                            }
                        }).appendWirelessStationWithoutAps().commit() != 0) {
                    dismissLoading();
                    showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                }
            }).modifyWifi(Base64Utils.encodeBase64(info.getSsid()), Base64Utils.encodeBase64(info.getPwd()), "").commit();
            if (code == 0) {
                showLoading();
            }
        }

        /**
         * The network the device is on, then the named networks it sees (read as the live page's
         * remindShouldSetWifi reads them).
         */
        private void showNetworks() {
            getSettingItemsData().clear();
            addCommonItem(getString(SrcStringManager.SRC_Devicesetting_WiFi), null, mDeviceOption.getWirelessSSID())
                    .withShowNext(false).withItemTag("wifi_info_current");
            Map<X35SettingItem, APHotShotInfo> aps = new HashMap<>();
            String apsCls = mDeviceOption.getWirelessAPs();
            List<RemoteInfo.APsClass> ssidList = apsCls == null ? null : JsonUtils.fromJsonToList(apsCls, RemoteInfo.APsClass.class);
            for (int i = 0; ssidList != null && i < ssidList.size(); i++) {
                RemoteInfo.APsClass ap = ssidList.get(i);
                if (TextUtils.isEmpty(ap.getSsid())) {
                    continue;
                }
                if (aps.isEmpty()) {
                    addSection(getString(SrcStringManager.SRC_add_WiFi_nearby));
                }
                APHotShotInfo info = new APHotShotInfo();
                info.setSsid(Base64Utils.decodeBase64(ap.getSsid()));
                info.setEncryptFlag(ap.isEncrypt());
                if (info.isEncryptFlag()) {
                    info.setEncrypt("WPA");
                }
                info.setRssi(ap.getRssi());
                aps.put(addCommonItem(info.getSsid()).withItemTag("wifi_info_ap"), info);
            }
            mAps = aps;
            postItems();
        }
    }
}
