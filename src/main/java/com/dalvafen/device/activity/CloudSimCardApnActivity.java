/*
 * Collects the APN, authentication type, user name and password for a SIM card. It packs them into
 * a query-style string and passes that, with the setup info, to the cloud SIM power-on screen. The
 * view is built before the intent extras are read. The spinner stores its position in the adapter,
 * and checkAndTurn reads it later through getAuthType. A language table from the app assets feeds
 * the language field of the string.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;

import com.nordatra.base.encryption.Base64Utils;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.adapter.SimCardApnAdapter;
import com.dalvafen.device.databinding.ActivitySimCardApnBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanguageComparison;
import com.dalvafen.device.utils.LanguageTool;
import com.dalvafen.device.utils.TimeZoneTool;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class CloudSimCardApnActivity extends BaseActivity {

    private ActivitySimCardApnBinding mBinding;
    private DeviceSetupInfo mSetupInfo;
    private SimCardApnAdapter spinnerAdapter;
    private boolean mIsPairQrCode;
    private List<LanguageComparison> mLanguageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySimCardApnBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
        initData();
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_SIM_card_configuration));

        if (mBinding != null) {
            String apnRequire = getSourceString(SrcStringManager.SRC_add_APN_required);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F74F4F"));
            SpannableString spannable = new SpannableString(apnRequire);
            // Colors only the first character red; the rest of the label keeps its normal style.
            spannable.setSpan(redSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mBinding.simCardApnTextApn.setText(spannable);
        }

        mBinding.realSimCardHelpTurnToApn.setOnClickListener(view -> checkAndTurn());

        initSpinner();
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        mIsPairQrCode = getIntent().getBooleanExtra("bundle_from_scan_qr", false);
        String content = FileUtil.getAssetFileToString(this, "language_comparison_table.json");
        if (!TextUtils.isEmpty(content)) {
            // Left null when the asset is missing or empty, and passed to LanguageTool as is.
            mLanguageList = JsonUtils.fromJsonToList(content, LanguageComparison.class);
        }
    }

    private void initSpinner() {
        if (mBinding != null) {
            // The order of these items fixes the auth codes sent later: 0 none, 1 PAP, 2 CHAP, 3
            // PAP or CHAP.
            List<String> items = new ArrayList<>();
            items.add(getResources().getString(SrcStringManager.SRC_devicesetting_no));
            items.add(getResources().getString(SrcStringManager.SRC_add_PAP));
            items.add(getResources().getString(SrcStringManager.SRC_add_CHAP));
            items.add(getResources().getString(SrcStringManager.SRC_add_PAP_or_CHAP));

            spinnerAdapter = new SimCardApnAdapter(this, items);
            mBinding.simCardApnSpType.setAdapter(spinnerAdapter);
            // Moves the dropdown 42 dp down from the top of the spinner, converted to pixels for
            // the current screen.
            int vOffset = (int) DisplayUtil.dp2px(this, 42.0F);
            mBinding.simCardApnSpType.setDropDownVerticalOffset(vOffset);
            mBinding.simCardApnSpType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    spinnerAdapter.setCurrentPos(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // -1 marks no selection; getAuthType turns it back into 0.
                    spinnerAdapter.setCurrentPos(-1);
                }
            });
        }
    }

    public void checkAndTurn() {
        String apnStr = "";
        if (mBinding != null) {
            apnStr = mBinding.simCardApnEdApn.getText().toString().trim();
            // An APN that is empty after trimming stops here with a toast. The user name and
            // password may be empty.
            if (TextUtils.isEmpty(apnStr)) {
                JAToast2.makeText(this, getSourceString(SrcStringManager.SRC_add_enter_APN_click_next)).show();
                return;
            }
        }

        String userName = "";
        if (mBinding != null) {
            userName = mBinding.simCardApnEdUser.getText().toString().trim();
        }

        String password = "";
        if (mBinding != null) {
            password = mBinding.simCardApnEdPwd.getText().toString().trim();
        }

        // CLEAR_TOP removes screens above an existing power-on screen instead of stacking another
        // copy. The packed string goes along with the setup info and the scan flag.
        RouterUtil.build("/ModuleDevice/CloudSimPowerOnActivity")
                .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                .withBoolean("bundle_from_scan_qr", mIsPairQrCode)
                .withString("bundle_device_pair_qr_code",
                        buildCloudSimQrCodeInfo(apnStr, getAuthType(), userName, password))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
    }

    private int getAuthType() {
        if (spinnerAdapter != null) {
            // Clamps from below at 0. For example, position -1 gives 0 (none) and position 2 gives
            // 2 (CHAP).
            return Math.max(0, spinnerAdapter.getCurrentPos());
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c4);
    }

    /**
     * Judging by the only caller, ssid is the APN, encryption is the auth type, key is the user
     * name and encryptionKey is the password. The three text fields are Base64 encoded, while the
     * auth type goes in as a plain number. For example, choosing CHAP yields W=2.
     */
    private String buildCloudSimQrCodeInfo(String ssid, int encryption, String key, String encryptionKey) {
        String infoBuilder = "V=3" +
                "&" + "A=" +
                "&" + "M=4" +
                "&" + "T=" + TimeZoneTool.getTimezoneStr() +
                "&" + "L=" + LanguageTool.getLanguageCountry(mLanguageList) +
                "&" + "W=" + encryption +
                "&" + "X=" + Base64Utils.encodeBase64(ssid) +
                "&" + "Y=" + Base64Utils.encodeBase64(key) +
                "&" + "Z=" + Base64Utils.encodeBase64(encryptionKey);
        return infoBuilder;
    }
}
