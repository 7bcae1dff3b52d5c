/*
 * Asks the user to power on the camera before adding it, as a step between setup and
 * X35DevPowerOnActivity. The entry way comes from the intent, or else from the setup info. The
 * entry way, serial prefix and device type choose which hint text, image and sound to show. Next
 * moves on only after the confirmation box is ticked; otherwise it shakes the box. A
 * TurnOnDeviceLogger gathers page times and clicks, and uploads them on Next or on a confirmed
 * exit.
 */
package com.dalvafen.device.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityDevPowerOnGuideBinding;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.TurnOnDeviceLogger;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.utils.AnimatorTool;
import com.bravora.modulesrc.SrcStringManager;

public class DevPowerOnGuideActivity extends BaseActivity {

    private CommonTipDialog mExitDialog;

    private DeviceSetupInfo mSetupInfo;

    // 从哪种方式添加摄像机
    private int mAddDeviceWayFrom = -1;

    /**
     * Null after an upload; recordLogTrackerAndUpload recreates it lazily if another click must be
     * recorded.
     */
    private TurnOnDeviceLogger mLogTracker = null;

    private DeviceActivityDevPowerOnGuideBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DeviceActivityDevPowerOnGuideBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // initData must run first, because initView chooses its content from mAddDeviceWayFrom and
        // mSetupInfo.
        initData();
        initView();
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        // 摄像机添加入口
        mAddDeviceWayFrom = getIntent().getIntExtra("add_device_way_from", -1);

        // 未单独传入时从配置信息获取
        if (mAddDeviceWayFrom == -1 && mSetupInfo != null) {
            // Used only when the intent lacks the extra, which is signalled by the default -1.
            mAddDeviceWayFrom = mSetupInfo.getAddDeviceWayFrom();
        }

        // Called after the entry way is resolved, so the logger records the final value.
        beginLogTracker();

