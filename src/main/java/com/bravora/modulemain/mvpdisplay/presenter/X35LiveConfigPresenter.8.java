package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import com.bradelor.moduleperson.pojo.OrderDetailInfo;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.ans.ClickPreviewCloudCardShowLogger;
import com.dalvafen.http.log.ans.PreviewCloudCardShowLogger;
import com.dalvafen.http.log.ans.PreviewPlotLogger;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.feature.binocular.mvvm.view.X35DevSettingBinocularActivity;
import com.bravora.modulemain.helper.DevPowerSignalInfoPool;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.utils.TFCardForceFormatTool;

import java.io.IOException;
import java.util.Arrays;

public class X35LiveConfigPresenter extends BasePresenter<X35LiveConfigContact.IView>
        implements X35LiveConfigContact.Presenter, ContactBridge.Bridge {

    private DeviceWrapper mWrapper;
    private MonitorDevice mDevice;
    private int mChannel = -1;
    private Handler mHandler;
    private TFCardForceFormatTool forceFormatTool;

    @Override
    public boolean isPreSpeedLimited() {
        return mWrapper != null && mWrapper.getLTE() != null && mWrapper.getLTE().isPreSpeedLimited();
    }


    @Override
    public void uploadPlotLog() {
        // Nothing is logged until a channel is chosen; -1 means no channel.
        if (mChannel <= -1) {
            return;
        }
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        PreviewPlotLogger.get().DeviceID(wrapper.getUID());
        PreviewPlotLogger.get().Model(wrapper.getModel());
        PreviewPlotLogger.get().ChannelCnt(wrapper.getChannelCount());
        PreviewPlotLogger.get().DeviceType(wrapper.getDeviceTypeName());

        ThirdDeviceInfo thirdDeviceInfo = null;
        if (wrapper.getInfo() != null) {
            thirdDeviceInfo = wrapper.getInfo().getThirdDeviceInfo();
        }

        PreviewPlotLogger.get().Ability(wrapper.getInfo().getCapabilities(),
                thirdDeviceInfo != null && "2".equals(thirdDeviceInfo.getThirdChannel()));

        // 0 多通道，1 单通道无4G，2 单通道有4G
        if (wrapper.getChannelCount() > 1) {
            PreviewPlotLogger.get().DeviceNetType(0);
        } else {
            PreviewPlotLogger.get().DeviceNetType(wrapper.getLTE().isSupport() ? 2 : 1);
        }

        // 只有单通道设备才有4G信号信息
        if (!mWrapper.isGroup() && mWrapper.getChannelCount() == 1) {
            PreviewPlotLogger.get().canUpLoadSignalAbout(true);
            PreviewPlotLogger.get().Clickbtn(DevPowerSignalInfoPool.getPreviewClickWeakHelpCnt());
            int dataType = DevPowerSignalInfoPool.getsPlaySignalType();
            // A dataType of 0 means no signal sample was recorded. Otherwise AcceSigType gets
            // whether the type is 1.
            if (dataType != 0) {
                PreviewPlotLogger.get().AcceSigType(dataType == 1, DevPowerSignalInfoPool.getsPlaySignalValue());
            }
            PreviewPlotLogger.get().signalmsg(DevPowerSignalInfoPool.getsPlaySignalMsg());
        }

        //自增
        DevPowerSignalInfoPool.addPreviewClickWeakHelpCnt(true);
        // The counter is bumped and the signal data cleared after they are copied into the logger
        // and before upload, so the next preview starts from empty values.
        DevPowerSignalInfoPool.cleanPlaySignalData();
        PreviewPlotLogger.get().upload();
    }

    /**
     * 判断是否是对焦设备
     */
    @Override
    public boolean isCloseupDevice() {
        return mWrapper.isCloseupDevice();
    }

    /**
     * 判断是否是可视设备
     */
    @Override
    public boolean isVideoCallDev(){
        return mWrapper.isVideoCallDev();
    }

    /**
     * 获取双目门铃设备状态
     */
    @Override
    public int getBinocularDoorbellStatus() {
        Integer status = mDevice.getOptions().getChannelStatusStatus(mChannel);
        // A missing status is returned as -1.
        return status == null ? -1 : status;
    }

    /**
     * 显示云服务即将过期提示
     *
     */
    @Override
    public void shouldShowCloudExpireContentTxt() {
        // A channel of -1 falls back to channel 0. The text shows only for 1 to 7 days left; 0 or
        // negative hides it.
        int day = mWrapper.getCloud().getExpireDay(mChannel == -1 ? 0 : mChannel);
        getView().showOrHideCloudExpireText(day > 0 && day <= 7);
    }

    @Override
    public void cancelForceFormatTFCard() {
        // The listener is detached before stopping so no result is delivered after cancellation.
        // Nulling the field makes repeated calls no-ops.
        if(forceFormatTool != null) {
            forceFormatTool.setOnCheckStatusResultListener(null);
            forceFormatTool.forceStop();
            forceFormatTool = null;
        }
    }

    /**
     * 是否需要显示正在使用4g网络，耗流量提示
     */
    @Override
    public boolean shouldShowUseTraffic2MinToast() {
        // TAG_USE_TRAFFIC_2_MIN_SHOW is a static flag cleared on the first true result, so later
        // calls return false while it stays false.
        boolean shouldShow = mWrapper != null && mWrapper.getLTE().isSupport()
                && DisplayConstants.TAG_USE_TRAFFIC_2_MIN_SHOW && isDeviceWorkBy4GMode();

        if(shouldShow) {
            DisplayConstants.TAG_USE_TRAFFIC_2_MIN_SHOW = false;
        }

        return shouldShow;
    }

    @Override
    public boolean isAlarmLightDevice() {
        if(mWrapper != null && !mWrapper.isGroup()) {
            return mWrapper.isAlarmLightDevice();
        }
        return false;
    }

    @Override
    public void goCallSetting() {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("from", 7);
        bundle.putBoolean("page_to_call_setting", true);
        Intent intent=new Intent(getContext(), X35DevSettingBinocularActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    private boolean isGatewayBatteryCustomAndDisable() {
        boolean isGatewayBatteryCustom = JAODMManager.mJAODMManager.getJaMe().isGatewayBatteryCustom();
        // This counts as a sub-device only when the ODM gateway-battery flag is set and the device
        // has more than one channel.
        boolean isSubDev = isGatewayBatteryCustom && mWrapper.getChannelCount() > 1;
        boolean isOpen = false;

        // Gateways report a numeric status where non-zero means open. Other devices report a
        // Boolean, and null counts as closed.
        if (mWrapper.isGateway()) {
            Integer type = mWrapper.getDevice().getOptions().getChannelStatus(mChannel);
            isOpen = type != null && type !=0;
        } else {
            Boolean options = mWrapper.getDevice().getOptions().isChannelEnabled(mChannel);
            isOpen = options != null && options;
        }
        return isSubDev && !isOpen;
    }

    /**
     * 网关二代电池通道
     */
    private boolean isGatewayBatteryCustomAndChannelBattery() {
        boolean isGatewayBatteryCustom = JAODMManager.mJAODMManager.getJaMe().isGatewayBatteryCustom();
        boolean isSubDev = isGatewayBatteryCustom && mWrapper.getChannelCount() > 1;
        String type = mDevice.getOptions().getChannelDevType(mChannel);
        // An empty or missing type is not a battery camera.
        boolean isBatteryCamera = !TextUtils.isEmpty(type) && type.contains("BATTERY_IPC");
        return isSubDev && isBatteryCamera;
    }


    @Override
    public void goVideoCall() {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", 0);
        bundle.putInt("from", 45);
        bundle.putBoolean("is_same_device", true);
        bundle.putBoolean("is_open", true);
        bundle.putBoolean("active_call", true);
        RouterUtil.build("/ModuleMain/TempActivity").with(bundle).navigation(getContext());
    }

    @Override
    public void handleCloudStoreBundle(boolean withGoodsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 10);
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_PREVIEW_CLOUD_CARD.referTag);

        if (withGoodsId) {
            LocalCloudServiceInfo localCloudServiceInfo = mWrapper.getCloud().getCloudInfo(mChannel);
            if (localCloudServiceInfo != null && localCloudServiceInfo.getServiceInfo() != null) {
                // The bundle is captured by the callback. The dialog opens once the order lookup
                // returns, and goodsId is added only when an order came back.
                OpenAPIManager.getInstance().getCloudController().getOrderInfo(localCloudServiceInfo.getServiceInfo().getOrder_id(), OrderDetailInfo.class,
                        new JAResultListener<Integer, OrderDetailInfo>() {
                            @Override
                            public void onResultBack(Integer key, OrderDetailInfo bean, IOException e) {
                                // If the view has detached, the dialog is not opened.
                                if (getView() == null) {
                                    return;
                                }

                                if (bean != null) {
                                    bundle.putInt("goodsId", bean.getGoods_id());
                                }

                                showCloudStoreDialog(bundle);
                            }
                        });
            } else {
                showCloudStoreDialog(bundle);
            }
        } else {
            showCloudStoreDialog(bundle);
        }

    }


    private void showCloudStoreDialog(Bundle bundle) {
        RouterUtil.build("/ModuleMain/CloudStoreDialogActivity").with(bundle).navigation();
    }

    /**
     * 上报预览云卡片显示埋点
     */
    @Override
    public void uploadPreviewCloudCardShowLog(int type) {
        PreviewCloudCardShowLogger log = new PreviewCloudCardShowLogger();
        log.setIconType(getTypeStr(type));
        log.DeviceID(mWrapper.getUID());
        log.Model(mWrapper.getModel());
        log.DeviceType(mWrapper.getDeviceTypeName());
        log.setChannelID(mChannel);
        log.ChannelCnt(mWrapper.getChannelCount());

        log.upload();
    }

    /**
     * 点击预览云卡片显示埋点
     */
    @Override
    public void uploadClickPreviewCloudCardShowLog(int type) {
        ClickPreviewCloudCardShowLogger log = new ClickPreviewCloudCardShowLogger();
        log.setIconType(getTypeStr(type));
        log.DeviceID(mWrapper.getUID());
        log.Model(mWrapper.getModel());
        log.DeviceType(mWrapper.getDeviceTypeName());
        log.setChannelID(mChannel);
        log.ChannelCnt(mWrapper.getChannelCount());

        log.upload();
    }

    @Override
    public boolean supportODMSpecialSplitMode() {
        // Support comes either from one of these models or from an enabled ARCCTV style in the ODM
        // config.
        String[] model = {"G4S-3", "G4H"};

        boolean flag = Arrays.asList(model).contains(mWrapper.getModel());

        if (!flag) {
            JAMe.ARCCTVStyle arcctvStyle = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();
            flag = arcctvStyle != null && arcctvStyle.isEnable();
        }

        if (!flag) {
            return false;
        }

        // The device must be a real, non-group, non-IP/DDNS device with exactly four channels.
        if (mWrapper == null || mWrapper.isDemo() || mWrapper.isGroup() || mWrapper.isIPDDNSDev()
                || mWrapper.getChannelCount() != 4) {
            return false;
        }

        return true;
    }

    @Override
    public DeviceWrapper getDeviceWrapper() {
        return mWrapper;
    }

    @Override
    public void updateChannelStatus() {
        if (!supportODMSpecialSplitMode()) {
            return;
        }

        // Only runs for single devices whose cache is after 121.
        if (!isCacheAfter121() || mWrapper.isGroup()) return;

        final int channels = mWrapper.getChannelCount();
        // Asks for the capability set of every channel, 0 to channels-1.
        int[] current = new int[channels];
        for (int index = 0; index < channels; index++) {
            current[index] = index;
        }

        mWrapper.getDevice().getOptions().newGetSession()
                .usePassword()
                .closeAfterFinish()
                .appendChnCapabilitySetV2Req(current)
                .addListener((device, requestId, dataType, dataResult) -> {
                    // The listener result is posted to mHandler. The view is checked again inside
                    // because it may detach before the posted task runs.
                    if (mHandler == null || getView() == null) {
                        return;
                    }
                    mHandler.post(() -> {
                        if (getView() == null) {
                            return;
                        }

                        handlePtzView();
                        // PTZ is shown only when the current channel supports PTZ v2 and the
                        // device supports digital zoom.
                        if(device.getOptions().isChannelSupportPtzV2(mChannel) && isSupportDigitalZoom(device)) {
                            mWrapper.getDisplay().getCache().setPtzShouldShow(true, mChannel);
                        }

                    });

                })
                .commit();
    }

    /**
     * Bit i of channelStatus is set when channel i is enabled, and the loop stops at the channel
     * count, so only four bits are used. Example: channels 0 and 3 on gives 0b1001 = 9, which sets
     * splitMode 1 and screen 0.
     */
    private boolean configODMSpecialSplitMode(RenderPipe pipe, boolean should) {
        if (!supportODMSpecialSplitMode()) {
            return false;
        }

        int channelStatus = 0b0000;
        // 分屏模式，7 为默认模式
        int splitMode = 7;
        int defaultScreen = 0;
        int screen = 3;

        Options options = mWrapper.getDevice().getOptions();
        if (options.isSupportChannelSetting() && options.getMaxChannel() != null) {
            for (int index = 0; index < options.getMaxChannel(); index++) {
                if (index >= mWrapper.getChannelCount()) break;

                boolean result = false;
                if (mWrapper.isGateway()) {
                    Integer type = options.getChannelStatus(index);
                    result = type != null && type !=0;
                } else {
                    Boolean enable = options.isChannelEnabled(index);
                    result = enable != null && enable;
                }

                if (result) {
                    channelStatus |= (1 << index);
                }
            }

            // Channels 2 and 3 both on. If only those two are on (12), screen 2 becomes the
            // default. The chain at line 411 recomputes splitMode and screen from this
            // defaultScreen.
            if ((channelStatus & 0b1100) == 12) {
                if (channelStatus == 12) {
                    defaultScreen = 2;
                }
            } else if ((channelStatus & 0b1001) == 9 || (channelStatus & 0b0110) == 6) {
                splitMode = 1;
            } else if (channelStatus == 0b0001 || channelStatus == 0b0010 || channelStatus == 0b0100 || channelStatus == 0b1000){
                //单独打开一个通道
                splitMode = 0;
                if (channelStatus == 0b0010) {
                    defaultScreen = 1;
                } else if (channelStatus == 0b0100) {
                    defaultScreen = 2;
                } else if (channelStatus == 0b1000) {
                    defaultScreen = 3;
                }
            }
        } else if (mWrapper.isGateway() && options.isGot()) {
            /*
             * 处于低版本模式
             */
            for (int index = 0; index < mWrapper.getChannelCount(); index++) {
                boolean result = false;
                Integer type = options.getChannelStatus(index);
                result = type != null && type !=0;
                if (result) {
                    channelStatus |= (1 << index);
                }
            }
        }

        // With no channel enabled (0), this chain falls to the "not a single channel" branch:
        // screen 0 and splitMode stays 7.
        if (channelStatus == 0b1111
                || channelStatus == 0b1110
                || channelStatus == 0b1101
                || channelStatus == 0b1011
                || channelStatus == 0b0111) {
            //三个以上窗口打开
            screen = defaultScreen;
            splitMode = 1;
        } else if (channelStatus == 0b1100 || channelStatus == 0b0011) {
            if (channelStatus == 0b1100) {
                screen = 2;
            } else {
                screen = defaultScreen;
            }
        } else if (channelStatus == 0b1001
                || channelStatus == 0b0101
                || channelStatus == 0b1010
                || channelStatus == 0b0110) {
            screen = defaultScreen;
            splitMode = 1;
        } else if (channelStatus != 0b0001
                && channelStatus != 0b0010
                && channelStatus != 0b0100
                && channelStatus != 0b1000) {
            screen = defaultScreen;
        } else if (channelStatus == 0b0001) {
            splitMode = 0;
            screen = 0;
        } else if (channelStatus == 0b0010) {
            splitMode = 0;
            screen = 1;
        } else if (channelStatus == 0b0100) {
            splitMode = 0;
            screen = 2;
        } else {
            splitMode = 0;
        }

        // The split mode is cached even when should is false. The pipe and view are only touched,
        // and true is only returned, when should is true.
        mWrapper.getDisplay().getCache().cacheSplitMode(splitMode);
        if (should) {
            pipe.enableDoubleClick(true);
            pipe.setIsX35Display(splitMode != 7);
            getView().setDisplaySplitMode(splitMode);
            // Screen 0 is never selected explicitly.
            if (screen > 0) {
                pipe.selectScreen(screen);
            }
            return true;
        }
        return false;
    }

    private int getDataStyleByValue(int value) {
        // Thresholds are exclusive: 26 gives 4, 25 gives 3, 11 gives 2, 10 or less gives 1.
        if (value > 25) {
            return 4;
        } else if (value > 18) {
            return 3;
        } else if (value > 10) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Maps the card type 1 to 4 to its log label. Any other value logs an empty string.
     */
    private String getTypeStr(int type) {
        String typeStr;
        switch (type)
        {
            case 1:typeStr = "未开通";break;
            case 2:typeStr = "服务中";break;
            case 3:typeStr = "将过期";break;
            case 4:typeStr = "已过期";break;
            default:
                typeStr = "";
        }
        return typeStr;
    }

    @Override
    public String bridgeTag() {
        return "ptz_support_change";
    }

    @Override
    public boolean haveDeviceVideoControlPermission() {
        return true;
    }

    @Override
    public Object onContactAvailable(Bundle bundle) {
        return null;
    }


    private class OptionBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("DEVICE_OPTION_CHANGED".equals(intent.getAction())) {
                String uId = intent.getStringExtra("uid_key");
                int type = intent.getIntExtra("OPTION_TYPE", 1);
                // Broadcasts for other devices, or those without a uid, are ignored. A missing
                // OPTION_TYPE defaults to 1, which does nothing here.
                if (TextUtils.isEmpty(uId) || mWrapper == null || !uId.equals(mWrapper.getUID())) {
                    return;
                }
                if (type == 5) {
                    initTimezone(mDevice);
                } else if(type == 6) {
                    updateTalkMode();
                }
            } else if ("CLOUD_STATE_CHANGED".equals(intent.getAction())) {

                // Any cloud state change reopens X35MainActivity with CLEAR_TOP, so activities
                // above it are closed.
                RouterUtil.build("/ModuleMain/X35MainActivity").withInt("from", 10).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(getContext());
            }
        }
    }
}
