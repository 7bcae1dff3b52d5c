/*
 * Shows a configuration-failed screen for a cloud SIM device, with an entry into online support
 * chat. The title-bar back and the system back both call backToMain(1, false, 0) instead of just
 * finishing. The support entry passes the device id from the setup info when one is present.
 */
package com.dalvafen.device.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityCloudSimAgainFailBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

public class CloudSimAgainFailActivity extends BaseActivity {

    private DeviceActivityCloudSimAgainFailBinding mBinding;

    private DeviceSetupInfo mSetupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityCloudSimAgainFailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean onBackClicked() {
        backToMain(1, false, 0);
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish is replaced by the return to main.
        backToMain(1, false, 0);
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_Configuration_failed));

        mBinding.onlineServiceTv.setOnClickListener(this::onOnlineService);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c4);
    }

    public void onOnlineService(View view) {
        Bundle bundle = new Bundle();
        // Stays null when the setup info extra is missing; support then opens without a device id.
        String eseeId = null;
        if (mSetupInfo != null) {
            eseeId = mSetupInfo.getEseeId();
        }
        // The nested bundle carries a fixed message and a flag asking to send it. It reaches the
        // support center under extra_bundle.
        bundle.putString("extra_msg", "当前设备配置网络失败");
        bundle.putBoolean("is_send_message", true);
        RouterUtil.build("/ModulePerson/SupportCenterActivity")
                .withString("go_uri", "HelpCenter_Chat")
                .withString("esee_id", eseeId)
                .withBoolean("is_on_line_service", true)
                .withBundle("extra_bundle", bundle)
                .navigation(this);
    }
}