        mBinding.nextTv.setOnClickListener(this::onClickNext);
        mBinding.cancelTv.setOnClickListener(this::onClickCancel);
        mBinding.selectLl.setOnClickListener(this::onClickSelect);
    }

    private void initView() {
        setODMColor(null);

        // Ways 3 and 4 show both the plug-in and the battery hint; every other value, including
        // -1, takes the single-hint branch.
        if (mAddDeviceWayFrom == 3 || mAddDeviceWayFrom == 4) {

            // 未知设备类型，同时展示插电和电池两种提示
            mBinding.llUnknownDeviceType.setVisibility(View.VISIBLE);

            String tips1 = getSourceString(R.string.devicesetting_Plug_in_turn_on_power);
            SpannableString ForegroundTips1 = new SpannableString(tips1);
            // Colours the prefix through the first colon inclusive; for "Step: plug in" that is
            // "Step:". Without a colon, indexOf gives -1 and the range becomes empty.
            ForegroundTips1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_c1)), 0, tips1.indexOf(":")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBinding.tvPluggingDevicePowerOn.setText(ForegroundTips1);
            String tips2 = getSourceString(R.string.addDevice_battery_press_power);
            SpannableString ForegroundTips2 = new SpannableString(tips2);
            ForegroundTips2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_c1)), 0, tips2.indexOf(":")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBinding.tvBatteryPressPower.setText(ForegroundTips2);

        } else {

            // Serials starting with "JAB" get the press-power text, the turn-on image and their
            // own sound; all others get the beep text.
            if (mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getSerialId()) && mSetupInfo.getSerialId().startsWith("JAB")) {
                // JAB开头的设备类型
                mBinding.llKnownDeviceType.setVisibility(View.VISIBLE);
                mBinding.contentTv.setText(getSourceString(R.string.adddevice_press_power_until_light_flash));
                mBinding.deviceIv.setImageResource(R.mipmap.add_guide_img_turnon);
                playSound(getSoundIdByRawName("turn_on_and_open_camera"));
            } else {
                mBinding.llKnownDeviceType.setVisibility(View.VISIBLE);
                mBinding.contentTv.setText(getSourceString(R.string.adddevice_turn_on_power_hear_beep));
                // Device type 70 selects the doorbell image; a missing CodeExtra falls back to the
                // generic image.
                if (mSetupInfo != null && mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 70) {
                    // 门铃设备，门铃图文
                    mBinding.deviceIv.setImageResource(R.mipmap.add_guide_img_plugon_doorbell);
                } else {
                    // 通用设备类型, 通用图文
                    mBinding.deviceIv.setImageResource(R.mipmap.add_guide_img_plugon);
                }
                playSound(getSoundIdByRawName("power_on_and_open_camera"));
            }
        }

        if (mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getEseeId())) {
            mBinding.idTv.setText(String.format("ID: %1$s", mSetupInfo.getEseeId()));
        } else {
            mBinding.idTv.setText("");
        }
    }

    protected void onClickNext(View view) {
        // The selected state of selectLl serves as the checkbox; it is toggled in onClickSelect.
        if (mBinding.selectLl.isSelected()) {
            // 已勾选通电操作,上报勾选状态
            recordLogTrackerAndUpload(true, false, true);
            // 跳转设备通电界面
            Intent intent = new Intent(this, X35DevPowerOnActivity.class);
            // All original extras are forwarded, so the next screen gets the same setup info and
            // entry way.
            intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            finish();
        } else {
            // 播放震动动画，提示勾选通电操作
            shakeAnimator();
        }
    }

    private void shakeAnimator() {
        // While shaking, selectIv is disabled so onClickSelect ignores taps; at the end it is
        // re-enabled with the default box image, which matches the still-unselected state.
        AnimatorTool.shakeAnimator(mBinding.selectLl, new AnimatorListenerAdapter() {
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
        });
    }

    protected void onClickCancel(View view) {
        // 取消按钮，记录退出点击，弹出退出确认框
        recordLogTrackerAndUpload(false, true, false);
        onBackPressed();
    }

    protected void onClickSelect(View view) {
        if (mBinding.selectIv.isEnabled()) {
            // view is selectLl, so this toggles the same state that onClickNext checks.
            view.setSelected(!view.isSelected());
            mBinding.selectIv.setImageResource(view.isSelected() ? R.mipmap.cloud_sim_ic_select_box_select : R.mipmap.cloud_sim_ic_select_box_default);
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }

    @Override
    public void onBackPressed() {
        // The dialog is created once and reused; later back presses only re-show it if it is
        // hidden.
        if (null == mExitDialog) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            // 退出弹窗按钮点击事件回调
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    // 结束流程并上报日志
                    recordLogTrackerAndUpload(true, false, false);
                    backToMain(1, false, 0);
                }

                @Override
                public void cancel(View view) {
                }

                @Override
                public void dismiss(boolean cancel) {
                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }

        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    private void beginLogTracker() {
        // 开启新埋点
        AddDeviceTracker.getInstance().buildPageTrackerNode("开启摄像机界面") ;

        // Guards against a call after an upload has nulled the field.
        if (null == mLogTracker) {
            // 保证实例存在
            mLogTracker = new TurnOnDeviceLogger();
        }
        mLogTracker.recordPageStartTime();
        // 先存储摄像机添加的入口
        mLogTracker.recordAddDeviceWay(mAddDeviceWayFrom);

        // 存储deviceId
        if (mSetupInfo != null) {
            mLogTracker.recordAddDeviceID(mSetupInfo.getEseeId());
        }
    }

    /**
     * 记录按钮点击，需要时结束记录并上报日志
     *
     * @param isFinish 是否关闭流程并上报
     * @param isExit   是否点击退出按钮
     * @param isNext   是否点击下一步按钮
     */
    private void recordLogTrackerAndUpload(boolean isFinish, boolean isExit, boolean isNext) {
        if (null == mLogTracker) {
            // 保证实例存在
            mLogTracker = new TurnOnDeviceLogger();
        }
        if (isExit) {
            mLogTracker.recordExistClick();
        }
        if (isNext) {
            mLogTracker.recordNextClick();
        }
        // After upload the logger is dropped; any later call would build a new one without a page
        // start time or entry way.
        if (isFinish) {
            // 关闭流程，统计退出页面时间，开始上传远程日志
            mLogTracker.recordPageEndTime();
            mLogTracker.upload();
            // 解绑Logger实例 上传后 不再使用
            mLogTracker = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible dialog so it is not left attached to the destroyed window.
        if (null != mExitDialog) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
    }
}
