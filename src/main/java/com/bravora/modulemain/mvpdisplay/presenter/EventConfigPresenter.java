/*
 * Drives an event-playback screen for one device or one group of channels found by a uid. It works
 * out which functions the view should show for the selected channel: channel switching, panorama
 * and cruise, cloud service, download, and the cloud-or-card play mode. For a group, each channel
 * is mapped to the real device wrapper that owns its camera through getRealWrapper, and channel
 * indexes are recomputed on that device with indexOf. The cloud store and cloud migration flows
 * check buy eligibility on the server, make sure the channel is connected (waiting on a connect
 * callback if it is not), and then route. setArguments must run first, and selectChannel sets the
 * channel that most other methods read.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.device.pojo.DeviceDetailInfo;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.modulemain.mvpdisplay.contact.EventConfigContact;
import com.bravora.modulemain.utils.CloudSupportManager;
import com.bravora.modulemain.utils.DisplayODMUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

public abstract class EventConfigPresenter extends BasePresenter<EventConfigContact.IView> implements EventConfigContact.Presenter {

    /**
     * Device or group wrapper resolved from the uid argument. It stays null if neither list knows
     * the uid, and most methods need it to be non-null.
     */
    protected DeviceWrapper mWrapper;
    /**
     * Device of mWrapper. For a group, its cameras are the group's channels, and each camera's
     * parent device is the real device that owns it.
     */
    private MonitorDevice mDevice;
    /**
     * Entry source read from the "from" argument. It decides the default play type in
     * configPlayType and whether showGuideTip can return true.
     */
    private int mFromType;
    /**
     * Index into mDevice's cameras, -1 until selectChannel runs. For a group it is the group's
     * channel position, not the channel number on the real device.
     */
    protected int mChannel = -1;
    /**
     * Created lazily by checkSettingManager before each read or write of the alert flags.
     */
    private SettingSharePreferencesManager mSettingManager;
    //指定的回放模式，在 configPlayType 中使用一次后清零
    private int mPlayMode;

    @Override
    protected void init() {
    }

    @Override
    public void setArguments(Bundle arguments) {
        // The uid is looked up in the device list first and then in the group list, so a device
        // match wins over a group with the same uid.
        String uid = arguments.getString("uid_key");
        mFromType = arguments.getInt("from");
        // A missing "event_type" gives 0, which configPlayType treats as no requested mode.
        mPlayMode = arguments.getInt("event_type",0);
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mWrapper == null) {
            mWrapper = GroupListManager.getDefault().findGroup(uid);
        }
        if (mWrapper != null) {
            mDevice = mWrapper.getDevice();
        }
    }

    /**
     * 仅多通道设备记录指定的播放模式
     */
    @Override
    public void setPlayMode(int playMode){
        // On devices with one channel or none the call is ignored, so any mode taken from the
        // arguments stays pending.
        if(mDevice.getChannelCount() > 1){
            mPlayMode = playMode;
        }
    }
    @Override
    public void selectChannel(int channel) {
        // Passing false means the play mode switch is also reconfigured after the channel change.
        selectChannel(channel, false);
    }

    @Override
    public void selectChannel(int channel, boolean notConfigMode) {
        mChannel = channel;
        // mChannel is assigned before configuring because configFunctionWhenChannelChanged and the
        // methods it calls read mChannel as well as the channel argument.
        configFunctionWhenChannelChanged(channel, notConfigMode);
    }

    @Override
    public void configFunction(boolean isVertical) {
        // Event block 1 gets the timing-record color and block 2 the motion-record color.
        getView().setEventBlockColor(1, DisplayODMUtil.getTimingRecordColor());
        getView().setEventBlockColor(2, DisplayODMUtil.getMotionRecordColor());
        // Aspect mode 1 makes the view use a 1:1 aspect ratio; other modes leave the aspect
        // untouched.
        if (mWrapper.getDisplay().getCache().getAspectMode() == 1) {
            getView().updateAspect(1.0F);
        }
    }

    @Override
    public void configDownloadFunction(boolean canShare) {
        // Only LDVR wrappers are affected; for other devices the download binding is left as it
        // is.
        boolean isLDVR = mWrapper.isLvDevice();
        if (isLDVR) {
            if(canShare) {
                getView().bindDownloadVideoFunction();
            }else{
                getView().unbindDownloadVideoFunction();
            }
        }
    }

    @Override
    public void configCloudManageFunction(boolean support) {
        if (support) {
            getView().bindCloudManageFunction();
        } else {
            getView().unbindCloudManageFunction();
        }
    }

    @Override
    public void gotoCloudStoreIfCan(String ... referTag) {
        // For a group this is the real device behind the selected channel; for a single device it
        // is mWrapper itself.
        DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);
        if(mWrapper.isGroup()){
            // The offline check is done only for groups; a single device goes straight to the
            // server check.
            if(realChannelWrapper.isLookAsOffline()){//离线设备不能进入云存储界面
                getView().showToast(SrcStringManager.SRC_cloud_offline_device_not_buy);
                return;
            }
        }
        // Only the first refer tag is used. A null or empty varargs array gives null, which
        // gotoCloudStore later replaces with its default playback tag.
        final String goStoreReferTag = referTag != null && referTag.length >= 1 ? referTag[0] : null;

        getView().showLoadingDialog();
        realChannelWrapper.getCloud().checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer code, Object o, IOException e) {
                // The view may have detached while the request was in flight; in that case nothing
                // is shown, and the loading dialog is not hidden here.
                if (getView() == null || getContext() == null) {
                    return;
                }
                getView().hideLoadingDialog();
                // Code 1 carries a Boolean telling whether this account may buy. Code -2 carries
                // an integer server error code that is turned into a message. Any other code gives
                // a network-anomaly toast, and the IOException is not inspected.
                if (code == 1) {
                    if ((boolean) o) {
                        checkConnect(true, goStoreReferTag);
                    } else {
                        getView().showToast(SrcStringManager.SRC_devicelist_cloud_other_bound);
                    }
                } else if (code == -2) {
                     getView().showToast(ServerErrorCodeToString.getBackString(getContext(), (Integer) o));
                } else {
                    getView().showToast(SrcStringManager.SRC_cloud_network_anomalies);
                }
            }
        });
    }

    @Override
    public void gotoCloudMigrateIfCan() {// 申请云迁移
        getView().showLoadingDialog();
        // Same server check as gotoCloudStoreIfCan, but with no offline check for groups and no
        // refer tag; success continues with checkConnect(false, null).
        DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);
        realChannelWrapper.getCloud().checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer code, Object o, IOException e) {
                if (getView() == null || getContext() == null) {
                    return;
                }
                getView().hideLoadingDialog();
                if (code == 1) {
                    if ((boolean) o) {
                        checkConnect(false, null);
                    } else {
                        getView().showToast(SrcStringManager.SRC_devicelist_cloud_other_bound);
                    }
                } else if (code == -2) {
                    getView().showToast(ServerErrorCodeToString.getBackString(getContext(), (Integer) o));
                } else {
                    getView().showToast(SrcStringManager.SRC_cloud_network_anomalies);
                }
            }
        });
    }

    private void gotoCloudStore(String rf) {
        DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);
        // Maps the group channel to its camera and then to that camera's index on the real device.
        // Example: if group channel 3 holds the camera at index 1 of its device, channel 1 is
        // passed on.
        MonitorCamera camera = mDevice.getCamera(mChannel);
        int channel = realChannelWrapper.getDevice().indexOf(camera);

        Bundle cloudStoreBundle = new Bundle();
        cloudStoreBundle.putString("uid_key", realChannelWrapper.getUID());
        cloudStoreBundle.putInt("channel", channel);
        cloudStoreBundle.putInt("from", 10);
        // A null or empty refer tag falls back to the default cloud-playback tag.
        if (TextUtils.isEmpty(rf)) {
            cloudStoreBundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_COULD_PLAYBACK.referTag);
        } else {
            cloudStoreBundle.putString(ReferConstant.REFER_FROM, rf);
        }

        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                .with(cloudStoreBundle)
                .navigation(getContext());
    }

    private void gotoCloudMigrate() {// 进入申请云迁移页面
        DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);

        // The migration page gets the real device's uid and a fixed refer source string.
        RouterUtil.build("/ModulePerson/CloudRebindActivityV2")
                .withString("uid_key", realChannelWrapper.getUID())
                .withString(ReferConstant.REFER_FROM, "设备回放页")
                .navigation(getContext());
    }

    /**
     * 进入云存储前检测设备是否是在线状态
     * @param rf 跳转到云存储的refer来源埋点, 如果gotoStore为false, 无视此参数
     */
    private void checkConnect(final boolean gotoStore, String rf) {
        // Final copies are needed so the anonymous connect callback below can read them after this
        // method returns.
        final String referToCloud = rf;
        final DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);
        MonitorCamera camera = mDevice.getCamera(mChannel);
        MonitorDevice realDevice = realChannelWrapper.getDevice();
        int channel = realDevice.indexOf(camera);
        final int requestChannel = channel;

        // An already connected channel routes at once, with no loading dialog and no callback.
        if (realDevice.isConnected(channel)) {
            if (gotoStore) {
                gotoCloudStore(referToCloud);
            } else {
                gotoCloudMigrate();
            }
        } else {
            getView().showLoadingDialog();
            // The callback stays registered until one of the handled states arrives or the view is
            // gone. Until then it keeps the loading dialog up.
            realDevice.registerEventCallback(new DeviceEventCallback() {
                @Override
                public int onRegisterParamGet() {
                    return 1;
                }
                @Override
                public void onConnectChanged(MonitorDevice device, int connectState, int channel) {
                    super.onConnectChanged(device, connectState, channel);
                    // The device reports connect changes for all of its channels, so events for
                    // other channels are ignored.
                    if (channel != requestChannel) {
                        return;
                    }
                    if (getView() == null) {
                        // With no view left, the callback only unregisters itself and shows
                        // nothing.
                        realDevice.unregisterEventCallback(this);
                        return;
                    }
                    switch (connectState) {
                        //连接失败，按离线处理
                        case 2:
                        case 3:
                        case 9:
                        case 11:
                        case 12:
                            getView().hideLoadingDialog();
                            if (gotoStore) {
                                getView().showToast(SrcStringManager.SRC_cloud_offline_device_not_buy);
                            } else {
                                getView().showToast(SrcStringManager.SRC_Playback_migrate_device_offline);
                            }
                            realDevice.unregisterEventCallback(this);
                            break;
                        //已连接
                        case 6:
                            getView().hideLoadingDialog();
                            // The callback unregisters before navigating, so it cannot route a
                            // second time on a later connect event.
                            realDevice.unregisterEventCallback(this);
                            if (gotoStore) {
                                gotoCloudStore(referToCloud);
                            } else {
                                gotoCloudMigrate();
                            }
                            break;
                        //密码错误
                        case 10:
                            getView().hideLoadingDialog();
                            getView().showToast(SrcStringManager.SRC_password_errorAndRetry_again);
                            realDevice.unregisterEventCallback(this);
                            break;
                        // Any other state leaves the dialog showing and the callback registered,
                        // waiting for a later state.
                        default:
                            break;
                    }
                }

            });
            // The callback is registered before connect is called so the state change is not
            // missed. connect is skipped when a connection attempt is already running.
            if (!realDevice.isConnecting(channel)) {
                realDevice.connect(channel);
            }
        }
    }

    @Override
    public Bundle configDownloadPage(boolean isCloud, long selectTimeInSec) {
        DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);
        boolean isLDVR = realChannelWrapper.isLvDevice();
        // A non-cloud download on an LDVR device is refused with a toast and null is returned, so
        // callers must handle a null bundle.
        if (!isCloud && isLDVR) {
            if (getView() != null) {
                //暂不支持下载LDVR的tf卡视频
                getView().showToast(SrcStringManager.SRC_Devicesetting_feature_not_currently_supported);
            }
            return null;
        }
        MonitorCamera camera = mDevice.getCamera(mChannel);
        int channel = realChannelWrapper.getDevice().indexOf(camera);

        Bundle downloadBundle = new Bundle();
        // Download type 1 means local card recording and 0 means cloud recording.
        downloadBundle.putInt("key_download_type", !isCloud ? 1 : 0);
        downloadBundle.putString("uid_key", realChannelWrapper.getUID());
        downloadBundle.putInt("channel", channel);
        downloadBundle.putLong("key_select_info_time", selectTimeInSec);
        return downloadBundle;    
    }

    @Override
    public Bundle getCloudServiceBundle() {
        DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);

        MonitorCamera camera = mDevice.getCamera(mChannel);
        // The channel is the index on the real device, the same mapping used by gotoCloudStore.
        int channel = realChannelWrapper.getDevice().indexOf(camera);

        Bundle cloudServiceBundle = new Bundle();
        cloudServiceBundle.putString("uid_key", realChannelWrapper.getUID());
        cloudServiceBundle.putInt("channel", channel);
        return cloudServiceBundle;
    }

    @Override
    public Bundle handleSelfAd(ADInfo.DataBean adInfo, int index) {
        // Returns a fixed value; because the class is abstract, subclasses may override this and
        // the other fixed-value methods below.
        return null;
    }

    @Override
    public void loadTFBannerAd() {
        //广告业务不在此统一实现
    }

    @Override
    public void loadCloudBannerAd() {

    }
    @Override
    public void uploadCloudEventEmptyLog( int momentTime, String referTag) {
    }

    @Override
    public String getDeviceEseeId() {
        // With no wrapper the result is an empty string; otherwise it comes from the real device
        // behind the selected channel.
        if (mWrapper == null) {
            return "";
        }
        return getRealWrapper(mChannel).getInfo().getEseeid();
    }

    @Override
    public String getDeviceName() {
        if (mWrapper == null) {
            return "";
        }
        return getRealWrapper(mChannel).getInfo().getNickname();
    }

    @Override
    public Integer supportCloudEntry() {
        return 0;
    }

    @Override
    public boolean isIOTOnTrialPackage(boolean isAll) {
        return false;
    }

    @Override
    public void checkIOTOnTrialInfo() {}

    @Override
    public int getIOTOnTrialCanUseTime() {
        return 0;
    }

    @Override
    public boolean isLTEDevDisableOtherCard() {
        // Read from the real device of the selected channel, so for a group it reflects that
        // channel's device.
        return getRealWrapper(mChannel).getLTE().isLimitByUsingOtherCard();
    }

    @Override
    public boolean checkTodayShouldShowBuyCloudTips() {
        return false;
    }

    @Override
    public boolean shouldShowUseTraffic2MinToast() {
        return false;
    }

    @Override
    public boolean isAlertNvrTimeSync() {
        checkSettingManager();
        DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);
        // Keyed only by the real device uid, so all group channels that share a device share this
        // flag.
        return mSettingManager.isAlertNvrTimeSync(realChannelWrapper.getUID());
    }

    @Override
    public void setAlertNvrTimeSync(boolean on) {
        checkSettingManager();
        DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);
        mSettingManager.setAlertNvrTimeSync(realChannelWrapper.getUID(), on);
    }

    @Override
    public boolean isAlertCloudClose() {
        checkSettingManager();
        DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);
        MonitorCamera camera = mDevice.getCamera(mChannel);
        int channel = realChannelWrapper.getDevice().indexOf(camera);
        // Keyed per channel as uid + "#" + real channel index. Example: real channel 2 gives the
        // device uid followed by "#2".
        return mSettingManager.isTipCloudClose(realChannelWrapper.getUID() + "#" + channel);
    }

    @Override
    public void setAlertCloudClose(boolean on) {
        checkSettingManager();
        DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);
        MonitorCamera camera = mDevice.getCamera(mChannel);
        int channel = realChannelWrapper.getDevice().indexOf(camera);
        mSettingManager.setTipCloudClose(realChannelWrapper.getUID() + "#" + channel, on);
    }

    @Override
    public boolean isShareDevice() {
        DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);
        return realChannelWrapper.isFromShare();
    }

    @Override
    public boolean isSupportAndWithoutCloud() {
        DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);
        // True when cloud storage is supported but no channel has been bought, that is when
        // findFirstBoughtChannel returns a negative value.
        return realChannelWrapper.getCloud().isSupport() && realChannelWrapper.getCloud().findFirstBoughtChannel() < 0;
    }

    @Override
    public boolean isMonopolyDevice() {
        return getRealWrapper(mChannel).isMonopolyDevice();
    }

    @Override
    public boolean hasBought() {
        return false;
    }

    @Override
    public boolean isTripleCameraDevice() {
        return false;
    }

    @Override
    public boolean isBatteryDevice() {
        // Groups are never reported as battery devices.
        return !mWrapper.isGroup() && mWrapper.isBatteryDev();
    }

    @Override
    public boolean isBinocularDevice() {
        return false;
    }

    @Override
    public DeviceWrapper getDeviceWrapper() {
        return null;
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    @Override
    public Bundle handleIOTRecharge() {
        return null;
    }

    @Override
    public void loadCloudBannerMiddleAd() {

    }

    private void checkSettingManager() {
        if (mSettingManager == null) {
            // Uses the application context and needs getContext() to be non-null on first use.
            mSettingManager = new SettingSharePreferencesManager(getContext().getApplicationContext(), "setting");
        }
    }

    private void configFunctionWhenChannelChanged(int channel, boolean notConfigMode) {
        // The channel switch is bound for groups and multi-channel devices; it is never unbound
        // here.
        if (mWrapper.isGroup() || mWrapper.getChannelCount() > 1) {
            getView().bindChangeChannelFunction();
        }

        configPanoramaFunction();

        DeviceWrapper realChannelWrapper = getRealWrapper(channel);
        // Uses mChannel, which selectChannel has already set to the same value as channel.
        MonitorCamera camera = mDevice.getCamera(mChannel);
        //云存储
        if (realChannelWrapper.getCloud().isSupport()) {
            if (!realChannelWrapper.isFromShare()) {
                int realChannel = realChannelWrapper.getDevice().indexOf(camera);
                // For a group, cloud service is shown only if the real channel has bought cloud
                // storage. A single device shows it whenever cloud is supported and the device is
                // not shared.
                if (mWrapper.isGroup() && !realChannelWrapper.getCloud().hasBought(realChannel)) {
                    getView().unbindCloudServiceFunction();
                } else {
                    getView().bindCloudServiceFunction();
                }
            } else {
                getView().unbindCloudServiceFunction();
            }
        } else {
            getView().unbindCloudServiceFunction();
        }

        // With notConfigMode set, the play mode switch is not updated and any pending mPlayMode
        // stays unused.
        if(!notConfigMode) {
            configPlayMode();
        }
    }

    private void configPlayMode(){
        DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);
        // The card-storage label depends on the style flag in ListConstants.
        String tfCardDesciption = getContext().getResources().getString(ListConstants.X35_STYLE_ENABLED ?
                SrcStringManager.SRC_playback_Card_storage_simplify : SrcStringManager.SRC_playback_tf_card_record);
        String playMode = tfCardDesciption;
        // When this condition holds, the card-storage label is kept. Otherwise, meaning NVRs and
        // multi-channel devices that are neither gateways nor touch NVRs, the device-storage label
        // is used.
        if(realChannelWrapper.isDemo() || realChannelWrapper.isGroup() ||
                (!realChannelWrapper.isNVR() && (realChannelWrapper.getChannelCount() <= 1 || realChannelWrapper.isGateway() || realChannelWrapper.isTouchNVR()))){

        }else{
            String nvrDescription = getContext().getResources().getString(SrcStringManager.SRC_playback_Device_storage_simplify);
            playMode = nvrDescription;
        }

        // The cloud side counts as bought when cloud is supported and purchasedCloud4GDev returns
        // 0.
        boolean cBought = realChannelWrapper.getCloud().isSupport() && CloudSupportManager.purchasedCloud4GDev(getRealWrapper(mChannel)) == 0;
        getView().updatePlayModeSwitch(cBought, configPlayType(realChannelWrapper), mChannel, playMode);
    }

    /**
     * 播放类型：1 云存储，2 TF卡
     */
    private int configPlayType(DeviceWrapper realChannelWrapper) {
        // Play type 2 (card) is the default; see the doc comment above for the values.
        int playType = 2;

        // The shared check uses mWrapper, the opened device or group, not the real channel
        // wrapper.
        if (mWrapper.isFromShare()) {//分享设备强制走TF回放
            return 2;
        }
        if(mFromType == ListConstants.FROM_LIST_ALARM_MESSAGE) {
            playType = 2;
        } else if (mFromType == ListConstants.FROM_LIST_CLOUD_ALARM_MESSAGE) {
            playType = 1;
        } else if (mFromType == ListConstants.FROM_LIST_PLAYBACK || mFromType == ListConstants.FROM_LIST) {
            // Forced local playback returns before the pending mPlayMode is applied, so that
            // request survives to a later call.
            if(JAODMManager.mJAODMManager.getJaPreviewPlayback().isForcePlayLocal()){
                return 2;
            }
            boolean isTFCard = "ok".equals(mDevice.getOptions().getTFCardStatus());
            int cachePlayType = realChannelWrapper.getDisplay().getCache().getPlayType();
            if (realChannelWrapper.getCloud().isSupport()) {
                boolean supportRemoteRecord = realChannelWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_online;
                boolean isDefaultPlayType = cachePlayType == 0;
                if (!isCloudBought(realChannelWrapper)) {
                    //无云
                    if(!isTFCard || !isDefaultPlayType || !supportRemoteRecord){
                        playType = 1;
                    }
                }else{
                    if(!isDefaultPlayType && supportRemoteRecord && isTFCard){
                        playType = cachePlayType;
                    }else{
                        playType = 1;
                    }
                }
            }
            // The requested mode overrides the computed type only for list or playback entry, then
            // is cleared so it applies once.
            if(mPlayMode != 0){//指定的播放模式只生效一次
                playType = mPlayMode;
                mPlayMode = 0;
            }
        } else {
            // Any other entry source gives play type 0.
            playType = 0;
        }
        return playType;
    }

    @Override
    public boolean showGuideTip() {
        DeviceWrapper realChannelWrapper = getRealWrapper(mChannel);
        if (mWrapper.isFromShare()) {
            return false;
        }
        // The guide is shown only for list or playback entry and never for shared devices.
        if(mFromType != ListConstants.FROM_LIST_PLAYBACK && mFromType != ListConstants.FROM_LIST) {
            return false;
        }
        if(!realChannelWrapper.getCloud().isSupport()){
            //设备支持云存储才显示引导
            return false;
        }
        //app未关闭弹窗次数在4次以内
        if(HabitCache.getEventGuideTipTimes() >= 4){
            return false;
        }
        //设备是否在线
        boolean supportRemoteRecord = realChannelWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_online;
        boolean isTFCard = "ok".equals(mDevice.getOptions().getTFCardStatus());
        // The guide appears exactly in the no-cloud case where configPlayType keeps card playback:
        // card "ok" and device online.
        boolean toShow = !isCloudBought(realChannelWrapper) && isTFCard && supportRemoteRecord;

        return toShow;
    }

    private boolean isCloudBought(DeviceWrapper realChannelWrapper) {
        boolean bought = false;
        // A null wrapper counts as not bought. Otherwise any bought channel, meaning an index of 0
        // or more, counts as bought.
        if (realChannelWrapper == null) {
            return false;
        }
        if ((realChannelWrapper.getCloud().findFirstBoughtChannel() >= 0)) {
            bought = true;
        }
        return bought;
    }

    private void configPanoramaFunction() {
        // The scene is read per mChannel; a value above 0 enables panorama and cruise.
        int scene = mWrapper.getDisplay().getCache().getScene(mChannel);
        // In multi-on-single mode the model is read per channel from the device options, and the
        // method returns whatever the scene value is.
        if (mWrapper.isMultiOnSingle()) {
            if (scene > 0) {
                getView().bindPanoramaFunction();
                getView().bindCruiseFunction();
                String model = mWrapper.getDevice().getOptions().getChannelModel(mChannel);
                //F5 型号隐藏安装模式
                if(!TextUtils.isEmpty(model) && model.contains("F5")){
                    getView().unbindInstallModeFunction();
                }
            } else {
                getView().unbindPanoramaFunction();
            }
            return;//已经处理完毕，不再执行下面情况
        }

        //单通道设备根据场景值决定全景和巡航
        if(mWrapper.isGroup() || mWrapper.getChannelCount() != 1){
            return;
        }
        if (scene > 0) {
            //全景
            getView().bindPanoramaFunction();
            //巡航
            getView().bindCruiseFunction();
            // The "F5" check runs first on the wrapper model and then on the mode inside the
            // detail JSON; either match hides install mode.
            String model = mWrapper.getModel();
            if(!TextUtils.isEmpty(model) && model.contains("F5")){
                getView().unbindInstallModeFunction();
                return;//安装模式隐藏
            }
            String string = mWrapper.getInfo().getDetail();
            if(!TextUtils.isEmpty(string)) {
                // The parsed object and its device info are both checked for null before the mode
                // is read.
                DeviceDetailInfo infoObj = JsonUtils.fromJson(string, DeviceDetailInfo.class);
                if(infoObj != null && infoObj.getDeviceInfo() != null){
                    model = infoObj.getDeviceInfo().getMode();
                    if(model != null && model.contains("F5")){
                        getView().unbindInstallModeFunction();
                        return;//安装模式隐藏
                    }
                }
            }
        }
    }

    /**
     * 获取真实的设备包装类
     * @return 返回对应通道的设备包装类
     */
    protected final DeviceWrapper getRealWrapper(int channel) {
        // For a group, the camera at channel leads to its parent device, whose extra is cast to
        // the owning DeviceWrapper; the channel must be valid here. For a single device the
        // channel is ignored.
        if(mWrapper.isGroup()) {
            return (DeviceWrapper) mDevice.getCamera(channel).getParentDevice().getExtra();
        } else {
            return mWrapper;
        }
    }
}
