/*
 * Applies the phone's time zone and current time to a newly added device and, depending on the
 * setup type and password policy, also writes a new login password and records it in the setup
 * info. sendTimeZoneToDevice builds a temporary device from the setup info, computes an HHMM
 * offset, chooses the password, queues all changes on one set session and commits it. The session
 * listener then stores the new password, reports GOT or FAILED, and calls requestComplete or
 * requestError. Stopping and timing out both end in requestTimeout, differing only in its flag.
 */
package com.dalvafen.device.task.dev;

import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.util.TimeZone;

/**
 * 设置设备时区，同步时间，并按需设置随机密码
 * 0.获取时间戳和时区
 * 1.如需设置随机密码，则产生随机密码，存至 setupInfo
 * 2.使用密码登录设备
 * 3.登录后，设置密码+设置时间+设置时区
 * 4.回调结果
 */
public class TaskSetTimezone extends BaseTask {
    private static final String TAG = "MyTaskSetTimezone";

    private DeviceSetupInfo mSetupInfo;

    /**
     * Random password kept across calls on this instance, so a repeated attempt sends the same
     * value; it is cleared only after a successful result.
     */
    private String mRandomPwd;

    public TaskSetTimezone(Context context, DeviceSetupTag deviceSetupTag, int protocolType) {
        super(context, deviceSetupTag, protocolType);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            mSetupInfo = (DeviceSetupInfo) params[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        sendTimeZoneToDevice();
    }

    @Override
    protected void onTaskStop() {
        // Stopping passes false to requestTimeout, while onTaskTimeout passes true.
        requestTimeout(mSetupInfo, false);
    }

    @Override
    protected void onTaskTimeout() {
        requestTimeout(mSetupInfo, true);
    }

    /**
     * 创建临时设备，设置密码、时间和时区，并回调结果
     */
    private void sendTimeZoneToDevice() {
        // 异步流程，需要看一下当前mIsRunning是否为true
        final DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setEseeid(mSetupInfo.getEseeId());
        deviceInfo.setTutkid(mSetupInfo.getTutkId());
        deviceInfo.setSystem(!TextUtils.isEmpty(mSetupInfo.getTutkId())?"TUTK":"");
        deviceInfo.setDevice_user(mSetupInfo.getDeviceUser());
        deviceInfo.setDevice_password(mSetupInfo.getDevicePassword());
        deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(),deviceInfo.getDevice_user(),mSetupInfo.getDevicePassword()));
        deviceInfo.setChannel_count(mSetupInfo.getChannelCount());
        deviceInfo.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());
        final DeviceWrapper deviceWrapper = DeviceListManager.getDefault().createTemporaryDevice(deviceInfo);
        // A missing wrapper or device fails at once with FAILED and requestError, before anything
        // is sent.
        if (deviceWrapper == null || deviceWrapper.getDevice() == null) {
            updateState(TaskStateHelper.VCON.FAILED);
            requestError(mSetupInfo);
            return;
        }
            // 设置时区
            TimeZone tz = TimeZone.getDefault();
            // getRawOffset is in milliseconds and excludes daylight saving. Integer division by
            // 36000 and then division by 100.0 gives hours to two truncated decimals, which is
            // split into whole hours n and minutes m and packed as HHMM. For example, UTC+8 gives
            // 800, UTC+5:30 gives 550 → 5.5 → 530, and UTC-3:30 gives -350 → -3.5 → -330.
            int rawOffset = tz.getRawOffset();
            float l = (rawOffset / 36000 / 100.0f);
            int n = (int) l;
            int m = (int) ((l - n) * 60);
            int offset = n * 100 + m;
            // Current time in whole seconds since the epoch, sent to the device for time sync.
            int timeAbroad = (int) (System.currentTimeMillis() / 1000);
            // When the nested time-sync object exists, the offset is also written into the stored
            // device configuration so it matches what is sent.
            if(null!=mSetupInfo.getVconInfo() && null!=mSetupInfo.getVconInfo().getIPCam() &&
                    null!=mSetupInfo.getVconInfo().getIPCam().getSystemOperation() &&
                    null!=mSetupInfo.getVconInfo().getIPCam().getSystemOperation().getTimeSync()){
                mSetupInfo.getVconInfo().getIPCam().getSystemOperation().getTimeSync().setTimeZone(offset) ;
            }
            boolean needSetMonopolyPwd = false;
            String pwdNeedToSend;

            // A forced random password is used for every type except
            // MONOPOLY. GATEWAY and TABLENVR also get it as their monopoly password.
            if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_RANDOM && mSetupInfo.getType() != DeviceSetupType.MONOPOLY) {
                // 强制随机密码，且不是单独添加，直接修改密码
                pwdNeedToSend = DeviceTool.getRandomPassword(mSetupInfo.getEseeId());
                mSetupInfo.setPasswordNeedToSet(pwdNeedToSend);
                needSetMonopolyPwd = mSetupInfo.getType() == DeviceSetupType.GATEWAY || mSetupInfo.getType() == DeviceSetupType.TABLENVR;
            } else {
                // 不强制随机密码，或者是单独添加
                pwdNeedToSend = mSetupInfo.getPasswordNeedToSet();

                // Outside share mode, the preset password is replaced by a generated one, reused
                // from mRandomPwd if an earlier attempt already made it. In share mode, the preset
                // value, possibly empty, is sent unchanged.
                if (!mSetupInfo.shouldAddWithShareMode()) {
                    // 非分享模式添加
                    if (TextUtils.isEmpty(mRandomPwd)) {
                        // 生成随机密码
                        mRandomPwd = DeviceTool.getRandomPassword(mSetupInfo.getEseeId(), 10, true);
                    }
                    // 写入临时密码
                    pwdNeedToSend = mRandomPwd;
                    mSetupInfo.setPasswordNeedToSet(pwdNeedToSend);
                    JALog.i(TAG, "set real p");
                }
            }

            // 获取设备添加统计
            AddDeviceLogCollector addDeviceLog = AddDeviceLogCollector.restore();
            if (addDeviceLog == null) {
                addDeviceLog = new AddDeviceLogV3();
            }
            // 更新配对日志
            addDeviceLog.Word(pwdNeedToSend);

            SetOptionSession setSession = deviceWrapper.getDevice().getOptions(0).newSetSession();
            // An empty password skips both password changes, so only the time zone and time are
            // sent.
            if (!TextUtils.isEmpty(pwdNeedToSend)) {
                setSession.modifyPassword(mSetupInfo.getDeviceUser(), pwdNeedToSend);
                if (needSetMonopolyPwd) {
                    setSession.modifyMonopolyPassword(mSetupInfo.getDeviceUser(), pwdNeedToSend);
                }
            }

            setSession.setTimezone(offset);
            setSession.synchronisedTime(timeAbroad);

            setSession.usePassword().closeAfterFinish()
                    .addListener(new OptionSessionCallback() {
                @Override
                public void onSessionListener(MonitorDevice device, int resultCode, int errorCode, int status) {
                    // Results that arrive after the task stopped are dropped without any state
                    // change or callback.
                    if (!mIsRunning) {
                        return;
                    }
                    updateState(TaskStateHelper.COMMON.DEFAULT);

                    // Only result codes 0 and 1 are handled; any other code leaves the state at
                    // DEFAULT with no callback.
                    switch (resultCode) {
                        case 0:
                            // On success the new password becomes the device password in the setup
                            // info, and the temporary device is disconnected.
                            if (!TextUtils.isEmpty(mSetupInfo.getPasswordNeedToSet())) {
                                mSetupInfo.setDevicePassword(mSetupInfo.getPasswordNeedToSet());

                                // 密码已修改，断开连接
                                device.disconnect(0);
                            }
                            // 成功
                            updateState(TaskStateHelper.VCON.GOT);

                            requestComplete(mSetupInfo, true);
                            mRandomPwd = null;
                            break;
                        case 1:
                            // 失败，回调错误
                            updateState(TaskStateHelper.VCON.FAILED);

                            requestError(mSetupInfo);
                            break;
                    }
                }
            }).commit();  // 开始提交设置session

            JALog.i(TAG, "sendTimeZoneToDevice: --> 设置时区timezone = " + offset);

            // Marks the task as waiting; the listener resets it to DEFAULT and then sets the final
            // state.
            updateState(TaskStateHelper.VCON.NO_RESPONSE);
    }
}
