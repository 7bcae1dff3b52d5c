package com.dalvafen.device.task.wifi;

import android.content.Context;
import android.text.TextUtils;

import com.bravora.commonutils.utils.protocol.DeviceProtocolUtil;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.receiver.wifi.MulticastHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.DeviceHelper;

/**
 * Searches the LAN for devices: the search request is broadcast every few seconds and every
 * device answers with its description (see {@link AddCommonDeviceActivity#convertToLanDeviceInfo}).
 * <p>
 * Without setup info each answer is passed on as it comes (the step keeps running); with setup
 * info the step completes with that info, filled in, once its device answers.
 * <p>
 * Arguments: setup info or null, broadcast: boolean, multicast: boolean, [unused], [unused].
 */
public class TaskScanLanDevice extends BaseTask implements MulticastHelper.OnMultiCastCallbackListener {

    private static final int CODE_SEARCH = 107;
    private static final int REQUEST_SEARCH_DEVICE = 0x07ca;
    private static final long SEND_INTERVAL = 3000;

    private DeviceSetupInfo mSetupInfo;
    private boolean mBroadcast = true;
    private boolean mMultiCast;
    private MulticastHelper mHelper;

    public TaskScanLanDevice(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = null;
        mBroadcast = true;
        mMultiCast = false;
        if (params != null) {
            if (params.length > 0 && params[0] instanceof DeviceSetupInfo) {
                mSetupInfo = (DeviceSetupInfo) params[0];
            }
            if (params.length > 1 && params[1] instanceof Boolean) {
                mBroadcast = (Boolean) params[1];
            }
            if (params.length > 2 && params[2] instanceof Boolean) {
                mMultiCast = (Boolean) params[2];
            }
        }
        return true;
    }

    @Override
    protected void onTaskStart() {
        if (mHelper == null) {
            mHelper = new MulticastHelper(mContext.getApplicationContext());
        }
        if (!mHelper.isReceiverRegistered()) {
            mHelper.registerReceiveListener(this, true, mMultiCast || !mBroadcast);
        }
        final String deviceId = mSetupInfo == null ? "" : mSetupInfo.getEseeId();
        final String msg = DeviceProtocolUtil.getString(CODE_SEARCH, deviceId, REQUEST_SEARCH_DEVICE);
        final MulticastHelper helper = mHelper;
        mThread = new Thread(() -> {
            while (mIsRunning) {
                helper.postData(msg, MulticastHelper.DEFAULT_PORT);
                helper.postData(msg, MulticastHelper.NVR_PORT);
                try {
                    Thread.sleep(SEND_INTERVAL);
                } catch (InterruptedException e) {
                    break;
                }
            }
        });
        mThread.start();
    }

    @Override
    public boolean onMultiCastCallback(String value) {
        if (!mIsRunning) {
            return true;
        }
        LanDeviceInfo info = AddCommonDeviceActivity.convertToLanDeviceInfo(value);
        if (info == null) {
            return false;
        }
        if (mSetupInfo == null) {
            requestComplete(value, false);
            return false;
        }
        if (TextUtils.equals(info.getEseeId(), mSetupInfo.getEseeId())) {
            if (info.getChannelCount() > 0) {
                mSetupInfo.setChannelCount(info.getChannelCount());
            }
            if (!TextUtils.isEmpty(info.getDeviceID())) {
                mSetupInfo.setDeviceId(info.getDeviceID());
            }
            DeviceHelper.handleMulticastData(info, mSetupInfo);
            requestComplete(mSetupInfo, true);
            // the helper only: a release would also drop the result posted to the main thread
            onTaskStop();
            return true;
        }
        return false;
    }

    @Override
    protected void onTaskTimeout() {
        requestTimeout(null, false);
    }

    @Override
    protected void onTaskStop() {
        if (mHelper != null) {
            mHelper.release();
            mHelper = null;
        }
    }
}
