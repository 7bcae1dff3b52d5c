/*
 * Shows help for a physical SIM card in a 4G camera. It offers a tip whose restart phrase links to
 * a power-on screen, plus a button to the APN screen. Intent extras are read first and decide the
 * layout and the targets. A status flag shows or hides the connection status views. An "extra"
 * flag switches both the APN target and the restart target to the X35 screens. In China the APN
 * button and its text are hidden.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.ActivityRealSimCardHelpBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.utils.LanguageTool;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

public class CloudSimCardHelpActivity extends BaseActivity {

    public static final String BUNDLE_SHOW_CONNECT_STATUS = "bundle_show_connect_status";

    private ActivityRealSimCardHelpBinding mBinding;

    private DeviceSetupInfo mSetupInfo;
    private boolean mIsPairQrCode;
    private boolean mShowConnectStatus;
    private boolean isX35ConfigAPN; // X35

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityRealSimCardHelpBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // initData has to run first, because intView reads mShowConnectStatus.
        initData();
        intView();
    }

    private void intView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_Physical_SIM));

        mBinding.realSimCardHelpTurnToApn.setOnClickListener(view -> turnToApn());

        String restartTips = getSourceString(SrcStringManager.SRC_add_4G_camera_cannot_connected_Internet_check_2);
        String restart = getSourceString(SrcStringManager.SRC_restart_the_device);
        // When the tip text does not contain the restart phrase, the plain tip is shown without a
        // link.
        if (restartTips.contains(restart)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(restartTips);

            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    rebootAndTurn();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            };
            // indexOf finds the first occurrence only. For example, a phrase of length 18 starting
            // at index 10 links the characters from 10 up to 28.
            int start = restartTips.indexOf(restart);
            int end = start + restart.length();
            builder.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_c1)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            mBinding.realSimCardHelpText3.setText(builder);
            // A transparent highlight hides the background that would flash when the link is
            // pressed.
            mBinding.realSimCardHelpText3.setHighlightColor(getResources().getColor(R.color.src_trans));
            // Without LinkMovementMethod, the ClickableSpan would receive no clicks.
            mBinding.realSimCardHelpText3.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mBinding.realSimCardHelpText3.setText(restartTips);
        }

        if (!mShowConnectStatus) {
            mBinding.realSimCardHelpStatusInfo.setVisibility(View.GONE);
            mBinding.realSimCardHelpStatusIcon.setVisibility(View.GONE);
        }

        if (LanguageTool.isChina()) {
            mBinding.realSimCardHelpTurnToApn.setVisibility(View.GONE);
            mBinding.realSimCardHelpText6.setVisibility(View.GONE);
        }
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        mIsPairQrCode = getIntent().getBooleanExtra("bundle_from_scan_qr", false);
        mShowConnectStatus = getIntent().getBooleanExtra(BUNDLE_SHOW_CONNECT_STATUS, false);
        isX35ConfigAPN = getIntent().getBooleanExtra("extra", false);
    }

    public void turnToApn() {
        // Only the default path passes the scan flag and the clear flags; the X35 path sends just
        // the setup info.
        if (isX35ConfigAPN)
            RouterUtil.build("/ModuleDevice/X35ConfigAPNActivity")
                    .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                    .navigation(this);
        else {
            RouterUtil.build("/ModuleDevice/CloudSimCardApnActivity")
                    .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                    .withBoolean("bundle_from_scan_qr", mIsPairQrCode)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(this);
        }

    }

    private void rebootAndTurn() {
        if (isX35ConfigAPN) {
            // Both branches navigate without passing this activity, unlike turnToApn.
            RouterUtil.build("/ModuleDevice/X35DevPowerOnActivity")
                    .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                    .navigation();
        } else {
            RouterUtil.build("/ModuleDevice/CloudSimPowerOnActivity")
                    .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c4);
    }
}
