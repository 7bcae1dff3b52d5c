/*
 * Resolves the "uid_key" argument to a device wrapper, trying the group list when the device list
 * has no match. It then keeps the device and one camera: channel 0 at first, later whichever
 * channel selectChannel picks. Each command fetches that camera's PTZ or options anew and does
 * nothing when it is missing, and each query then answers false or a default. The self check
 * registers a device event callback, starts the check, and closes its progress either when the
 * answer is posted to the main thread or right away when the check cannot start. The gesture
 * setting is read from shared preferences once and then cached until a refresh is asked for or new
 * arguments arrive.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.CommonUtils;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;

/**
 * Drives the PTZ of the selected channel of the device named by the "uid_key" argument.
 */
public class PTZControlPresenter extends BasePresenter<PTZControlContact.IView> implements PTZControlContact.Presenter {

    /**
     * Preset count used when the options give none, or give a value of 0 or less.
     */
    private static final int DEFAULT_MAX_PRESET = 255;

    private DeviceWrapper mWrapper;
    private MonitorDevice mDevice;
    private MonitorCamera mCamera;
    /**
     * Cached gesture setting, true until the preferences have been read.
     */
    private boolean mPtzGestureEnable = true;
    /**
     * Whether mPtzGestureEnable has been read for the current device. setArguments resets it so a
     * new uid is read again.
     */
    private boolean mPtzGestureRead;
    /**
     * Main-looper handler used to deliver the self-check answer to the view.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void init() {
    }

    @Override
    public void setArguments(Bundle args) {
        String uid = args.getString("uid_key");
        // A uid not found in the device list is looked up as a group.
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mWrapper == null) {
            mWrapper = GroupListManager.getDefault().findGroup(uid);
        }
        mDevice = mWrapper != null ? mWrapper.getDevice() : null;
        // Starts on channel 0 until selectChannel changes it. Each step is null-safe, so an
        // unknown uid leaves both fields null.
        mCamera = mDevice != null ? mDevice.getCamera(0) : null;
        mPtzGestureRead = false;
    }

    @Override
    public void selectChannel(int channel) {
        if (mDevice != null) {
            // A negative channel maps to 0. With no device, the current camera is kept.
            mCamera = mDevice.getCamera(Math.max(channel, 0));
        }
    }

    private PTZ ptz() {
        // Looked up on every command, so commands follow the camera selected at that moment.
        return mCamera != null ? mCamera.getPTZ() : null;
    }

    private Options options() {
        return mCamera != null ? mCamera.getOptions() : null;
    }

    @Override
    public void stop() {
        PTZ ptz = ptz();
        if (ptz != null) {
            ptz.stop();
        }
    }

    @Override
    public void moveUp() {
        PTZ ptz = ptz();
        if (ptz != null) {
            ptz.moveUp();
        }
    }

    @Override
    public void moveDown() {
        PTZ ptz = ptz();
        if (ptz != null) {
            ptz.moveDown();
        }
    }

    @Override
    public void moveLeft() {
        PTZ ptz = ptz();
        if (ptz != null) {
            ptz.moveLeft();
        }
    }

    @Override
    public void moveRight() {
        PTZ ptz = ptz();
        if (ptz != null) {
            ptz.moveRight();
        }
    }

    // The PTZ layer has no step command: a step is a move that is stopped at once.
    @Override
    public void moveUpByStep() {
        moveUp();
        stop();
    }

    @Override
    public void moveDownByStep() {
        moveDown();
        stop();
    }

    @Override
    public void moveLeftByStep() {
        moveLeft();
        stop();
    }

    @Override
    public void moveRightByStep() {
        moveRight();
        stop();
    }

    @Override
    public void zoomIn() {
        PTZ ptz = ptz();
        if (ptz != null) {
            ptz.zoomIn();
        }
    }

    @Override
    public void zoomOut() {
        PTZ ptz = ptz();
        if (ptz != null) {
            ptz.zoomOut();
        }
    }

    @Override
    public void focusNear() {
        PTZ ptz = ptz();
        if (ptz != null) {
            ptz.focusNear();
        }
    }

    @Override
    public void focusFar() {
        PTZ ptz = ptz();
        if (ptz != null) {
            ptz.focusFar();
        }
    }

    @Override
    public void addPreset(int index) {
        PTZ ptz = ptz();
        if (ptz != null) {
            ptz.addPreset(index);
        }
    }

    @Override
    public void go(int index) {
        PTZ ptz = ptz();
        if (ptz != null) {
            ptz.setPosition(index);
        }
    }

    @Override
    public int getMaxPreset() {
        Options options = options();
        Integer max = options != null ? options.getMaxPreset() : null;
        // Example: a maximum of 16 from the options gives 16; 0, a negative value or null gives
        // 255.
        return max != null && max > 0 ? max : DEFAULT_MAX_PRESET;
    }

    @Override
    public boolean isCruising() {
        PTZ ptz = ptz();
        return ptz != null && ptz.isCruising();
    }

    @Override
    public boolean isSupportCruise() {
        Options options = options();
        return options != null && Boolean.TRUE.equals(options.isSupportPtzCruise());
    }

    @Override
    public boolean isFocusZoomShow() {
        PTZ ptz = ptz();
        return ptz != null && ptz.isFocusZoomShow();
    }

    @Override
    public boolean isHorizontalReverse() {
        PTZ ptz = ptz();
        return ptz != null && ptz.isHorizontalReverse();
    }

    @Override
    public boolean isVerticalReverse() {
        PTZ ptz = ptz();
        return ptz != null && ptz.isVerticalReverse();
    }

    @Override
    public boolean isPtzGestureEnable(boolean refresh) {
        // Reads the preference on the first call, or whenever refresh is true. With no wrapper or
        // no app context, the cached value is returned, which is true by default.
        if ((refresh || !mPtzGestureRead) && mWrapper != null && CommonUtils.getContext() != null) {
            SettingSharePreferencesManager manager =
                    new SettingSharePreferencesManager(CommonUtils.getContext(), SettingSharePreferencesManager.SETTING);
            mPtzGestureEnable = manager.isDeviceEnablePtzGesture(mWrapper.getUID());
            mPtzGestureRead = true;
        }
        return mPtzGestureEnable;
    }

    @Override
    public boolean isThirdPartyPtz() {
        Options options = options();
        return options != null && options.isThirdPartyPtz();
    }

    @Override
    public void selfCheck() {
        PTZControlContact.IView view = getView();
        if (view != null) {
            // The progress is shown first. Every path afterwards ends through onSelfCheckEnd,
            // either here or in the callback.
            view.showHideSelfCheck(true, false);
        }
        PTZ ptz = ptz();
        MonitorDevice device = mDevice;
        if (ptz == null || device == null) {
            // Without a PTZ or a device, the progress closes at once as failed.
            onSelfCheckEnd(false);
            return;
        }
        // The camera answers on the library thread; the answer closes the progress on the main one.
        device.registerEventCallback(mSelfCheckCallback);
        // A non-zero return means the check did not start, so the callback is removed and the
        // progress closes as failed.
        if (ptz.selfCheck() != 0) {
            device.unregisterEventCallback(mSelfCheckCallback);
            onSelfCheckEnd(false);
        }
    }

    /**
     * Removes itself on the first answer, so one self check consumes one answer. A value of 1
     * counts as success and any other value as failure.
     */
    private final DeviceEventCallback mSelfCheckCallback = new DeviceEventCallback() {
        @Override
        public void onPTZSelfCheckBack(String connectKey, int scene, int value) {
            MonitorDevice device = mDevice;
            if (device != null) {
                device.unregisterEventCallback(this);
            }
            mMainHandler.post(() -> onSelfCheckEnd(value == 1));
        }

        @Override
        public int onRegisterParamGet() {
            return 0;
        }
    };

    /**
     * Hides the progress with the result, if the view is still attached.
     */
    private void onSelfCheckEnd(boolean success) {
        PTZControlContact.IView view = getView();
        if (view != null) {
            view.showHideSelfCheck(false, success);
        }
    }
}
