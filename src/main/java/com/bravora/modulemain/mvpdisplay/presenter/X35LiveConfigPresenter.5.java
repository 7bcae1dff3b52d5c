package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import com.nordatra.base.encryption.Base64Utils;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.utils.CountryUtil;
import com.bravora.commonutils.utils.Opt;
import com.bravora.modulemain.activity.setting.X35DeviceWifiInfoActivity;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulesrc.SrcStringManager;
import java.util.ArrayList;
import java.util.List;

public class X35LiveConfigPresenter extends BasePresenter<X35LiveConfigContact.IView> implements X35LiveConfigContact.Presenter, ContactBridge.Bridge {

    private DeviceWrapper mWrapper;
    private int mChannel = -1;
    private PTZ mPTZ;
    private Handler mHandler;

    private final static int MSG_CHECK_WHITE_LIGHT = 8993;
    /**
     * 5 * 60 * 1000 = 300000 ms, the delay between periodic white-light checks.
     */
    private static final int SPAN_CHECK_WHITE_LIGHT = 5 * 60 * 1000;
    private MonitorDevice mDevice;
    private boolean mSyncTime;
    private boolean mSettingWifi;
    private String mOptionSessionCacheVersion;

    @Override
    public void refreshWitheLight() {
        // Cancels any queued check first, so a manual refresh resets the five-minute period
        // instead of adding to it.
        if (supportWhiteLight(mDevice.getOptions())) {
            if (mHandler != null)
                mHandler.removeMessages(MSG_CHECK_WHITE_LIGHT);
            // The reply can arrive off the main thread, so view work is posted to mHandler. The
            // view is checked again inside the post because it may detach while the post is
            // queued.
            GetOptionSession session = mDevice.getOptions().newGetSession().usePassword().closeAfterFinish().addListener((device, result, tran, data) -> {
                if (getView() == null) {
                    return;
                }
                if (mHandler != null)
                    mHandler.post(() -> {
                        if (getView() == null)
                            return;
                        if (result == 0) {
                            updateWitheLight();
                        }
                        // Reschedules the next check after every reply, failed or not. A
                        // successful reply also reaches updateWitheLight, which queues its own
                        // delayed check when the light state is known.
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_WHITE_LIGHT, SPAN_CHECK_WHITE_LIGHT);
                    });
            }).appendV2Status();
            // The light-control block is requested only when PWM brightness is supported, and it
            // is added before commit.
            if (supportLightPwm(mDevice.getOptions()))
                session.appendV2LightCtl();
            session.commit();
        }
    }

    @Override
    public void refreshDetectionAlarm() {
        if (mWrapper.getChannelCount() > 1)
            return;
        Options options = mDevice.getOptions();
        // A share without permission flag 8 gets no alarm or tracking state at all.
        if (mWrapper.isFromShare() && !mWrapper.getShare().isAllow(8)) {
            return;
        }
        if (mWrapper.getChannelCount() == 1) {
            // Prefers the V2 alarm switch and falls back to motion detection. When either reports
            // on, the shown state follows push, with an unknown push counted as off. If both are
            // unknown, nothing is bound.
            Boolean isEnable = options.getAlarmEnableV2();
            if (isEnable == null) {
                isEnable = options.isMotionEnabled(false);
            }
            if (isEnable != null && isEnable) {
                isEnable = Opt.ofNullable(options.isPushEnabled(false)).orElse(false);
            }
            if (isEnable != null) {
                getView().bindMotionAlarm(isEnable);
            }
        }
        if (mWrapper.isLensSupportLinkageDevice()) {
            // Only the presence of the option matters; its value is ignored.
            Boolean enabled = options.isLinkageEnable(true);
            if (enabled != null) {
                getView().supportTrack();
            }
        } else {
            Boolean isEnableTrack = options.isMotionTrackEnabled(true);
            if (isEnableTrack != null) {
                if (!mWrapper.isBatteryDev())
                    getView().supportTrack();
            }
        }
    }

    @Override
    public List<MultiItemData> getDefinitionWindowData() {
        List<MultiItemData> dataList = new ArrayList<>();
        MultiItemData dataSD = new MultiItemData();
        // The SD entry carries value 1 and UHD carries 0, listed SD first.
        dataSD.setValue(1);
        dataSD.setTitle(getContext().getString(SrcStringManager.SRC_SD));
        dataList.add(dataSD);
        MultiItemData dataHD = new MultiItemData();
        dataHD.setValue(0);
        dataHD.setTitle(getContext().getString(SrcStringManager.SRC_Preview_UHD));
        dataList.add(dataHD);
        return dataList;
    }

    @Override
    public boolean isKeepHDStyle() {
        if (mWrapper.getChannelCount() > 1 || !isSupportCloud() || mWrapper.getLTE().isSupport() || mWrapper.isBatteryDev() || mWrapper.isBinocularDevice()) {
            return false;
        }
        return mWrapper.getCloud().hasBought(mChannel);
    }

    @Override
    public boolean shouldSetLastDefinition() {
        // Same as isKeepHDStyle except battery devices are not excluded here.
        if (mWrapper.getChannelCount() > 1 || !isSupportCloud() || mWrapper.getLTE().isSupport() || mWrapper.isBinocularDevice()) {
            return false;
        }
        return mWrapper.getCloud().hasBought(mChannel);
    }

    @Override
    public boolean supportDefinitionMemory() {
        // Always false inside China or without a context.
        if(getContext() == null || CountryUtil.isInChina(getContext())){
            return false;
        }
        //开启偏好设置 且 单通道以及是非电池设备
        return HabitCache.enableDefinitionMemory()
                &&mWrapper.getChannelCount() == 1 && !mWrapper.isBatteryDev();
    }

    private void updateCruiseMode() {
        if (mWrapper.getChannelCount() == 1) {
            JALog.i("DEVICE_PREVIEW", "单品设备更新云台巡航模式");
            String cruiseMode = mDevice.getOptions(0).getPTZCruiseMode(false);
            if (!TextUtils.isEmpty(cruiseMode)) {
                JALog.i("DEVICE_PREVIEW", "updateCruiseStatus" + cruiseMode);
            }
            MonitorCamera body = mDevice.getCamera(0);
            if (cruiseMode != null && body != null && body.getPTZ() != null) {
                // The device mode is copied to the PTZ only when the device reports a mode other
                // than "none" and the local mode is empty or "none". The cruise status is updated
                // with the device value even when it is "none".
                if (!"none".equals(cruiseMode)) {
                    String mode = body.getPTZ().getPTZCruiseMode();
                    if (TextUtils.isEmpty(mode) || "none".equals(mode)) {
                        JALog.i("DEVICE_PREVIEW", "setPTZCruiseMode" + cruiseMode);
                        body.getPTZ().setPTZCruiseMode(cruiseMode);
                    }
                }
                body.getPTZ().updateCruiseStatus(cruiseMode);
                getView().updatePtzCruiseStatus(body.getPTZ().isCruising());
            }
        }
    }

    private void updateTimezone(MonitorDevice lastResult) {
        JALog.i("DEVICE_PREVIEW", "updateTimezone");
        if (lastResult.getChannelCount() == 1 || mWrapper.isMultiOnSingle()) {
            Integer timeZone = lastResult.getOptions().getTimezone(false);
            if (timeZone != null) {
                // A zero timezone is treated as unset and never written to the cache.
                if (timeZone != 0) {
                    JALog.i("DEVICE_PREVIEW", "updateTimezone" + timeZone);
                    mWrapper.getDisplay().getCache().setTimezone(timeZone);
                }
            }
        }
    }

    /**
     * Maps the device OSD date format to 1 (MMDDYYYY), 2 (DDMMYYYY) or 0 for anything else.
     */
    private int getOSDFormat() {
        Options options = mDevice.getOptions();
        // Returns 0 until the options have been fetched.
        if (!options.isGot()) {
            return 0;
        }
        String osdFormat = options.getOSDFormat(false);
        if (TextUtils.isEmpty(osdFormat)) {
            return 0;
        }
        if (osdFormat.equals("MMDDYYYY")) {
            return 1;
        } else if (osdFormat.equals("DDMMYYYY")) {
            return 2;
        }
        return 0;
    }

    protected void syncTime(MonitorDevice device) {
        if (device != null && !mSyncTime) {
            int currentTimeStamp = (int) (System.currentTimeMillis() / 1000);
            // The flag is set before commit, so time is synced at most once per presenter even if
            // the request fails. Seconds are used, for example 1700000000123 ms becomes
            // 1700000000.
            mSyncTime = true;
            device.getOptions().newSetSession().synchronisedTime(currentTimeStamp).closeAfterFinish().usePassword().commit();
        }
    }

    @Override
    public void configPTZOrientation() {
        if (mWrapper.isSingleDev() || mWrapper.isBatteryDev() || mWrapper.isStandaloneDevMaybe()) {
            int orientation = mWrapper.getDevice().getOptions().getPTZCapability();
            // Value 3 and any unlisted value leave the PTZ layout unchanged.
            switch (orientation) {
                case 3:
                    break;
                case 2:
                    getView().configHorizontalPTZ();
                    break;
                case 1:
                    getView().configVerticalPTZ();
                    break;
            }
        }
    }

    @Override
    public boolean isSupportCloud() {
        if (mWrapper.isGroup() || !mWrapper.getCloud().isSupport())
            return false;
        if (mWrapper.isFromShare())
            return false;
        return true;
    }

    @Override
    public boolean isShareDevice() {
        return getRealWrapper(mChannel).isFromShare();
    }

    @Override
    public boolean hasVideoCallPermission() {
        if (isShareDevice()) {
            // Shared devices need permission flag 32; owned devices are always allowed.
            return getRealWrapper(mChannel).getShare().isAllow(32);
        } else {
            return true;
        }
    }

    @Override
    public boolean isMonopolyDevice() {
        return getRealWrapper(mChannel).isMonopolyDevice();
    }

    @Override
    public boolean isSupportAF() {
        if (mWrapper.isLvDevice() ||
                mWrapper.isBatteryDev() ||
                isSupportDigitalZoom(mDevice) ||
                mWrapper.isDualCameraDevice() ||
                mWrapper.isCloseupDevice()) {
            return false;
        } else {
            boolean isAFSuccess = false;
            // A null AF option falls through to the PTZ focus/zoom flag.
            if (mDevice.getOptions().isChannelSupportAfV2(mChannel) != null) {
                isAFSuccess = mDevice.getOptions().isChannelSupportAfV2(mChannel);
            }
            if (!isAFSuccess && mPTZ != null) {
                isAFSuccess = (mPTZ.isFocusZoomShow());
            }
            return isAFSuccess;
        }
    }

    @Override
    public String getUID() {
        return getRealWrapper(mChannel).getUID();
    }

    /**
     * For a group, returns the wrapper of the device that owns the given channel;
     * otherwise returns this presenter's wrapper.
     */
    private DeviceWrapper getRealWrapper(int channel) {
        DeviceWrapper deviceWrapper = null;
        if (mWrapper.isGroup()) {
            // In a group, the channel's camera leads back to its parent device, whose extra holds
            // that device's wrapper.
            deviceWrapper = (DeviceWrapper) mDevice.getCamera(channel).getParentDevice().getExtra();
        } else {
            deviceWrapper = mWrapper;
        }
        return deviceWrapper;

    }

    private boolean isCacheAfter121() {
        if (mWrapper.getChannelCount() > 1) {
            // This is a lexicographic string comparison, not a numeric one. For example "1.2.1"
            // and "1.3" count as at or after 1.2.1, while "1.2.0" does not. Only multi-channel
            // devices can return true.
            if (mOptionSessionCacheVersion != null && "1.2.1".compareTo(mOptionSessionCacheVersion) <= 0) {
                return true;
            }
        }
        return false;
    }

    private void saveVersionCache(String version) {
        // Empty or unchanged versions are ignored, so the display cache is written only when the
        // version really changes.
        if (!TextUtils.isEmpty(version) && !TextUtils.equals(version, mOptionSessionCacheVersion)) {
            mWrapper.getDisplay().getCache().setOptionSessionVersion(version);
            mOptionSessionCacheVersion = version;
        }
    }

    private void handleLightCtrlView(int channel) {
        JALog.i("DEVICE_PREVIEW", "handleLightCtrlView" + channel);
        // Light mode 0 means no light control is shown.
        if (mWrapper.getLightHelper().getLightMode(channel) != 0) {
            JALog.i("DEVICE_PREVIEW", "handleLightCtrlView bindLightFunction");
            getView().bindLightFunction();
        } else {
            JALog.i("DEVICE_PREVIEW", "handleLightCtrlView unbindLightFunction");
            getView().unbindLightFunction();
        }
    }

    private void handleActiveDefence() {
        Boolean isSoundAlarmOpen = mDevice.getOptions().isMotionRingV2Enabled(false);         //声音告警
        Boolean isWhiteAlarmOpen = mDevice.getOptions().isWhiteAlarmLightV2Enable(false);    //白光告警
        Boolean isRedBlueLightAlarmOpen = mDevice.getOptions().isAlarmRedBlueLightEnable(false);//红蓝灯告警
        // Active defence is on when any one of sound, white-light or red-blue alarm is on.
        boolean isActiveDefenceOpen = isSoundAlarmOpen || isWhiteAlarmOpen || isRedBlueLightAlarmOpen;
        getView().bindActiveDefenceFunction(isActiveDefenceOpen);
    }

    private void handlePtzView() {
        JALog.i("DEVICE_PREVIEW", "handlePtzView");
        MonitorDevice monitorDevice = mWrapper.getDevice();
        Options options = monitorDevice.getOptions();
        boolean isSupportPtz = options.isChannelSupportPtzV2(mChannel);
        // Gateway battery custom devices that are disabled are treated as having no PTZ. This
        // result is also what ends up in the cache.
        if (isGatewayBatteryCustomAndDisable()) {
            isSupportPtz = false;
        }
        Boolean isCruiseTask = options.isSupportPtzCruise();
        if (isSupportPtz) {
            if (isCanShowPTZWithODMConfig()) {
                JALog.i("DEVICE_PREVIEW", "bindPTZFunction true true");
                getView().bindPTZFunction(true, true, mPTZ != null && mPTZ.isFocusZoomShow());
            }
            if (isGatewayBatteryCustomAndChannelBattery()) {
                getView().unbindCruiseFunction();
                getView().unBindPTZAdjust();
            } else {
                if (!mWrapper.isBatteryDev()) {
                    JALog.i("DEVICE_PREVIEW", "not battery Dev bindCruiseFunction");
                    getView().bindCruiseFunction();
                } else {
                    // Battery devices get cruise only when the device reports cruise task support.
                    if (isCruiseTask != null && isCruiseTask) {
                        JALog.i("DEVICE_PREVIEW", "battery Dev bindCruiseFunction");
                        getView().bindCruiseFunction();
                    }
                }
                if (mWrapper.isBatteryDev()) {
                    boolean supportPreset = options.isSupportPtzPreset() != null && options.isSupportPtzPreset();
                    boolean supportQuickMove = options.isSupportPtzMt() != null && options.isSupportPtzMt();
                    boolean supportCruise = options.isSupportPtzCruise() != null && options.isSupportPtzCruise();
                    // Battery devices get the PTZ adjust entry only if at least one of preset,
                    // quick move or cruise is supported.
                    if (supportPreset || supportQuickMove || supportCruise) {
                        getView().bindPTZAdjust();
                    }
                } else {
                    getView().bindPTZAdjust();
                }
            }
        } else {
            JALog.i("DEVICE_PREVIEW", "not support ptz and unbindPTZFunction");
            getView().unbindPTZFunction();
            if (!mWrapper.isBatteryDev()) {
                getView().unbindCruiseFunction();
            } else {
                // Mirrors the bind rule: battery devices unbind cruise only when cruise task
                // support is reported.
                if (isCruiseTask != null && isCruiseTask) {
                    getView().unbindCruiseFunction();
                }
            }
            getView().unBindPTZAdjust();
        }
        mWrapper.getDisplay().getCache().setSupportPTZ(isSupportPtz);
    }

    private void handleBinocularDeviceView() {
        boolean binocularDevice = mDevice.getOptions().isChannelBinocularDeviceV2(mChannel);
        if (binocularDevice) {
            getView().bindBinocularDeviceView();
        } else {
            getView().unBindBinocularDeviceView();
        }
    }

    private void updateWitheLight() {
        JALog.i("DEVICE_PREVIEW", "updateWitheLight");
        if (getView() == null) {
            return;
        }
        DeviceWrapper wrapper = mWrapper;
        Options options = wrapper.getDevice().getOptions();
        if (supportWhiteLight(options)) {
            Boolean isEnable = options.getLightEnableV2();
            if (isEnable != null) {
                JALog.i("DEVICE_PREVIEW", "bindWitheLight:" + isEnable);
                getView().bindWitheLight(isEnable);
                JALog.i("DEVICE_PREVIEW", "开启白光灯监测");
                // The next periodic check is scheduled only when the light state is known.
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_WHITE_LIGHT, SPAN_CHECK_WHITE_LIGHT);
            }
        }
    }

    private void checkWhiteLightStatus() {
        JALog.i("DEVICE_PREVIEW", "checkWhiteLightStatus");
        if (supportWhiteLight(mDevice.getOptions())) {
            JALog.i("DEVICE_PREVIEW", "supportWhiteLight is true");
            if (mHandler != null) {
                mHandler.removeMessages(MSG_CHECK_WHITE_LIGHT);
            }
            // Unlike refreshWitheLight, a failed or timed-out reply here schedules no further
            // check. Only a success that reaches updateWitheLight with a known light state
            // continues the cycle.
            GetOptionSession session = mDevice.getOptions().newGetSession().usePassword().closeAfterFinish().addListener((device, result, tran, data) -> {
                if (getView() == null) {
                    return;
                }
                if (mHandler != null)
                    mHandler.post(() -> {
                        if (getView() == null)
                            return;
                        if (result == 0) {
                            JALog.i("DEVICE_PREVIEW", "updateWitheLight");
                            updateWitheLight();
                        }
                    });
            }).setTimeout(5000).appendV2Status();
            if (supportLightPwm(mDevice.getOptions()))
                session.appendV2LightCtl();
            session.commit();
        }
    }

    private boolean supportWhiteLight(Options option) {
        // Requires a single channel, a known light state and light control equal to 1.
        return mWrapper != null && mWrapper.getChannelCount() == 1 && option.getLightEnableV2() != null
                && option.getLightControl() != null
                && option.getLightControl() == 1;
    }

    private boolean supportLightPwm(Options option) {
        return mWrapper != null && mWrapper.getChannelCount() == 1
                && option.getSupportLightPwmCtrl() != null && option.getSupportLightPwmCtrl();
    }

    @Override
    public boolean isLightEnabled() {
        Options options = mDevice.getOptions();
        return supportWhiteLight(options) ? options.getLightEnableV2() : false;
    }

    @Override
    public int getPwmLightBrightness() {
        Options options = mDevice.getOptions();
        // Returns -1 when PWM is unsupported and 0 when the brightness is unknown.
        return supportLightPwm(options)
                ? (options.getPwmBrightness() != null ? options.getPwmBrightness() : 0) : -1;
    }

    @Override
    public void setZoomValue(float port) {
        JALog.d("DigitalZoom", () -> "setZoomValue: port " + port);
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        MonitorCamera cameraBody = mDevice.getCamera(mChannel);
        MonitorDevice device = wrapper.getDevice();
        // mChannel indexes mDevice, which may be a group. indexOf converts it to the camera's
        // channel within its own device, and that local channel keys the cached zoom value.
        int channel = device.indexOf(cameraBody);
        PTZ ptz = device.getCamera(channel).getPTZ();
        if (ptz != null) {
            boolean isDevOption = device.getOptions().isSupportDigitalZoomV2(mChannel) != null && device.getOptions().isSupportDigitalZoomV2(mChannel);
            ptz.setZoomValue(port, isDevOption);
            wrapper.getDisplay().getCache().setDigitalZoomShowValue(port, channel);
        }
    }

    @Override
    public float getZoomValue() {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        MonitorCamera cameraBody = mDevice.getCamera(mChannel);
        MonitorDevice device = wrapper.getDevice();
        int channel = device.indexOf(cameraBody);
        PTZ ptz = device.getCamera(channel).getPTZ();
        if (ptz != null) {
            return ptz.getZoomValue();
        }
        return 0f;
    }

    @Override
    public boolean setWifiWhitApHost(APHotShotInfo apHotShotInfo) {
        boolean isSuccess = false;
        if (mWrapper.getChannelCount() == 1 && !mWrapper.isGroup()) {
            String type = mDevice.getOptions().getNetworkModeV2(false);
            // Wi-Fi is changed only on single-channel, non-group devices whose network mode is
            // exactly "Auto". Otherwise false is returned without sending anything.
            if ("Auto".equals(type)) {
                int code = mDevice.getOptions().newSetSession().usePassword().closeAfterFinish().addListener(((device, resultCode, tran, data) -> {
                    if (getView() == null) {
                        return;
                    }
                    if (resultCode == 0) {
                        // The flag is cleared by cancelSetWifi or on failure. A reply arriving
                        // after cancel therefore does not disconnect the device.
                        if (mSettingWifi) {
                            mWrapper.getDevice().disconnect();
                            // Temporary devices ask the view to exit. Others start polling for the
                            // result after the disconnect.
                            if (mWrapper.isTemporaryDev()) {
                                mSettingWifi = false;
                                if (mHandler != null) {
                                    mHandler.post(() -> {
                                        if (getView() == null)
                                            return;
                                        getView().requestExitWhenSetWifi();
                                    });
                                }
                            } else {
                                loopCheckWifiSetResult(0);
                            }
                        }
                    } else {
                        mSettingWifi = false;
                        if (mHandler != null) {
                            mHandler.post(() -> {
                                if (getView() == null)
                                    return;
                                getView().wifiSetResult(false);
                            });
                        }
                    }
                })).modifyWifi(Base64Utils.encodeBase64(apHotShotInfo.getSsid()), Base64Utils.encodeBase64(apHotShotInfo.getPwd()), "").commit();
                // Reports only that the request was submitted (commit returned 0). The actual
                // Wi-Fi outcome arrives later through the listener.
                isSuccess = code == 0;
                if (isSuccess)
                    mSettingWifi = true;
            }
        }
        return isSuccess;
    }

    @Override
    public void cancelSetWifi() {
        mSettingWifi = false;
    }

    @Override
    public Intent getWifiSetIntent() {
        Intent intent = new Intent(getContext(), X35DeviceWifiInfoActivity.class);
        // Uses this wrapper's UID even for groups, unlike getUID(), which resolves the channel's
        // own device.
        intent.putExtra("uid_key", mWrapper.getUID()).putExtra("channel", mChannel);
        return intent;
    }
}
