/*
 * Builds the landscape live-view controls for one device or group and keeps them in step with the
 * device's reported options. setArguments must run first, because it resolves the wrapper from the
 * "uid_key" argument and most methods then use mWrapper without a null check. init must also run
 * before any asynchronous work, because it creates the main-thread handler. configFunction,
 * selectChannel and the bridge callback decide which bars the view binds or unbinds: PTZ,
 * playback, white light, digital zoom, split, definition and talk. Option get and set sessions
 * report back on another thread, and their results are posted through mHandler, so they are
 * dropped once onDetach clears it. The trial-package methods share three fields that keep their
 * last values between calls.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.modulelist.absInterface.DisplayOption;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.IOTOnTrialBeanHelper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfig4LandContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class X35LiveConfig4LandPresenter extends BasePresenter<X35LiveConfig4LandContact.IView> implements X35LiveConfig4LandContact.Presenter, ContactBridge.Bridge {
    /**
     * Comes from the device list first and the group list second, and stays null when neither
     * knows the uid.
     */
    private DeviceWrapper mWrapper;

    private MonitorDevice mDevice;

    /**
     * Index of the selected channel, written only by selectChannel; a value of -1 makes
     * updateDigitalZoom return at once.
     */
    private int mChannel = 0;

    /**
     * The pipe last passed to configRenderStatus; setEnable reads it to leave split mode 7.
     */
    private RenderPipe mRenderPipe;

    /**
     * True while a count-based trial still has uses left; each trial method only updates it on its
     * count-based branch, so otherwise it keeps the value from an earlier call.
     */
    private boolean isIOTOnTrialTime = false;

    /**
     * True while a day-based trial's stop time is still in the future; it is only updated on the
     * day-based branch, when both start and stop times are positive.
     */
    private boolean isIOTOnTrialDay = false;

    /**
     * -100 until a trial count has been read; getIOTOnTrialCanUseTime returns it unchanged when
     * LTE is unsupported or no count-based trial exists.
     */
    private int currentIOTOnTrialCanUse = -100;

    /**
     * Main-looper handler created in init and set to null in onDetach; callbacks copy it or
     * null-check it, so results arriving after detach are never posted.
     */
    private Handler mHandler;

    /**
     * Looks the uid up as a device, then as a group; mDevice is set only when a wrapper is found,
     * and real-status mode is switched on for that wrapper.
     */
    @Override
    public void setArguments(Bundle args) {
        String uid = args.getString("uid_key");
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (null == mWrapper) {
            mWrapper = GroupListManager.getDefault().findGroup(uid);
        }
        if (mWrapper != null) {
            mDevice = mWrapper.getDevice();

            mWrapper.setUseRealStatus();
        }
    }

    /**
     * Registers with the bridge under the tag from bridgeTag, so onContactAvailable can rebind PTZ
     * later, and creates the handler that every asynchronous result is posted through.
     */
    @Override
    protected void init() {
        ContactBridge.register(this);

        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Unregisters from the bridge and removes every pending callback, because a null token matches
     * all of them; nulling the handler makes later session listeners skip posting.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ContactBridge.unregister(this);

        if (null != mHandler) {
            // 清除所有事件
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Storing the channel first matters, because the reconfiguration and every per-channel option
     * lookup after it read mChannel.
     */
    @Override
    public void selectChannel(int position) {
        mChannel = position;

        // 做一次功能更新
        configFunctionWhenChannelChanged(mChannel);
    }

    /**
     * Playback is bound for non-demo devices that are not shared, or whose share grants permission
     * 2. The PTZ decision then depends on the device kind, and the check after it can override a
     * bind for some kinds. initPTZFunction may unbind once more, then white light and digital zoom
     * are refreshed.
     */
    @Override
    public void configFunction() {
        if (mWrapper.isDoorBellDev()) {
            getView().bindBinocularDeviceView();
        }

        if (!mWrapper.isDemo() && (!mWrapper.isFromShare() || mWrapper.getShare().isAllow(2))) {
            getView().bindPlaybackFunction();
        }

        DisplayOption option = mWrapper.getDisplay().getCache();
        if (mWrapper.isStandaloneDevMaybe() || mWrapper.isGroup() || mWrapper.isTouchNVR() || mWrapper.isNVR() || option.isSupportPTZ() || mWrapper.isGateway()) {
            if (mWrapper.isStandaloneDevMaybe()) {
                // For standalone devices PTZ is shown only when scene 0 is zero or negative and
                // the share config allows it.
                if (option.getScene(0) <= 0 && isCanShowPTZWithODMConfig()) {
                    getView().bindPTZFunction();
                }
            } else if (mDevice.getOptions().isChannelV2Got()) {
                // Once per-channel V2 options have arrived, the current channel's own PTZ flag
                // decides, and a disabled channel on a battery-custom gateway forces it off.
                boolean ptz = mDevice.getOptions().isChannelSupportPtzV2(mChannel);

                // 节电版网关云台受控
                if (isGatewayBatteryCustomAndDisable()) {
                    ptz = false;
                }
                if (ptz) {
                    // 判断云管配置是否隐藏云台
                    if (isCanShowPTZWithODMConfig()) {
                        getView().bindPTZFunction();
                    }
                } else {
                    getView().unbindPTZFunction();
                }

            } else {
                // 节电版网关通道为电池设备时隐藏云台
                if (isGatewayBatteryCustomAndChannelBattery()) {
                    getView().unbindPTZFunction();
                } else {
                    // 判断云管配置是否隐藏云台
                    if (isCanShowPTZWithODMConfig()) {
                        getView().bindPTZFunction();
                    }
                }
            }

            // Runs after the branches above, so for these devices without PTZ support it cancels
            // any bind made earlier in this method.
            if ((mWrapper.isLvDevice() || (mWrapper.isIPDDNSDev() && mWrapper.getChannelCount() == 1 && TextUtils.isEmpty(mWrapper.getInfo().getSerial_id()))) && !option.isSupportPTZ()) {
                getView().unbindPTZFunction();
            }

        }

        // Group wrappers are skipped, and so are devices whose options have not been fetched yet.
        if (mDevice.getOptions().isGot() && !mWrapper.isGroup()) {
            // 根据通道初始化云台
            initPTZFunction();
        }
        if (supportWhiteLight()) {
            // The view gets the current on or off state when one is known and hides the light
            // control otherwise.
            Boolean whiteLight = mDevice.getOptions().getLightEnableV2();
            if (whiteLight != null) {
                getView().bindWitheLight(whiteLight);
            } else {
                getView().unbindWitheLight();
            }
        }

        //数字变倍
        updateDigitalZoom();
    }

    /**
     * 判断是否显示对焦，云台功能栏
     */
    private boolean isCanShowPTZWithODMConfig() {
        // Returns false only when the configuration hides the cloud desk for shared devices, the
        // device is shared and the share lacks permission 8; any one of the three failing shows
        // PTZ.
        return !JAODMManager.mJAODMManager.getJaPreviewPlayback().isShareDeviceHideCloudDesk()
                || !mWrapper.isFromShare() || mWrapper.getShare().isAllow(8);
    }

    /**
     * 更新数字变焦功能
     */
    private void updateDigitalZoom() {
        // Every step works on the real wrapper: for a group that is the camera's parent device.
        // The selected camera is re-indexed inside that device, so the cache and the PTZ use the
        // parent's own channel number.
        if (mChannel == -1) {
            return;
        }
        int channel;
        DeviceWrapper realWrapper = getRealWrapper(mChannel);
        // In a group, mChannel indexes the group's cameras, so the matching index inside the
        // parent device is found with indexOf.
        channel = realWrapper.getDevice().indexOf(mDevice.getCamera(mChannel));

        MonitorCamera camera = realWrapper.getDevice().getCamera(channel);
        if (camera == null) {
            return;
        }
        Options options = camera.getOptions();
        if (options == null) {
            JALog.d("DigitalZoom", () -> "updateDigitalZoom error : get Options null !");
            return;
        }
        boolean canShowPTZWithODMConfig = isCanShowPTZWithODMConfig();
        // Zoom is supported if either the plain flag is set or the V2 flag for this channel is
        // non-null and true.
        if (options.isSupportDigitalZoom() || (options.isSupportDigitalZoomV2(channel) != null && options.isSupportDigitalZoomV2(channel))) {
            Integer maxZoom = options.getMagnificationMax(false);
            if (maxZoom != null) {
                PTZ ptz = camera.getPTZ();
                if (ptz == null) {
                    return;
                }
                // When the device reports a maximum, the zoom is reset to 0 before being read
                // back, and that value is shown and cached.
                ptz.updateZoomValue(0);
                float zoomValue = ptz.getZoomValue();

                getView().bindDigitalZoom(getDataStyleByValue(maxZoom), zoomValue, canShowPTZWithODMConfig);
                // Caching the max and value per channel lets the two fallback branches below
                // restore the control when the device stops reporting a maximum.
                realWrapper.getDisplay().getCache().setDigitalZoomShowMax(maxZoom, channel);
                realWrapper.getDisplay().getCache().setDigitalZoomShowValue(zoomValue, channel);
            } else {
                JALog.d("DigitalZoom", () -> "updateDigitalZoom error , getMagnificationMax null !");
                int showMax = realWrapper.getDisplay().getCache().getDigitalZoomShowMax(channel);
                // A cached maximum of at least 10 counts as a real earlier value; the shown zoom
                // is clamped to at least 1.0, and the PTZ is given the cached zoom.
                if (showMax >= 10) {
                    float showZoom = realWrapper.getDisplay().getCache().getDigitalZoomShowValue(channel);
                    getView().bindDigitalZoom(getDataStyleByValue(showMax), Math.max(showZoom, 1.0f), canShowPTZWithODMConfig);
                    PTZ ptz = camera.getPTZ();
                    if (ptz != null) {
                        ptz.updateZoomValue(showZoom);
                    }
                } else {
                    // With no usable maximum anywhere, one options fetch is started; its success
                    // posts a fresh run of this method.
                    getDigitalZoomValue(options);
                }
            }
        } else {
            // When the device reports no zoom support, the control stays only if an earlier
            // maximum of at least 10 and a value of at least 1.0 were cached.
            int showMax = realWrapper.getDisplay().getCache().getDigitalZoomShowMax(channel);
            if (showMax >= 10) {
                float showZoom = realWrapper.getDisplay().getCache().getDigitalZoomShowValue(channel);
                if (showZoom >= 1.0f) {
                    getView().bindDigitalZoom(getDataStyleByValue(showMax), showZoom, canShowPTZWithODMConfig);
                } else {
                    getView().unBindDigitalZoom();
                }
            } else {
                getView().unBindDigitalZoom();
            }
        }
    }

    /**
     * Counts fetch attempts; the post-increment check lets only the first call proceed, and
     * nothing resets it, so at most one fetch runs per presenter.
     */
    int tryGetDigitalZoomValueTime = 0;

    /**
     * 获取数字变焦数值
     */
    private void getDigitalZoomValue(Options opt) {
        if (tryGetDigitalZoomValueTime++ > 0) {
            return;
        }


        // Closes after finishing and times out after 3000 ms. On success it checks the returned
        // options again for mChannel and posts updateDigitalZoom only when a maximum is now
        // present; failures are ignored.
        opt.newGetSession().usePassword().closeAfterFinish().setTimeout(3000).appendV2LensCtrl(false)
                .addListener((device, errorCode, result, canReset) -> {
                    if (errorCode == 0) {
                        Options options = device.getOptions(mChannel);
                        if (options.isSupportDigitalZoom() || (options.isSupportDigitalZoomV2(mChannel) != null && options.isSupportDigitalZoomV2(mChannel))) {
                            if (options.getMagnificationMax(false) != null) {
                                Handler handler = mHandler;
                                if (handler != null) {
                                    handler.post(() -> {
                                        updateDigitalZoom();
                                    });
                                }
                            }

                        }
                    }


                }).commit();
    }

    /**
     * Uses the same channel mapping as updateDigitalZoom and sends the value with the V2 support
     * flag. The value is cached only when a PTZ exists, which keeps the fallback branches of
     * updateDigitalZoom in step.
     */
    @Override
    public void setZoomValue(float value) {
        JALog.d("DigitalZoom", () -> "setZoomValue: land " + value);
        DeviceWrapper realWrapper = getRealWrapper(mChannel);

        MonitorCamera camera = mDevice.getCamera(mChannel);
        int channel = realWrapper.getDevice().indexOf(camera);

        PTZ ptz = realWrapper.getDevice().getCamera(channel).getPTZ();
        if (ptz != null) {
            ptz.setZoomValue(value, realWrapper.getDevice().getOptions().isSupportDigitalZoomV2(channel) != null && realWrapper.getDevice().getOptions().isSupportDigitalZoomV2(channel));
            realWrapper.getDisplay().getCache().setDigitalZoomShowValue(value, channel);
        }
    }

    /**
     * Reads the zoom from the real device's PTZ for the mapped channel, and returns 0 when there
     * is no PTZ.
     */
    @Override
    public float getZoomValue() {
        DeviceWrapper realWrapper = getRealWrapper(mChannel);

        MonitorCamera camera = mDevice.getCamera(mChannel);
        int channel = realWrapper.getDevice().indexOf(camera);

        PTZ ptz = realWrapper.getDevice().getCamera(channel).getPTZ();
        if (ptz != null) {
            return ptz.getZoomValue();
        }

        return 0;
    }

    @Override
    public boolean isCloseupDevice() {
        return mWrapper.isCloseupDevice();
    }

    @Override
    public boolean isAlarmLightDevice() {
        return mWrapper.isAlarmLightDevice();
    }

    @Override
    public boolean isSingleChannel() {
        return mWrapper.getChannelCount() == 1;
    }

    @Override
    public int getCurrentChannel() {
        return this.mChannel;
    }

    /**
     * Groups and demos never talk. A single-channel device uses its device-level talk flag, while
     * a multi-channel device uses the current channel's binocular flag.
     */
    @Override
    public boolean isSupportTwoWayTalk() {
        if (mWrapper.isGroup() || mWrapper.isDemo()) {
            return false;
        }
        if (mWrapper.getChannelCount() == 1) {
            return mDevice.getOptions().supportTwoWayTalk();
        } else {
            return mDevice.getOptions().isChannelBinocularDeviceV2(mChannel);

        }
    }

    /**
     * A multi-channel device shown as a single one does not count.
     */
    @Override
    public boolean isMultiChannelDevice() {
        return mWrapper.getChannelCount() > 1 && !mWrapper.isMultiOnSingle();
    }

    @Override
    public boolean canSwitchDefinition() {
        return this.mWrapper != null && !mWrapper.isLvDevice();
    }

    /**
     * The map keys are indexes into SPLIT_MODE and the values are pane counts. The last entry is
     * left out unless the special split mode applies, in which case the loop bound grows by one.
     * Walking down from the largest, a size is skipped when it exceeds the channel count and the
     * next smaller one already holds them all; for example, with entries 4 and 9 and a 4-channel
     * device, 9 is dropped.
     */
    @Override
    public void configSplitOption() {
        Map<Integer, Integer> options = new ArrayMap<>();
        int loopLength = DisplayConstants.SPLIT_MODE.length - 2;
        if (supportODMSpecialSplitMode()) {
            loopLength++;
        }
        for (int i = loopLength; i >= 0; i--) {
            if (DisplayConstants.SPLIT_MODE[i] > mWrapper.getChannelCount()) {
                // 较小的分屏已能容纳所有通道时不再提供更大的分屏
                if (i - 1 >= 0 && DisplayConstants.SPLIT_MODE[i - 1] >= mWrapper.getChannelCount()) {
                    continue;
                }
            }
            options.put(i, DisplayConstants.SPLIT_MODE[i]);
        }
        getView().updateSplitDialog(options);
    }

    /**
     * Only stores the choice in the display cache; configRenderStatus reads it back.
     */
    @Override
    public void saveSplitOption(int splitOption) {
        mWrapper.getDisplay().getCache().cacheSplitMode(splitOption);
    }

    @Override
    public boolean isShareDevice() {
        return mWrapper.isFromShare();
    }

    @Override
    public boolean isMonopolyDevice() {
        return mWrapper.isMonopolyDevice();
    }

    @Override
    public void configPlayChannel() {
        getView().initPlayChannel(mChannel);
    }

    /**
     * The special split mode gets the second argument here, so it applies only on an orientation
     * change; otherwise the normal path runs. A negative cached mode falls back to 1, and
     * single-channel or multi-on-single devices use 0.
     */
    @Override
    public void configRenderStatus(RenderPipe pipe, boolean isOrientationChanged, boolean isFirstSplitMode) {
        if (isFirstSplitMode) {
            pipe.enableScroll(true);
        }
        mRenderPipe = pipe;
        if (configODMSpecialSplitMode(pipe, isOrientationChanged)) {
            return;
        }
        int splitMode = 0;
        if (mWrapper.isDemo()) {
            if (mWrapper.getChannelCount() > 1) {
                int cacheSplitMode = mWrapper.getDisplay().getCache().getCacheSplitMode();
                if (cacheSplitMode < 0) {
                    cacheSplitMode = 1;
                }
                splitMode = cacheSplitMode;
            } else {
                splitMode = 0;
                if (isFirstSplitMode) {
                    // Takes back the scroll turned on at the start for a first split on a
                    // single-channel demo.
                    pipe.enableScroll(false);
                }
            }
        } else if (mWrapper.isMultiOnSingle()) {
            if (isFirstSplitMode) {
                pipe.enableScroll(true);
            }
            splitMode = 0;
        } else if (mWrapper.getChannelCount() > 1) {
            int cacheSplitMode = mWrapper.getDisplay().getCache().getCacheSplitMode();
            if (cacheSplitMode < 0) {
                cacheSplitMode = 1;
            }
            splitMode = cacheSplitMode;
        } else {
            splitMode = 0;
        }
        // Mode 7 turns the X35 display flag off and every other mode turns it on; the view is told
        // the mode only on an orientation change or when the mode is 7.
        pipe.enableDoubleClick(true);

        // 更新拼翼解码状态
        pipe.setIsX35Display(splitMode == 7 ?
                false
                : true);
        if (isOrientationChanged || splitMode == 7) {
            getView().setDisplaySplitMode(splitMode);
        }

    }

    /**
     * Only single, battery or standalone devices are configured; capability 2 gives horizontal
     * PTZ, 1 gives vertical, and 3 or any other value leaves the view unchanged.
     */
    @Override
    public void configPTZOrientation() {
        if (mWrapper.isSingleDev() || mWrapper.isBatteryDev() || mWrapper.isStandaloneDevMaybe()) {
            int mode = mWrapper.getDevice().getOptions().getPTZCapability();
            if (mode != 3) {
                if (mode == 2) {
                    getView().configHorizontalPTZ();
                } else if (mode == 1) {
                    getView().configVerticalPTZ();
                }
            }
        }
    }

    /**
     * Without a forced toggle, a light that is already on with PWM dimming only has its display
     * refreshed. Otherwise the stored state is flipped, and switching on also sends a 600
     * off-delay while switching off sends 0. On failure the view shows the opposite of the
     * requested state, which is the state before the toggle.
     */
    @Override
    public void toggleWhiteLight(boolean isCallFromSelf) {
        if (!supportWhiteLight()) {
            return;
        }
        // 非强制切换、设备支持PWM调光且灯已开启时，只刷新显示，无需设置参数
        if (!isCallFromSelf && supportLightPwm() && mDevice.getOptions().getLightEnableV2()) {
            getView().bindWitheLight(true);
            getView().bindPwmLightStatus(true);
            return;
        }

        final boolean enable = !mDevice.getOptions().getLightEnableV2();
        // 开灯时同时设置延时关闭的时长
        int offDelay = enable ? 600 : 0;
        mDevice.getOptions().newSetSession().usePassword().closeAfterFinish().skipMatchExistsGettingField().enableCombine(true).appendLightManCtrl(enable, offDelay).addListener((device, errorCode, result, canReset) -> {
            // The view is checked on the callback thread and again inside the posted task, because
            // the presenter can detach between the two.
            Handler handler = mHandler;
            if (getView() == null || handler == null) {
                return;
            }
            handler.post(() -> {
                if (getView() == null) {
                    return;
                }
                if (errorCode == 0) {
                    getView().bindWitheLight(enable);
                    getView().bindPwmLightStatus(enable);
                } else {
                    getView().bindWitheLight(!enable);
                    getView().bindPwmLightStatus(!enable);
                }
            });
        }).commit();
    }

    /**
     * Works only when both white light and PWM are supported; after the set session ends, the view
     * shows the requested progress whatever the error code.
     */
    @Override
    public void setPwmLightBrightness(int progress) {
        if (!supportWhiteLight() || !supportLightPwm()) {
            return;
        }
        mDevice.getOptions().newSetSession().usePassword().closeAfterFinish()
                .skipMatchExistsGettingField().enableCombine(true)
                .setPwmBrightness(progress)
                .addListener((device, errorCode, result, canReset) -> {
                    if (getView() == null || mHandler == null) {
                        return;
                    }
                    mHandler.post(() -> {
                        if (getView() == null) {
                            return;
                        }
                        getView().bindPwmLightBrightness(progress);
                    });
                }).commit();
    }

    /**
     * A refresh happens only when both flags are true. Enabling also turns split mode 7 into 8 on
     * the pipe that was stored.
     */
    @Override
    public void setEnable(boolean enable, boolean totalVisible) {
        if (enable && totalVisible) {
            refreshWitheLight();
        }

        // 分屏模式为7时切换为1+3分屏
        if (enable) {
            if (null != mRenderPipe) {
                if (mRenderPipe.getSplitMode() == 7) {
                    mRenderPipe.setSplit(8);
                }

            }
        }
    }

    /**
     * The light-control field is added only for PWM devices, and the session is committed after it
     * is fully built; a successful reply rebinds only when the light state is known.
     */
    @Override
    public void refreshWitheLight() {
        if (!supportWhiteLight()) return;
        GetOptionSession session = mDevice.getOptions().newGetSession().usePassword().closeAfterFinish().addListener((device, errorCode, result, canReset) -> {
            if (getView() == null || mHandler == null) {
                return;
            }
            mHandler.post(() -> {
                if (getView() == null) {
                    return;
                }
                if (errorCode == 0) {
                    Boolean whiteLight = mDevice.getOptions().getLightEnableV2();
                    if (whiteLight != null) {
                        getView().bindWitheLight(whiteLight);
                    }
                }
            });
        }).appendV2Status();
        if (supportLightPwm()) {
            session.appendV2LightCtl();
        }
        session.commit();
    }

    /**
     * 根据不同通道初始化云台
     */
    private void initPTZFunction() {
        // Null PTZ support means unknown and changes nothing, while an explicit false unbinds. On
        // a battery-custom gateway a disabled channel returns early, and a channel without V2 PTZ
        // support is unbound.
        Options options = mDevice.getOptions();
        Boolean isSupportPTZ = options.supportPTZ();
        if (isSupportPTZ != null && !isSupportPTZ) {
            getView().unbindPTZFunction();
        }

        // 节电版网关云台受控
        if (isGatewayBatteryCustomAndDisable()) {
            getView().unbindPTZFunction();
            return;
        }

        if (JAODMManager.mJAODMManager.getJaMe().isGatewayBatteryCustom() && !mDevice.getOptions().isChannelSupportPtzV2(mChannel)) {
            getView().unbindPTZFunction();
        }
    }

    /**
     * Demos and a detached view are skipped. Gateways and touch NVRs bind definition and split; a
     * gateway binds PTZ first, then the channel's V2 flag can take it away. Other multi-channel
     * devices also update zoom and the binocular view for the channel, and single-channel devices
     * bind only definition.
     */
    private void configFunctionWhenChannelChanged(int channel) {
        if (getView() == null) {
            return;
        }
        if (mWrapper.isDemo()) {
            return;
        }
        if (isSupportTwoWayTalk()) {
            getView().bindCommunicationFunction();
        } else {
            getView().bindCallFunction();
        }
        if (mWrapper.isGateway() || mWrapper.isTouchNVR()) {
            getView().bindDefinitionFunction();
            getView().bindSplitFunction();
            if (mWrapper.isGateway() && isCanShowPTZWithODMConfig()) {
                getView().bindPTZFunction();
            }

            if (mDevice.getOptions().isChannelV2Got()) {
                if (!mDevice.getOptions().isChannelSupportPtzV2(mChannel)) {
                    getView().unbindPTZFunction();

                } else {
                    if (isGatewayBatteryCustomAndDisable()) {
                        getView().unbindPTZFunction();
                    } else if (isCanShowPTZWithODMConfig()) {
                        getView().bindPTZFunction();
                    }
                }
            } else {

                if (isGatewayBatteryCustomAndChannelBattery()) {
                    getView().unbindPTZFunction();
                }
            }

            updateDigitalZoom();

        } else {
            if (mWrapper.getChannelCount() > 1) {
                getView().bindSplitFunction();
                getView().bindDefinitionFunction();
                updateDigitalZoom();
                if (mDevice.getOptions().isChannelBinocularDeviceV2(mChannel)) {
                    getView().bindBinocularDeviceView();
                } else {
                    getView().unBindBinocularDeviceView();
                }

            } else {
                getView().bindDefinitionFunction();
            }
        }
    }

    /**
     * Rebinds PTZ from the cached display option whenever the bridge fires; it always returns
     * null.
     */
    @Override
    public Object onContactAvailable(Bundle bundle) {
        if (getView() != null) {
            if (mWrapper.getDisplay().getCache().isSupportPTZ()) {
                // 判断云管配置是否隐藏云台
                if (isCanShowPTZWithODMConfig()) {
                    getView().bindPTZFunction();
                }
            } else {
                getView().unbindPTZFunction();
            }
        }
        return null;
    }

    /**
     * Needs a wrapper, exactly one channel, a known light state and a light-control value of 1;
     * the known state also makes the Boolean unboxing in callers safe from null.
     */
    private boolean supportWhiteLight() {
        return mWrapper != null
                && mWrapper.getChannelCount() == 1
                && mDevice.getOptions().getLightEnableV2() != null
                && mDevice.getOptions().getLightControl() != null
                && mDevice.getOptions().getLightControl().intValue() == 1;
    }

    /**
     * Requires one channel and a PWM control flag that is both non-null and true.
     */
    private boolean supportLightPwm() {
        return mWrapper != null
                && mWrapper.getChannelCount() == 1
                && mDevice.getOptions().getSupportLightPwmCtrl() != null
                && mDevice.getOptions().getSupportLightPwmCtrl();
    }

    @Override
    public boolean isLightEnabled() {
        if (supportWhiteLight()) {
            return mDevice.getOptions().getLightEnableV2();
        }
        return false;
    }

    /**
     * -1 means PWM is unsupported, and 0 is used when PWM is supported but no brightness has been
     * reported yet.
     */
    @Override
    public int getPwmLightBrightness() {
        int progress = 0;
        Options options = mDevice.getOptions();
        if (supportLightPwm()) {
            progress = options.getPwmBrightness() != null ? options.getPwmBrightness() : 0;
        } else {
            progress = -1;
        }
        return progress;
    }

    /**
     * Always grants permission here.
     */
    @Override
    public boolean haveDeviceVideoControlPermission() {
        return true;
    }

    /**
     * Lists SD with value 1 first and UHD with value 0 second.
     */
    @Override
    public List<MultiItemData> getDefinitionWindowData() {
        List<MultiItemData> dataList = new ArrayList<>();
        MultiItemData data = new MultiItemData();
        data.setValue(1);
        data.setTitle(getContext().getString(SrcStringManager.SRC_SD));
        dataList.add(data);

        data = new MultiItemData();
        data.setValue(0);
        data.setTitle(getContext().getString(SrcStringManager.SRC_Preview_UHD));
        dataList.add(data);

        return dataList;
    }

    /**
     * Multi-channel, no-cloud, LTE, battery and binocular devices return false before the
     * per-channel purchase check.
     */
    @Override
    public boolean isPayService() {
        if (mWrapper.getChannelCount() > 1 || !isSupportCloud() || mWrapper.getLTE().isSupport() || mWrapper.isBatteryDev() || mWrapper.isBinocularDevice()) {
            return false;
        }
        return mWrapper.getCloud().hasBought(mChannel);
    }

    /**
     * Groups and shared devices never count as cloud-capable, whatever the cloud flag says.
     */
    public boolean isSupportCloud() {
        return !mWrapper.isGroup() && mWrapper.getCloud().isSupport() && !mWrapper.isFromShare();
    }

    /**
     * For a group, the camera's parent device holds its wrapper as its extra object, and the cast
     * relies on that.
     */
    private DeviceWrapper getRealWrapper(int channel) {
        if (mWrapper.isGroup()) {
            return (DeviceWrapper) mDevice.getCamera(channel).getParentDevice().getExtra();
        }
        return mWrapper;
    }

    /**
     * Counts come from the IoT card when its total is positive and from the package otherwise. For
     * example, a card total of 5 with 3 left gives canUse 3, sets the time flag and stores 2,
     * which is the count left after this play. If timing is already marked and uses remain, it
     * returns without decrementing; otherwise it marks timing and decrements once.
     */
    @Override
    public void checkIOTOnTrialInfo() {
        LTEAPI lteAPI = mWrapper.getLTE();
        if (mWrapper.isGroup() || !lteAPI.isSupport()) {
            return;
        }

        if (!shouldHandleDeviceOnTrialInfo()) {
            return;
        }

        IOTOnTrialTipsTool.OnTrialCacheBean cacheBean = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
        long stopTime = cacheBean.getStopTime();
        long startTime = cacheBean.getStartTime();
        int canUse = cacheBean.getIotCardTotalTimes() > 0 ? cacheBean.getIotCardCanUseCnt() : cacheBean.getPackageCanUseCnt();
        int totalTimes = cacheBean.getIotCardTotalTimes() > 0 ? cacheBean.getIotCardTotalTimes() : cacheBean.getPackageTotalTimes();

        // True when the LTE interface reports no usable package after the trial.
        boolean isHasPackage = !lteAPI.hasCanUsePackAfterOnTrial();
        if (totalTimes > 0) {
            isIOTOnTrialTime = canUse > 0;
            currentIOTOnTrialCanUse = (canUse - 1);
            if (isHasPackage && canUse > 0 && getIOTOnTrialPlayOnce() > 0) {
                getView().showIOTOnTrialTips(mWrapper, X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM, getContext().getString(SrcStringManager.SRC_preview_seconds_left_trial, getIOTOnTrialPlayOnce() + ""));
            }

            // 已在计时且仍有剩余次数时不再扣减
            if (canUse > 0 && IOTOnTrialTipsTool.getDefault().getTipsTimeCounting("preview_with_playback", false)) {
                return;
            }

            // 标记正在计时
            IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", true);

            lteAPI.decrementPackCanUseCnt(lteAPI.getPackageType() == -1);

        } else {
            // 判断按天试用包是否未过期
            if (isHasPackage && stopTime > 0 && startTime > 0) {
                // The stored stop time is multiplied by 1000 before it is compared with the
                // millisecond clock.
                isIOTOnTrialDay = System.currentTimeMillis() < stopTime * 1000L;
            }
        }
    }

    /**
     * -1 marks an LTE-unsupported device; the caller shows the tip only for values above 0.
     */
    private int getIOTOnTrialPlayOnce() {
        LTEAPI lteapi = mWrapper.getLTE();
        if (lteapi.isSupport()) {
            return lteapi.getIOTOnTrialPlayOnce();
        }
        return -1;
    }

    /**
     * Refreshes the trial flags without decrementing, so the count stored here is the full
     * remaining count. With the argument true, either an active day trial or remaining uses
     * returns true; otherwise only remaining uses count.
     */
    @Override
    public boolean isIOTOnTrialPackage(boolean isContainTimeOnTrial) {
        LTEAPI lteAPI = mWrapper.getLTE();
        if (!lteAPI.isSupport()) {
            return false;
        }

        if (!shouldHandleDeviceOnTrialInfo()) {
            return false;
        }

        // 判断有套餐，就不是试用包了
        if (lteAPI.hasCanUsePackAfterOnTrial()) {
            return false;
        }

        IOTOnTrialTipsTool.OnTrialCacheBean cacheBean = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
        long stopTime = cacheBean.getStopTime();
        long startTime = cacheBean.getStartTime();
        int canUse = cacheBean.getIotCardTotalTimes() > 0 ? cacheBean.getIotCardCanUseCnt() : cacheBean.getPackageCanUseCnt();
        int totalTimes = cacheBean.getIotCardTotalTimes() > 0 ? cacheBean.getIotCardTotalTimes() : cacheBean.getPackageTotalTimes();

        if (totalTimes > 0) {
            isIOTOnTrialTime = canUse > 0;
            currentIOTOnTrialCanUse = canUse;
        } else {
            // 判断试用包过期
            if (stopTime > 0 && startTime > 0) {
                isIOTOnTrialDay = System.currentTimeMillis() < stopTime * 1000L;
            }
        }

        // 流量和时间试用中取一个就不让操作
        if (isContainTimeOnTrial) {
            return isIOTOnTrialDay || isIOTOnTrialTime;
        }

        return isIOTOnTrialTime;
    }

    /**
     * Re-reads the count from the cache only for count-based trials; otherwise it returns whatever
     * an earlier call stored, which may be the -100 start value.
     */
    @Override
    public int getIOTOnTrialCanUseTime() {
        LTEAPI lteAPI = mWrapper.getLTE();
        if (!lteAPI.isSupport()) {
            return currentIOTOnTrialCanUse;
        }

        IOTOnTrialTipsTool.OnTrialCacheBean cacheBean = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
        int canUse = cacheBean.getIotCardTotalTimes() > 0 ? cacheBean.getIotCardCanUseCnt() : cacheBean.getPackageCanUseCnt();
        int totalTimes = cacheBean.getIotCardTotalTimes() > 0 ? cacheBean.getIotCardTotalTimes() : cacheBean.getPackageTotalTimes();

        if (totalTimes > 0) {
            currentIOTOnTrialCanUse = canUse;
            return currentIOTOnTrialCanUse;
        }

        return currentIOTOnTrialCanUse;
    }

    /**
     * 是否处理当前设备的试用信息 (根据当前网络模式和ICCID来判断)
     */
    private boolean shouldHandleDeviceOnTrialInfo() {
        if (!JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()) {
            return false;
        }

        boolean isMultiNet = false;
        boolean isNetGsm = false;
        Options options = mDevice.getOptions();
        if (options != null && options.supportMultiNet() != null) {
            isMultiNet = options.supportMultiNet() != null && options.supportMultiNet();
            isNetGsm = isMultiNet && "Gsm".equals(options.getCurNetworkV2());
            if (!TextUtils.isEmpty(options.getCurNetworkV2())) {
                mWrapper.getDisplay().getCache().setMultiNetStyle(options.getCurNetworkV2());
            }
            if(isMultiNet && !isNetGsm && "Gsm".equals(options.getNetworkModeV2(false))){
                isNetGsm = true;
            }

        } else {
            String netStyle = mWrapper.getDisplay().getCache().getMultiNetStyle();
            isMultiNet = !TextUtils.isEmpty(netStyle);
            isNetGsm = "Gsm".equals(netStyle);
        }
        // Final copies for the logging lambda, which cannot capture the reassigned locals.
        boolean finalIsMultiNet = isMultiNet;
        boolean finalIsNetGsm = isNetGsm;
        JALog.d("NetworkMode", () -> "live shouldHandleDeviceOnTrialInfo: " + finalIsMultiNet + ", " + finalIsNetGsm);

        if (isMultiNet && !isNetGsm) {
            return false;
        }

        return options == null || !TextUtils.isEmpty(options.getLTEICCID());
    }

    @Override
    public boolean isTripleCameraDevice() {
        return mWrapper.isTripleCameraDevice();
    }

    /**
     * Builds a mask with bit i set for each enabled channel i, at most four channels, using
     * non-zero status for gateways and a true flag for others. The mask picks a split mode and a
     * screen. Only a true second argument applies them and returns true, so false lets the caller
     * run its normal path.
     */
    private boolean configODMSpecialSplitMode(RenderPipe pipe, boolean isFirstSplitMode) {
        if (!supportODMSpecialSplitMode()) {
            return false;
        }
        Options options = this.mWrapper.getDevice().getOptions();
        int channelMask = 0;
        // 看看是否支持通道获取
        if (options.isSupportChannelSetting() && options.getMaxChannel() != null) {
            for (int i = 0; i < options.getMaxChannel() && i < this.mWrapper.getChannelCount(); ++i) {
                boolean enabled;
                if (mWrapper.isGateway()) {
                    Integer enable = options.getChannelStatus(i);
                    enabled = enable == null || enable == 0 ? false : true;
                } else {
                    Boolean enable = options.isChannelEnabled(i);
                    enabled = enable == null || !enable ? false : true;
                }
                if (!enabled) {
                    continue;
                }
                channelMask |= (1 << i);
            }
        } else if (this.mWrapper.isGateway() && options.isGot()) {
            // 网关根据通道状态计算已连接的通道
            for (int i = 0; i < this.mWrapper.getChannelCount(); ++i) {
                Integer enable = options.getChannelStatus(i);
                boolean enabled = !(enable == null || enable == 0);
                if (!enabled) {
                    continue;
                }
                channelMask |= (1 << i);
            }
        }
        int arScreenMask = 1;
        int splitMode = 7;
        // For example, mask 0b0011 gives mode 7 with no screen selected, 0b1100 gives mode 7 with
        // screen 2, and 0b0100 gives mode 0 with screen 2; an empty or unlisted mask uses the
        // default.
        switch (channelMask) {
            case 0b1111:
            case 0b1110: // 1，2，3
            case 0b1101:// 1，2，4
            case 0b1011: // 1，3，4
            case 0b0111:
                arScreenMask = 0;
                splitMode = 1;
                break;
            case 0b1100:
                arScreenMask = 2;
                splitMode = 7;
                break;
            case 0b0011: // 1，2
                arScreenMask = 0;
                splitMode = 7;
                break;
            case 0b1001: // 单目4通道状态，第一路和第四路
            case 0b0101: // 单目4通道状态，第一路和第三路
            case 0b0110:
            case 0b1010:
                arScreenMask = 0;
                splitMode = 1;
                break;
            case 0b0001: // 获取到仅有一个通道
            case 0b0010:
            case 0b0100:
            case 0b1000:
                if (channelMask == 0b0001) {
                    arScreenMask = 0;
                    splitMode = 0;
                } else if (channelMask == 0b0010) {
                    splitMode = 0;
                    arScreenMask = 1;
                } else if (channelMask == 0b0100) {
                    splitMode = 0;
                    arScreenMask = 2;
                } else if (channelMask == 0b1000) {
                    splitMode = 0;
                    arScreenMask = 3;
                }
                break;
            default:
                splitMode = 7;
                arScreenMask = 0;
                break;
        }
        if (isFirstSplitMode) {
            pipe.enableDoubleClick(true);
            pipe.setIsX35Display(splitMode == 7 ? false : true);
            getView().setDisplaySplitMode(splitMode);
            if (arScreenMask > 0) {
                pipe.selectScreen(arScreenMask);
            }
            return true;
        }
        return false;
    }

    /**
     * Either one of the two listed model strings or an enabled AR style passes the first gate; the
     * device must then be a real, non-group, non-IPDDNS device with exactly four channels.
     */
    private boolean supportODMSpecialSplitMode() {
        String productModel = this.mWrapper.getModel();
        boolean isSpecialGatewayModel = "G4S-3".equals(productModel) || "G4H".equals(productModel);
        if (!isSpecialGatewayModel) {
            JAMe.ARCCTVStyle arcctvStyle = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();
            if (arcctvStyle == null || !arcctvStyle.isEnable()) {
                return false;
            }
        }
        return !(this.mWrapper == null
                || this.mWrapper.isDemo()
                || this.mWrapper.isGroup()
                || this.mWrapper.isIPDDNSDev()
                || this.mWrapper.getChannelCount() != 4);
    }

    /**
     * 判断是否节电版网关且当前通道不可用
     */
    private boolean isGatewayBatteryCustomAndDisable() {
        //节电版网关云台受控
        boolean isGatewayBatteryCustom = JAODMManager.mJAODMManager.getJaMe().isGatewayBatteryCustom();
        // A null status or flag counts as disabled, so before the options arrive a battery-custom
        // configuration treats the channel as unavailable.
        boolean enable;
        if (mWrapper.isGateway()) {
            Integer status = mWrapper.getDevice().getOptions().getChannelStatus(mChannel);
            enable = status != null && status != 0;
        } else {
            Boolean channelStatus = mWrapper.getDevice().getOptions().isChannelEnabled(mChannel);
            enable = channelStatus != null && channelStatus;
        }

        return isGatewayBatteryCustom && !enable;
    }

    /**
     * The channel's device-type string must be non-empty and contain "BATTERY_IPC", and it applies
     * only on multi-channel devices.
     */
    private boolean isGatewayBatteryCustomAndChannelBattery() {
        return JAODMManager.mJAODMManager.getJaMe().isGatewayBatteryCustom() && mWrapper.getChannelCount() > 1 && !TextUtils.isEmpty(mDevice.getOptions().getChannelDevType(mChannel)) && mDevice.getOptions().getChannelDevType(mChannel).contains("BATTERY_IPC");
    }

    /**
     * 图片style
     */
    private int getDataStyleByValue(int count) {
        // Maps the zoom maximum to a style: above 25 gives 4, 19 to 25 gives 3, 11 to 18 gives 2,
        // and 10 or less gives 1; for example, a maximum of 16 gives 2.
        if (count > 25) {
            return 4;
        } else if (count > 18) {
            return 3;
        } else if (count > 10) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Tag that the bridge uses to route PTZ-support changes to onContactAvailable.
     */
    @Override
    public String bridgeTag() {
        return "ptz_support_change";
    }
}
