/*
 * Shows up to two help sentences, each with a tappable trailing part, for cloud SIM setup.
 * initView decides which of the APN and virtual card links appear, based on the setup info, the
 * "extra" flag and LanguageTool.isChina(). configApnOrSim styles each string and sends its tap to
 * the APN, X35 APN or virtual card configuration page.
 */
package com.dalvafen.device.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityCloudSimQuestionBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.utils.LanguageTool;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 云卡常见问题
 */
public class CloudSimQuestionActivity extends BaseActivity {

    private DeviceActivityCloudSimQuestionBinding mBinding;
    private DeviceSetupInfo mSetupInfo;

    private String mQrCode;
    /**
     * Read from the "extra" boolean. When true, the virtual card link is not shown, and the APN
     * link, when shown, opens the X35 APN page.
     */
    private boolean isX35ConfigAPN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityCloudSimQuestionBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c4);
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        mQrCode = getIntent().getStringExtra(CloudSimPairQRCodeActivity.BUNDLE_DEVICE_PAIR_QR_CODE);
        isX35ConfigAPN = getIntent().getBooleanExtra("extra", false);
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_person_feedback_common_question));
        // Without setup info, the tips and both links are hidden, since every link target takes
        // that setup info.
        if (mSetupInfo == null) {
            mBinding.actionTips.setVisibility(View.GONE);
            mBinding.configApnTv.setVisibility(View.GONE);
            mBinding.configSimTv.setVisibility(View.GONE);
        } else {
            // Outside the X35 APN flow the APN link is always shown. Inside it, the link is shown
            // only when the code extra reports APN QR pairing ability and LanguageTool.isChina()
            // is false.
            boolean isAPNQR = !isX35ConfigAPN || (mSetupInfo.getCodeExtra() != null
                    && mSetupInfo.getCodeExtra().hasAbilityAPNQRPairMatch() && !LanguageTool.isChina());
            if (isAPNQR) {
                configApnOrSim(SrcStringManager.SRC_add_SIM_configured_with_APN_click, mBinding.configApnTv);
            } else {
                mBinding.actionTips.setVisibility(View.GONE);
            }

        // This check sits inside the else branch, so the virtual card link needs both setup info
        // and the X35 APN flag being false.
        if (!isX35ConfigAPN) {
            configApnOrSim(SrcStringManager.SRC_add_enable_device_built_cloud_virtual_click, mBinding.configSimTv);
        }
        }
    }

    /**
     * The split point is just after the first ASCII comma, or else the first full-width comma;
     * without either, it is the last occurrence of the click-here text. Text before it gets colour
     * c17, and the rest becomes an underlined link in c68. E.g. "Already set up, tap here" has its
     * comma at 14, so the split is 15.
     */
    private void configApnOrSim(int id, TextView textView) {
        int index = getString(id).indexOf(",");
        if (index == -1) {
            index = getString(id).indexOf("，");
        }
        // If neither a comma nor the click text is found, index stays -1, and only the size span
        // is applied, with no link.
        if (index == -1) {
            String aPNStr = getString(SrcStringManager.SRC_click_here);
            index = getString(id).lastIndexOf(aPNStr);
        } else {
            index += 1;
        }
        final int length = getString(id).length();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(id));
        // A 14sp size covers the whole string, whatever the split.
        builder.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 14)),
                0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_text_c17)),
                    0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // In the X35 flow every link opens the APN page. Otherwise the string id picks the
                // APN page or the virtual card page, and each is told it came from the scan flow.
                if (isX35ConfigAPN) {
                    RouterUtil.build("/ModuleDevice/X35ConfigAPNActivity")
                            .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                            .navigation(CloudSimQuestionActivity.this);
                } else {
                    if (id == SrcStringManager.SRC_add_SIM_configured_with_APN_click) {
                        RouterUtil.build("/ModuleDevice/CloudSimCardApnActivity")
                                .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                                .withBoolean("bundle_from_scan_qr", true)
                                .navigation(CloudSimQuestionActivity.this);
                    } else if (id == SrcStringManager.SRC_add_enable_device_built_cloud_virtual_click) {
                        RouterUtil.build("/ModuleDevice/CloudSimConfigActivity")
                                .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                                .withBoolean("bundle_from_scan_qr", true)
                                .navigation(CloudSimQuestionActivity.this);
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // The underline is forced and any shadow is cleared, so the link is drawn plainly
                // in its colour span.
                textPaint.setUnderlineText(true);
                textPaint.clearShadowLayer();
            }
        };
        if (index >= 0) {
            builder.setSpan(clickableSpan, index, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_text_c68)),
                    index, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // A transparent highlight hides the tap background. LinkMovementMethod is what lets the
        // ClickableSpan receive taps.
        textView.setHighlightColor(getResources().getColor(R.color.src_trans));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
