/*
 * Asks, after a device is set up, whether to turn on its tamper alarm, and sends the answer to the
 * device. Both buttons go through onClickOpen, which stores the tapped view id and starts one
 * shared connect task with the setup info from the intent. When the task reports a change, a
 * temporary device wrapper is built from the setup info. sendProtocol2Dev then commits a settings
 * session that always sets the detection work mode and, for the open button only, also enables the
 * tamper alarm. Every outcome, including timeout and task error, leaves through backToMain, with a
 * failure string on any failure.
 */
package com.dalvafen.device.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityX35TamperAlarmBinding;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.dev.TaskConnectDevice;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 设备添加完成后询问是否开启防拆报警的页面
 */
public class X35DevTamperAlarmActivity extends BaseActivity {

    private static final String TAG = X35DevTamperAlarmActivity.class.getSimpleName();

    /**
     * Built on the first onTaskChanged and reused after that. If it is still null after building,
     * the flow ends with the failure message.
     */
    private DeviceWrapper mWrapper;
    private DeviceSetupInfo mSetupInfo;
    private BaseTask mConnectTask;
    /**
     * Id of the last tapped button. The task callback compares it with open_tv to decide whether
     * to enable the alarm.
     */
    private int mClickedId;

    private DeviceActivityX35TamperAlarmBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityX35TamperAlarmBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        // Without setup info the screen closes. finish does not stop this onCreate pass, so
        // initView and initEvent still run.
        if (null == mSetupInfo) {
            finish();
        }
    }

    private void initView() {
        setODMColor(null);
        mBinding.consumerTv.setText(SrcStringManager.SRC_message_demoli_alarm);
        mBinding.contentTv.setText(SrcStringManager.SRC_add_turnon_burglar_alarm);
        mBinding.openTv.setText(SrcStringManager.SRC_open);
        mBinding.ignoreTv.setText(SrcStringManager.SRC_add_Dont_turn_on);
        mBinding.openTv.setOnClickListener(this::onClickOpen);
        // Both buttons share onClickOpen and are told apart only by the view id stored there.
        mBinding.ignoreTv.setOnClickListener(this::onClickOpen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mConnectTask) {
            mConnectTask.release();
            mConnectTask = null;
        }
    }

    /**
     * Back does nothing because super is not called. The screen closes only through backToMain or
     * finish.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    protected void onClickOpen(View view) {
        mClickedId = view.getId();
        if (null == mConnectTask) {
            // The task is created once, and its callback reads the id of the most recently
            // tapped button. Later taps reuse that same task.
            mConnectTask = new TaskConnectDevice(this, DeviceSetupTag.CONNECT_DEVICE_2, 20 * 1000);
            mConnectTask.setCallback(new OnTaskChangedListener() {
                @Override
                public boolean onTaskTimeout(DeviceSetupTag tag, Object data, long startTime) {
                    dismissLoading();
                    backToMain(1, true, SrcStringManager.SRC_devicelist_anomaly_alarm_failed, false);
                    return true;
                }

                @Override
                public void onTaskChanged(DeviceSetupTag tag, Object data, boolean setClickable) {
                    // genDeviceWrapper does nothing once mWrapper exists, so repeated task changes
                    // reuse the first wrapper.
                    genDeviceWrapper();
                    if (mWrapper == null) {
                        dismissLoading();
                        backToMain(1, true, SrcStringManager.SRC_devicelist_anomaly_alarm_failed, false);
                        return;
                    }
                    // true, from the open button, enables the tamper alarm; false, from the other
                    // button, commits only the detection mode. A false return means the commit
                    // failed and the flow ends. Otherwise loading stays up until the session
                    // listener replies.
                    if (!sendProtocol2Dev((R.id.open_tv == mClickedId))) {
                        dismissLoading();
                        backToMain(1, true, SrcStringManager.SRC_devicelist_anomaly_alarm_failed, false);
                    } else {
                        showLoading();
                    }
                }

                @Override
                public void onTaskError(DeviceSetupTag tag, Object data) {
                    dismissLoading();
                    backToMain(1, true, SrcStringManager.SRC_devicelist_anomaly_alarm_failed, false);
                }
            });
        }

        // A tap while the task is already running does not start it again. It only updates
        // mClickedId and shows loading.
        if (!mConnectTask.isRunning()) {
            mConnectTask.exec(0L, mSetupInfo, false, true);
        }
        showLoading();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }

    private void genDeviceWrapper() {
        if (mSetupInfo != null && mWrapper == null) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setEseeid(mSetupInfo.getEseeId());
            deviceInfo.setTutkid(mSetupInfo.getTutkId());
            // The system is set to TUTK only when a TUTK id is present; otherwise it is empty.
            deviceInfo.setSystem(TextUtils.isEmpty(mSetupInfo.getTutkId()) ? "" : "TUTK");
            deviceInfo.setDevice_user(mSetupInfo.getDeviceUser());
            deviceInfo.setDevice_password(mSetupInfo.getDevicePassword());
            // The verify value is derived from the current time, the device user and the password.
            deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), deviceInfo.getDevice_user(), mSetupInfo.getDevicePassword()));
            deviceInfo.setChannel_count(mSetupInfo.getChannelCount());
            deviceInfo.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());
            mWrapper = DeviceListManager.getDefault().createTemporaryDevice(deviceInfo);
        }
    }

    private boolean sendProtocol2Dev(boolean enable) {
        if (null == mWrapper) {
            return false;
        }

        // The listener replies on the UI thread and does nothing once the activity is finishing.
        SetOptionSession session = mWrapper
                .getDevice()
                .getOptions()
                .newSetSession()
                .usePassword()
                .closeAfterFinish()
                // 设置侦测工作模式
                .setDetectWorkMode("realtime", 20, 0, true, 10, "normal")
                .addListener((device, resultCode, requestCode, extra) -> {
                            runOnUiThread(() -> {
                                if (isFinishing()) {
                                    return;
                                }

                                dismissLoading();
                                // Example: resultCode 0 leaves strId at 0, so backToMain gets 0
                                // and true. Any nonzero code passes the failure string id, and the
                                // last argument is true only when that id is 0 or below.
                                int strId = 0;
                                if (resultCode != 0) {
                                    strId = SrcStringManager.SRC_devicelist_anomaly_alarm_failed;
                                }
                                backToMain(1, true, strId, strId <= 0);
                            });
                        }
                );

        // This branch runs only when enable is true, so enableTamperAlarm always receives true
        // here. The channel and field settings are added only alongside it.
        if (enable) {
            session
                    .enableTamperAlarm(enable)
                    .enableChannelSetting(0)
                    .skipMatchExistsGettingField();
        }

        // A commit result of 0 counts as sent. Any other value makes the caller end with the
        // failure message.
        return session.commit() == 0;
    }

    private void initEvent() {

    }

}
