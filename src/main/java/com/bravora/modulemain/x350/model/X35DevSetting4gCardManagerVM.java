package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

/**
 * The rows of the 4G card screen: the card's numbers, operator and data left, and the recharge
 * row.
 */
public class X35DevSetting4gCardManagerVM extends X35BaseSettingCommonListVM {

    public static final String TAG_RECHARGE = "4g_card_item_recharge";

    public X35DevSetting4gCardManagerVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        if (mDeviceWrapper == null) {
            postItems();
            return;
        }
        if (mDeviceOption == null) {
            showCard();
            return;
        }
        // The card's numbers and operator are the camera's LTE options and its data is the card
        // service's balance: both are asked for before the rows are shown.
        mDeviceOption.newGetSession().usePassword().autoConnect(true).appendLTE().appendLteModule().closeAfterFinish()
                .addListener((device, requestType, responseType, errorCode) -> {
                    LTEAPI lte = mDeviceWrapper.getLTE();
                    lte.trySaveData();
                    lte.checkMobileTraffic((eseeId, resultCode, data) -> showCard(), true);
                }).commit();
    }

    private void showCard() {
        LTEAPI lte = mDeviceWrapper.getLTE();
        addSection(getString(SrcStringManager.SRC_devicesetting_4G_card_management));
        addCommonItem("ICCID", null, lte.getICCID());
        addCommonItem("IMEI", null, lte.getIMEI());
        // The operator label takes the operator name, as in the device list's free-data dialog.
        addCommonItem(getString(SrcStringManager.SRC_devicelist_free_traffic_card_operator, lte.getOperatorName()));
        addCommonItem(getString(flowLabel(lte)), null,
                String.format(Locale.US, "%.2f / %.2f", lte.getLeftFlow(), lte.getAllFlow()));
        addCommonItem(getString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_recharge_now))
                .withItemTag(TAG_RECHARGE)
                .withShowNext(true);
        postItems();
    }

    /**
     * The data row's label for the card's state, as the device settings label the 4G item; else
     * the card's data.
     */
    private static int flowLabel(LTEAPI lte) {
        int label = X35DevSettingSingleViewModel.getLteFlowLabel(lte);
        return label != 0 ? label : SrcStringManager.SRC_devicelist_Traffic;
    }

    public String getUid() {
        return mDeviceWrapper == null ? null : mDeviceWrapper.getUID();
    }
}
