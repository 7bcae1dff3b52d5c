/*
 * Prepares the user for adding a device by showing two tip lines and colouring the quoted part of
 * the second. The ready button first checks that Wi‑Fi is switched on and only then routes to the
 * code-scan screen. When Wi‑Fi is off, a reusable dialog is shown whose confirm button opens the
 * system Wi‑Fi settings. The dialog and the WifiManager obtained in initData are released in
 * onDestroy.
 */
package com.dalvafen.device.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityAddPrepareBinding;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddPrepareActivity extends BaseActivity {

    private static final String TAG = "AddPrepareActivity";
    /**
     * String resource ids for the two tip lines, read by index in initView.
     */
    private static final int[] TIP_TEXT = new int[]{
            SrcStringManager.SRC_adddevice_prompt_step_1,
            SrcStringManager.SRC_adddevice_prompt_step_2
    };
    private DeviceActivityAddPrepareBinding mBinding;

    private WifiManager mWifiManager;

    private CommonTipDialog mWifiDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityAddPrepareBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        initData();
        initView();
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_prompt));
        mBinding.addPrepareTv.setText(SrcStringManager.SRC_adddevice_ready);
        mBinding.addTip1Tv.setText(TIP_TEXT[0]);
        mBinding.addPrepareTv.setOnClickListener(v -> {
            checkPermission();
        });
        String content = getSourceString(TIP_TEXT[1]);
        // 高亮第一个引号与最后一个引号之间的文字
        Pattern p = Pattern.compile("[\u201c\u201d\"\u300c\u300d\u201e\u00ab\u00bb]");
        Matcher matcher = p.matcher(content);
        int start = -1;
        int end = -1;
        while (matcher.find()) {
            if (start == -1) {
                start = matcher.start();
            } else {
                end = matcher.start();
            }
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.src_c1));
        SpannableString spannableString = new SpannableString(content);
        if (start != -1 && end != -1) {
            spannableString.setSpan(colorSpan, start + 1, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        mBinding.addTip2Tv.setText(spannableString);
        mBinding.addTip3Tv.setVisibility(View.GONE);
    }

    private void initData() {
        // Taken from the application context. checkPermission does nothing while this is null,
        // which is also the case after onDestroy.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWifiDialog != null) {
            if (mWifiDialog.isShowing()) {
                mWifiDialog.dismiss();
            }
            mWifiDialog = null;
        }
        mWifiManager = null;
    }

    /**
     * Runs the same check as tapping the ready button.
     */
    public void onPrepareClicked() {
        checkPermission();
    }

    /**
     * Only the Wi‑Fi on/off state is checked: off shows the dialog, on navigates to
     * CodeScanV4Activity, and a null manager does nothing.
     */
    private void checkPermission() {
        if (mWifiManager != null) {
            if (!mWifiManager.isWifiEnabled()) {
                showNoWifiPermissionDialog();
            } else {
                RouterUtil.navigation("/ModuleDevice/CodeScanV4Activity");
            }
        }
    }

    private void showNoWifiPermissionDialog() {
        // The dialog is built and configured only once, and show() runs before its texts and
        // margins are set. Later calls reuse the same instance.
        if (mWifiDialog == null) {
            mWifiDialog = new CommonTipDialog(this);
            mWifiDialog.show();
            mWifiDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_turn_on_wifi_2);
            mWifiDialog.mTitleTv.setVisibility(View.VISIBLE);
            mWifiDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_turn_on_wifi_prompt);
            mWifiDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mWifiDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mWifiDialog.setTitleTopMargin(17);
            mWifiDialog.setContentMargins(9, 33, 9, 35);
            mWifiDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    //跳转到系统wifi设置
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    // Opens the system Wi‑Fi settings screen; the dialog itself does not check
                    // whether Wi‑Fi gets turned on.
                    startActivity(intent);
                }

                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean forever) {
                }
            });
        }
        // On the first call the dialog was already shown above, so this only reshows an existing
        // instance that was dismissed.
        if (!mWifiDialog.isShowing()) {
            mWifiDialog.show();
        }
    }
}
