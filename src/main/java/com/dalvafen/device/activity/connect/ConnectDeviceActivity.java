/*
 * Provides the connect-device page on top of BaseConnectDeviceActivity by overriding its hooks.
 * The overrides cover the layout (bindView), titles and prompts, how progress values reach the
 * progress view, and which page follows success or failure. getTaskParam can mark some setup tasks
 * as skipped when the ODM add-device configuration asks for a host page. All state used here, such
 * as mBinding, mSetupInfo and mODMManager, belongs to the base class.
 */
package com.dalvafen.device.activity.connect;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.common.AddDeviceFailedActivity;
import com.dalvafen.device.activity.server.AddDeviceSuccessActivity;
import com.dalvafen.device.databinding.DeviceActivityConnectDeviceBinding;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.task.TaskExecParam;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.modulesrc.SrcStringManager;

public class ConnectDeviceActivity extends BaseConnectDeviceActivity<DeviceActivityConnectDeviceBinding> {
    private static final String TAG = "MyTaskConnectDevice";

    @Override
    protected void initView() {
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        mCommonIncludeBinding.commonTitleTv.setText(SrcStringManager.SRC_addDevice);
        mBinding.prompt1Tv.setText(SrcStringManager.SRC_addDevice_connection_holdOn);
        mBinding.prompt2Tv.setText(SrcStringManager.SRC_addDevice_guideReset_configuration);
        mBinding.prompt3Tv.setText(SrcStringManager.SRC_addDevice_settingFail_prompt);

        // 网关和TableNVR添加时不显示配置失败提示
        if(mSetupInfo.getType() == DeviceSetupType.GATEWAY || mSetupInfo.getType() == DeviceSetupType.TABLENVR) {
            mBinding.prompt3Tv.setVisibility(View.GONE);
        }

        // onClick is empty, so the span only underlines and recolours the text. The actual tap is
        // handled by the TextView listener set below, which opens the exit dialog.
        ClickableSpan promptClick = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.common_utils_black_50_transparent));
            }

            @Override
            public void onClick(View widget) {

            }
        };
        promptClick.updateDrawState(new TextPaint());
        // The prompt text must already be set, because the span is applied over the existing text
        // from index 0 to its full length.
        CharSequence prompt = mBinding.prompt3Tv.getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(prompt);
        builder.setSpan(promptClick, 0, prompt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.prompt3Tv.setText(builder);
        mBinding.prompt3Tv.setOnClickListener(v -> onPromptClicked());
    }

    public void onPromptClicked() {
        showExitDialog();
    }

    @Override
    protected int handleProgressChanged(int progress) {
        // Progress only moves forward. A value of -1 resets the bar to 0 without animation and
        // returns -1. A value at or below the current one leaves the bar and returns the current
        // value; e.g. current 40 and incoming 30 returns 40. Incoming 60 animates the bar to 60
        // and returns -1.
        if (mBinding != null) {
            int currProgress = mBinding.progressCp.getProgress();
            if (progress == -1) {
                mBinding.progressCp.setProgressNoAnim(0);
            } else {
                if (progress <= currProgress) {
                    return currProgress;
                }
                mBinding.progressCp.setProgress(progress);
            }
        }
        return -1;
    }

    @Override
    protected final void goToSuccessPage() {
        // The success page is started before the base-class handling runs.
        Intent next = new Intent(this, AddDeviceSuccessActivity.class);
        next.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivity(next);

        super.goToSuccessPage();
    }

    @Override
    protected final void goToFailedPage(DeviceSetupTag failPoint, boolean doExit) {
        // Base-class handling runs first; failPoint and doExit are only passed to it. The failure
        // page is then opened for a result with request code 128.
        super.goToFailedPage(failPoint, doExit);

        Intent next = new Intent(this, AddDeviceFailedActivity.class);
        next.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivityForResult(next, 128);
    }

    @Override
    protected DeviceActivityConnectDeviceBinding bindView() {
        return DeviceActivityConnectDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getTaskParam(DeviceSetupTag task, TaskExecParam param) {
        // When the ODM host-page flag is set, GET_DEVICE_LIST, CONNECT_DEVICE_AP and
        // SEARCH_DEVICE_1 are marked skip and return early without the base parameters. Every
        // other task, and every task when the flag is off, goes to the base implementation.
        if (mODMManager.getJaAddDeviceKinds().isShowConnectDeviceHostPage()) {
            switch (task) {
                case GET_DEVICE_LIST:
                case CONNECT_DEVICE_AP:
                case SEARCH_DEVICE_1:
                    param.skip = true;
                    return;
                default:
                    break;
            }
        }
        super.getTaskParam(task, param);
    }

}
