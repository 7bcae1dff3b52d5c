/*
 * Drives the live-view display screen for a single device, a group or a demo entry. It finds the
 * DeviceWrapper named in the arguments, then sets up the title, the settings entry, render-pipe
 * scaling, the aspect ratio and the preview thumbnails, and it answers the view's capability
 * queries. setArguments must run first, because nearly every other method reads the mWrapper and
 * mDevice it sets. The methods share the selected channel, the RenderPipe captured after the
 * surface is created, and one main-looper Handler. That Handler runs the stream-speed and
 * signal-polling loops, and onDetach clears it and unregisters the nickname receiver. Static
 * fields keep advertisement image URLs, per language, across presenter instances.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravora.commonutils.odm.ListConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.base.CommonOption;
import com.dalvafen.bussiness.helper.DevSettingOptionsHelper;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.device.FishParam;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.modulelist.absInterface.DisplayOption;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.VirtualSplicingUtil;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.activity.setting.SingleSettingActivityV2;
import com.bravora.modulemain.feature.binocular.mvvm.view.X35DevSettingBinocularActivity;
import com.bravora.modulemain.helper.DevPowerSignalInfoPool;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.helper.log.DisplayLogCollector;
import com.bravora.modulemain.mvpdisplay.contact.X35SurfaceConfigContact;
import com.bravora.modulemain.utils.CloudSupportManager;
import com.bravora.modulemain.utils.DisplayODMUtil;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulemain.x350.view.X35DevSettingGwChannelSettingActivity;
import com.bravora.modulemain.x350.view.X35DevSettingNvrActivity;
import com.bravora.modulemain.x350.view.X35DevSettingSingleActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class X35SurfaceConfigPresenter extends BasePresenter<X35SurfaceConfigContact.IView> implements X35SurfaceConfigContact.Presenter {
    /**
     * Listens for "device_nick_changed" local broadcasts. It is registered in init and set back to
     * null after it is unregistered in onDetach, so a second onDetach does not unregister it
     * again.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Selected channel index. configTitle treats a negative value on multi-on-single devices as
     * "whole device" and shows the device nickname instead of a camera name.
     */
    private int mChannel;
    private DeviceWrapper mWrapper;
    private MonitorDevice mDevice;
    private SettingSharePreferencesManager mSetting;
    /**
     * Comes from the "from" argument and defaults to ListConstants.FROM_LIST. It decides whether
     * showAdPromotionDialog and showGuideTip may show anything.
     */
    private int mFromType;

    /**
     * Starts true. It becomes false for good once a signal read fails or a reading is not weak,
     * and after that checkShouldShowSignalWeakTips no longer posts the polling runnable.
     */
    private boolean shouldCheckDeviceSignal = true;
    /**
     * Stays null until a weak reading is seen, then true for a 4G device or false for Wi-Fi.
     * getDeviceSignalWeakPageIntent adds its help-page extra only when this is non-null.
     */
    private Boolean isDevice4GSignalWeak = null;

    /**
     * Set when another overlay is shown. The asynchronous option callback checks it, so a reply
     * that arrives late cannot update the signal tips.
     */
    private boolean checkDevSignalHadForceStop = false;

    /**
     * Every delayed task in this class (FPS loop, signal polling, title refresh) is posted here,
     * so onDetach can cancel all of them with one removeCallbacksAndMessages(null).
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so the fetched ad URLs outlive this presenter. They are only reused while the
     * language still equals sLastLanguageCode, and showAdPromotionDialog clears both when the
     * language changes.
     */
    private static String sCloudAdImage = null;
    private static String sIotAdImage = null;
    private static String sLastLanguageCode = null;
    /**
     * Null until configAfterSurfaceCreate stores it. Before that, configODMForceTextureRatio skips
     * its work and isOnODMSpecialSplitMode returns false.
     */
    private RenderPipe mRenderPipe;

    private final Runnable mFPSRunnable = new Runnable() {
        @Override
        public void run() {
            // Posts itself again before doing any work, so the 3-second loop keeps running
            // whichever players are skipped; only removing it from the handler stops it.
            mHandler.postDelayed(mFPSRunnable, 3000L);
            // Players are looked up by the hash code of the view's GL surface, so only players
            // attached to this screen's surface are measured.
            List<Player> players = mDevice.getAttachPlayers(getView().getGLSurfaceView().hashCode());
            for (Player player : players) {
                if (player == null || player.isStopped()) {
                    continue;
                }
                Object playProp = player.getProperty().get("PROP_PLAYBACK_STATE");
                // A missing PROP_PLAYBACK_STATE counts as playing; only an explicit false skips
                // the player.
                if (playProp != null && !(boolean) playProp) {
                    continue;
                }
                // Integer division by 1024 turns the byte rate into KB, e.g. 204800 becomes 200.
                // Each player that qualifies overwrites the text, so with several players the last
                // one shown wins.
                int speed = player.getAllStreamSpeed() / 1024;
                getView().showStreamSpeed(speed + "");
            }
        }
    };

    private final Runnable mDeviceSignalWeakRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks the state again on every run because the runnable is re-posted after a delay
            // and the presenter may have lost its wrapper or view by then.
            if (mWrapper == null || mDevice == null) {
                return;
            }

            if (getView() == null) {
                return;
            }

            getDeviceSignal();
        }

        /**
         * 获取设备的信号
         */
        private void getDeviceSignal() {
            Options options = mDevice.getOptions();
            JALog.d("SurfaceConfig", () -> "begin to get signal");
            // The session times out after 10 seconds and closes itself when done. A listener
            // result of 0 is success, and any other value stops polling through
            // checkDeviceSignalFailed.
            GetOptionSession session = options.newGetSession()
                    .setTimeout(10 * 1000)
                    .usePassword()
                    .closeAfterFinish()
                    .addListener((device, type, subType, result) -> {
                        JALog.d("SurfaceConfig", () -> "get signal callback");
                        if (checkDevSignalHadForceStop) return;//如果不再观察设备信号，不需要实时刷新状态
                        if (result == 0) {
                            realCheckDeviceSignalWeak();
                        } else {//如果获取设备信号值失败，直接不要显示
                            checkDeviceSignalFailed();
                        }
                    });
            // Both the LTE and the channel-status groups are requested in one commit because
            // realCheckDeviceSignalWeak decides only afterwards whether to read the LTE signal or
            // the per-channel Wi-Fi signal.
            session.appendLTE()
                    .appendChannelStatus();
            session.commit();
        }
    };

    @Override
    public void setArguments(Bundle argument) {
        // The uid is looked up first among devices and then among groups. If both miss, mWrapper
        // and mDevice stay null and init returns without setting anything up.
        String uid = argument.getString("uid_key");
        mChannel = argument.getInt("channel");
        mFromType = argument.getInt("from", ListConstants.FROM_LIST);
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mWrapper == null) {
            mWrapper = GroupListManager.getDefault().findGroup(uid);
        }
        if (mWrapper != null) {
            mDevice = mWrapper.getDevice();
        }
    }

    @Override
    protected void init() {
        if (mWrapper == null) {
            return;
        }

        // Tags the view's display logger with the device's identity. deviceNetType is 1 when LTE
        // is supported, and the device type code comes from getDeviceType.
        DisplayLogCollector logger = getView().getLogger();
        logger.id(mWrapper.getUID());
        logger.fromGroup(mWrapper.isGroup());
        logger.model(mWrapper.getModel());
        logger.deviceNetType(mWrapper.getLTE().isSupport() ? 1 : 0);
        logger.deviceType(getDeviceType());
        logger.isLinkVisual(mWrapper.isLvDevice());

        //统一重置通道云台巡航状态
        resetAllChannelCruise();

        // Clears the cached option-fetch state and the dormancy flag each time the screen starts,
        // so values left by an earlier session are not reused.
        mWrapper.getDisplay().getCache().resetGetDeviceOption(false);
        mWrapper.getDisplay().getCache().setDormancy(false);

        configTitle();

        // mSetting is created only here. addCloudAdNoTips and showAdPromotionDialog read it, so
        // both depend on init having run.
        mSetting = new SettingSharePreferencesManager(getContext().getApplicationContext(), "setting");
        mWrapper.getDevice().setPlayMode(mSetting.getDisplayMode());

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("device_nick_changed".equals(intent.getAction())) {
                    // Refreshes only in portrait. The refresh is posted 2000 ms later through
                    // mHandler, so it is dropped if onDetach clears the handler first.
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mHandler.postDelayed(() -> {
                            configTitle();
                            SettingUtil.handleOsd(mWrapper, mDevice);
                        }, 2 * 1000);
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter("device_nick_changed");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, intentFilter);

        // Called last because it reads mSetting, which is created a few lines above.
        showAdPromotionDialog();
    }

    /**
     * Type code for the logger. The checks run in order and the first match wins; anything
     * unmatched also returns 0, the same code as a single device, and the code 3 is never
     * produced.
     */
    public int getDeviceType() {
        if (mWrapper.isSingleDev()) {
            return 0;
        }

        if (mWrapper.isBatteryDev()) {
            return 1;
        }

        if (mWrapper.isNVR()) {
            return 2;
        }

        if (mWrapper.isGateway()) {
            return 4;
        }

        if (mWrapper.isTouchNVR()) {
            return 5;
        }

        return 0;
    }

    @Override
    public void onDetach() {
        if (mHandler != null) {
            // Cancels the FPS loop, signal polling and any pending title refresh before the view
            // goes away.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        super.onDetach();
    }

    @Override
    public void selectChannel(int channel) {
        // Picking the same channel again does nothing. The new channel is stored for every kind of
        // device, but the title and aspect mode are refreshed only for multi-on-single devices.
        if (mChannel != channel) {
            mChannel = channel;

            if (!mWrapper.isMultiOnSingle()) {
                return;
            }
            getView().showTitle(mWrapper.getCameraInfo(mChannel).getName());

            configDevAspectMode();
        }
    }

    @Override
    public int getChannel() {
        return mChannel;
    }

    @Override
    public void configTitle() {
        // Can be called from the delayed broadcast refresh after the view is gone, hence the null
        // check.
        X35SurfaceConfigContact.IView view = getView();
        if (view == null) {
            return;
        }
        String title;
        // Title source, in order: the group name, the demo description for this channel, on
        // multi-on-single devices the camera name (or the device nickname when the channel is
        // negative), and otherwise the device nickname.
        if (mWrapper.isGroup()) {
            title = mWrapper.getGroupInfo().getName();
        } else {
            if (mWrapper.isDemo()) {
                title = mWrapper.getDemoInfo(mChannel).getDesc();
            } else {
                if (mWrapper.isMultiOnSingle()) {
                    /*
                     *mix dev
                     */
                    if (mChannel < 0) {
                        title = mWrapper.getInfo().getNickname();
                    } else {
                        /*
                         *single dev get nick.
                         */
                        title = mWrapper.getCameraInfo(mChannel).getName();
                    }
                } else {
                    title = mWrapper.getInfo().getNickname();
                }
            }
        }
        view.showTitle(title);

        view.shouldShowStreamSpeed(false);//不展示网络速度

        // Groups, demos and shared devices without share permission 8 never get a settings entry.
        if (mWrapper.isGroup() || mWrapper.isDemo() || (mWrapper.isFromShare() && !mWrapper.getShare().isAllow(8))) {
            view.showSettingEntry(false);
        } else {
            // Multi-channel devices other than touch NVRs and gateways get an entry only if they
            // are NVRs; everything else gets one unless the LTE card is limited.
            if (mWrapper.getChannelCount() > 1 && !mWrapper.isTouchNVR() && !mWrapper.isGateway()) {
                /*
                 *多路设备
                 */
                if (mWrapper.isNVR()) {
                    view.showSettingEntry(true);
                } else {
                    view.showSettingEntry(false);
                }
            } else {
                /*
                 *单路设备
                 */
                if (mWrapper.getLTE().isLimitByUsingOtherCard()) {
                    //已使用外部卡，不允许4G设置
                    view.showSettingEntry(false);
                } else {
                    view.showSettingEntry(true);
                }
            }
        }
    }

    @Override
    public void configSettingPath() {
        // Chooses the settings activity for this device. The bundle always carries the eseeid as
        // "uid_key" and "from" = 10, and "channel" is added only for gateways, touch NVRs and
        // NVRs.
        Class<?> target = null;
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getInfo().getEseeid());
        bundle.putInt("from", 10);
        if (mWrapper.isGateway() || mWrapper.isTouchNVR()) {
            /*
             *gateway or touchNVR
             */
            bundle.putInt("channel", mChannel);
            target = X35DevSettingGwChannelSettingActivity.class;
        } else {
            if (mWrapper.isNVR()) {
                /*
                 *nvr
                 */
                bundle.putInt("channel", mChannel);
                boolean nvrSupportSetting = mWrapper.nvrSupportSetting();
                CommonOption options = (CommonOption) mWrapper.getDevice().getOptions();
                JSONObject optionObj = options.getGettingOptionObj();
                // When the NVR does not yet qualify and no option object is loaded, the option
                // JSON cached in the local database is copied into the device options, and support
                // is checked again against it.
                if (!nvrSupportSetting && optionObj == null && DevSettingOptionsHelper.getInstance() != null) {
                    //NVR信息需要检测本地是否有缓存
                    String deviceId = mWrapper.getDevice().getConnectKey();
                    if (DevSettingOptionsHelper.getInstance().hasDbCache(deviceId)) {
                        JSONObject jsonObject = DevSettingOptionsHelper.getInstance().getCache(deviceId);
                        // Checks again before copying so that an option object set in the meantime
                        // is not overwritten by the cached copy.
                        if (options.getGettingOptionObj() == null) {
                            options.setGettingOptionObj(jsonObject);
                        }
                        nvrSupportSetting = mWrapper.nvrSupportSetting();
                    }
                }

                // NVRs that support the newer settings share the gateway-channel screen; the
                // others use the NVR settings screen.
                if (nvrSupportSetting) {
                    target = X35DevSettingGwChannelSettingActivity.class;
                } else {
                    target = X35DevSettingNvrActivity.class;
                }
            } else {
                // Devices with one screen: panorama first, then binocular, otherwise the generic
                // single-device screen.
                if (mWrapper.isPanoramaDev()) {
                    target = SingleSettingActivityV2.class;
                } else if (mWrapper.isBinocularDevice()) {
                    target = X35DevSettingBinocularActivity.class;
                } else {
                    target = X35DevSettingSingleActivity.class;
                }
            }
        }
        Intent intent = new Intent(getContext(), target);
        intent.putExtras(bundle);
        getView().goSettings(intent);
    }

    @Override
    public String[] getDeviceInfo() {
        // Always returns three entries: UID, model and type name. Each entry is "" when the
        // wrapper's value is null, and all stay null when there is no wrapper.
        String[] info = new String[3];
        if (mWrapper != null) {
            info[0] = mWrapper.getUID() == null ? "" : mWrapper.getUID();
            info[1] = mWrapper.getModel() == null ? "" : mWrapper.getModel();
            info[2] = mWrapper.getDeviceTypeName() != null ? mWrapper.getDeviceTypeName() : "";
        }
        return info;
    }

    @Override
    public int configPTZSupport() {
        Options options = mDevice.getOptions();
        // Returns -1 when the device has not reported PTZ support yet, 1 when it has PTZ and 0
        // when it has none.
        if (options.supportPTZ() == null) {
            return -1;
        }
        return options.supportPTZ() ? 1 : 0;
    }

    @Override
    public boolean isSingleDev() {
        return mWrapper.isSingleDev() || mWrapper.isDualCameraDevice();
    }

    @Override
    public void configBeforeSurfaceCreate() {
        //初始化ODM
        DisplayODMUtil.initialize(getContext());
        //设置播放初始的镜头模式
        initDefaultDisplayAspect();
    }

    @Override
    public void configAfterSurfaceCreate(RenderPipe pipe, float scale) {
        // Stored before configODMForceTextureRatio runs, because that method only applies the
        // ratio when mRenderPipe is non-null.
        mRenderPipe = pipe;
        configODMForceTextureRatio();
        // Scale presets, picked in order: a closeup device with closeup view enabled gets {2, 4};
        // otherwise (lens-linkage but not closeup) or binocular gets {1, 2}; multi-channel gets
        // {1, scale}; anything else gets {1, scale, 4}. For example, a single camera with scale
        // 2.5 gets {1, 2.5, 4}.
        pipe.setScaleParams(isCloseupDevice() && HabitCache.isCloseupViewEnable(mWrapper.getUID()) ? new float[]{2f, 4f} : isLensLinkageDevice() && !isCloseupDevice() || isBinocularDevice() ? new float[]{1.0f, 2.0f} : mWrapper.getChannelCount() > 1 ? new float[]{1.f, scale} : new float[]{1.f, scale, 4.f});
        pipe.setScreenCount(mWrapper.getChannelCount());
        pipe.setIsX35Display(true);

        //配置设备默认镜头模式
        configDevAspectMode();

        // Preview covers are loaded only when the ODM configuration turns them on; otherwise the
        // surface stays empty until video arrives.
        if (DisplayODMUtil.isShowPreviewEnabled()) {
            //需要设置ODM显示预览封面
            loadPreviewThumb(pipe);
        }

        // Runs after configDevAspectMode, so a single-channel device whose cached scene is 0 or
        // below still keeps the original aspect.
        configVideoShouldKeepAspect();

        //多通道且未分屏时保持原始比例显示
        if (mWrapper.getChannelCount() > 1 && pipe.getSplitMode() == 0) {
            getView().keepOriginAspect(true, 0);
        }

        //只有全景和聚合设备保留OSD
        if (!mWrapper.isPanoramaDev() && !mWrapper.isMultiOnSingle()) {
            pipe.disableOSDTexture();
        }

    }

    @Override
    public void configAspectOption(boolean needLoadAspect) {
        // Fills the option map only when asked to and when the ODM returns names. Otherwise the
        // view receives null together with the current mode.
        Map<String, Integer> aspects = null;
        if (needLoadAspect) {
            //读取ODM支持的显示比例配置
            List<String> odmNames = DisplayODMUtil.getODMDisplayAspectOptions(mWrapper);
            if (odmNames != null) {
                // Each ODM option name is mapped to its numeric aspect mode with the same
                // converter that initDefaultDisplayAspect uses.
                aspects = new ArrayMap<>(odmNames.size());
                for (String option : odmNames) {
                    aspects.put(option, DisplayODMUtil.convertAspectStringToAspectMode(option));
                }
            }
        }

        // The cached mode is used so the dialog marks what is currently applied.
        int mode = mWrapper.getDisplay().getCache().getAspectMode();
        //原始尺寸按自适应显示
        if (mode == 0) {
            mode = 3;
        }

        getView().updateAspectDialog(aspects, mode);
    }

    @Override
    public void configChannelOption() {
        getView().updateChannelDialog(mWrapper.getChannelCount());
    }

    @Override
    public void configDisplayAspect(int scene, float... aspect) {
        float aspectValue = 0;
        switch (scene) {
            case 0:
                aspectValue = 1;
                break;
            case 1:
                aspectValue = 4f / 3;
                break;
            case 2:
                aspectValue = 16f / 9;
                break;
            case 3:
                if (aspect.length > 0) {
                    aspectValue = aspect[0];
                    if (aspectValue < 1) {
                        aspectValue = 16f / 9;//默认至少给出一个
                    } else if (aspectValue == 1) {
                        aspectValue = 4f / 3;//把1:1用4:3代替
                    }
                }
            default:
                break;
        }

        if (aspectValue <= 0) {
            return;
        }

        // The cache is written before the view check, so the choice persists even when no view is
        // attached.
        mWrapper.getDisplay().getCache().setAspect(scene, aspectValue);
        if (getView() != null) {
            if (scene == 3 && aspectValue == 1 && mWrapper.isGroup()) {
                aspectValue = 4f / 3;
            }
            getView().setDisplayAspect(aspectValue);
        }
    }

    @Override
    public void updateDisplayAspect(int currChannel, float aspectV) {
        // Does nothing unless the ODM allows aspect setup for this device. A group or a
        // non-aggregate multi-channel device with more than one channel is forced to scene 2; a
        // group with one channel falls through to the scene-3 path.
        if (!DisplayODMUtil.isODMSupportDisplayAspectSetup(mWrapper)) {
            return;
        }
        int currentAspectMode = mWrapper.getDisplay().getCache().getAspectMode();
        float currentAspect = mWrapper.getDisplay().getCache().getAspectValue();
        if (mWrapper.isGroup() || mWrapper.getChannelCount() != 1 && !mWrapper.isMultiOnSingle()) {
            if (mWrapper.getChannelCount() != 1) {
                if (currentAspectMode != 2) {
                    configDisplayAspect(2, aspectV);
                }
                return;
            }
        }

        // Switching from any other mode to scene 3 applies aspectV straight away.
        if (currentAspectMode != 3) {
            configDisplayAspect(3, aspectV);
            return;
        }

        // Compares against aspectV cut to two decimals: 1.7777 becomes (int)177.77 = 177, then
        // 1.77. Only a change at that precision applies the new value again.
        if (currentAspect != (int) (100 * aspectV) / 100.0f) {
            configDisplayAspect(3, aspectV);
            return;
        }
    }

    @Override
    public void addCloudAdNoTips(String uid) {
        // Adds the uid and removes duplicates through a HashSet before saving. The HashSet does
        // not keep the list's order, and mSetting must already exist from init.
        List<String> noTipsList = mSetting.getPreViewCloudNoTipsList();
        noTipsList.add(uid);
        noTipsList = new ArrayList<>(new HashSet<>(noTipsList));
        mSetting.setPreviewCloudNoTips(noTipsList);
    }

    //加载配置的默认视频显示模式
    private void initDefaultDisplayAspect() {
        // The ODM default name is turned into a mode; anything outside 1 to 3, including a failed
        // conversion, falls back to 16:9.
        final String defaultAspect = DisplayODMUtil.getODMDefaultDisplayAspect(mWrapper);
        int odmDefaultAspectMode = DisplayODMUtil.convertAspectStringToAspectMode(defaultAspect);

        if (odmDefaultAspectMode <= 0 || odmDefaultAspectMode > 3) {
            //默认16:9显示
            configDisplayAspect(2);
            return;
        }
        int currentAspectMode = mWrapper.getDisplay().getCache().getAspectMode();
        float currentAspectValue = mWrapper.getDisplay().getCache().getAspectValue();
        // If the cached mode equals the ODM default, the cached value is applied again; a cached
        // mode the ODM still supports also wins over the default.
        if (odmDefaultAspectMode == currentAspectMode) {
            configDisplayAspect(currentAspectMode, currentAspectValue);
            return;
        }

        if (DisplayODMUtil.isODMSupportAspectMode(mWrapper, currentAspectMode)) {
            configDisplayAspect(currentAspectMode, currentAspectValue);
            return;
        }
        configDisplayAspect(odmDefaultAspectMode);
    }

    private void configDevAspectMode() {
        // Demo and multi-on-single devices are fixed to 16:9 and shown as a single screen, except
        // demos with more than one channel. Other devices use the cached mode when it is positive
        // and 16:9 otherwise.
        int forceMode = -1;
        //demo或聚合设备固定16:9
        if (mWrapper.isDemo() || mWrapper.isMultiOnSingle()) {
            //默认展示16:9
            forceMode = 2;
            getView().markSingleScreen(true);
            if (mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
                getView().markSingleScreen(false);
            }
        }

        if (forceMode > 0) {
            configDisplayAspect(forceMode);
        } else {
            int cache = mWrapper.getDisplay().getCache().getAspectMode();
            float cacheAspect = mWrapper.getDisplay().getCache().getAspectValue();
            if (cache > 0) {
                configDisplayAspect(cache, cacheAspect);
            } else {
                //默认展示16:9
                configDisplayAspect(2);
            }
        }
    }

    private void loadPreviewThumb(final RenderPipe pipe) {
        // Non-group devices with one thumbnail (demo, single channel or multi-on-single) use the
        // asynchronous per-channel lookup; groups and multi-channel devices take the loop below.
        if (!mWrapper.isGroup()
                && (mWrapper.isDemo() || mWrapper.getChannelCount() == 1 || mWrapper.isMultiOnSingle())) {
            final String mediaKey = mWrapper.getMediaKey(mChannel);
            ThumbManager.getInstance().getThumb(mediaKey, mChannel, new ThumbManager.OnThumbCallback() {
                @Override
                public void onThumb(final ThumbInfo thumbInfo) {
                    // When the callback returns nothing, the synchronous getThumb is tried as a
                    // fallback, and a miss there leaves the surface without a cover.
                    if (thumbInfo == null) {
                        ThumbInfo thumbInfo1 = ThumbManager.getInstance().getThumb(mediaKey, mChannel);
                        if (thumbInfo1 != null) {
                            // Triple-camera devices get the image three times: into the pipe as a
                            // lens-linkage texture, and split across the two extra texture views
                            // using the virtual-splicing left and right parameters.
                            if (mWrapper.isTripleCameraDevice()) {
                                //三目特殊处理
                                pipe.loadLensLinkageImageTexture(thumbInfo1.getPath(), 1, mChannel, false, false);
                                getView().getGLTextureView().getRenderHelper().loadImageTextureLeft(thumbInfo1.getPath(), VirtualSplicingUtil.getVirtualSplicingParams(mWrapper).splitLeftParams);
                                getView().getGLTextureView1().getRenderHelper().loadImageTextureRight(thumbInfo1.getPath(), VirtualSplicingUtil.getVirtualSplicingParams(mWrapper).splitRightParams);
                            } else if (!mWrapper.isDualCameraDevice() && (!mWrapper.isCloseupDevice() || !HabitCache.isCloseupViewEnable(mWrapper.getUID()))) {
                                pipe.loadImageTexture(thumbInfo1.getPath(), 1, mChannel);
                            } else {
                                getView().getGLTextureView().getRenderHelper().loadImageTexture(thumbInfo1.getPath());
                                pipe.loadLensLinkageImageTexture(thumbInfo1.getPath(), 1, mChannel, mWrapper.isCloseupDevice(), false);
                            }
                        }

                    } else {
                        // A thumbnail that comes straight from the callback goes through the
                        // fish-eye setup before it is loaded.
                        calcThumbParamAndLoad(pipe, thumbInfo);
                    }
                }
            });
        } else {
            // Each channel's thumbnail is read synchronously; channels without one are skipped.
            for (int i = 0; i < mWrapper.getChannelCount(); i++) {
                final String mediaKey = mWrapper.getMediaKey(i);
                MonitorCamera camera = mDevice.getCamera(i);
                ThumbInfo thumbInfo = ThumbManager.getInstance().getThumb(mediaKey, camera.getChannel());
                if (thumbInfo == null) {
                    continue;
                }
                // The selected channel is skipped while the view reports a binocular channel call,
                // so the cover does not replace that channel's content.
                if (i != mChannel || !getView().isBinocularChannelCalling()) {
                    pipe.loadImageTexture(thumbInfo.getPath(), mWrapper.getChannelCount(), i);
                }
            }
        }
    }

    private void calcThumbParamAndLoad(RenderPipe pipe, ThumbInfo thumbInfo) {
        // Missing output sizes are taken from the source sizes. When width or height is still 0
        // afterwards, nothing is loaded at all.
        if (thumbInfo.getWidth() == 0 && thumbInfo.getSourceWidth() > 0) {
            thumbInfo.setWidth(thumbInfo.getSourceWidth());
        }

        if (thumbInfo.getHeight() == 0 && thumbInfo.getSourceHeight() > 0) {
            thumbInfo.setHeight(thumbInfo.getSourceHeight());
        }

        if (thumbInfo.getWidth() > 0 && thumbInfo.getHeight() > 0) {
            List<FishParam> fishParams = thumbInfo.getFishParams();
            if (fishParams == null) {
                fishParams = new ArrayList<>();
            }
            // When no fish-eye parameters exist, a default circle centered on the source frame is
            // used. For a 1920x1080 source that gives center (960, 540) and radius 540, half the
            // shorter side.
            if (fishParams.size() == 0 && thumbInfo.getSourceHeight() > 0 && thumbInfo.getSourceWidth() > 0) {
                //在鱼眼参数为0的情况下，才使用默认值
                FishParam defaultParam = new FishParam();
                defaultParam.setAngleData(null);
                defaultParam.setAngleX(0.0f);
                defaultParam.setAngleX(0.0f);
                defaultParam.setAngleZ(0.0f);
                defaultParam.setIndex(0);
                defaultParam.setCenterX(thumbInfo.getSourceWidth() / 2f);
                defaultParam.setCenterY(thumbInfo.getSourceHeight() / 2f);
                defaultParam.setRadius(Math.min(thumbInfo.getSourceWidth(), thumbInfo.getSourceHeight()) / 2f);
                fishParams.add(defaultParam);
            }
            if (!fishParams.isEmpty()) {
                // The double flag is set only when exactly two parameter sets are present, and
                // each set is passed to the pipe with the angle-data length (0 when it is null).
                boolean isDouble = fishParams.size() == 2;
                for (FishParam param : fishParams) {
                    int size =param.getAngleData()!=null? param.getAngleData().length:0;
                    pipe.setFishEyeParams(thumbInfo.getWidth(), thumbInfo.getHeight(), param.getCenterX(), param.getCenterY(), param.getRadius(), param.getAngleX(), param.getAngleY(), param.getAngleZ(), param.getIndex(), param.getAngleData(), size, isDouble);
                }
            }
            // Always loaded as a one-screen texture at index 0, whatever mChannel is.
            pipe.loadImageTexture(thumbInfo.getPath(), 1, 0);
        }
    }

    private void resetAllChannelCruise() {
        // Only NVRs, touch NVRs and groups have their cruise reset; cameras that are missing or
        // have no PTZ are skipped.
        if (mWrapper.isNVR() || mWrapper.isTouchNVR() || mWrapper.isGroup()) {
            for (int i = 0; i < mWrapper.getChannelCount(); i++) {
                MonitorCamera monitorCamera = mWrapper.getDevice().getCamera(i);
                if (monitorCamera != null && monitorCamera.getPTZ() != null) {
                    monitorCamera.getPTZ().resetCruise();
                }
            }
        }
    }

    private void configVideoShouldKeepAspect() {
        if (mWrapper == null) {
            return;
        }

        DisplayOption cache = mWrapper.getDisplay().getCache();
        // Applies only to single-channel devices whose cached scene for channel 0 is 0 or below.
        if (mWrapper.getChannelCount() == 1 &&
                cache.getScene(0) <= 0) {
            if (getView() != null) {
                getView().keepOriginAspect(true, 0);
            }
        }
    }

    private void configODMForceTextureRatio() {
        String ratio = JAODMManager.mJAODMManager.getJaPreviewPlayback().getTextureRatio();
        float forceRatio;
        // "16:9" and "4:3" force those ratios; "auto" and any other string give 1.
        switch (ratio) {
            case "16:9":
                forceRatio = 16f / 9;
                break;
            case "4:3":
                forceRatio = 4f / 3;
                break;
            case "auto":
            default:
                forceRatio = 1;
                break;
        }

        if (mRenderPipe != null) {
            mRenderPipe.setODMForceTextureRatio(forceRatio);
        }
    }

    private void showAdPromotionDialog() {
        // Shown only when opened from the list, the ODM enables cloud promotion, and the device is
        // not a gateway, touch NVR, group, demo or shared device.
        if (mFromType != ListConstants.FROM_LIST) {
            return;
        }

        if (mWrapper == null) {
            return;
        }

        if (!JAODMManager.mJAODMManager.getJaPreviewPlayback().isCloudPromotion()) {
            return;
        }

        if (mWrapper.isGateway() || mWrapper.isTouchNVR() || mWrapper.isGroup() || mWrapper.isDemo() || mWrapper.isFromShare()) {
            return;
        }

        String pos;
        if (TextUtils.isEmpty(mWrapper.getLTE().getICCID())) {//没有ICCID显示云存储广告
            pos = "previewAd";
        } else {
            pos = "previewIotAd";//有ICCID显示IoT广告
        }

        // A cloud-storage ad is dropped when the device lacks cloud support or this channel
        // already has a cloud id above 0.
        if ("previewAd".equals(pos) && (!mWrapper.getCloud().isSupport() || mWrapper.getCameraInfo(mChannel).getCloud_id() > 0)) {//不支持或已购买云存储的设备，不显示
            return;
        }

        List<String> list = mSetting.getPreViewCloudNoTipsList();
        if (list.contains(mWrapper.getUID())) {
            return;
        }

        String currentLanguageCode = LanguageUtil.getCurrentLanguage();
        // A cached URL is reused only if it was fetched for the current language; otherwise a
        // language change clears both caches first.
        if ("previewAd".equals(pos)
                && !TextUtils.isEmpty(sCloudAdImage)
                && TextUtils.equals(currentLanguageCode, sLastLanguageCode)) {
            loadAdBackgroundImage(pos, sCloudAdImage);
            return;
        }

        if ("previewIotAd".equals(pos)
                && !TextUtils.isEmpty(sIotAdImage)
                && TextUtils.equals(currentLanguageCode, sLastLanguageCode)) {
            loadAdBackgroundImage(pos, sIotAdImage);
            return;
        }

        if (!TextUtils.equals(currentLanguageCode, sLastLanguageCode)) {
            sCloudAdImage = null;
            sIotAdImage = null;
        }
        // The language is recorded before the request finishes, so a failed request leaves empty
        // caches tagged with the current language, and the next call simply fetches again.
        sLastLanguageCode = currentLanguageCode;
        Context context = mContextRef.get();
        if (context == null) {
            return;
        }

        final String finalPos = pos;
        OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(null, pos, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer integer, LoginUserInfo loginUserInfo, IOException e) {
                // Only result code 1 with a non-empty list counts. The first entry's image URL is
                // cached under the requested position and then loaded, and an empty URL stops
                // everything.
                if (integer == 1 && loginUserInfo != null && loginUserInfo.getList() != null && !loginUserInfo.getList().isEmpty()) {
                    LoginUserInfo.AdvUrlClass advUrlClass = loginUserInfo.getList().get(0);
                    String img_loadurl = advUrlClass.getImg_loadurl();
                    if (!TextUtils.isEmpty(img_loadurl)) {
                        switch (finalPos) {
                            case "previewIotAd":
                                sIotAdImage = img_loadurl;
                                break;
                            case "previewAd":
                                sCloudAdImage = img_loadurl;
                                break;
                            default:
                        }
                    } else {
                        return;
                    }
                    loadAdBackgroundImage(finalPos, img_loadurl);//显示活动背景
                }
            }
        });
    }

    /**
     * 加载广告背景图
     */
    private void loadAdBackgroundImage(String pos, String backgroundImageUrl) {
        // Does nothing for an empty URL or when the context has been released.
        if (TextUtils.isEmpty(backgroundImageUrl)) {
            return;
        }

        Context context = mContextRef.get();
        if (context == null) {
            return;
        }

        //使用Glide加载网络图片
        new Handler(Looper.getMainLooper()).post(() -> Glide.with(context)
                .load(backgroundImageUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (getView() != null) {
                            getView().showCloudPromotion(pos, resource);
                        }
                    }
                }));
    }

    @Override
    public boolean isSingleChannelDevice() {
        // Unlike isSingleDev, dual-camera devices do not count here.
        return mWrapper.isSingleDev();
    }

    @Override
    public Integer supportCloudEntry() {
        // Resolved through getRealWrapper, so for a group the cloud check concerns the real device
        // behind the selected channel.
        return CloudSupportManager.purchasedCloud4GDev(getRealWrapper(mChannel));
    }

    @Override
    public boolean supportLinkage() {
        return mWrapper.isLensSupportLinkageDevice();
    }

    @Override
    public boolean hasBoughtCloud() {
        return getRealWrapper(mChannel).getCloud().hasBought(mChannel);
    }

    @Override
    public boolean isLensLinkageDevice() {
        return mWrapper.isLensSupportLinkageDevice() || mWrapper.isLensNotSupportLinkageDevice() || isCloseupDevice() || mWrapper.isTripleCameraDevice();
    }

    @Override
    public boolean isBinocularDevice() {
        return mWrapper.isBinocularDevice();
    }

    @Override
    public boolean isCloseupDevice() {
        return mWrapper.isCloseupDevice();
    }

    @Override
    public boolean needShowZoomBarView() {
        if (mWrapper == null) {
            return false;
        }
        try {
            // Shown for at most one channel when the device neither has digital zoom nor is a
            // closeup device. Any exception during the check makes it show the bar.
            return mWrapper.getChannelCount() <= 1 && !maybeDeviceHasDigitalZoom() && !isCloseupDevice();
        } catch (Exception e) {

        }
        return true;
    }

    private boolean maybeDeviceHasDigitalZoom() {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        // For groups the channel is turned into the camera's index inside its real parent device
        // before that device's options and cache are read.
        int channel = wrapper.getDevice().indexOf(mDevice.getCamera(mChannel));
        MonitorCamera camera = wrapper.getDevice().getCamera(channel);
        if (camera != null) {
            Options options = camera.getOptions();
            if (options != null && options.isSupportDigitalZoom() != null && options.isSupportDigitalZoom()) {
                return true;
            }
        }

        // A cached zoom display value of exactly 1.0 already counts as digital zoom.
        return Float.compare(wrapper.getDisplay().getCache().getDigitalZoomShowValue(channel), 1.0f) >= 0;
    }

    private DeviceWrapper getRealWrapper(int channel) {
        // A group channel maps to the wrapper stored as extra on the camera's parent device;
        // non-group entries return mWrapper.
        if (mWrapper.isGroup()) {
            MonitorCamera camera = mDevice.getCamera(channel);
            return (DeviceWrapper) camera.getParentDevice().getExtra();
        } else {
            return mWrapper;
        }
    }

    @Override
    public boolean checkTransferCloud() {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        // Services are loaded first and idle services read right after. Groups never qualify, and
        // an empty or null idle list gives false.
        wrapper.getCloud().loadServices(null);
        List<CloudServiceInfo> idleCloudList = wrapper.getCloud().getIdleServices();
        if (!mWrapper.isGroup() && idleCloudList != null && !idleCloudList.isEmpty()) {
            int times = mWrapper.getDisplay().getCache().getCloseTransferCloudTimes();
            // The prompt stops after three dismissals; before that it returns once per GMT day.
            // For example, two dismissals with the last one yesterday gives true.
            if (times >= 3) {
                return false;
            }
            long lastCloseTimestamp = mWrapper.getDisplay().getCache().getCloseTransferCloudTimestamp();
            return !DateUtil.isTheSameDay(lastCloseTimestamp, System.currentTimeMillis(), "GMT");
        }

        return false;
    }

    @Override
    public void checkShouldShowSignalWeakTips(boolean anotherVisionShow) {
        if (getView() == null || mWrapper == null || mDevice == null) {
            return;
        }

        // Signal tips apply only to single-channel devices that are not groups.
        if (mWrapper.isGroup() || mWrapper.getChannelCount() > 1) {
            return;
        }

        // When another overlay is visible, polling stops and the tip is hidden; the flag also
        // stops any reply still in flight from updating it.
        if (anotherVisionShow) {
            checkDevSignalHadForceStop = true;
            if (mHandler != null) {
                mHandler.removeCallbacks(mDeviceSignalWeakRunnable);
            }
            getView().shouldShowSignalWeakTips(false, false);
            return;
        }

        checkDevSignalHadForceStop = false;
        if (mHandler != null) {
            // Pending runs are removed before posting, so repeated calls never start two polling
            // loops.
            mHandler.removeCallbacks(mDeviceSignalWeakRunnable);
            if (shouldCheckDeviceSignal) {
                mHandler.post(mDeviceSignalWeakRunnable);
            }
        }
    }

    private void checkDeviceSignalFailed() {//如果获取设备信号值失败，直接不要显示
        if (getView() == null || mWrapper == null || mDevice == null) {
            return;
        }
        JALog.i("SurfaceConfig", "get signal failed");
        // After a failure no call posts the polling runnable again for the life of this presenter.
        shouldCheckDeviceSignal = false;//获取设备信号失败 不需要再通过循环拿了
        getView().shouldShowSignalWeakTips(false, false);
        if (mHandler != null) {
            mHandler.removeCallbacks(mDeviceSignalWeakRunnable);//置空所有任务请求
        }
        DevPowerSignalInfoPool.setsPlaySignalMsg("连接失败");//获取信号异常 显示原因
    }

    /**
     * 处理设备信号值，决定是否要达到弱信号阈值
     */
    private void realCheckDeviceSignalWeak() {
        if (getView() == null || mWrapper == null) {
            return;
        }
        if (mDevice == null) {
            return;
        }
        Options options = mDevice.getOptions();
        // The device counts as 4G when an ICCID is present and either multi-net is unsupported or
        // the current network is "Gsm". For example, with an ICCID, multi-net support and Wi-Fi
        // active, the Wi-Fi channel signal is read instead.
        boolean isHas4GCard = !TextUtils.isEmpty(mWrapper.getLTE().getICCID());
        boolean isDeviceSupportMultiNet = options.supportMultiNet() != null && options.supportMultiNet();
        boolean isDevice4GNetwork = (isDeviceSupportMultiNet && "Gsm".equals(options.getCurNetworkV2()));
        boolean is4GDev = (isHas4GCard && !isDeviceSupportMultiNet) || (isHas4GCard && isDeviceSupportMultiNet && isDevice4GNetwork);
        if (is4GDev) {//4G设备
            Integer lte = options.getLTESignal();
            if (lte != null) {
                JALog.i("SurfaceConfig", "4g signal = " + lte);
                // Signal type 1 marks an LTE reading; the Wi-Fi branch uses 2.
                DevPowerSignalInfoPool.setsPlaySignalType(1);
                DevPowerSignalInfoPool.setsPlaySignalValue(lte);
                if (SettingUtil.is4GDeviceSignalWeak(lte)) {//达到阈值 需要通知设备弱信号
                    isDevice4GSignalWeak = true;
                    // The second argument is false for 4G and true for Wi-Fi, matching
                    // isDevice4GSignalWeak.
                    getView().shouldShowSignalWeakTips(true, false);
                    if (mHandler != null) {
                        if (shouldCheckDeviceSignal) {
                            mHandler.removeCallbacks(mDeviceSignalWeakRunnable);
                            // A weak signal re-polls after the configured delay while checking is
                            // still allowed; a strong reading ends polling for good.
                            mHandler.postDelayed(mDeviceSignalWeakRunnable, DisplayConstants.CHECK_DEVICE_SIGNAL_WEAK_DELAY);
                        }
                    }
                } else {//未达到弱信号 不再需要循环拿
                    shouldCheckDeviceSignal = false;
                    getView().shouldShowSignalWeakTips(false, false);
                }
            } else {
                // A missing value only records the message; nothing is rescheduled, so polling
                // ends without clearing shouldCheckDeviceSignal.
                DevPowerSignalInfoPool.setsPlaySignalMsg("返回的数据错误");
            }
        } else {//wifi设备
            // Reads the signal of the selected channel, which the channel-status request above
            // fetched.
            Integer channelSignal = options.getChannelSignal(mChannel);
            if (channelSignal != null) {
                JALog.i("SurfaceConfig", "wifi signal = " + channelSignal);
                DevPowerSignalInfoPool.setsPlaySignalType(2);
                DevPowerSignalInfoPool.setsPlaySignalValue(channelSignal);
                if (SettingUtil.isDeviceSignalWeak(channelSignal)) {//达到阈值 需要通知WiFi弱信号
                    isDevice4GSignalWeak = false;
                    getView().shouldShowSignalWeakTips(true, true);
                    if (mHandler != null) {
                        if (shouldCheckDeviceSignal) {
                            mHandler.removeCallbacks(mDeviceSignalWeakRunnable);
                            mHandler.postDelayed(mDeviceSignalWeakRunnable, DisplayConstants.CHECK_DEVICE_SIGNAL_WEAK_DELAY);
                        }
                    }
                } else {//未达到弱信号 不再需要循环拿
                    shouldCheckDeviceSignal = false;
                    getView().shouldShowSignalWeakTips(false, true);
                }
            } else {
                DevPowerSignalInfoPool.setsPlaySignalMsg("返回的数据错误");
            }
        }

    }

    @Override
    public Intent getDeviceSignalWeakPageIntent() {
        // Opens the help page. The 4G or Wi-Fi extra is added only after a weak reading has set
        // isDevice4GSignalWeak.
        Intent intent = new Intent(getContext(), HelpAndFeedBackActivity.class);
        intent.putExtra("newhelpandfeedback", false);
        if (isDevice4GSignalWeak != null) {
            intent.putExtra(isDevice4GSignalWeak ? "tofourGSignal" : "toWifiSignal", true);
        }
        return intent;
    }

    @Override
    public boolean showGuideTip() {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        if (mWrapper.isFromShare()) {
            return false;
        }

        if (mFromType != ListConstants.FROM_LIST_PLAYBACK && mFromType != ListConstants.FROM_LIST) {
            return false;
        }

        if (!wrapper.getCloud().isSupport()) {
            return false;
        }
        if (HabitCache.getEventGuideTipTimes() >= 4) {//达到4次后不再提示
            return false;
        }
        boolean isDeviceOnline = wrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_online;
        // The TF status is read from mDevice's options, not from the resolved real wrapper's
        // device.
        boolean isTFReady = "ok".equals(mDevice.getOptions().getTFCardStatus());
        boolean showEventGuide = !isCloudBought(wrapper) && isTFReady && isDeviceOnline;
        return showEventGuide;
    }

    private boolean isCloudBought(DeviceWrapper deviceWrapper) {
        // Bought means at least one channel returns an index of 0 or above from
        // findFirstBoughtChannel.
        if (deviceWrapper != null && deviceWrapper.getCloud().findFirstBoughtChannel() >= 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isOnODMSpecialSplitMode() {
        if (!supportODMSpecialSplitMode()) {
            return false;
        }
        if (mRenderPipe == null) {
            return false;
        }
        int mode = mRenderPipe.getSplitMode();
        // Only split modes 7 and 8 count; any other mode, or a missing pipe, returns false.
        return mode == 7 || mode == 8;
    }

    @Override
    public boolean supportODMSpecialSplitMode() {
        // Enabled by two specific model names or by an enabled ARCCTV style in the ODM settings.
        // It also needs a non-demo, non-group, non-IP-DDNS device with exactly four channels.
        boolean enable = "G4S-3".equals(mWrapper.getModel()) || "G4H".equals(mWrapper.getModel());
        if (!enable) {
            JAMe jaMe = JAODMManager.mJAODMManager.getJaMe();
            JAMe.ARCCTVStyle arcctvStyle = jaMe.getARCCTVStyle();
            enable = (arcctvStyle != null) && arcctvStyle.isEnable();
        }

        if (!enable) {
            return false;
        }

        if (mWrapper == null) {
            return false;
        }

        if (mWrapper.isDemo() || mWrapper.isGroup() || mWrapper.isIPDDNSDev()) {
            return false;
        }

        if (mWrapper.getChannelCount() != 4) {
            return false;
        }

        return true;
    }

    @Override
    public boolean shouldShowChannelAdd(int channel) {
        if (!supportODMSpecialSplitMode()) {
            return false;
        }
        // The add button needs the device online, the channel connected and device options already
        // fetched.
        if (mWrapper.getConnectDescription() != SrcStringManager.SRC_myDevice_online) {
            return false;
        }
        if (!mWrapper.getDevice().isConnected(channel)) {
            return false;
        }

        Options options = mWrapper.getDevice().getOptions();
        if (!options.isGot()) {
            return false;
        }

        Integer status = options.getChannelStatus(channel);
        // A null or 0 status for the channel shows the add button.
        return status == null || status == 0;
    }

    @Override
    public void configAddChannel(int channel) {
        if (!supportODMSpecialSplitMode()) {
            return;
        }
        // Devices that support adding channels get a bundle with uid, channel and "from" = 10; the
        // others only show a tip.
        if (mWrapper.getDevice().getOptions().supportAddChannel()) {
            Bundle bundle = new Bundle();
            bundle.putString("uid_key", mWrapper.getUID());
            bundle.putInt("channel", channel);
            bundle.putInt("from", 10);
            getView().performAddChannel(bundle);
        } else {
            getView().showAddChannelTip();
        }
    }
}
