/*
 * Shows the 4G card rows of its view model. A tap on the recharge row opens the cloud store page
 * with the device's uid, an origin number and a refer tag.
 */
package com.bravora.modulemain.x350.view;

import android.os.Bundle;

import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.x350.model.X35DevSetting4gCardManagerVM;
import com.bravora.modulesrc.SrcStringManager;

/**
 * The 4G card of a device: its details and the way to recharge it in the store.
 */
public class X35DevSetting4gCardManagerActivity extends X35DevSettingCommonListActivity<X35DevSetting4gCardManagerVM> {

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_devicesetting_4G_card_management);
    }

    @Override
    protected void initData(X35DevSetting4gCardManagerVM model) {
        // Only the row tagged TAG_RECHARGE reacts; taps on the other rows do nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (X35DevSetting4gCardManagerVM.TAG_RECHARGE.equals(mAdapter.getItem(position).getItemTag())) {
                Bundle bundle = new Bundle();
                bundle.putString("uid_key", model.getUid());
                bundle.putInt("from", 22);
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_LTE_CARD_MANAGER.referTag);
                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
            }
        });
    }
}
