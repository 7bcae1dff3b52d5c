/*
 * Explains why adding a shared or multi-user device failed. When each of two localized paragraphs
 * contains its phrase, that phrase becomes a tappable link. The reset link opens a reset tips
 * dialog whose confirmation clears the password in the setup info from the intent and hands it to
 * X35ConfirmScanDeviceActivity; the share link opens a share tips dialog. Both dialogs are created
 * on the first tap and dismissed in onDestroy, and the acknowledge button just closes the screen.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.common.X35ConfirmScanDeviceActivity;
import com.dalvafen.device.databinding.DeviceActivityAddShareOrMultiDeviceHelpBinding;
import com.dalvafen.device.dialog.ShareDeviceTipsDialog;
import com.dalvafen.device.dialog.X35ResetDeviceTipsDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 添加分享设备 ，多人分享，设备添加失败 提示页面
 */
public class AddShareOrMultiDeviceHelpActivity extends BaseActivity {

    private DeviceActivityAddShareOrMultiDeviceHelpBinding mBinding;

    /**
     * Read from INTENT_SETUP_INFO in initData; when it is absent, confirming a reset does nothing.
     */
    private DeviceSetupInfo mSetupInfo;

    private X35ResetDeviceTipsDialog mResetTipsDialog;
    private ShareDeviceTipsDialog mTipsDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityAddShareOrMultiDeviceHelpBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // initView runs before initData. This works because mSetupInfo is only read later, from
        // the reset dialog's callback.
        initView();
        initData();
    }

    private void initData() {
        if (getIntent()!=null){
            mSetupInfo = (DeviceSetupInfo)getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        }
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_devicelist_Offline_help_view));
        //知道了按钮
        mBinding.shareOrMultiDeviceHelpKnow.setOnClickListener(this::onClickKnow);
        //文字上设置Click 高亮和下换线
        String text_1 = getSourceString(SrcStringManager.SRC_add_help_IPC_1);
        String suffix1 = getSourceString(SrcStringManager.Src_add_reset_the_device);
        // Only the first occurrence of the phrase is linked. Example: with the paragraph "Please
        // reset the device first" and the phrase "reset the device", indexOf gives 7 and the end
        // is 7 + 16 = 23, so characters 7 to 22 get the click and colour spans. If the translation
        // lacks the phrase, plain text is shown and no dialog can be opened from it.
        if (text_1.contains(suffix1)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(text_1);
            ClickableSpan click1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showResetTips();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the default link drawing, then forces an underline and clears any
                    // shadow layer on the link text.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            };
            int start1 = text_1.indexOf(suffix1);
            int end1 = start1 + suffix1.length();
            ssb.setSpan(click1, start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_c1)),start1,end1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (mBinding!=null){
                mBinding.shareOrMultiDeviceHelpText2.setText(ssb);
                mBinding.shareOrMultiDeviceHelpText2.setHighlightColor(getResources().getColor(R.color.src_trans));
                // Without LinkMovementMethod, taps never reach the ClickableSpan. The highlight
                // colour src_trans is what a tapped span is painted with.
                mBinding.shareOrMultiDeviceHelpText2.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }else {
            mBinding.shareOrMultiDeviceHelpText2.setText(text_1);
        }

        String text_2 = getSourceString(SrcStringManager.SRC_add_help_IPC_2);
        String suffix2 = getSourceString(SrcStringManager.Src_add_share_the_device);
        // Same treatment as the first paragraph, except that the share phrase opens the share tips
        // dialog.
        if (text_2.contains(suffix2)){
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(text_2);
            ClickableSpan click1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showShareTips();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            };
            int start2 = text_2.indexOf(suffix2);
            int end2 = start2 + suffix2.length();
            ssb.setSpan(click1, start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_c1)),start2,end2,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (mBinding!=null){
                mBinding.shareOrMultiDeviceHelpText3.setText(ssb);
                mBinding.shareOrMultiDeviceHelpText3.setHighlightColor(getResources().getColor(R.color.src_trans));
                mBinding.shareOrMultiDeviceHelpText3.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }else {
            mBinding.shareOrMultiDeviceHelpText3.setText(text_2);
        }

    }

    /**
     * 显示重置设备说明弹窗
     */
    private void showResetTips() {
        if (mResetTipsDialog == null) {
            mResetTipsDialog = new X35ResetDeviceTipsDialog(this);
            // The listener is attached once, when the dialog is first built.
            mResetTipsDialog.setListener(this::resetAndTurn);
        }
        if (mResetTipsDialog!=null && !mResetTipsDialog.isShowing()){
            mResetTipsDialog.show();
        }
    }

    /**
     * 点击 重置并确认
     */
    private void resetAndTurn(){
        if (mSetupInfo!=null){
            // The setup info is changed in place: its password is set to an empty string before it
            // is passed on under bundle_device_setup_info. The screen only closes if an activity
            // resolves the intent; otherwise it stays open with the password already cleared.
            mSetupInfo.setDevicePassword("");
            Intent intent = new Intent(this, X35ConfirmScanDeviceActivity.class);
            intent.putExtra("bundle_device_setup_info",mSetupInfo);
            if(intent.resolveActivity(getPackageManager()) != null){
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 显示分享设备说明弹窗
     */
    private void showShareTips() {
        if (mTipsDialog == null) {
            mTipsDialog = new ShareDeviceTipsDialog(this);
        }
        if (mTipsDialog!=null && !mTipsDialog.isShowing()){
            mTipsDialog.show();
        }
    }

    /**
     * 知道了
     */
    public void onClickKnow(View view){
        finish();
    }


    @Override
    public void setODMColor(View view) {
        super.setODMColor(view);
        // Runs after super.setODMColor, so this fixed background and status bar colour are applied
        // last.
        view.setBackgroundColor(Color.parseColor("#F0F0F5"));
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#F0F0F5"));
    }

    @Override
    protected void onDestroy() {
        // Showing dialogs are dismissed before super.onDestroy so that none stays attached to the
        // finishing activity.
        if(mTipsDialog!=null && mTipsDialog.isShowing()){
            mTipsDialog.dismiss();
        }

        if(mResetTipsDialog!=null && mResetTipsDialog.isShowing()){
            mResetTipsDialog.dismiss();
        }
        super.onDestroy();
    }
}
