/*
 * Drives one device's alarm-message screen. setArguments resolves the device wrapper from the
 * "uid_key" and "channel" extras and derives playback limits. init and the surface callbacks set
 * the title and configure the RenderPipe. The remaining methods fetch and mark alert messages,
 * build filter types, route to settings, storage, cloud and AI store pages, decide which purchase
 * or trial tips to show, and upload statistics logs. State is shared through mWrapper, mChannel,
 * mCamera and mRenderPipe, so setArguments must run before anything else, and picture or scale
 * calls do nothing until configAfterSurfaceCreate has stored the pipe.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.jagles.view.GLTextureView;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.rom.RomUtil;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.base.CommonOption;
import com.dalvafen.bussiness.helper.DevSettingOptionsHelper;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.http.log.ans.AlarmPlaybackCloudShowLogger;
import com.dalvafen.http.log.ans.ClickAlarmPlaybackCloudLogger;
import com.dalvafen.http.log.ans.MessageCenterPlayBackLogger;
import com.dalvafen.http.log.ans.MessageCenterPlotLogger;
import com.dalvafen.http.log.stat.EventOperationDefine;
import com.dalvafen.http.log.stat.EventSourceDefine;
import com.dalvafen.http.log.stat.NewAliStatLog;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.HelpCenterUtils;
import com.dalvafen.modulelist.util.IOTOnTrialBeanHelper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.dalvafen.modulelist.util.ReportSLSDeviceParamUtils;
import com.bravora.commonutils.base.RequestCallback;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.feature.binocular.mvvm.view.X35DevSettingBinocularActivity;
import com.bravora.modulemain.helper.LteDevCloudHelper;
import com.bravora.modulemain.mvpdisplay.contact.AlertMessageDisplayConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.pojo.FilterTypeInfo;
import com.bravora.modulemain.utils.BuyCloudTipsTool;
import com.bravora.modulemain.x350.view.X35DevSettingGwChannelSettingActivity;
import com.bravora.modulemain.x350.view.X35DevSettingNvrActivity;
import com.bravora.modulemain.x350.view.X35DevSettingSingleActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AlertMessageDisplayConfigPresenter extends BasePresenter<AlertMessageDisplayConfigContact.IView>
        implements AlertMessageDisplayConfigContact.Presenter{
    private static final String TAG = "AlertMessageDisplayDl";

    public static final int SHARE_PLAYBACK = 2;

    /**
     * Device looked up by uid in setArguments; it stays null when the uid is unknown, and most
     * methods dereference it without a check.
     */
    private DeviceWrapper mWrapper;

    /**
     * Set only in configAfterSurfaceCreate; every render call first checks it for null, so those
     * calls are silent no-ops before the surface exists.
     */
    protected RenderPipe mRenderPipe;

    private int mChannel;

    /**
     * Both durations start at 10 and are overwritten by configMaxDuration: 30 for multi-channel or
     * cloud-bought devices, a cached or fallback value for non-buyers, and left at 10 otherwise.
     */
    private int mTFCardRecordMaxDuration = 10;
    private int mCloudRecordMaxDuration = 10;
    /**
     * 7 when the AI package is in service for the channel, otherwise 3; set in setArguments.
     */
    private int mMaxCheckDay = 3;
    /**
     * Both trial flags are written only by checkIOTOnTrialInfo and read by isIOTOnTrialPackage, so
     * they stay false until that check has run.
     */
    private boolean isIOTOnTrialTime = false;//单次套餐
    private boolean isIOTOnTrialDay = false;//包月套餐
    /**
     * 记录消息列表内未加载图片的消息类型
     */
    private List<String> mAnalyseMsgUnImgTypeList;

    /**
     * Camera for the current channel, set by configMaxDuration and selectChannel; handleNoMessage
     * assumes it is non-null.
     */
    private MonitorCamera mCamera;

    /**
     * Holds -100 until checkIOTOnTrialInfo or getIOTOnTrialCanUseTime computes a count-based
     * remaining value.
     */
    private int currentIOTOnTrialCanUse = -100;

    // 是否支持告警回看
    private Boolean mSupportAlarmCompleteVideo = null;

    /**
     * Created lazily on the first call to checkTodayShouldShowBuyCloudTips that passes every early
     * exit.
     */
    private BuyCloudTipsTool buyCloudTipsTool;

    @Override
    public void setArguments(Bundle arguments) {
        // The wrapper must be resolved before configMaxDuration, because that method reads
        // mWrapper and mChannel to pick the camera and durations.
        String uid = arguments.getString("uid_key");
        mChannel = arguments.getInt("channel");
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        configMaxDuration();

        // Example: with the AI package in service on channel 1, mMaxCheckDay becomes 7 and the
        // package list is refreshed with no callback; without it the value is 3.
        boolean aiPackageIsService = mWrapper != null && mWrapper.getAIHelper().isAIPackageIsService(mChannel);
        mMaxCheckDay = aiPackageIsService ? 7 : 3;
        if (aiPackageIsService) {
            mWrapper.getAIHelper().getAIPackageListHelper().getPackageList(null);
        }
    }

    /**
     * Branches are checked in order and the first match wins, so a multi-channel device always
     * gets 30 even without cloud. When no branch matches, both durations keep their previous
     * values.
     */
    public void configMaxDuration() {
        if (mWrapper != null) {
        mCamera = mWrapper.getDevice().getCamera(mChannel);
        // Called here, before the duration decision, so the alarm data the device wrapper holds is
        // refreshed each time the limits are reconfigured.
        mWrapper.getAlarm().updatePMNodeIfNeed();
        if (mWrapper.getChannelCount() > 1) {
            // 多通道设备
            mTFCardRecordMaxDuration = 30;
            mCloudRecordMaxDuration = 30;
        } else if (mWrapper.getCloud().hasBought(mChannel)) {
            // 已购买云存
            mTFCardRecordMaxDuration = 30;
            mCloudRecordMaxDuration = 30;
        } else if (shouldPromptBuyCloud()) {
            // 未购买云存
            int recordDuration = HabitCache.getAlarmReplayDurationForNoCloudUser();
            if (recordDuration > 0) {
                mTFCardRecordMaxDuration = recordDuration;
                mCloudRecordMaxDuration = recordDuration;
            } else {
                mTFCardRecordMaxDuration = 6;
                mCloudRecordMaxDuration = 6;
            }
        }
    }
    }

    /**
     * Switches the active channel. The camera is re-fetched for it, and the render pipe, if
     * present, selects that screen and resets its zoom so no scale carries over from the previous
     * channel.
     */
    @Override
    public void selectChannel(int channel) {
        mChannel = channel;
        mCamera = mWrapper.getDevice().getCamera(channel);
        if (mRenderPipe != null) {
            mRenderPipe.selectScreen(channel);
            mRenderPipe.resetScaleScreen(channel);
        }
    }

    /**
     * Resets the existing render pipe to the new device's screen count with no split, border or
     * OSD, then drops the image texture of the given channel. Finally it refreshes the title and
     * the settings entry, using the same share rule as init.
     */
    @Override
    public void onDeviceChange(int channel) {
        if (mRenderPipe != null) {
            mRenderPipe.setScreenCount(mWrapper.getChannelCount());
            mRenderPipe.setSplit(0);
            mRenderPipe.setBorderColor(0);
            mRenderPipe.enableScale(true);
            mRenderPipe.disableOSDTexture();
            mRenderPipe.removeImageTexture(channel);
        }
        getView().showTitle(mWrapper.getNickname());
        // Owners always see the settings entry; a shared device shows it only when the share
        // grants permission 8.
        getView().showSettingEntry(!mWrapper.isFromShare() || mWrapper.getShare().isAllow(8));
    }

    @Override
    protected void init() {

        // Without a resolved device there is nothing to show, so the view gets no title or
        // settings entry.
        if (mWrapper == null) {
            return;
        }

        getNvrOption();

        // 显示标题
        getView().showTitle(mWrapper.getNickname());
        getView().showSettingEntry(!mWrapper.isFromShare() || mWrapper.getShare().isAllow(8));
    }

    /**
     * Only multi-channel devices open a one-shot option session (password, channel info, closed
     * after finishing). The listener ignores the result, so the call only refreshes the device's
     * option data for later readers such as goSetting.
     */
    private void getNvrOption() {
        if (mWrapper.getChannelCount() > 1) {
            mWrapper.getDevice().getOptions().newGetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .appendChannelInfo()
                    .addListener((device, operation, errCode, result) -> {}).commit();
        }
    }

    @Override
    public void configBeforeSurfaceCreate() {
        // The default display is 16:9 (mode 2) before the surface exists.
        configDisplayAspect(2);
    }

    @Override
    public void configDisplayAspect(int mode, float... params) {
        float aspect = 0f;
        switch (mode) {
            case 0:
                aspect = 1.0f;
                break;
            case 1:
                aspect = 4.0f / 3f;
                break;
            case 2:
                aspect = 16.0f / 9f;
                break;
            case 3: {
                if (params.length > 0) {
                    aspect = params[0];
                    if (aspect < 1.0f) {
                        aspect = 16.0f / 9f;
                    } else if (aspect == 1.0f) {
                        aspect = 4.0f / 3f;
                    }
                }
            }
            break;
            default:
                break;
        }

        if (aspect > 0f) {
            // The aspect is cached on the device display even when the view is detached, so it
            // survives until the view comes back.
            mWrapper.getDisplay().getCache().setAspect(mode, aspect);
            if (getView() != null) {
                if (mode == 3 && aspect == 1.0f && mWrapper.isGroup()) {
                    aspect = 4.0f / 3f;
                }
                getView().setDisplayAspect(aspect);
            }
        }
    }

    @Override
    public void configAfterSurfaceCreate(RenderPipe renderPipe) {
        renderPipe.setScreenCount(mWrapper.getChannelCount());
        renderPipe.setSplit(0);
        renderPipe.setBorderColor(0);
        renderPipe.selectScreen(mChannel);
        renderPipe.enableKeepAspect(!mWrapper.isBinocularDevice(), mChannel);
        renderPipe.enableDoubleClick(false);
        renderPipe.enableScroll(false);
        renderPipe.enableScale(true);

        renderPipe.disableOSDTexture();

        mRenderPipe = renderPipe;
    }

    @Override
    public void switchFullScreen() {
        // 双目设备不切换画面适配模式
        if (mWrapper.isBinocularDevice()) {
            return;
        }

        if (mRenderPipe != null) {
            if (mRenderPipe.isKeepAspect(mChannel)) {
                mRenderPipe.switchFullScreenEnableKeepAspect(false);
            } else {
                mRenderPipe.switchFullScreenEnableKeepAspect(true);
            }
        }
    }

    @Override
    public void gotoCompleteVideo(int alarmTimeInSec, boolean fromCloud, int displayTag) {
        // Owners always pass; shared devices need permission 2, otherwise the view shows the
        // no-permission notice.
        if (!(mWrapper.isFromShare()) || (mWrapper.getShare().isAllow(2))) {
            String routerPath = "/ModuleMain/X35CommonDisplayActivity";

            if (mWrapper.isTripleCameraDevice()) {
                routerPath = "/ModuleMain/X35TripleCameraDeviceDisplayActivity";
            }
            // The route checks run in sequence, and each later match overrides the earlier ones,
            // so a panorama device always ends on CommonDisplayActivityV3 even if it is also dual
            // or triple camera.
            if (mWrapper.isLensSupportLinkageDevice() || mWrapper.isLensNotSupportLinkageDevice() || mWrapper.isCloseupDevice()) {
                routerPath = "/ModuleMain/X35DualCameraDeviceDisplayActivity";
            }
            if (mWrapper.isPanoramaDev()){
                routerPath = "/ModuleMain/CommonDisplayActivityV3";
            }

            Bundle bundle = new Bundle();
            bundle.putString("uid_key", mWrapper.getUID());
            // The "from" value tells the target page whether playback comes from cloud (21) or
            // device storage (7). The timestamp is the alarm time in seconds.
            bundle.putInt("from", fromCloud ? 21 : 7);
            bundle.putInt("timestamp", alarmTimeInSec);
            bundle.putInt("channel", mChannel);
            bundle.putInt("message_display_tag", displayTag);

            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target page in the back
            // stack rather than stacking another on top.
            RouterUtil.build(routerPath).with(bundle).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(getContext());
        } else {
            getView().showNoPlaybackPermission();
        }
    }

    @Override
    public void goSetting(boolean isGotoAlarmNotify) {
        Class<?> setting = null;

        Bundle bundle = new Bundle();

        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("from", 7);

        if (mWrapper.isGateway() || mWrapper.isTouchNVR()) {
            bundle.putInt("channel", mChannel);
            setting = X35DevSettingGwChannelSettingActivity.class;
            isGotoAlarmNotify = false;
        } else if (!mWrapper.isNVR()) {
            //判断是否为双目
            setting = mWrapper.isBinocularDevice() ? X35DevSettingBinocularActivity.class :  X35DevSettingSingleActivity.class;
        } else {
            bundle.putInt("channel", mChannel);
            boolean isSettingSupport = mWrapper.nvrSupportSetting();

            CommonOption keyOption = (CommonOption) mWrapper.getDevice().getOptions();
            JSONObject optionObj = keyOption.getGettingOptionObj();
            // When no options have been fetched yet, a cached copy from the settings helper is
            // installed, and support is evaluated again. This lets the correct page be chosen
            // without waiting for a live fetch.
            if (!isSettingSupport && optionObj == null) {
                //此时没有获取到option || smartOption 先走缓存，减少跳转白屏
                if (DevSettingOptionsHelper.getInstance() != null) {
                    String connectKey = mWrapper.getDevice().getConnectKey();
                    if (DevSettingOptionsHelper.getInstance().hasDbCache(connectKey)) {
                        JSONObject jsonObject = DevSettingOptionsHelper.getInstance().getCache(connectKey);
                        // Re-checked so an option object fetched meanwhile is not overwritten with
                        // the cached one.
                        if (keyOption.getGettingOptionObj() == null) {
                            keyOption.setGettingOptionObj(jsonObject);
                        }
                        isSettingSupport = mWrapper.nvrSupportSetting();
                    }
                }
            }
            setting = isSettingSupport ?
                    X35DevSettingGwChannelSettingActivity.class :
                    X35DevSettingNvrActivity.class;
            isGotoAlarmNotify = false;
        }

        if (isGotoAlarmNotify) {
            bundle.putBoolean("page_to_push_setting", true);
        }

        Intent serviceIntent = new Intent(getContext(), setting);
        serviceIntent.putExtras(bundle);
        getContext().startActivity(serviceIntent);
    }

    @Override
    public void goCallSetting() {
        Class<?> setting;
        Bundle bundle = new Bundle();

        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("from", 7);
        // Doorbells open the single-device settings page; every other call device opens the
        // binocular page. The page is asked to jump straight to call settings.
        setting = mWrapper.isDoorBellDev() ? X35DevSettingSingleActivity.class : X35DevSettingBinocularActivity.class;
        bundle.putBoolean("page_to_call_setting", true);

        Intent serviceIntent = new Intent(getContext(), setting);
        serviceIntent.putExtras(bundle);
        getContext().startActivity(serviceIntent);
    }

    @Override
    public void goCloudStore(String refer) {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putInt("from", 10);
        bundle.putString(ReferConstant.REFER_FROM, refer);
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation(getContext());
    }

    @Override
    public void goAIStore(String refer) {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putInt("from", 61);
        bundle.putString(ReferConstant.REFER_FROM, refer);
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation(getContext());
    }

    @Override
    public DeviceWrapper getSelectDevice() {
        return mWrapper;
    }

    @Override
    public boolean supportCloud() {
        return mWrapper.getCloud().isSupport() && !mWrapper.isFromShare()
                && mWrapper.getCloud().hasBought(mChannel);
    }

    @Override
    public void requestAlertMessageList(final boolean isLoadMore, int startTime, int endTime, int maxCount, String[] filterArray, List<Integer> channelList, final RequestCallback<AlertMessageList> callback) {
        if (mWrapper == null) {
            return;
        }
        mWrapper.getAlarm().refreshAlertMessage(startTime, endTime, maxCount, filterArray,  channelList, new RequestCallback<AlertMessageList>() {
            @Override
            public void result(boolean success, AlertMessageList list) {
                if (getView() == null) {
                    return;
                }
                getView().showAlertMessageListResult(success, isLoadMore, list);
                if (callback != null) {
                    callback.result(success, list);
                }
            }
        });
    }

    @Override
    public void gotoTfCardSetting() {
        // Owners always reach the storage page; a shared device needs permission 8 and otherwise
        // nothing happens. The router "from" extra is first 23 from the bundle, then overwritten
        // with 4 by withInt.
        if (mWrapper.isFromShare()) {
            if (mWrapper.getShare().isAllow(8)) {
                Bundle bundle = new Bundle();
                bundle.putInt("from", 23);
                RouterUtil.build("/ModuleMain/X35DevSettingStorageActivity").with(bundle).withString("uid_key", mWrapper.getUID()).withInt("channel", mChannel).withInt("from", 4).navigation(getContext());
            }
        } else {

            Bundle bundle = new Bundle();
            bundle.putInt("from", 23);
            RouterUtil.build("/ModuleMain/X35DevSettingStorageActivity").with(bundle).withString("uid_key", mWrapper.getUID()).withInt("channel", mChannel).withInt("from", 4).navigation(getContext());

        }
    }

    @Override
    public void readMessage(AlertMessageInfo messageInfo) {
        // Only messages with a positive time that are still unread are reported. Marking the local
        // object read afterwards means a second call with the same message sends nothing.
        if (mWrapper != null && messageInfo.getTime() > 0 && !messageInfo.isRead()) {
            mWrapper.getAlarm().readMessage(messageInfo);
            messageInfo.setRead(true);
        }
    }

    @Override
    public void handleNoMessage() {
        // Decides whether to show help tips for an empty list. Each option is a tri-state Boolean:
        // null means unknown and is treated as enabled. Only an explicit false for alarm push or
        // motion detection shows the tips.
        Options options = mCamera.getOptions();

        // check if alarm push open
        Boolean enable = options.getAlarmEnableV2();
        if (enable != null && !enable) {
            getView().showNoMessageHelpTips(true);
            return;
        }

        // check if motion detecting open
        enable = options.isMotionEnabled(true);
        if (enable != null && !enable) {
            getView().showNoMessageHelpTips(true);
            return;
        }
        getView().showNoMessageHelpTips(false);
    }

    @Override
    public void handleBatteryBusyStatus(boolean isBusy) {
        // Non-battery devices are ignored.
        if (!mWrapper.isBatteryDev()) {
            return;
        }
        // Busy is applied at once, but busy is cleared only while the device reports online. This
        // keeps an offline device from being marked idle.
        if (isBusy) {
            mWrapper.setBatteryBusyStatus(true);
            return;
        }
        // 只有连接描述为在线时才能修改
        if (mWrapper.getConnectDescription() != SrcStringManager.SRC_myDevice_online) {
            return;
        }
        mWrapper.setBatteryBusyStatus(false);
    }

    @Override
    public boolean checkTodayShouldShowBuyCloudTips(int type) {
        if (getView() == null || mWrapper == null) {
            return false;
        }
        if(!HabitCache.enableCloudStore()){
            return false;
        }
        // 设备不支持云存或为共享设备时不展示
        if (!mWrapper.getCloud().isSupport() || mWrapper.isFromShare()) {
            return false;
        }
        // LTE设备不展示
        if (mWrapper.getLTE().isSupport()) {
            return false;
        }
        if (2 == type) {
            // 消息中心云存插卡不展示
            return false;
        }
        if (buyCloudTipsTool == null) {
            buyCloudTipsTool = new BuyCloudTipsTool();
        }
        // A positive check also records a timestamp for this type and uid, so the tool can
        // throttle later checks.
        if (buyCloudTipsTool.checkDeviceShouldShow(type, mWrapper.getUID())) {
            // 打卡弹窗事件
            buyCloudTipsTool.appendBuyCloudTipStampData(type, mWrapper.getUID());
            return true;
        }
        return false;
    }

    @Override
    public void loadPicture(String path, int oldChannel) {
        // The previous channel's texture is removed before loading, so two still images never
        // overlap when the channel changes.
        if (mRenderPipe != null ) {
            mRenderPipe.removeImageTexture(oldChannel);
            //双目设备且非三目设备，使用透传加载图片，其余直接加载图片纹理
            if (mWrapper.isDualCameraDevice() && !mWrapper.isTripleCameraDevice()){
                GLTextureView glTextureView = getView().getGLTextureView();
                if (glTextureView != null && glTextureView.getRenderHelper() != null){
                    glTextureView.getRenderHelper().loadImageTexture(path);
                }
                mRenderPipe.loadLensLinkageImageTexture(path, mWrapper.getChannelCount(), mChannel, mWrapper.isCloseupDevice(), false);
            }else {
                mRenderPipe.loadImageTexture(path, mWrapper.getChannelCount(), mChannel);
            }
        }
    }

    @Override
    public boolean shouldShowOneKeyCallGuideTips() {
        // Only call-capable devices qualify. Shared devices also need permission 8, and the final
        // answer depends on the phone's ROM type.
        if(!mWrapper.isSupportCallDevice()) {
            return false;
        }
        if ( mWrapper != null && mWrapper.isFromShare() &&  !mWrapper.getShare().isAllow(8)) {
            return false;
        }
        return RomUtil.isCallPushGuideRomType();
    }

    @Override
    public boolean isNoSharePermissionDev(DeviceWrapper wrapper) {
        // A device counts as lacking permission only when it is shared and the share does not
        // grant permission 16. Null and owned devices return false.
        if (wrapper != null && wrapper.isFromShare() && !wrapper.getShare().isAllow(16)) {
            return true;
        }
        return false;
    }

    @Override
    public void uploadANSPlayBackLog(boolean isPageClick, int playCompleteCnt) {
        MessageCenterPlayBackLogger playBackLogger = new MessageCenterPlayBackLogger();
        if (isPageClick) {
            playBackLogger.PlaybackNum();
        }

        try {
            if (mAnalyseMsgUnImgTypeList != null && !mAnalyseMsgUnImgTypeList.isEmpty()) {
                playBackLogger.UnImgMsgType(mAnalyseMsgUnImgTypeList);
            }
        } catch (Exception e) {}

        // Playbackend 播放完成回看次数
        playBackLogger.PlaybackendCnt(playCompleteCnt);
        playBackLogger.DeviceID(mWrapper.getUID());
        playBackLogger.Model(mWrapper.getModel());
        playBackLogger.ChannelCnt(mWrapper.getChannelCount());
        playBackLogger.DeviceType(mWrapper.getDeviceTypeName());
        ThirdDeviceInfo thirdDeviceInfo = mWrapper.getInfo() != null ? mWrapper.getInfo().getThirdDeviceInfo() : null;
        if (mWrapper.getInfo() != null) {
            // The second Ability argument is true only when third-party info exists and its
            // channel value is "2". When the wrapper has no info, no ability is logged.
            playBackLogger.Ability(
                    mWrapper.getInfo().getCapabilities(),
                    thirdDeviceInfo != null && "2".equals(thirdDeviceInfo.getThirdChannel()));
        }
        playBackLogger.upload();
    }

    @Override
    public void uploadANSPlayPlotLog() {
        // The TF status is logged only when the device reports a non-empty status, and any value
        // other than "no_tfcard" counts as a card present.
        MessageCenterPlotLogger plotLogger = MessageCenterPlotLogger.get();
        // 设备TF卡状态
        Options options = mWrapper.getDevice().getOptions();
        if (options != null) {
            String tfCardStatus = options.getTFCardStatus();
            if (!TextUtils.isEmpty(tfCardStatus)) {
                plotLogger.TFStatus(!"no_tfcard".equals(tfCardStatus));
            }
        }

        // 云存状态
        plotLogger.CloudStatus(supportCloud());

        // Offline devices get an extra marker in the plot log.
        if(mWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_offline) {
            plotLogger.Msg("离线");
        }

        plotLogger.DeviceID(mWrapper.getUID());
        plotLogger.Model(mWrapper.getModel());
        plotLogger.ChannelCnt(mWrapper.getChannelCount());
        plotLogger.DeviceType(mWrapper.getDeviceTypeName());
        ThirdDeviceInfo thirdDeviceInfo = mWrapper.getInfo() != null ? mWrapper.getInfo().getThirdDeviceInfo() : null;
        if (mWrapper.getInfo() != null) {
            plotLogger.Ability(
                    mWrapper.getInfo().getCapabilities(),
                    thirdDeviceInfo != null && "2".equals(thirdDeviceInfo.getThirdChannel()));
        }
        plotLogger.upload();
    }

    @Override
    public void analyseMsgInfo(final List<AlertMessageInfo> messageInfoList) {
        if (getView() == null) {
            return;
        }
        if (messageInfoList == null || messageInfoList.isEmpty()) {
            return;
        }

        try {
            analyseMsgUnImg(messageInfoList);
        } catch (Exception e) {}
    }

    // 分析列表内告警消息未加载图片的类型
    private void analyseMsgUnImg(final List<AlertMessageInfo> messageInfoList) {
        if (getView() == null) {
            return;
        }
        if (messageInfoList == null || messageInfoList.isEmpty()) {
            return;
        }
        if (mAnalyseMsgUnImgTypeList == null) {
            mAnalyseMsgUnImgTypeList = new ArrayList<>();
        }
        // A message is recorded only when it has no OSS image URL but does have a type. For
        // example, [{url:"", type:"md"}, {url:"x", type:"hd"}] adds just "md".
        for (AlertMessageInfo info : messageInfoList) {
            if (!TextUtils.isEmpty(info.getOssImageUrl())) {
                continue;
            }

            if (TextUtils.isEmpty(info.getType())) {
                continue;
            }

            mAnalyseMsgUnImgTypeList.add(info.getType());
        }
    }

    @Override
    public int getTFCardRecordMaxDuration() {
        return mTFCardRecordMaxDuration;
    }

    @Override
    public int getCloudRecordMaxDuration() {
        return mCloudRecordMaxDuration;
    }

    @Override
    public int getMaxCheckDay() {
        return mMaxCheckDay;
    }

    @Override
    public void checkIOTOnTrialInfo() {
        LTEAPI lte = mWrapper.getLTE();
        if (mWrapper.isGroup() || !lte.isSupport()) {
            return;
        }

        // 加一层拦截
        boolean shouldHandle = shouldHandleDeviceOnTrialInfo();
        if (!shouldHandle) {
            // 隐藏IOT提示
            getView().hideIOTOnTrialTips(mWrapper, X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM, true);
            return;
        }

        IOTOnTrialTipsTool.OnTrialCacheBean cacheBean = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
        long stopTime = cacheBean.getStopTime();
        long startTime = cacheBean.getStartTime();
        // IOT-card counts take priority whenever the card has a positive total; otherwise the
        // package counts are used. A total of 0 or less means there is no count-based package,
        // which falls to the monthly branch below.
        int canUseTime = cacheBean.getIotCardTotalTimes() > 0 ?
                cacheBean.getIotCardCanUseCnt() : cacheBean.getPackageCanUseCnt();
        int allowPlayCount = cacheBean.getIotCardTotalTimes() > 0 ?
                cacheBean.getIotCardTotalTimes() : cacheBean.getPackageTotalTimes();
        boolean isRelease = allowPlayCount <= 0;//是否没有次数套餐
        // 是否没有可用套餐
        boolean noCanUseAfterOnTrial = !lte.hasCanUsePackAfterOnTrial();
        if (!isRelease) {
            // Example: 3 uses left gives isIOTOnTrialTime true and currentIOTOnTrialCanUse 2, one
            // being spent now. The tip shows only when nothing usable follows the trial and the
            // per-play seconds are positive.
            isIOTOnTrialTime = canUseTime > 0;
            currentIOTOnTrialCanUse = canUseTime - 1;
            if (noCanUseAfterOnTrial && canUseTime > 0&&getIOTOnTrialPlayOnce()>0) {
                getView().showIOTOnTrialTips(mWrapper, X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM,
                        getContext().getString(SrcStringManager.SRC_preview_seconds_left_trial, "" + getIOTOnTrialPlayOnce()));
            }
            // The package's use count is decremented on every count-based check, whether or not a
            // tip was shown.
            lte.decrementPackCanUseCnt(lte.getPackageType() == -1);
        } else {
            // 包月套餐
            //1 是否没可用套餐
            //2 套餐时间已经时间结束，即套餐过期
            if (noCanUseAfterOnTrial && startTime > 0 && stopTime > 0 ) {
                // stopTime is in seconds and is scaled to milliseconds before comparing with the
                // clock. The flag is set only when both start and stop are positive and no package
                // follows the trial.
                isIOTOnTrialDay = System.currentTimeMillis() < stopTime * 1000;//是否正常使用时间,大于套餐结束时间，则包月套餐已过期
            }
        }
    }

    @Override
    public int getIOTOnTrialPlayOnce() {
        // Returns -1 for non-LTE devices, so callers comparing with > 0 treat them as having no
        // trial playback.
        LTEAPI lte = mWrapper.getLTE();
        if (lte.isSupport()) {
            return lte.getIOTOnTrialPlayOnce();
        }
        return -1;
    }

    @Override
    public boolean isIOTOnTrialPackage(boolean isCheckDay) {
        LTEAPI lte = mWrapper.getLTE();
        if (mWrapper.isGroup() || !lte.isSupport()) {
            return false;
        }
        // 加一层拦截
        boolean shouldHandle = shouldHandleDeviceOnTrialInfo();
        if (!shouldHandle) {
            return false;
        }
        if (lte.hasCanUsePackAfterOnTrial()) {
            return false;
        }
        return isCheckDay ? isIOTOnTrialDay || isIOTOnTrialTime : isIOTOnTrialTime;
    }

    @Override
    public int getIOTOnTrialCanUseTime() {
        LTEAPI lte = mWrapper.getLTE();
        if (lte.isSupport()) {
            IOTOnTrialTipsTool.OnTrialCacheBean cacheBean = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
            int canUseTime = cacheBean.getIotCardTotalTimes() > 0 ?
                    cacheBean.getIotCardCanUseCnt() : cacheBean.getPackageCanUseCnt();
            int allowPlayCount = cacheBean.getIotCardTotalTimes() > 0 ?
                    cacheBean.getIotCardTotalTimes() : cacheBean.getPackageTotalTimes();

            if (allowPlayCount > 0) {
                currentIOTOnTrialCanUse = canUseTime;
            }
        }
        return currentIOTOnTrialCanUse;
    }

    /**
     * 是否需要处理设备的试用信息
     * 1、需开启LTE试用套餐配置
     * 2、多网络设备需为GSM网络
     * 3、设备需有ICCID
     */
    private boolean shouldHandleDeviceOnTrialInfo() {
        // The trial handling is gated by the JAODMManager configuration switch; when it is off, no
        // device is handled.
        boolean isEnable = JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage();
        if (!isEnable) {
            return false;
        }

        boolean shouldHandle = true;
        Options options = mWrapper.getDevice().getOptions();
        // 检查多网络设备的网络类型
        boolean isMultiNet = false;
        boolean isGsmNet = false;
        // With live options, the device is multi-network when supportMultiNet is true. It counts
        // as GSM when either the current network or the network mode is "Gsm". A non-empty current
        // network is also cached so the branch below has a fallback.
        if (options != null && options.supportMultiNet() != null) {
            if (options.supportMultiNet() != null && options.supportMultiNet()) {
                isMultiNet = true;
            }
            if (isMultiNet && ("Gsm".equals(options.getCurNetworkV2()))) {
                isGsmNet = true;
            }
            if (!TextUtils.isEmpty(options.getCurNetworkV2())) {
                mWrapper.getDisplay().getCache().setMultiNetStyle(options.getCurNetworkV2());
            }
            if (isMultiNet && !isGsmNet && ("Gsm".equals(options.getNetworkModeV2(false)))) {
                isGsmNet = true;
            }
        } else {
            // Without live options the cached style decides: any non-empty value means
            // multi-network, and "Gsm" means GSM.
            String multiNetStyle = mWrapper.getDisplay().getCache().getMultiNetStyle();
            isMultiNet = !TextUtils.isEmpty(multiNetStyle);
            isGsmNet = "Gsm".equals(multiNetStyle);
        }

        // NetworkMode
        final boolean finalIsMultiNet = isMultiNet;
        final boolean finalIsGsmNet = isGsmNet;
        JALog.d("NetworkMode", () -> "alert shouldHandleDeviceOnTrialInfo: " + finalIsMultiNet + ", " + finalIsGsmNet);

        // A multi-network device on a non-GSM network is excluded. Single-network devices pass
        // this step.
        if (isMultiNet) {
            if (!isGsmNet) {
                shouldHandle = false;
            }
        }
        // The ICCID is checked only when options exist, so a device with no options and a cached
        // GSM style is still handled.
        if (options != null) {
            // 检验是否有ICCID，检测IOT卡通过ICCID判断
            String iccid = options.getLTEICCID();
            if (TextUtils.isEmpty(iccid)) {
                shouldHandle = false;
            }
        }
        return shouldHandle;
    }

    @Override
    public Bundle handleIOTRecharge() {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        LTEAPI lte = mWrapper.getLTE();
        if (lte.isSupport()) {
            if (HabitCache.getIOT4G() == 1) {
                //Lte
                String oaNew = lte.getRechargeUrl();
                String forceOaNew = lte.getOfficialAccountRechargeUrl();
                if (lte.getRechargeMiniProgram() != null) {
                    getView().openMiniProgram(lte, bundle);
                }else if (!TextUtils.isEmpty(forceOaNew) || TextUtils.isEmpty(oaNew)) {
                    bundle.putInt("from", 22);
                    if (!TextUtils.isEmpty(forceOaNew)) {
                        bundle.putString("recharge_url", forceOaNew);
                    }
                } else {
                    return null;
                }
            } else {
                int boughtChannel = this.mWrapper.getCloud().findFirstBoughtChannel();
                bundle.putInt("from", 24);
                bundle.putInt("channel", boughtChannel);
            }
        }
        return bundle;
    }

    @Override
    public boolean shouldPromptBuyCloud() {
        if (mWrapper.getChannelCount() <= 1 && mWrapper.getCloud().isSupport()
                && !mWrapper.isFromShare() && (!mWrapper.getLTE().isSupport()
                || LteDevCloudHelper.getInstance().isAllowBuyCloud(mWrapper))
                && !mWrapper.isBinocularDevice()) {
            return !mWrapper.getCloud().hasBought(mChannel);
        }
        return false;
    }

    @Override
    public boolean shouldShowCompleteVideoWhenBuyCloud() {
        if (mWrapper != null && mWrapper.getCloud().hasBought(mChannel)) {
            return false;
        }
        if (mCamera == null) {
            return false;
        }
        Options options = mCamera.getOptions();
        if (options == null) {
            return false;
        }
        String tfCardStatus = options.getTFCardStatus();
        if ("no_tfcard".equals(tfCardStatus)) {
            return false;
        }
        // 查询设备是否支持告警回看
        if (mSupportAlarmCompleteVideo == null) {
            mSupportAlarmCompleteVideo = HelpCenterUtils.getInstance()
                    .checkDeviceSupportAlarmCompleteVideo(getContext(), mWrapper.getUID());
        }
        if (mSupportAlarmCompleteVideo == null) {
            return true;
        }

       return mSupportAlarmCompleteVideo;
    }

    @Override
    public boolean shouldPromptBuyAIService() {
        // Checks AI service on channel 0 rather than the current channel, unlike
        // isAIPackageIsService.
        return mWrapper.getAIHelper().deviceIsSupportAI()
                && !mWrapper.getAIHelper().isAIPackageIsService(0);
    }

    @Override
    public boolean isAIPackageIsService() {
        return mWrapper.getAIHelper().isAIPackageIsService(mChannel);
    }

    @Override
    public boolean hasBoughtAIPackageToday() {
        // True when the channel-0 AI package is in service and the current package started on
        // today's date, measured by DateUtil's day difference being 0.
        long time = mWrapper.getAIHelper().getAIPackageListHelper().getCurrentUsePackageStartTime();
        return mWrapper.getAIHelper().isAIPackageIsService(0) && (DateUtil.getDateBetweenToDay(new Date(time)) == 0);
    }

    @Override
    public List<FilterTypeInfo> getFilterTypeList() {
        List<FilterTypeInfo> typeList = new ArrayList<>();
        Resources resources = ApplicationHelper.getInstance().getContext().getResources();
        typeList.add(new FilterTypeInfo(1, "all",
                resources.getString(SrcStringManager.SRC_AlarmMessage_all_type), R.mipmap.events_ic_all_detection));
        if (isAIPackageIsService()) {
            typeList.add(new FilterTypeInfo(1, "human",
                    resources.getString(SrcStringManager.SRC_message_Alarm_AI_accurate_human_shape)));
            typeList.add(new FilterTypeInfo(1, "pet",
                    resources.getString(SrcStringManager.SRC_message_Pet)));
            typeList.add(new FilterTypeInfo(1, "vehicle",
                    resources.getString(SrcStringManager.SRC_message_Car)));
        }
        // Binocular devices get doorbell, pass-by, stay and tamper types. Others get motion and
        // human types, plus a call type for one-key-call, video-call or doorbell devices.
        if (mWrapper.isBinocularDevice()) {
            typeList.add(new FilterTypeInfo(1, "doorbell_call",
                    resources.getString(SrcStringManager.SRC_message_Someone_rings_doorbell), R.mipmap.events_ic_bell));
            typeList.add(new FilterTypeInfo(1, "someone_pass",
                    resources.getString(SrcStringManager.SRC_message_Someone_passed_by), R.mipmap.events_ic_person_detection));
            typeList.add(new FilterTypeInfo(1, "someone_stays",
                    resources.getString(SrcStringManager.SRC_message_Someone_stopped), R.mipmap.events_ic_stay));
            typeList.add(new FilterTypeInfo(1, "forced_demolition",
                    resources.getString(SrcStringManager.SRC_message_demoli_alarm), R.mipmap.events_ic_break));
        } else {
            typeList.add(new FilterTypeInfo(1, "md",
                    resources.getString(SrcStringManager.SRC_Screen_change), R.mipmap.events_ic_motion_detection));
            typeList.add(new FilterTypeInfo(1, "hd",
                    resources.getString(SrcStringManager.SRC_alarmMessage_someone_is_active), R.mipmap.events_ic_person_detection));
            if (mWrapper.isOneKeyCallDev() || mWrapper.isVideoCallDev() || mWrapper.isDoorBellDev()){
                typeList.add(new FilterTypeInfo(1, "one_key_call",
                        resources.getString(SrcStringManager.SRC_call_device_called_in), R.mipmap.icon_one_key_call));
            }
        }
        if (!isAIPackageIsService() && shouldPromptBuyAIService()) {
            typeList.add(new FilterTypeInfo(1, "human",
                    resources.getString(SrcStringManager.SRC_message_Alarm_AI_accurate_human_shape)));
            typeList.add(new FilterTypeInfo(1, "pet",
                    resources.getString(SrcStringManager.SRC_message_Pet)));
            typeList.add(new FilterTypeInfo(1, "vehicle",
                    resources.getString(SrcStringManager.SRC_message_Car)));
        }
        return typeList;
    }

    @Override
    public boolean isKeepHDStyle() {
        // True only for single-channel, owned, cloud-capable, non-LTE, non-battery, non-binocular
        // devices with cloud bought on the current channel.
        if ((mWrapper.getChannelCount()<=1) && mWrapper.getCloud().isSupport()
                &&!mWrapper.isFromShare()&&!mWrapper.getLTE().isSupport()
                &&!mWrapper.isBatteryDev()&&!mWrapper.isBinocularDevice()&&mWrapper.getCloud().hasBought(mChannel)){
            return true;
        }
        return false;
    }

    @Override
    public int getTimezoneOffset() {
        if (mWrapper == null || mWrapper.getDevice() == null || mWrapper.getDevice().getOptions(0) == null) {
            return -1;
        }
        Integer timeZone = mWrapper.getDevice().getOptions(0).getTimezone(true);
        if (timeZone != null) {
            int wholeTimeZone = (timeZone - timeZone % 100 + (int) ((timeZone % 100) * 1.0f / 60 * 100)) * 36000;
            return wholeTimeZone;
        } else {
            return -1;
        }
    }

    @Override
    public boolean isUsingOtherCard() {
        // Both LTE state queries return false when the device or its LTE helper is absent.
        if (mWrapper != null && mWrapper.getLTE() != null) {
            return mWrapper.getLTE().isLimitByUsingOtherCard();
        }
        return false;
    }

    @Override
    public boolean isLteCardStateException() {
        if (mWrapper != null && mWrapper.getLTE() != null) {
            return mWrapper.getLTE().isCardStateException();
        }
        return false;
    }

    @Override
    public void showCloudStoreDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 10);
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_ALERT_MESSAGE_CLOUD_CARD.referTag);
        RouterUtil.build("/ModuleMain/CloudStoreDialogActivity").with(bundle).navigation();
    }

    @Override
    public void uploadAlarmPlaybackCloudShowLog(int recordingTime) {
        if (mWrapper == null) return;
        NewAliStatLog log = new NewAliStatLog(EventOperationDefine.LOAD, EventSourceDefine.ALARM_PLAYBACK_CLOUD_SHOW, "ConstraintLayout");
        log.putStatItem("recordingtime", recordingTime);
        log.putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mWrapper));
        AlarmPlaybackCloudShowLogger uploadLogger = new AlarmPlaybackCloudShowLogger();
        uploadLogger.DeviceID(mWrapper.getUID());
        uploadLogger.Model(mWrapper.getModel());
        uploadLogger.DeviceType(mWrapper.getDeviceTypeName());
        uploadLogger.setRecordingTime(recordingTime);
        Options options = mWrapper.getDevice().getOptions();
        if (options != null) {
            String state = options.getTFCardStatus();
                if (!TextUtils.isEmpty(state)) {
                    log.putStatItem("CardStorageStatus", "no_tfcard".equals(state) ? 0 : 1);
                    uploadLogger.TFStatus(!"no_tfcard".equals(state));
                }
        }
        if (mWrapper.getChannelCount() > 1) {
            uploadLogger.DeviceNetType(0);
        }else {
            uploadLogger.DeviceNetType(mWrapper.getLTE().isSupport() ? 2 : 1);
        }
        uploadLogger.upload();
        log.upload();
    }

    @Override
    public void uploadClickAlarmPlaybackCloudLog(String buttonName, int recordingTime) {
        if (mWrapper == null) return;
        NewAliStatLog log = new NewAliStatLog(EventOperationDefine.CLICK, EventSourceDefine.CLICK_ALARM_PLAYBACK, "Button");
        log.putStatItem("recordingtime", recordingTime);
        log.putStatItem("button_name", buttonName);
        log.putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mWrapper));
        ClickAlarmPlaybackCloudLogger uploadLogger = new ClickAlarmPlaybackCloudLogger();
        uploadLogger.DeviceID(mWrapper.getUID());
        uploadLogger.Model(mWrapper.getModel());
        uploadLogger.DeviceType(mWrapper.getDeviceTypeName());
        uploadLogger.setRecordingTime(recordingTime);
        uploadLogger.setButtonTime(buttonName);
        Options options = mWrapper.getDevice().getOptions();
        if (options != null) {
            String state = options.getTFCardStatus();
            if (!TextUtils.isEmpty(state)) {
                log.putStatItem("CardStorageStatus", "no_tfcard".equals(state) ? 0 : 1);
                uploadLogger.TFStatus(!"no_tfcard".equals(state));
            }
        }
        if (mWrapper.getChannelCount() > 1) {
            uploadLogger.DeviceNetType(0);
        }else {
            uploadLogger.DeviceNetType(mWrapper.getLTE().isSupport() ? 2 : 1);
        }
        uploadLogger.upload();
        log.upload();
    }

    @Override
    public boolean haveDeviceVideoControlPermission() {
        return true;
    }

}
