/*
 * Shows the page for when the automatic connection to the device hotspot fails. The Join button
 * logs a click and routes to the guided hotspot connection page with the setup info, leaving this
 * page in the back stack. The title back button and system back both open an exit dialog that is
 * built once and reused; its confirm button logs how long the page was shown and returns to the
 * main screen.
 */
package com.dalvafen.device.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityX35AutoConnectApFailedBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

/**
 * 热点配网失败的页面
 */
public class X35AutoConnectApFailedActivity extends BaseActivity {

    private DeviceActivityX35AutoConnectApFailedBinding mBinding;
    /**
     * Read from the "INTENT_SETUP_INFO" extra; it is forwarded unchanged when the user taps Join.
     */
    private DeviceSetupInfo mSetupInfo;

    private CommonTipDialog mExitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityX35AutoConnectApFailedBinding.inflate(getLayoutInflater());//填充layout
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_add_Connect_device_hotspot));
        // If the shared title back view is missing, initView returns early, so the Join button
        // also gets no listener.
        View titleBack = findViewById(R.id.common_title_back_fl);
        if (titleBack == null) {
            return;
        }
        titleBack.setOnClickListener((v) -> {
            showExitTips();
        });
        // 对于从右到左的语言，显示一个反向的返回按钮
        Locale locale = Locale.getDefault();
        // For right-to-left locales the back arrow is rotated 180 degrees so it points the right
        // way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(locale) ==
                View.LAYOUT_DIRECTION_RTL) {
            titleBack.setRotation(180f);
        }

        mBinding.joinTv.setOnClickListener((v) -> {
            onJoinClicked();
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only opens the exit dialog.
        showExitTips();
    }


    private void showExitTips() {
        // Only the first call builds the dialog, which cannot be closed by back or an outside
        // touch; later calls only show it again if hidden.
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View view) {

                }

                @Override
                public void confirm(View view) {
                    // Stay time is in whole seconds, e.g. 9,999 ms of elapsed time gives 9.
                    AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2016/1/2",
                            (System.currentTimeMillis() - mStartTime) / 1000);
                    backToMain(1, false, 0);
                }

                @Override
                public void dismiss(boolean isFailure) {

                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }


    public void onJoinClicked() {
        // The click event is logged before routing, and the activity is not finished, so back from
        // the guided page returns here.
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2016/1/1");
        RouterUtil.build("/ModuleDevice/X35ConnectDeviceAPGuidedActivity")
                .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                .navigation();
    }


    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }
}
