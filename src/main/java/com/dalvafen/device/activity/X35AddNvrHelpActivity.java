/*
 * Shows a help page for adding an NVR with a "contact customer service" link that appears only
 * when the setup info has a device id and HelpCenterUtils reports support for it. The link text is
 * one span that is clickable, underlined and colored. Tapping it routes to the support center chat
 * with that id. The title bar and status bar get a light gray background.
 */
package com.dalvafen.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.X35DeviceActivityAddNvrHelpBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.modulelist.util.HelpCenterUtils;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 添加NVR设备的帮助界面
 */
public class X35AddNvrHelpActivity extends BaseActivity {

    private X35DeviceActivityAddNvrHelpBinding mBinding;

    private DeviceSetupInfo mSetupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = X35DeviceActivityAddNvrHelpBinding.inflate(getLayoutInflater());//填充layout
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }

    private void initData() {
        // It may be null, and initView treats that the same as an empty id.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_devicelist_Offline_help_view));
        // With no id the link is hidden and neither the support check nor the link text is set up.
        if (mSetupInfo == null || TextUtils.isEmpty(mSetupInfo.getEseeId())) {
            mBinding.addNvrDeviceHelpContactTv.setVisibility(View.GONE);
            return;
        }
        // The callback only ever makes the link visible, never hides it. isFinishing is checked
        // before posting to the UI thread and again inside, because the page may close while the
        // check is pending.
        HelpCenterUtils.getInstance().getAndCheckSupportSdk(getApplicationContext(),
                mSetupInfo.getEseeId(), (isSupported -> {
                    if (isFinishing()) {
                        return;
                    }
                    runOnUiThread(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        if (isSupported) {
                            mBinding.addNvrDeviceHelpContactTv.setVisibility(View.VISIBLE);
                        }
                    });
                }));
        // The link text is set at once, whatever the support check later answers; the check
        // controls only visibility.
        String content = getSourceString(SrcStringManager.SRC_devicelist_Contact_Customer_Service);
        SpannableStringBuilder contentSpannable = new SpannableStringBuilder();
        contentSpannable.append(content);
        // The span covers the whole string, e.g. a 20-character text gives the range [0, 20), so
        // any part of it opens the chat.
        contentSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClickContact();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);//是否显示下划线
                ds.clearShadowLayer();//去除阴影
            }
        }, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A second span over the same range sets the text color to src_c1.
        contentSpannable.setSpan(new ForegroundColorSpan(getResources()
                        .getColor(R.color.src_c1)), 0,
                content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (mBinding != null) {
            mBinding.addNvrDeviceHelpContactTv.setText(contentSpannable);
            mBinding.addNvrDeviceHelpContactTv.setHighlightColor(getResources().getColor(R.color.src_trans));
            // A ClickableSpan gets taps only when the TextView uses LinkMovementMethod.
            mBinding.addNvrDeviceHelpContactTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    protected void onClickContact() {
        // The link is visible only when the id was non-empty, but the id is checked again before
        // navigating.
        String eseeId = mSetupInfo.getEseeId();
        if (!TextUtils.isEmpty(eseeId)) {
            Bundle bundle = new Bundle();
                    bundle.putString("esee_id", eseeId);
                    // The id is passed both as a direct string extra and inside the extra bundle.
                    RouterUtil.build("/ModulePerson/SupportCenterActivity")
                            .withString("go_uri", "HelpCenter_Chat")
                            .withString("esee_id", eseeId)
                            .withBoolean("is_on_line_service", true)
                            .withBundle("extra_bundle", bundle)
                            .navigation();
        }
    }

    @Override
    public void setODMColor(View view) {
        // 标题栏和状态栏使用浅灰背景
        super.setODMColor(view);
        // The view is dereferenced here, so callers must pass a non-null view; the super call runs
        // first and its background is then replaced.
        view.setBackgroundColor(Color.parseColor("#F0F0F5"));
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#F0F0F5"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
