/*
 * Guides the user to power on or restart a device before cloud SIM pairing, with the layout and
 * the next step chosen by the bundle_from_scan_qr flag. In the restart flow, Next opens
 * CloudSimPairQRCodeActivity with the passed payload, or with one built from timezone and
 * language. Otherwise Next opens X35ConnectVirtualDeviceActivity directly. Both paths need the
 * confirmation box ticked, refuse a device already in DeviceListManager, and finish this page. The
 * help icon opens CloudSimQuestionActivity with a generated payload.
 */
package com.dalvafen.device.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityCloudSimPowerOnBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanguageComparison;
import com.dalvafen.device.utils.LanguageTool;
import com.dalvafen.device.utils.TimeZoneTool;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.AnimatorTool;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class CloudSimPowerOnActivity extends BaseActivity {

    public static final String TAG = "CloudSimPowerOnActivity";

    private DeviceActivityCloudSimPowerOnBinding mBinding;

    private DeviceSetupInfo mSetupInfo;     //设备数据
    /**
     * Read from bundle_from_scan_qr; true selects the restart flow and false the power-on flow,
     * both for the layout and in onNext.
     */
    private boolean mFormScanQr;
    /**
     * Pairing payload from the caller; it may be absent, in which case onNext builds one before
     * opening the QR page.
     */
    private String mQrCode;
    private boolean mSelect;
    private Animator mShakeAnimator;

    /**
     * Parsed from an asset table and left null when the asset is empty; it feeds the L= field of
     * the generated payload.
     */
    private List<LanguageComparison> mLanguageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityCloudSimPowerOnBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running shake is cancelled so its listener stops updating the views of a destroyed
        // page.
        if (mShakeAnimator != null) {
            if (mShakeAnimator.isRunning()) {
                mShakeAnimator.cancel();
            }
            mShakeAnimator = null;
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c4);
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        mFormScanQr = getIntent().getBooleanExtra("bundle_from_scan_qr", false);
        mQrCode = getIntent().getStringExtra(CloudSimPairQRCodeActivity.BUNDLE_DEVICE_PAIR_QR_CODE);
        String languageJson =
                FileUtil.getAssetFileToString(this, "language_comparison_table.json");
        if (!TextUtils.isEmpty(languageJson)) {
            mLanguageList =
                    JsonUtils.fromJsonToList(languageJson, LanguageComparison.class);
        }
    }

    private void initView() {
        // Binds the shared title bar included in the layout, so its right-hand icon and container
        // can be adjusted per flow.
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        bindBack();
        // The restart flow hides the help icon and second tip and shows the reset image. The
        // power-on flow shows a resized help icon, both tips and a device image that depends on
        // the power type.
        if (mFormScanQr) {
            setBaseTitle(getSourceString(SrcStringManager.SRC_devicesetting_reboot_device));
            mCommonIncludeBinding.commonTitleRight2Fl.setVisibility(View.GONE);
            mBinding.firstTipTv.setText(getSourceString(SrcStringManager.SRC_add_Restart_device_follow_instructions_reset_button_light_flashes_stays_Next));
            mBinding.secondTipTv.setVisibility(View.GONE);
            mBinding.deviceIv.setImageResource(R.mipmap.add_virtualcard_img_reset);
        } else {
            setBaseTitle(getSourceString(SrcStringManager.SRC_add_Device_power_on));
            // The help icon is resized to 20.5dp square, e.g. 61.5 at density 3, which the int
            // cast truncates to 61px.
            ViewGroup.LayoutParams layoutParams = mCommonIncludeBinding.commonTitleRightIv.getLayoutParams();
            layoutParams.width = (int) DisplayUtil.dp2px(this, 20.5f);
            layoutParams.height = (int) DisplayUtil.dp2px(this, 20.5f);
            mCommonIncludeBinding.commonTitleRightIv.setImageResource(R.mipmap.cloud_sim_ic_help);
            mCommonIncludeBinding.commonTitleRight2Fl.setVisibility(View.VISIBLE);
            mBinding.firstTipTv.setText(getSourceString(SrcStringManager.SRC_add_power_on_device_indicator_flashing_Next));
            mBinding.secondTipTv.setVisibility(View.VISIBLE);
            mBinding.deviceIv.setImageResource(isBatteryDev() ? R.mipmap.cloud_sim_ic_battery : R.mipmap.cloud_sim_ic_constant_electric);
        }
        // The listener is set in both flows, but in the restart flow its container is hidden.
        mCommonIncludeBinding.commonTitleRightIv.setOnClickListener(this::onHelp);
        mBinding.selectLl.setOnClickListener(this::onSelect);
        mBinding.nextTv.setOnClickListener(this::onNext);
    }

    /**
     * Sends a freshly built payload rather than mQrCode, so the help page always receives one
     * ending in &C=1.
     */
    public void onHelp(View view) {
        RouterUtil.build("/ModuleDevice/CloudSimQuestionActivity")
                .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                .withString(CloudSimPairQRCodeActivity.BUNDLE_DEVICE_PAIR_QR_CODE, enableCloudSimQrCode())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
    }

    public void onSelect(View view) {
        mSelect = !mSelect;
        mBinding.selectIv.setImageResource(mSelect ? R.mipmap.cloud_sim_ic_select_box_select : R.mipmap.cloud_sim_ic_select_box_default);
    }

    public void onNext(View view) {
        if (mSelect) {
            // If a device with this id is already listed, a toast stops the flow and leaves the
            // page and checkbox as they are.
            if (DeviceListManager.getDefault().findDevice(mSetupInfo.getEseeId()) != null) {
                JAToast2.makeText(this, getSourceString(SrcStringManager.SRC_add_device_been_add_delete_again))
                        .show();
                return;
            }
            if (mFormScanQr) {
                // A missing payload is replaced by a locally built one before the QR page is
                // opened.
                if (TextUtils.isEmpty(mQrCode)) {
                    mQrCode = enableCloudSimQrCode();
                }
                RouterUtil.build("/ModuleDevice/CloudSimPairQRCodeActivity")
                        .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                        .withString(CloudSimPairQRCodeActivity.BUNDLE_DEVICE_PAIR_QR_CODE, mQrCode)
                        .navigation(this);
            } else {
                Intent intent = new Intent(this, X35ConnectVirtualDeviceActivity.class);
                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // Both branches close this page, so navigating back does not return to it.
            finish();
        } else {
            shakeAnimator();
        }
    }

    /**
     * Skipped while a shake is running. During the shake the checkbox shows the alarm icon and
     * warning colour and is disabled; the end callback restores all three.
     */
    private void shakeAnimator() {
        if (mShakeAnimator != null && mShakeAnimator.isRunning()) {
            return;
        }
        mShakeAnimator = AnimatorTool.shakeAnimator(mBinding.selectLl, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mBinding.selectIv.setImageResource(R.mipmap.cloud_sim_ic_select_box_alarm);
                        mBinding.selectTv.setTextColor(getResources().getColor(R.color.src_text_c67));
                        mBinding.selectIv.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mBinding.selectIv.setImageResource(R.mipmap.cloud_sim_ic_select_box_default);
                        mBinding.selectTv.setTextColor(getResources().getColor(R.color.src_text_c1));
                        mBinding.selectIv.setEnabled(true);
                    }
                }
        );
    }

    /**
     * Builds, for example, V=3&A=&M=4&T=<timezone>&L=<language>&C=1 from TimeZoneTool and from the
     * language looked up in mLanguageList. The trailing &C=1 is the suffix
     * CloudSimPairQRCodeActivity checks when it sets bundle_physical_card to false.
     */
    private String enableCloudSimQrCode() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("V=3&A=&M=4&T=")
                .append(TimeZoneTool.getTimezoneStr())
                .append("&L=")
                .append(LanguageTool.getLanguageCountry(mLanguageList))
                .append("&C=1");
        return stringBuffer.toString();
    }

    /**
     * True only when the setup info and its code extra both exist and the device type equals 57.
     * Any missing piece gives false, which selects the constant-power image.
     */
    private boolean isBatteryDev() {
        // 57: 电池类设备
        return  mSetupInfo != null
                && mSetupInfo.getCodeExtra() != null
                && mSetupInfo.getCodeExtra().getDeviceType() == 57;
    }
}
