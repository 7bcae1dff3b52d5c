package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Handler;
import android.text.TextUtils;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.modulelist.absInterface.DisplayOption;
import com.dalvafen.modulelist.helper.constant.AIPackageServiceStatus;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.Opt;
import com.bravora.modulemain.helper.UserContractHelper;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.pojo.GetUserContractInfo;
import java.util.List;

/**
 * 描述：   3.5预览页面配置展示Presenter
 */
public class X35LiveConfigPresenter extends BasePresenter<X35LiveConfigContact.IView> implements
        X35LiveConfigContact.Presenter, ContactBridge.Bridge {

    private MonitorDevice mDevice;
    private DeviceWrapper mWrapper;
    private PTZ mPTZ;
    private Handler mHandler;

    private int mChannel = -1;

    private void configFunctionWhenChannelChanged(int destIndex) {
        AIPackageServiceStatus aiSimpleState;

        // This is read before the demo check. Demo devices return without any view change.
        DisplayOption displayOption = mWrapper.getDisplay().getCache();
        //演示设备 不配置播放状态下的下方功能选项
        if (mWrapper.isDemo()) {
            return;
        }
        //设定分辨率
        if (JAODMManager.mJAODMManager.getJaMe().isWTWStyle()) {
            initDefaultVideoClarity();
        }
        if (mWrapper.isMultiOnSingle()) {
            if (mWrapper.isGateway()) {
                if (isCanShowPTZWithODMConfig()) {
                    getView().bindPTZFunction(false, displayOption.getPtzShouldShow(destIndex), mPTZ != null && mPTZ.isFocusZoomShow());
                }
                if (!mWrapper.isBatteryDev()) {
                    getView().bindCruiseFunction();
                } else {
                    // Battery devices bind cruise only when cruise support is explicitly true;
                    // null counts as unsupported.
                    Boolean supportPtz = mDevice.getOptions().isSupportPtzCruise();
                    if (supportPtz != null && supportPtz) {
                        getView().bindCruiseFunction();
                    }
                }
            } else {
                if (!mWrapper.isBatteryDev()) {
                    getView().unbindCruiseFunction();
                } else {
                    // For battery devices without explicit cruise support, cruise is left as it
                    // was rather than unbound.
                    Boolean supportPtz = mDevice.getOptions().isSupportPtzCruise();
                    if (supportPtz != null && supportPtz) {
                        getView().unbindCruiseFunction();
                    }
                }
            }
            //显示清晰度选项
            getView().bindDefinitionFunction();

        } else if (mWrapper.getChannelCount() > 1 || mWrapper.isGroup()) {
            // Non-group multi-channel devices always get split view. Groups get it only with more
            // than one channel.
            if (!mWrapper.isGroup()) {
                getView().bindSplitFunction();
            } else {
                if (mWrapper.getChannelCount() > 1) {
                    getView().bindSplitFunction();
                }
            }
            //显示清晰度选项
            getView().bindDefinitionFunction();
            //当前版本&设备支持双目能力
            if (isCacheAfter121() && mDevice.getOptions().isChannelV2Got()) {
                boolean isPTZShow = mDevice.getOptions().isChannelSupportPtzV2(mChannel);
                if (isGatewayBatteryCustomAndDisable()) {
                    isPTZShow = false;
                }
                if (isPTZShow) {
                    if (isCanShowPTZWithODMConfig()) {
                        getView().bindPTZFunction(true, true, mPTZ != null && mPTZ.isFocusZoomShow());
                        // PTZ visibility is cached for mChannel so later cached lookups for that
                        // channel see it as shown.
                        mWrapper.getDisplay().getCache().setPtzShouldShow(true, mChannel);
                    }
                    // On these gateway battery channels, PTZ stays bound but cruise and PTZ adjust
                    // are removed.
                    if (isGatewayBatteryCustomAndChannelBattery()) {
                        getView().unbindCruiseFunction();
                        getView().unBindPTZAdjust();
                    } else {
                        if (!mWrapper.isBatteryDev()) {
                            getView().bindCruiseFunction();
                        } else {
                            Boolean supportPtz = mDevice.getOptions().isSupportPtzCruise();
                            if (supportPtz != null && supportPtz) {
                                getView().bindCruiseFunction();
                            }
                        }

                        if (mWrapper.isBatteryDev()) {
                            boolean isSupportPreset = mDevice.getOptions().isSupportPtzPreset() != null && mDevice.getOptions().isSupportPtzPreset();
                            boolean isSupportMT = mDevice.getOptions().isSupportPtzMt() != null && mDevice.getOptions().isSupportPtzMt();
                            boolean isSupportCruise = mDevice.getOptions().isSupportPtzCruise() != null && mDevice.getOptions().isSupportPtzCruise();
                            // Battery devices get PTZ adjust only if at least one of preset,
                            // motion tracking or cruise is explicitly supported.
                            if (isSupportPreset || isSupportMT || isSupportCruise) {
                                getView().bindPTZAdjust();
                            }
                        } else {
                            getView().bindPTZAdjust();
                        }
                    }
                } else {
                    getView().unbindPTZFunction();
                    if (!mWrapper.isBatteryDev()) {
                        getView().unbindCruiseFunction();
                    } else {
                        Boolean supportPtz =mDevice.getOptions().isSupportPtzCruise();
                        if (supportPtz != null && supportPtz) {
                            getView().unbindCruiseFunction();
                        }
                    }
                    getView().unBindPTZAdjust();
                }
                handleBinocularDeviceView();
            } else {
                if (isGatewayBatteryCustomAndChannelBattery()) {
                    getView().unbindPTZFunction();
                    getView().unbindCruiseFunction();
                    getView().unBindPTZAdjust();
                } else {
                    if (isCanShowPTZWithODMConfig()) {
                        getView().bindPTZFunction(displayOption.isSupportPTZ(), displayOption.getPtzShouldShow(destIndex), mPTZ != null && mPTZ.isFocusZoomShow());
                    }
                }

            }
            updateDigitalZoom();
        } else {
            //隐藏实况功能 显示清晰度选项
            getView().bindDefinitionFunction();
            bindSoundLightAlarm();
            if (mWrapper.isLvDevice()) {
                // LV devices are always switched to stream 0.
                getView().changeStream(0);
            } else {
                if (!mWrapper.isDemo() && mWrapper.getChannelCount() == 1 && !mWrapper.isGroup() && !mWrapper.isPanoramaDev() && !mWrapper.isVnDevice()) {
                    initDefaultVideoClarity();
                }
            }
            updateDigitalZoom();
        }
        configBatteryFunction();
        configCloudStatus();

        // The AI state is always read for index 0, whatever channel is active.
        aiSimpleState = mWrapper.getAIHelper().getAISimpleState(0);
        getView().showAIStatusView(aiSimpleState);
    }

    /**
     * 配置云服务状态
     */
    public void configCloudStatus() {
        if (!isSupportCloud()) {
            getView().hideCloudStatusView();
            return;
        }

        // LTE devices hide the cloud status even when cloud service was bought.
        if (mWrapper.getLTE().isSupport()) {
            getView().hideCloudStatusView();
            return;
        }
        // This is read before the bought check because both branches use it. When it is true,
        // state 4 wins over state 2 (bought) and state 1 (not bought).
        boolean expiredSoon = mWrapper.getCloud().isExpired(mChannel);
        if (mWrapper.getCloud().hasBought(mChannel)) {
            LocalCloudServiceInfo info = mWrapper.getCloud().getCloudInfo(mChannel);
            boolean hasCloudContract = devHasCloudContract(mWrapper, mChannel);
            if (info != null && info.getServiceInfo() != null) {
                long total = info.getTotalLeftDay();
                long now = info.getCurrentLeftDay();
                //剩余1~7天且无云合约时提示即将到期
                if ((total - now <= 30 ? !hasCloudContract : false) && (now > 0 && now <= 7)) {
                    getView().showCloudStatusView(3);
                    return;
                }
            }
            if (expiredSoon) {
                getView().showCloudStatusView(4);
            } else {
                getView().showCloudStatusView(2);
            }
        } else {
            if (expiredSoon) {
                getView().showCloudStatusView(4);
            } else {
                getView().showCloudStatusView(1);
            }
        }
    }

    /**
     * 是否已有云合约
     */
    protected boolean devHasCloudContract(DeviceWrapper wrapper, int channel) {
        List<GetUserContractInfo.UserContractItem> list = UserContractHelper.findCloudContractByEseeId(wrapper.getUID(), channel);
        // A null or empty result counts as having no contract.
        return list != null && !list.isEmpty();
    }

    /**
     * 对讲、云台等功能区域配置
     */
    private void initTalkAndPTZFunctionArea() {
        updateTalkMode();

        if (mWrapper.isStandaloneDevMaybe() || mWrapper.isGroup() || mWrapper.isNVR() || mWrapper.isGateway()) {
            if (isCanShowPTZWithODMConfig()) {
                getView().bindPTZFunction(mWrapper.getDisplay().getCache().isSupportPTZ(), mWrapper.getDisplay().getCache().getPtzShouldShow(mChannel), mPTZ != null && mPTZ.isFocusZoomShow());
            }

            //演示设备不显示巡航功能
            boolean shouldShowCruiseView = !mWrapper.isDemo();
            // Only a preconnected standalone device whose options are already loaded and
            // explicitly report no PTZ is unbound here. A null answer leaves PTZ alone.
            if (mWrapper.isStandaloneDevMaybe() && mWrapper.isPreConnect()) {
                Options options = mDevice.getOptions();
                if (options.isGot()) {
                    Boolean isSupportPTZFunction = options.supportPTZ();
                    if (isSupportPTZFunction != null && !isSupportPTZFunction) {
                        JALog.i("DEVICE_PREVIEW", "单品设备 unbindPTZFunction");
                        getView().unbindPTZFunction();
                        shouldShowCruiseView = false;
                    }
                }
            }
            // PTZ is removed for LV devices, single-channel IP/DDNS devices with no serial id, and
            // devices where cruise was suppressed above.
            if (mWrapper.isLvDevice() || (mWrapper.isIPDDNSDev() && mWrapper.getChannelCount() == 1 && TextUtils.isEmpty(mWrapper.getInfo().getSerial_id())) || !shouldShowCruiseView) {
                JALog.i("DEVICE_PREVIEW", "单通道IP设备 unbindPTZFunction");
                getView().unbindPTZFunction();
            } else {
                if (!mWrapper.isBatteryDev()) {
                    JALog.i("DEVICE_PREVIEW", "not battery Dev bindCruiseFunction");
                    getView().bindCruiseFunction();
                } else {
                    Boolean supportPtz = mDevice.getOptions().isSupportPtzCruise();
                    if (supportPtz != null && supportPtz) {
                        JALog.i("DEVICE_PREVIEW", "battery Dev bindCruiseFunction");
                        getView().bindCruiseFunction();
                    }
                }
            }
            // This runs last so it overrides any PTZ, cruise or adjust binding made above.
            if (isGatewayBatteryCustomAndChannelBattery()) {
                getView().unbindPTZFunction();
                getView().unbindCruiseFunction();
                getView().unBindPTZAdjust();
            }
        }
    }

    public void updateTalkMode() {
        if (mWrapper.isVideoCallDev()) {
            getView().bindVideoCallFunction();
        } else {
            if (isSupportTwoWayTalk()) {
                JALog.i("DEVICE_PREVIEW", "SupportTwoWayTalk ");
                getView().bindCommunicationFunction();
            } else {
                getView().bindCallFunction();
            }
        }
    }

    public void updateMoreSetting() {
        JALog.i("DEVICE_PREVIEW", "updateMoreSetting");
        MonitorDevice device = mDevice;
        Options options = device.getOptions();
        // Devices that are not shared always qualify. Shared ones need share permission 8.
        boolean isSupportShare = !mWrapper.isFromShare() || mWrapper.getShare().isAllow(8);
        //分享设备需有对应权限
        if (isSupportShare) {
            //是否显示动检，仅对单通道设备生效
            if (mWrapper.getChannelCount() == 1) {
                JALog.i("DEVICE_PREVIEW", "updateMoreSetting channel count is 1");
                Boolean alarmEnable;
                alarmEnable = options.getAlarmEnableV2();
                // The V2 alarm flag has priority. The older motion flag is used only when V2 is
                // unknown. If both are null, nothing is bound.
                if (alarmEnable == null) {
                    alarmEnable = options.isMotionEnabled(false);
                }
                if (alarmEnable != null && alarmEnable) {
                    // When alarm is on, the shown value becomes the push state, and a null push
                    // state counts as false. So the motion alarm shows as on only when alarm and
                    // push are both enabled.
                    alarmEnable = (Boolean) Opt.ofNullable(options.isPushEnabled(false)).orElse(false);
                }
                if (alarmEnable != null) {
                    JALog.i("DEVICE_PREVIEW", "bindMotionAlarm");
                    getView().bindMotionAlarm(alarmEnable);
                }
            }

            //If the device support intelligent track or not
            if (mWrapper.isLensSupportLinkageDevice()) {
                // Only a non-null value matters here. Track is offered even when the current value
                // is false.
                Boolean isTrackOn = options.isLinkageEnable(true);
                if (isTrackOn != null) {
                    JALog.i("DEVICE_PREVIEW", "bindTrack" + isTrackOn);
                    getView().supportTrack();
                }
            } else {
                //不支持智能镜头 就查询摄像机本身是否支持动检 智能跟随
                Boolean supportTrack = options.isMotionTrackEnabled(true);
                if (supportTrack != null) {
                    if (!mWrapper.isBatteryDev()) {
                        JALog.i("DEVICE_PREVIEW", "not BatteryDev bindTrack");
                        getView().supportTrack();
                    } else {
                        Boolean supportPtz = options.isSupportPtzMt();
                        if (supportPtz != null && supportPtz) {
                            JALog.i("DEVICE_PREVIEW", "BatteryDev bindTrack");
                            getView().supportTrack();
                        }
                    }
                }
            }
        }

        boolean isSupportLens = false;
        if (mWrapper.getModel() != null) {
            // A null model counts as no lens. Models with these prefixes never get PTZ adjust
            // below.
            isSupportLens = mWrapper.getModel().startsWith("PO")
                    || mWrapper.getModel().startsWith("P1")
                    || mWrapper.getModel().startsWith("P2")
                    || mWrapper.getModel().startsWith("P3")
                    || mWrapper.getModel().startsWith("P4")
                    || mWrapper.getModel().startsWith("P6");
        }
        //支持PTZ调整
        Boolean isSupportPTZAdjust = options.supportPTZ();
        if (!isSupportLens && !mWrapper.isPanoramaDev() && isSupportPTZAdjust != null && isSupportPTZAdjust && !mWrapper.isLvDevice()) {
            JALog.i("DEVICE_PREVIEW", "bindPTZAdjust");
            if (mWrapper.isBatteryDev()) {
                boolean isSupportPreset = options.isSupportPtzPreset() != null && options.isSupportPtzPreset();
                boolean isSupportMT = options.isSupportPtzMt() != null && options.isSupportPtzMt();
                boolean isSupportCruise = options.isSupportPtzCruise() != null && options.isSupportPtzCruise();
                if (isSupportPreset || isSupportMT || isSupportCruise) {
                    getView().bindPTZAdjust();
                }
            } else {
                getView().bindPTZAdjust();
            }
        }

        //是否支持近景摄像(双目)
        if (isCloseupDevice()) {
            boolean isEnable = HabitCache.isCloseupViewEnable(mWrapper.getUID());
            JALog.i("DEVICE_PREVIEW", "bindCloseupView");
            getView().bindCloseupView(isEnable);
        }
        //绑定是否允许报警提示音设置
        bindSoundLightAlarm();

        bindWifiBandLimit();

        //支持紧急闪灯功能
        if (mWrapper.isAlarmLightDevice()) {
            Boolean isMotionRingEnabled = mDevice.getOptions().isMotionRingV2Enabled(false);
            Boolean isWhiteAlarmLightV2Enable = mDevice.getOptions().isWhiteAlarmLightV2Enable(false);
            Boolean isAlarmRedBlueLightEnable = mDevice.getOptions().isAlarmRedBlueLightEnable(false);
            // All three states must be known. If any is null, both the active defence and red/blue
            // light bindings are skipped.
            if (isMotionRingEnabled != null && isWhiteAlarmLightV2Enable != null && isAlarmRedBlueLightEnable != null) {
                boolean isBinding = isMotionRingEnabled || isWhiteAlarmLightV2Enable || isAlarmRedBlueLightEnable;
                JALog.i("DEVICE_PREVIEW", "bindActiveDefenceFunction" + isBinding);
                getView().bindActiveDefenceFunction(isBinding);
                getView().bindRedBlueLightFunction();
            }
        }
    }

    private void bindSoundLightAlarm() {
        // A null style value counts as not this style.
        Boolean isLieJuStyle = JAODMManager.mJAODMManager.getJaMe().isLieJuStyle();
        //是否显示声光报警 地区版本
        if (isLieJuStyle != null && isLieJuStyle) {
            //当前设备非NVR
            if (mWrapper.getChannelCount() == 1 && !mWrapper.isGroup()) {
                Boolean isMotionRingEnabled = mDevice.getOptions().isMotionRingEnabled(false);
                if (isMotionRingEnabled != null) {
                    JALog.i("DEVICE_PREVIEW", "bindSoundLightAlarm" + isMotionRingEnabled);
                    getView().bindMotionRingCustom(isMotionRingEnabled);
                }
            }
        }
    }

    private void bindWifiBandLimit() {
        Boolean wifiBandLimit = mDevice.getOptions().getWifiBandLimit();
        // An unknown band limit leaves the view unbound.
        if (wifiBandLimit != null) {
            getView().bindWifiBandLimit(wifiBandLimit);
        }
    }

    private void initTimezone(MonitorDevice device) {
        JALog.i("DEVICE_PREVIEW", "initTimezone");
        // A null device returns before any option is read.
        if (device == null) {
            return;
        }
        //低版本多通道设备需要给各个通道设置时区
        if (device.getChannelCount() == 1 || (mWrapper.isGateway() && !ListConstants.ODM_GW_USE_AS_NVR)) {
            mDevice.getOptions().getTimezone(false);
            Integer timezone = mWrapper.getDisplay().getTimezone();
            if (timezone != null) {
                // DST is added straight onto the zone before it is sent. A timezone of 8 with DST
                // 1 is sent as 9.
                timezone = timezone + mWrapper.getDisplay().getDST();
                int format = getOSDFormat();
                for (int i = 0; i < device.getChannelCount(); i++) {
                    // The timezone is pushed per channel only for single-channel devices or
                    // versions below "3000000". The OSD format is set on every channel either way.
                    if (device.getChannelCount() == 1 || !mWrapper.isGreaterOrEqualVersion("3000000")) {
                        device.setTimezone(timezone, i);
                    }
                    device.setOSDFormat(format, i);
                }
            }
        }
    }

    private void initSingleDeviceLightFunction() {
        //灯光相关配置,若灯光模式不绑定逻辑无操作
        int lightMode = mWrapper.getLightHelper().getLightMode(0);
        //单品设备，灯光模式=0，即灯光不可控
        if (mWrapper.getChannelCount() == 1 && lightMode != 0) {
            getView().bindLightFunction();
        }

        //支持关闭网关报警功能
        if (JAODMManager.mJAODMManager.getJaMe().isSupportGateControl()) {
            String switchButtonStatus = mDevice.getOptions().getSwitchButtonStatus(true);
            if (switchButtonStatus != null) {
                // Only the exact string "ON" shows the switch as on; any other known value shows
                // it off. A known value also marks the switch as usable in HabitCache.
                getView().bindSwitchButtonFunction("ON".equals(switchButtonStatus), true);
                HabitCache.setEnableSwitchGateAlarm(mWrapper.getUID(), true);
            } else {
                // When the device gives no status, the switch shows off, and whether it is usable
                // comes from the cached flag.
                getView().bindSwitchButtonFunction(false, HabitCache.enableSwitchGateAlarm(mWrapper.getUID()));
            }
        }
    }

    @Override
    public void updateSwitchClick(boolean enable) {
        SetOptionSession session = mDevice.getOptions().newSetSession()
                .usePassword()
                .closeAfterFinish()
                .enableCombine(true)
                .setSwitchButtonStatus(enable ? "ON" : "OFF");
        // The channel is set only on multi-channel devices. Single-channel devices commit the
        // switch without a channel.
        if (mWrapper.getChannelCount() > 1) {
            session.enableChannelSetting(getCurrentChannel());
        }
        if (enable) {
            int duration = mDevice.getOptions().getProgressDuration(0);
            session.setSwitchButtonDuration(duration);
            // The duration is multiplied by 1000 to turn seconds into a Handler delay in
            // milliseconds; 30 becomes 30000 ms. If the option returns its default of 0, the
            // message is posted with no delay.
            mHandler.sendEmptyMessageDelayed(4660, duration * 1000);
        } else {
            // Turning the switch off removes any pending 4660 message, so an earlier timer cannot
            // fire after it.
            mHandler.removeMessages(4660);
        }
        session.commit();
    }

    public void turnOffSwitchButton() {
        getView().bindSwitchButtonFunction(false, true);
    }

    private void initPTZFunction() {
        JALog.i("DEVICE_PREVIEW", "initPTZFunction");

        Boolean isSupportPTZFunction = mDevice.getOptions().supportPTZ();
        if (isSupportPTZFunction != null) {
            if (isSupportPTZFunction) {
                JALog.i("DEVICE_PREVIEW", "support ptz");
                // This is called before bindPTZFunction so the view gets the focus-zoom state read
                // after this call.
                if (mWrapper.isBatteryDev() && mPTZ != null && mPTZ.isFocusZoomShow()) {
                    JALog.i("DEVICE_PREVIEW", "ptzFocusZoomShow");
                    mPTZ.ptzFocusZoomShow(false);
                }
                if (isCanShowPTZWithODMConfig()) {
                    JALog.i("DEVICE_PREVIEW", "bindPTZFunction");
                    getView().bindPTZFunction(true, true, mPTZ != null && mPTZ.isFocusZoomShow());
                }
                if (!mWrapper.isBatteryDev()) {
                    JALog.i("DEVICE_PREVIEW", "bindCruiseFunction");
                    getView().bindCruiseFunction();
                } else {
                    Boolean supportPtz = mDevice.getOptions().isSupportPtzCruise();
                    if (supportPtz != null && supportPtz) {
                        JALog.i("DEVICE_PREVIEW", "bindCruiseFunction");
                        getView().bindCruiseFunction();
                    }
                }
            } else {
                JALog.i("DEVICE_PREVIEW", "unbindPTZFunction");
                getView().unbindPTZFunction();
                // Groups, NVRs and panorama devices keep their cruise binding when PTZ is
                // unsupported.
                if (mWrapper.isGroup() || mWrapper.isNVR() || mWrapper.isPanoramaDev()) {
                    //不做处理
                } else {
                    if (!mWrapper.isBatteryDev()) {
                        JALog.i("DEVICE_PREVIEW", "not battery unbindCruiseFunction");
                        getView().unbindCruiseFunction();
                    } else {
                        Boolean supportPtz = mDevice.getOptions().isSupportPtzCruise();
                        if (supportPtz != null && supportPtz) {
                            JALog.i("DEVICE_PREVIEW", "battery device unbindCruiseFunction");
                            getView().unbindCruiseFunction();
                        }
                    }
                }
            }
            // The cache is updated and bridge listeners are notified only when PTZ support is
            // known. A null result changes nothing.
            mWrapper.getDisplay().getCache().setSupportPTZ(isSupportPTZFunction);
            ContactBridge.send(this, null);
        }
    }

    /**
     * 分享设备按ODM配置及分享权限判断是否可显示云台
     * @return true 显示
     */
    private boolean isCanShowPTZWithODMConfig() {
        // Returns true if the ODM does not hide PTZ for shared devices, or the device is not
        // shared, or the share allows 8.
        return !JAODMManager.mJAODMManager.getJaPreviewPlayback().isShareDeviceHideCloudDesk() || !mWrapper.isFromShare()
                    || mWrapper.getShare().isAllow(8);
    }
}
