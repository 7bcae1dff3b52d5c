/*
 * Drives playback of recordings stored on a device's TF card for one display screen: it binds a
 * playback player to the screen's views, finds each day's recordings, starts, pauses, seeks and
 * stops playback, and turns device and player errors into prompts on the view. Device connection
 * events, option broadcasts, frame callbacks and a playback-done timeout all arrive here and feed
 * the same shared flags. When a search or play is asked for before the device is connected, the
 * requested time is parked in mTime2Search or mTime2Play and run from the connect-complete event.
 * init must run before setEnabled, and release undoes the registrations init made. Statistics
 * loggers record each step once per presenter through the mHas...Log flags.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.jagles.view.GLTextureView;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.log.ans.CardPlotLogger;
import com.dalvafen.http.log.collector.DeviceListDetectorLogger;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.dalvafen.modulelist.util.VirtualSplicingUtil;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.mvpbase.X35BaseDisplayActivity;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.helper.DevPowerSignalInfoPool;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.utils.TFCardForceFormatTool;
import com.bravora.modulesrc.SrcStringManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>设备回放事件控制处理器</p>
 */
public class CommonEventControlPresenter extends BaseDisplayPresenter<EventControlContact.IView> implements EventControlContact.Presenter,
        FrameResultListener, OnPlayErrorListener, TimeoutManager.TimeoutCallback {

    public static final String TAG = "CommonEventControlPresenter";

    /** 电池设备重连提示的延时时间 */
    private static final long DELAY_TO_RECONNECT_BATTERY_TIPS = 10000L;

    /**
     * Read once in init from the "setting" preferences; setEnabled turns hardware decoding on only
     * for single-channel devices.
     */
    private boolean mHardwareEnabled = false;
    /**
     * Set in init and reset by the LTE package queries in onPlayError. Its negation is passed as
     * the show flag to checkTFCardStatus, so while it is true TF card problems are checked but not
     * shown.
     */
    private boolean mInLTERechargeWaitTime;

    /** 长连接等待数据链接时，存储待检索时间戳 */
    private volatile long mTime2Search = 0;
    /** 长连接等待数据链接时，存储待播放时间 */
    private volatile long mTime2Play = 0;
    /** 是否检查再次TF卡状态 */
    private boolean mCheckAgainTfCard = true;
    /** 是否已检查快放速度 */
    private boolean mCheckFastSpeed = false;
    /** 标记是否由 onResume 触发检查 TF 卡 */
    private boolean mCheckTFStatusFromResume = false;
    /** 上次检查 TF 卡状态返回的是否是 ok */
    private boolean mLastTFStatusOK = true;

    /** 记录是否允许回放 */
    private boolean mResume = true;
    /**
     * Set by play error -50 on devices that are neither grouped nor battery powered; the next
     * connect-complete event then calls reconnectedAutoPlay after one second instead of showing
     * the play button, and clears this flag.
     */
    private boolean isDisconnected;
    /** 是否已经校准过时间 */
    private boolean mSyncTime;

    /**
     * Created at most once in init and unregistered and nulled in release.
     */
    private BroadcastReceiver mLteLowFlowReceiver;
    /**
     * Created in init on the calling thread's looper and nulled in release, so posted work is
     * checked against null at several call sites.
     */
    private Handler mHandler;

    /**
     * Window in seconds that searchViaCache passes to Events to decide whether cached records for
     * a day may be reused. search resets it to 120 before every network search, undoing any value
     * set through setSearchCacheTime.
     */
    private int mSearchCacheTime = 120;

    /**
     * Registered on the device in init and removed in release. Its status codes pick one of five
     * reactions: 6 runs parked work, 15 checks fast mode speed, 10 shows error -20, and 2 and 3 go
     * to onPlayError as -10 and -150.
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public void onConnectChanged(MonitorDevice device, int status, int channel) {
            EventControlContact.IView view = getView();
            if (view == null) {
                return;
            }
            boolean getOption = true;
            // Status 6 marks the connection as finished: the device is no longer treated as
            // dormant, and any search or play parked by checkConnection now runs.
            if (status == 6) {
                if (view.getLogger() != null) {
                    view.getLogger().connectFinish();
                }
                if (mWrapper == null) {
                    return;
                }
                mWrapper.getDisplay().getCache().setDormancy(false);
                if (!isEnabled()) {
                    return;
                }
                // A parked search wins over a parked play; the value is read again inside the
                // posted task because release can zero it first.
                if (mTime2Search > 0) {
                    // 连接完成后执行等待中的检索
                    view.getGLSurfaceView().post(() -> {
                        if (mTime2Search <= 0) {
                            return;
                        }
                        searchSameDayRecord(mTime2Search);
                        mTime2Search = 0;
                    });
                    getOption = false;
                } else if (mTime2Play <= 0) {
                    if (mPlayer != null && !(Boolean) mPlayer.getProperty().get("PROP_PLAYBACK_STATE") && isEnabled()) {
                        view.getGLSurfaceView().post(() -> {
                            EventControlContact.IView view1 = getView();
                            if (view1 == null) {
                                return;
                            }
                            view1.hideErrorPrompt();
                            if (isDisconnected) {
                                mHandler.postDelayed(() -> {
                                    if (view1 != null) {
                                        getView().reconnectedAutoPlay();
                                        isDisconnected = false;
                                    }
                                }, 1000);
                            } else {
                                view1.showPlayButton();
                            }
                        });
                    }
                } else {
                    // 连接完成后执行等待中的播放
                    view.getGLSurfaceView().post(() -> {
                        if (mTime2Play <= 0) {
                            return;
                        }
                        startPlay((int) mTime2Play);
                        mTime2Play = 0;
                    });
                    getOption = false;
                }
                // getOption stays true only when neither parked search nor parked play was
                // dispatched; the parked search reaches getDeviceOptionIfCan itself through
                // beforeSearch.
                if (getOption) {
                    view.getGLSurfaceView().post(() -> {
                        if (getView() != null) {
                            getDeviceOptionIfCan();
                        }
                    });
                }
            } else if (status == 15) {
                if (getCurrentReplayMode() == 1 && !mCheckFastSpeed) {
                    mCheckFastSpeed = true;
                    checkFastSpeed();
                }
                // The reconnect tip posted by reconnectAndPlay is no longer needed once this
                // status arrives.
                if (mReconnectBatteryTipsRunnable != null) {
                    mHandler.removeCallbacks(mReconnectBatteryTipsRunnable);
                }
            } else if (status == 10) {
                if (isEnabled()) {
                    view.getGLSurfaceView().post(() -> {
                        EventControlContact.IView view1 = getView();
                        if (view1 != null) {
                            if (mRenderPipe != null) {
                                mRenderPipe.dismissLoading(channel);
                            }
                            view1.showPlayError(-20, channel);
                        }
                    });
                }
            } else if (status == 2) {
                if (isEnabled()) {
                    onPlayError(device, -10, channel);
                }
            } else if (status == 3 && isEnabled()) {
                onPlayError(device, -150, channel);
            }
        }

        @Override
        public int onRegisterParamGet() {
            return 3;
        }
    };

    /** 回放结束超时任务Tag */
    private volatile int mPlayBackDoneTimeTag = -1;

    /** 延时重连提示Runnable */
    private Runnable mReconnectBatteryTipsRunnable;

    /** 记录回放Log是否已经运行 */
    private boolean mHasPlaybackTimeLog;
    /** 记录时间轴检索Log是否已经运行 */
    private boolean mHasTimeLineSearchTimeLog;

    private OptionBroadcast mBroadcast;

    private CardPlotLogger cardPlotLogger;

    private TFCardForceFormatTool forceFormatTool;

    @Override
    protected void init() {
        if (mWrapper == null || mDevice == null) {
            JALog.w("DEVICE_PREVIEW", "Wrapper is null");
            return;
        }

        mDevice.registerEventCallback(mDeviceEventCallback);

        GLSurfaceViewOrg glView = getView().getGLSurfaceView();
        int hash = glView.hashCode();
        // Only players of type 1 are reused; the loop stops at the first match, and its current
        // render becomes mRenderPipe.
        for (Player attach : mDevice.getAttachPlayers(hash)) {
            if (attach.getType() == 1) {
                mPlayer = (DevicePlayer) attach;
                mRenderPipe = mPlayer.getCurrentRender();
                mPlayer.reuse();
                break;
            }
        }
        if (mPlayer == null) {
            mPlayer = (DevicePlayer) mDevice.createPlaybackPlayer(hash);
            mRenderPipe = mPlayer.bindSurfaceView(glView);
        }
        if (mWrapper.isDualCameraDevice() || mWrapper.isCloseupDevice()) {
            GLTextureView view = getView().getGLTextureView();
            GLTextureView view1 = getView().getGLTextureView1();

            // A texture view's render helper may not exist yet, so binding is deferred to the
            // view's prepare callback; both paths bind the same way so the view receives
            // onGLRenderHelperInit either at once or later.
            if (view != null) {
                if(view.getRenderHelper() != null) {
                    mPlayer.bindTextureView(view, !mWrapper.isCloseupDevice());
                    mGLRenderHelper = view.getRenderHelper();
                    mGLRenderHelper.bindTextureViewGesture(view);
                    view.getRenderHelper().enableScale(true);
                    getView().onGLRenderHelperInit(mGLRenderHelper);
                } else {
                    view.addOnPrepareCallBack(() -> {
                        mPlayer.bindTextureView(view, !mWrapper.isCloseupDevice());
                        mGLRenderHelper = view.getRenderHelper();
                        mGLRenderHelper.bindTextureViewGesture(view);
                        view.getRenderHelper().enableScale(true);
                        getView().onGLRenderHelperInit(mGLRenderHelper);
                    });
                }
            } else {
                // With no first texture view, dual-camera devices instead crop the single surface:
                // mode 2 for lens linkage devices, mode 1 otherwise.
                if (mWrapper.isDualCameraDevice()) {
                    if (mWrapper.isLensSupportLinkageDevice()) {
                        mPlayer.setCropMode(2);
                    } else {
                        mPlayer.setCropMode(1);
                    }
                }
            }
            // For lens linkage devices the second view is bound to the player but gets no gesture
            // helper; the deferred path also applies the virtual splicing display params.
            if (view1 != null) {
                if (view1.getRenderHelper() != null) {
                    mPlayer.bindTextureView1(view1);
                    if (!mWrapper.isLensSupportLinkageDevice()) {
                        mGLRenderHelper1 = view1.getRenderHelper();
                        mGLRenderHelper1.bindTextureViewGesture(view1);
                        view1.getRenderHelper().enableScale(true);
                        getView().onGLRenderHelperInit1(mGLRenderHelper1);
                    }
                } else {
                    view1.addOnPrepareCallBack(() -> {
                        mPlayer.bindTextureView1(view1);
                        if (!mWrapper.isLensSupportLinkageDevice()) {
                            mGLRenderHelper1 = view1.getRenderHelper();
                            mGLRenderHelper1.bindTextureViewGesture(view1);
                            view1.getRenderHelper().enableScale(true);
                            getView().onGLRenderHelperInit1(mGLRenderHelper1);
                            mGLRenderHelper1.updateScreenDisplayParams(VirtualSplicingUtil.getVirtualSplicingParams(mWrapper));
                        }
                    });
                }
            }
        }
        getView().onRenderInit(mRenderPipe);

        // 硬解
        mHardwareEnabled = new SettingSharePreferencesManager(getContext(), "setting").isEnableHWDecoder();

        mHandler = new Handler();

        // 注册广播
        // 操作成功广播
        mBroadcast = new OptionBroadcast();
        // Option changes from elsewhere in the app (timezone, TF card format) reach
        // OptionBroadcast through this local broadcast.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcast,
                new IntentFilter("DEVICE_OPTION_CHANGED"));
        // 4G过滤
        if (mLteLowFlowReceiver == null) {
            mLteLowFlowReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!isEnabled()) {
                        return;
                    }
                    String action = intent.getAction();
                    // A broadcast whose "lte_low_flow" extra names a different UID is ignored; a
                    // missing UID applies to this device. Playback stops and error -130 is shown.
                    if ("lte_low_flow".equals(action)) {
                        if (null != mWrapper) {
                            String uid = null;
                            if (null != intent) {
                                uid = intent.getStringExtra("lte_low_flow");
                            }
                            if (null != uid && !uid.equals(mWrapper.getUID())) {
                                return;
                            }
                        }
                        stopPlay();
                        if (null != mRenderPipe) {
                            mRenderPipe.dismissLoading(mChannel);
                        }
                        if(getView() != null) {
                            getView().showPlayError(-130, mChannel);
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter("lte_low_flow");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mLteLowFlowReceiver, intentFilter);
        }
        LTEAPI lte = mWrapper.getLTE();
        // True only when the connection description is none of online, wrong user name or
        // password, or dormancy, and the LTE module is supported, its SP channel is 8 and a
        // package bought by time is valid.
        mInLTERechargeWaitTime = !(mWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_online
                || mWrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password
                || mWrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_dormancy)
                && lte.isSupport() && lte.getSpChannel() == 8 && lte.hasValidPackageBoughtByTime();
    }

    @Override
    protected void release(boolean cleanAll) {

        if (forceFormatTool != null) {
            forceFormatTool.setOnCheckStatusResultListener(null);
            forceFormatTool.forceStop();
        }

        //移除回放任务
        if(mPlayBackDoneTimeTag != -1) {
            TimeoutManager.getInstance().removeTask(mPlayBackDoneTimeTag);
            mPlayBackDoneTimeTag = -1;
        }

        mTime2Play = mTime2Search = 0;

        // [回放上报数据] 停止播放
        stopPlay();

        // [回放上报数据] 回放统计停止
        if(isEnabled()) {
            // The view's logger is only touched while the screen is enabled, so a disabled
            // presenter skips this statistics stop.
            getView().getLogger().stopPlayback();
        }

        // 注销广播
        if (null != mBroadcast) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcast);
            mBroadcast = null;
        }
        if (mLteLowFlowReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mLteLowFlowReceiver);
            mLteLowFlowReceiver = null;
        }
        if (mDevice != null) {
            mDevice.unregisterEventCallback(mDeviceEventCallback);
        }
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Upload flag true sends the card plot log and nulls cardPlotLogger, ending this screen's
        // statistics record.
        recordPlotLog(0, true);
        super.release(cleanAll);
    }

    @Override
    public void setEnabled(boolean enabled, boolean enabledAll) {
        super.setEnabled(enabled, enabledAll);
        // 可用状态下工作
        // 禁用状态不相应回调
        if (enabled) {
            // Returns before any listener is set if init did not create a player and render pipe.
            if (null == mRenderPipe || null == mPlayer) {
                return;
            }

            mPlayer.setOnPlayErrorListener(this);
            mPlayer.setFrameResultListener(this);

            if (enabledAll) {
                mWrapper.getDisplay().getCache().setPlayType(2);
                initTimezone();

                // 硬解
                if (mHardwareEnabled && mWrapper.getChannelCount() == 1) {
                    mPlayer.getProperty().put("PROP_HARDWARE_ON",
                            !mWrapper.isDualCameraDevice() &&
                                    !mWrapper.isCloseupDevice()
                    ).commit();
                }

                // 开启对应通道
                mPlayer.start();

                // 检查TF卡状态
                if (mDevice.getOptions() != null && getView() != null) {
                    String status = mDevice.getOptions().getTFCardStatus();
                    if ("force_format".equals(status)) {
                        getView().showTFCardForceFormatTips(true, false, false);
                    }
                }

                // [回放上报数据] 用户点击卡片
                if(cardPlotLogger == null) {
                    // The logger is created once per screen session; recordPlotLog with upload
                    // nulls it, so the next full enable starts a new record.
                    DevPowerSignalInfoPool.addCardClickWeakHelpCnt(true);
                    cardPlotLogger = new CardPlotLogger();
                    cardPlotLogger.recordStartTime();
                }
            }
            if (mWrapper != null) {
                // 当前处于显示界面时，恢复使用设备真实状态
                if (ApplicationHelper.getInstance().getCurrentActivity() instanceof X35BaseDisplayActivity) {
                    mWrapper.setUseRealStatus();
                }
            }
        } else {
            if (enabledAll) {
                if (mCamera == null) {
                    return;
                }

                // An unfinished record search for this camera is cancelled so its callback cannot
                // fill a hidden screen.
                SearchSession session = mCamera.getEvents().getExistSession();
                if (session != null) {
                    session.cancel();
                }

                mRenderPipe.dismissLoading(mChannel);
                stopPlay(true);
            }
            // cancelTask keeps mPlayBackDoneTimeTag set, unlike removeTask paths that reset it to
            // -1.
            if (mPlayBackDoneTimeTag != -1) {
                TimeoutManager.getInstance().cancelTask(mPlayBackDoneTimeTag);
            }
        }
    }

    @Override
    public void onResume() {
        mResume = true;
        mCheckTFStatusFromResume = true;
        // 检查TF卡
        boolean checkTFCardStatus = checkTFCardStatus(!mInLTERechargeWaitTime);
        if (checkTFCardStatus && isEnabled()) {
            if (maybeOnTrialTimeCountTimeOut()) {
                // 试用时间已到，不允许播放
                return;
            }
            mPlayer.start();
        }
    }

    @Override
    public void onPause() {
        //标记不允许回放
        mResume = false;
        // 停止对应通道
        if (!isEnabled()) {
            return;
        }
        getView().getLogger().stopPlayback();
        if (null != mPlayer) {
            getView().getLogger().setCodec(mPlayer.isHardwareOn());
            mPlayer.stop();
            if (mPlayBackDoneTimeTag != -1) {
                TimeoutManager.getInstance().removeTask(mPlayBackDoneTimeTag);
                mPlayBackDoneTimeTag = -1;
            }
        }
        if (null != mRenderPipe && mChannel >= 0) {
            mRenderPipe.dismissLoading(mChannel);
        }
    }

    @Override
    public void selectChannel(int channel) {
        super.selectChannel(channel);
        if (mPlayer == null) {
            return;
        }

        if (mPlayer.isPlaying(channel)) {
            return;
        }

        int channelProp = (Integer) mPlayer.getProperty().get("PROP_CHANNEL");

        if (channelProp != channel) {
            if (isEnabled()) {
                // 停止播放
                stopPlay();
            }
            mPlayer.getProperty().put("PROP_CHANNEL", channel).commit();
        }
    }

    /**
     * Gates a record search in order: dormancy (error -60), LTE card in use elsewhere, LTE state,
     * pre-speed limit (-190 on package exception, else -130), connection, options, and TF card.
     * Any failure returns false with a prompt or parked search; success also fetches device
     * options when allowed.
     */
    private boolean beforeSearch(long from) {
        if (mWrapper.getDisplay().getCache().isDormancy()) {
            getView().showPlayError(-60, mChannel);
            return false;
        }

        LTEAPI lte = mWrapper.getLTE();
        if (lte != null && lte.isLimitByUsingOtherCard()) {
            getView().showUsingOtherCardError();
            return false;
        }

        // By Java precedence this reads as (online and LTE expired) or LTE not low flow; when
        // neither part holds, error -130 is shown below.
        if (mWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_online
                && mWrapper.getLTE().isExpired()
                || !mWrapper.getLTE().isLowFlow()) {
            // 预限速
            if (mWrapper.getLTE().isPreSpeedLimited()) {
                if (mWrapper.getLTE().isFlowPackageException()) {//流量套餐异常
                    getView().showPlayError(-190, mChannel);
                } else {//限速套餐
                    getView().showPlayError(-130, mChannel);
                }
                return false;
            }

            // 检查链接
            boolean connected = checkConnection(true, from);
            if (!connected) {
                return false;
            }

            // 是否获取过OPTION
            boolean getOption = checkOption(from);
            if (!getOption) {
                return false;
            }

            // 检查TF卡状态
            boolean checkTFCardStatus = checkTFCardStatus(!mInLTERechargeWaitTime);
            if (!checkTFCardStatus) {
                return false;
            }

            getDeviceOptionIfCan();
            return true;
        } else {
            getView().showPlayError(-130, mChannel);
        }

        return false;
    }

    @Override
    public boolean maybeOnTrialTimeCountTimeOut() {
        boolean alreadyTimeOutTag = false;
        if (mDisPlayTag == 0) {
            IOTOnTrialTipsTool defaultTool = IOTOnTrialTipsTool.getDefault();
            alreadyTimeOutTag = defaultTool.getTipsTimeOutTag("preview_with_playback",false);
        } else if (mDisPlayTag == 1) {
            IOTOnTrialTipsTool defaultTool = IOTOnTrialTipsTool.getDefault();
            alreadyTimeOutTag = defaultTool.getTipsTimeOutTag("alarm_with_live",false);
        } else if (mDisPlayTag == 2) {
            IOTOnTrialTipsTool defaultTool = IOTOnTrialTipsTool.getDefault();
            alreadyTimeOutTag = defaultTool.getTipsTimeOutTag("alarm_with_playback",false);
        }
        return mWrapper != null && (mWrapper.getLTE().isSupport() && alreadyTimeOutTag);
    }

    @Override
    public boolean isUsingOtherCard() {
        DeviceWrapper wrapper = getDeviceWrapper();
        if (wrapper == null || wrapper.getLTE() == null) {
            return false;
        }
        return wrapper.getLTE().isLimitByUsingOtherCard();
    }

    /**
     * 有必要进行获取Option时才获取
     */
    private void getDeviceOptionIfCan() {
        // Grouped and demo devices never fetch options; multi-channel devices fetch only when they
        // are not NVRs.
        if (!mWrapper.isGroup() && !mWrapper.isDemo() && (mWrapper.getChannelCount() == 1 || !mWrapper.isNVR())) {
            performGetDeviceOption();
        }
    }

    /**
     * 加载option
     */
    private void performGetDeviceOption() {
        // Screens opened from alarm messages never query the device; they only fill an unset (-1)
        // cached timezone from the phone's raw offset.
        if (mFrom == ListConstants.FROM_LIST_ALARM_MESSAGE) {
            // 本地设备设置时区
            if (mWrapper.getDisplay().getCache().getTimezone() == -1) {
                // The raw offset in milliseconds is divided by 36000, so an offset of 3600000 is
                // stored as 100.
                int timezone = TimeZone.getDefault().getRawOffset() / 36000;
                mWrapper.getDisplay().getCache().setTimezone(timezone);
                initTimezone();
            }
            return;
        }
        // When the cache says options must not be fetched again, battery info and the force-format
        // prompt are built from the options already held.
        if (!mWrapper.getDisplay().getCache().canGetDeviceOption()) {
            configBatteryFunction();
            if ("force_format".equals(mDevice.getOptions().getTFCardStatus())) {
                getView().showTFCardForceFormatTips(true, false, false);
            }
            return;
        }
        // Sessions are committed one at a time: each finish of 0 removes and commits the next
        // queued session with the same callback, and after the last one the device info is saved
        // and handleGotOption runs. A non-zero finish ends the chain.
        final List<GetOptionSession> sessions = new ArrayList<>();

        OptionSessionCallback callback = new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int finish, int type, int callbackId) {
                if (mWrapper == null || finish != 0) {
                    return;
                }
                if (!sessions.isEmpty()) {
                    sessions.remove(0).addListener(this).commit();
                    return;
                }
                mWrapper.saveDeviceInfo(OpenAPIManager.getInstance().isLocalMode());
                handleGotOption(device);
            }
        };
        //使用会话发送命令
        GetOptionSession session = mWrapper.getDevice().getOptions().newGetSession()
                .usePassword()
                .closeAfterFinish()
                .appendDeviceInfo()
                .appendSystemOperation(false)
                .appendLedPwm()
                .appendTFCardManager(false)
                .appendPtzManager(false)
                .appendCapabilitySet();

        if((ListConstants.ODM_GW_CHANNEL_SUPPORT_LIGHT && mWrapper.isGateway()) || (ListConstants.ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT && mWrapper.isTouchNVR())){
            session.appendChnCapabilitySet();
        }

        // appendCapabilitySet was already added above, so for such gateways it is appended a
        // second time.
        if (ListConstants.ODM_GW_USE_AS_NVR && mWrapper.isGateway() && !mWrapper.isPreConnect() && !mWrapper.getDevice().getOptions().isGot()) {
            session.appendCapabilitySet();
        }

        sessions.add(session);

        // 第二个Session
        GetOptionSession infoSession = mWrapper.getDevice().getOptions().newGetSession()
                .usePassword()
                .closeAfterFinish()
                .appendDeviceInfo()
                .appendModeSetting()
                .appendChannelStatus()
                .appendChannelInfo();
        if (mWrapper.getLTE().isSupport()) {
            infoSession.appendLTE();
        }
        sessions.add(infoSession);

        //各个option session能力集区分
        boolean canUseV2Session = false;
        String optionSessionVersion = mWrapper.getDisplay().getCache().getOptionSessionVersion();
        if (!TextUtils.isEmpty(optionSessionVersion)) {
            // String compareTo compares character by character, so "2.0.1" enables the v2 session
            // and "1.9.9" does not; an empty cached version leaves it disabled.
            canUseV2Session = "2.0.0".compareTo(optionSessionVersion) <= 0;
        }

        if (canUseV2Session && mWrapper.getChannelCount() == 1) {
            GetOptionSession v2Session = mWrapper.getDevice().getOptions().newGetSession().usePassword().closeAfterFinish().appendV2Status()
                    .appendV2System()
                    .appendV2ProductOdmPtz(false)
                    .appendV2Alarm();

            if (mWrapper.isLensSupportLinkageDevice()) {
                v2Session.appendV2LensCtrl(false);
            }

            sessions.add(v2Session);
        }

        // Starts the chain with the first session; later sessions are committed from the callback.
        sessions.remove(0).addListener(callback).commit();
    }

    /**
     * Posts the post-option work to mHandler, which may already be null after release. Sends the
     * button-status log at most once per UID and user name, refreshes battery info, syncs device
     * time once, re-arms option fetching, reports the TF status and caches the options version
     * used by the next performGetDeviceOption.
     */
    private void handleGotOption(final MonitorDevice device) {
        if(mHandler == null) {
            return;
        }

        mHandler.post(() -> {
            final EventControlContact.IView view = getView();
            if (view == null) return;

            if (mWrapper.getChannelCount() == 1) {
                // 打点
                String hubbleImLog = mWrapper.getUID() + "_" + UserCache.getInstance().getUserName();
                if (HabitCache.shouldUpLoadBtnStatusLogger(hubbleImLog)) {
                    DeviceListDetectorLogger logger = new DeviceListDetectorLogger();
                    logger.deviceId(mWrapper.getUID());
                    logger.btnStatus(mWrapper.getSmartDetectionAlarmSwitchEnable() ? "开" : "关");
                    if (mWrapper.isLensSupportLinkageDevice()) {
                        Boolean enableAuto = mDevice.getOptions().isLinkageEnable(true);
                        if (enableAuto != null) {
                            logger.btnStatusTracking(enableAuto ? "开" : "关");
                        }
                    } else {
                        Boolean motionTrackEnabled = mDevice.getOptions().isMotionTrackEnabled(false);
                        // Motion tracking status is logged when it is known and the device is not
                        // battery powered, or it reports PTZ motion tracking support.
                        if (motionTrackEnabled != null && (!mWrapper.isBatteryDev() || mDevice.getOptions().isSupportPtzMt() != null && mDevice.getOptions().isSupportPtzMt())) {
                            logger.btnStatusTracking(motionTrackEnabled ? "开" : "关");
                        }
                    }
                    logger.upload();
                    HabitCache.setUpLoadBtnStatusLogger(hubbleImLog);
                }
            }

            // 配置电池信息
            configBatteryFunction();

            syncTime(device);

            // Passing true tells the cache that options may be fetched again on a later connect.
            mWrapper.getDisplay().getCache().resetGetDeviceOption(true);

            String newTFCardStatus = device.getOptions().getTFCardStatus();
            view.getLogger().setTfCardStatus(newTFCardStatus);
            if ("force_format".equals(newTFCardStatus)) {
                view.showTFCardForceFormatTips(true, false, false);
            }

            //设置version到缓存中
            mWrapper.getDisplay().getCache().setOptionSessionVersion(device.getOptions().getVersion());
        });
    }

    /**
     * 配置电池功能
     */
    private void configBatteryFunction() {
        // Only single-channel devices, gateways and touch NVRs show battery info; a disabled
        // channel shows "none" instead of asking for battery details.
        if (mWrapper == null) return;
        if (mWrapper.getChannelCount() == 1 || mWrapper.isGateway() || mWrapper.isTouchNVR()) {
            boolean isEnabled;
            if (mWrapper.isTouchNVR()) {
                // Touch NVRs report an enabled flag per channel, the others a status number where
                // any non-zero value counts as enabled.
                Boolean enabled = mDevice.getOptions().isChannelEnabled(mChannel);
                isEnabled = enabled != null && enabled;
            } else {
                Integer statue = mDevice.getOptions().getChannelStatus(mChannel);
                isEnabled = statue != null && statue != 0;
            }

            if (!isEnabled) {
                showBatteryInfo("none", 0, false);
                return;
            }

            configBatteryInfo();
        }
    }

    /**
     * Touch NVR channels count as battery devices only when their dev type contains "BATTERY_IPC";
     * a missing state or "none" (any case) also shows no battery.
     */
    private void configBatteryInfo() {
        Options options = mDevice.getOptions();
        String state = options.getChannelBatteryStatus(mChannel);
        boolean hasBat = true;
        if (mWrapper.isTouchNVR()) {
            String devType = options.getChannelDevType(mChannel);
            hasBat = !TextUtils.isEmpty(devType) && devType.contains("BATTERY_IPC");
        }
        if (!hasBat || state == null || "none".equals(state.toLowerCase())) {
            showBatteryInfo("none", 0, false);
        } else {
            Boolean charging = options.isChannelOnCharging(mChannel);
            Integer battery = options.getChannelBattery(mChannel);

            showBatteryInfo(state, battery, charging != null && charging);

            if (mWrapper.isBatteryDev()) {
                // 上报数据
                getView().getLogger().battery(battery);
            }
        }
    }

    private void showBatteryInfo(String batteryState, int battery, boolean charging) {
        // Grouped, demo, gateway and touch NVR wrappers never reach the view; neither do devices
        // whose capability list contains 19.
        if (!mWrapper.isGroup() && !mWrapper.isDemo() && !mWrapper.isGateway() && !mWrapper.isTouchNVR()) {
            List<Integer> capabilities = mWrapper.getInfo().getCapabilities();
            // 能力集包含 19 的设备不显示电池信息
            boolean capabilityBatteryEnabled = capabilities != null && capabilities.contains(19);
            if (!capabilityBatteryEnabled) {
                getView().showBatteryInfo(batteryState, battery, charging);
            }
        }
    }

    /**
     * 校准设备时间
     */
    protected void syncTime(MonitorDevice device) {
        if(device == null || mSyncTime) return;
        mSyncTime = true;
        device.getOptions().newSetSession().synchronisedTime((int) (System.currentTimeMillis() / 1000))
                .closeAfterFinish()
                .usePassword()
                .commit();
    }

    /**
     * Returns true only when options exist and the card status is neither "no_tfcard" nor
     * "exception"/"abnormal"; an empty status also passes. `show` decides whether prompts appear,
     * but the flags and plot log update either way.
     */
    private boolean checkTFCardStatus(boolean show) {
        boolean status = false;
        if (mCamera == null || mCamera.getOptions() == null) {
            return status;
        }
        String cardStatus = mCamera.getOptions().getTFCardStatus();
        if ("no_tfcard".equals(cardStatus)) { // 无TFCard
            // With no card, checkOption stops re-querying options for this screen.
            mCheckAgainTfCard = false;
            DeviceWrapper wrapper = getRealWrapper(mChannel);
            if (show) {
                if (null != mRenderPipe) {
                    mRenderPipe.dismissLoading(mChannel);
                }
                // Cloud-supporting devices with no bought channel (findFirstBoughtChannel below 0)
                // get the no-card prompt that offers cloud purchase.
                if (wrapper.getCloud().isSupport() && wrapper.getCloud().findFirstBoughtChannel() < 0) {
                    getView().showNoTFCardWithBuyCloud();
                } else {
                    getView().showNoTFCard();
                }
            }
            if (cardPlotLogger != null) {
                cardPlotLogger.TFStatus(false);
                cardPlotLogger.Msg("无TFCard");
            }
        } else if ("exception".equals(cardStatus)
                || "abnormal".equals(cardStatus)) {
            if (show) {
                getView().showTFCardError();
                if (null != mRenderPipe) {
                    mRenderPipe.dismissLoading(mChannel);
                }
            }
            if (cardPlotLogger != null) {
                cardPlotLogger.TFStatus(true);
                cardPlotLogger.Msg("TFCard " + cardStatus);
            }
        } else {
            // Clears a stale prompt only on a resume-triggered check: if an earlier check saw a
            // non-empty status other than "ok" and the card is now "ok", the error is hidden and
            // the no-record state is shown.
            if (!mLastTFStatusOK && show && mCheckTFStatusFromResume && "ok".equals(cardStatus)) {
                getView().hideErrorPrompt();
                getView().showNoRecord();
                mLastTFStatusOK = true;
            }
            if (!TextUtils.isEmpty(cardStatus) && !"ok".equals(cardStatus)) {
                //标记上一次TF卡状态非OK
                mLastTFStatusOK = false;
            }
            mCheckTFStatusFromResume = false;
            status = true;
            if (cardPlotLogger != null && !TextUtils.isEmpty(cardStatus)) {
                cardPlotLogger.TFStatus(true);
            }
        }
        return status;
    }

    /**
     * Connects when the camera is neither connecting nor connected; returns true only when already
     * connected. Otherwise `from` is parked in mTime2Search (with loading shown) or mTime2Play,
     * and the connect-complete callback runs it.
     */
    private boolean checkConnection(boolean search, long from) {
        if (mCamera == null) {
            return false;
        }

        boolean connected = false;
        if (!mCamera.isConnecting()) {
            if (!mCamera.isConnected()) {
                mCamera.connect();
                //[回放上报数据] 请求索引（建立连接）
                getView().getLogger().connect();
            } else {
                connected = true;
            }
        }

        if (!connected) {
            if (search) {
                getView().showLoading();
                mTime2Search = from;
            } else {
                mTime2Play = from;
            }
        }

        return connected;
    }

    private boolean checkOption(final long from) {
        if (mCamera == null) {
            return false;
        }

        // NVRs always pass; other devices need fetched options with a non-empty TF status, by &&
        // binding tighter than ||.
        boolean isGot = mWrapper.isNVR() || mCamera.getOptions().isGot() && !TextUtils.isEmpty(mCamera.getOptions().getTFCardStatus());
        if (isGot) {
            return true;
        }

        // Options are re-queried once per screen; the reply, whatever its finish value, updates
        // the timezone and repeats the search for `from`. After that first try this method returns
        // true without options.
        if (mCheckAgainTfCard) {
            mCheckAgainTfCard = false;
            getView().showLoading();
            GetOptionSession session = mCamera.getOptions().newGetSession().closeAfterFinish().usePassword().addListener((device, finish, type, callbackId) -> {
                if(mHandler == null) {
                    return;
                }
                mHandler.post(() -> {
                    if (getView() == null || mDevice == null) {
                        return;
                    }
                    updateTimezone(mDevice);
                    searchSameDayRecord(from);
                });
            }).appendTFCardManager(false).appendSystemOperation(false);

            session.commit();
            return false;
        }

        return true;
    }

    /**
     * 检索缓存
     *
     * @param startTime 检索当天的起始时间，单位秒
     * @param research  是否在有缓存数据时业务方继续检索
     * @param from      目标时间戳，单位 ms
     * @return 是否使用了缓存数据
     */
    private boolean searchViaCache(int startTime, boolean research, long from) {
        Events events = mCamera.getEvents();
        if (events.hasRecordFoundInXSecond(startTime, mSearchCacheTime)) {
            List<EventProperty> records = events.getRecordList(DateUtil.longToYMdDate((long) startTime));

            if (research && records != null && !records.isEmpty()) { // 数据非空
                if (records.get(records.size() - 1).getEndTime() <= ((int) (from / 1000))) { // 数据比查询的位置早, 则需要再查询一次
                    return false;
                }
            }

            // Results are shown even when the cached list is null or empty, and the timeline
            // search timer is stopped only once.
            getView().showSearchResult(true, records, startTime);
            if (DateUtil.isTheSameDay(((long) startTime) * 1000, System.currentTimeMillis(), "GMT")) {
                getView().getLogger().recordFound(true);
            }
            if (!mHasTimeLineSearchTimeLog) {
                getView().getLogger().stopSearchRecord(true);
                mHasTimeLineSearchTimeLog = true;
            }
            if (cardPlotLogger != null) {
                cardPlotLogger.TimeLineDur();
            }
            return true;
        }

        return false;
    }

    /**
     * Cancels any running search, then searches from startTime to endTime in seconds. Callbacks
     * from a disabled screen or another camera are dropped; finish 0 shows the records for the
     * day, 1 shows success with none, and other values show failure. Each path dismisses or
     * updates the UI on the view's thread.
     */
    private void performSearch(final int startTime, int endTime) {
        getView().onSearchStart(startTime);

        SearchSession existSession = mCamera.getEvents().getExistSession();
        if (null != existSession) {
            existSession.cancel();
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String dateString = format.format(((long) startTime) * 1000);
        JALog.i("CommonEventControlPresenter", "start request thr alarm Messages the day is " + dateString);
        mCamera.getEvents().newSession().from(startTime).to(endTime).addListener((camera, finish) -> {
            if (!isEnabled()) {
                return;
            }
            if (!camera.equals(mCamera)) {
                return;
            }
            final EventControlContact.IView view = getView();
            if (view == null) return;

            view.getGLSurfaceView().post(() -> {
                EventControlContact.IView view1 = getView();
                if (view1 == null || !isEnabled()) return;

                if (finish == 0) {
                    if (mCamera == null) {
                        return;
                    }

                    // The IO-thread hop only posts back to the UI thread, so the record list is
                    // read and shown there.
                    ThreadUtils.runOnIoThread(new Runnable() {
                        @Override
                        public void run() {

                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCamera == null) {
                                        return;
                                    }
                                    view1.showSearchResult(true, mCamera.getEvents().getRecordList(DateUtil.longToYMdDate(startTime)), startTime);
                                    if (DateUtil.isTheSameDay(((long) startTime) * 1000, System.currentTimeMillis(), "GMT")) {
                                        view1.getLogger().recordFound(true);
                                    }
                                    if (!mHasTimeLineSearchTimeLog) {
                                        getView().getLogger().stopSearchRecord(true);
                                        mHasTimeLineSearchTimeLog = true;
                                    }
                                    if (cardPlotLogger != null) {
                                        cardPlotLogger.TimeLineDur();
                                    }
                                }
                            });
                        }
                    });
                } else if (finish == 1) {
                    view1.showSearchResult(true, null, startTime);
                    // Loading is dismissed only when the view is still showing the searched day,
                    // so a result for another day leaves the current loading state alone.
                    if (view1.searchOnSameDay(startTime)) {
                        if (mRenderPipe != null) {
                            mRenderPipe.dismissLoading(mChannel);
                        }
                    }
                    if (!mHasTimeLineSearchTimeLog) {
                        getView().getLogger().stopSearchRecord(true);
                        mHasTimeLineSearchTimeLog = true;
                    }
                    if (DateUtil.isTheSameDay(((long) startTime) * 1000, System.currentTimeMillis(), "GMT")) {
                        view1.getLogger().recordFound(false);
                    }
                    if (cardPlotLogger != null) {
                        cardPlotLogger.TimeLineDur();
                        cardPlotLogger.Msg("时间轴检索成功，无录像");
                    }
                } else {
                    view1.showSearchResult(false, null, startTime);
                    if (view1.searchOnSameDay(startTime)) {
                        if (mRenderPipe != null) {
                            mRenderPipe.dismissLoading(mChannel);
                        }
                    }
                    if (!mHasTimeLineSearchTimeLog) {
                        getView().getLogger().stopSearchRecord(false);
                        mHasTimeLineSearchTimeLog = true;
                    }
                    if (cardPlotLogger != null) {
                        cardPlotLogger.Msg("时间轴检索失败");
                    }

                    if (DateUtil.isTheSameDay(((long) startTime) * 1000, System.currentTimeMillis(), "GMT")) {
                        view1.getLogger().recordFound(false);
                    }
                }
            });
        }).commit();
    }

    @Override
    public void setSearchCacheTime(int second) {
        mSearchCacheTime = second;
    }

    @Override
    public void searchSameDayRecord(final long from) {
        searchSameDayRecord(from, false);
    }

    @Override
    public void searchSameDayRecord(long from, boolean research) {
        if (!mHasTimeLineSearchTimeLog) {
            getView().getLogger().startSearchRecord();
        }
        if (!beforeSearch(from)) {
            if (!mHasTimeLineSearchTimeLog) {
                getView().getLogger().stopSearchRecord(false);
                mHasTimeLineSearchTimeLog = true;
            }
            return;
        }
        search(from, research);
    }

    /**
     * Looks for records in three places in order: the time-window cache for the GMT day, records
     * already held for a past day, then a network search of the whole GMT day.
     */
    private void search(long from, boolean research) {
        int[] interval = getSearchTimeInterval(from);
        boolean findInCache = searchViaCache(interval[0], research, from);
        if (findInCache) { //有本地缓存数据
            return;
        }

        boolean isToday = DateUtil.isTheSameDay(from, System.currentTimeMillis(), "GMT");
        // 非当天时先使用已有记录
        if (!isToday) {
            long timeInSec = from / 1000;
            final String day = DateUtil.longToYMdDate(timeInSec);
            boolean existInMap = mCamera.getEvents().isExistInMap(day);
            if (existInMap) {
                getView().showSearchResult(true, mCamera.getEvents().getRecordList(day), (int) timeInSec);
                if (DateUtil.isTheSameDay(from, System.currentTimeMillis(), "GMT")) {
                    getView().getLogger().recordFound(true);
                }
                if (!mHasTimeLineSearchTimeLog) {
                    getView().getLogger().stopSearchRecord(true);
                    mHasTimeLineSearchTimeLog = true;
                }
                if (cardPlotLogger != null) {
                    cardPlotLogger.TimeLineDur();
                }

                return;
            }
        }

        // Puts the cache window back to 120 seconds, so a later search of this day can reuse these
        // results for two minutes.
        mSearchCacheTime = 2 * 60;
        performSearch(interval[0], interval[1]);
    }

    @Override
    public void preSearchSameDayRecord(long from) {
        search(from, false);
    }

    @Override
    public void searchOnExistSession(boolean isSearchNowIfSessionNone, final long time) {
        final Events events = mCamera.getEvents();
        if (events == null) {
            return;
        }
        SearchSession existSession = events.getExistSession();
        if (null != existSession) {
            existSession.addListener((camera, finish) -> {
                if (!isEnabled()) {
                    return;
                }
                if (!camera.equals(mCamera)) {
                    return;
                }
                final EventControlContact.IView view = getView();
                if (view == null) return;

                view.getGLSurfaceView().post(() -> {
                    if (finish == 0) {
                        if (mCamera == null) {
                            return;
                        }
                        view.showSearchResult(true, mCamera.getEvents().getRecordList(DateUtil.longToYMdDate(existSession.getFrom())), existSession.getFrom());
                        if (DateUtil.isTheSameDay(time, System.currentTimeMillis(), "GMT")) {
                            getView().getLogger().recordFound(true);
                        }
                        if (cardPlotLogger != null) {
                            cardPlotLogger.TimeLineDur();
                        }
                    } else if (finish == 1) {
                        // No-record and failure results carry start time 0 because the session day
                        // is not needed to clear the timeline.
                        view.showSearchResult(true, null, 0);
                        if (mRenderPipe != null) {
                            mRenderPipe.dismissLoading(mChannel);
                        }
                        if (cardPlotLogger != null) {
                            cardPlotLogger.TimeLineDur();
                            cardPlotLogger.Msg("时间轴检索成功，无录像");
                        }
                    } else {
                        view.showSearchResult(false, null, 0);
                        if(mRenderPipe != null) {
                            mRenderPipe.dismissLoading(mChannel);
                        }
                        if (cardPlotLogger != null) {
                            cardPlotLogger.Msg("时间轴检索失败");
                        }
                    }
                });
            });
        } else if (isSearchNowIfSessionNone) {
            if(getView() == null) {
                return;
            }
            getView().getGLSurfaceView().post(() -> {
                if(getView() == null) {
                    return;
                }
                long timeInSecond = time / 1000;
                List<EventProperty> recordList = events.getRecordList(DateUtil.longToYMdDate(timeInSecond));
                if (DateUtil.isTheSameDay(time, System.currentTimeMillis(), "GMT")) {
                    getView().getLogger().recordFound(true);
                }
                getView().showSearchResult(true, recordList, (int)timeInSecond);
                if(null != mRenderPipe) {
                    mRenderPipe.dismissLoading(mChannel);
                }
                if (cardPlotLogger != null) {
                    cardPlotLogger.TimeLineDur();
                }
            });
        }
    }

    @Override
    public List<EventProperty> getRecords(String... days) {
        return mCamera.getEvents().getRecordList(days);
    }

    @Override
    public void loadRecordSchedule() {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        // NVRs older than version "02080900" get no record schedule; otherwise a loaded schedule
        // is shown at once or after loading, if the screen is still enabled for the same camera.
        if (wrapper.isNVR() && !wrapper.isGreaterOrEqualVersion("02080900")) {
            return;
        }
        if (mCamera.getEvents().isRecordScheduleLoaded()) {
            getView().showRecordSchedule(mCamera.getEvents().getRecordSchedule(), mChannel);
        } else {
            mCamera.getEvents().loadRecordSchedule((camera, finish) -> {
                if (isEnabled() && camera.equals(mCamera)) {
                    getView().showRecordSchedule(mCamera.getEvents().getRecordSchedule(), mChannel);
                }
            });
        }
    }

    @Override
    public EventProperty findEvent(int from) {
        return mCamera.getEvents().findNext(from);
    }

    @Override
    public List<EventProperty> findEvents(int posTime, int leadTime) {
        return mCamera.getEvents().find(posTime, leadTime);
    }

    /**
     * A missing connection parks playTime in mTime2Play; trial time used up shows error -220. Both
     * return false.
     */
    private boolean beforePlay(int playTime) {
        boolean connected = checkConnection(false, playTime);
        if (!connected) {
            return false;
        }
        if (maybeOnTrialTimeCountTimeOut()) {
            getView().showPlayError(-220, mChannel);
            return false;
        }
        return true;
    }

    @Override
    public boolean startPlay(int playTime) {
        return startPlay(playTime, true);
    }

    @Override
    public boolean startPlay(int playTime, boolean autoPlayNext) {
        if (mPlayer.isPaused()) {
            checkLastEventHasComplete();
            return mPlayer.resume();
        }

        // mHasPlaybackTimeLog makes the stream start and stop statistics happen once per
        // presenter; each early return below closes it as failed.
        if (!mHasPlaybackTimeLog) {
            // [回放上报数据] 回放起流开始
            getView().getLogger().startPlaybackStream();
        }

        if (cardPlotLogger != null) {
            cardPlotLogger.recordStartPlayTime();
        }

        // 设备休眠
        if (mWrapper.getDisplay().getCache().isDormancy()) {
            getView().showPlayError(-60, mChannel);

            if (!mHasPlaybackTimeLog) {
                getView().getLogger().stopPlaybackStream(false);
                mHasPlaybackTimeLog = true;
            }
            return false;
        }

        if (!checkTFCardStatus(!mInLTERechargeWaitTime)) {
            if (!mHasPlaybackTimeLog) {
                getView().getLogger().stopPlaybackStream(false);
                mHasPlaybackTimeLog = true;
            }
            return false;
        }

        if (getContext() != null && !NetworkUtil.isNetworkConnected(getContext())) {
            // 无网络
            getView().showPlayError(-10, mChannel);
            if (!mHasPlaybackTimeLog) {
                getView().getLogger().stopPlaybackStream(false);
                mHasPlaybackTimeLog = true;
            }
            return false;
        }

        boolean before = beforePlay(playTime);
        if (!before) {
            // The failed connection check still shows loading, because the parked play starts when
            // the connection completes.
            mRenderPipe.showLoading(mChannel);
            getView().hidePlayButton();

            if (!mHasPlaybackTimeLog) {
                getView().getLogger().stopPlaybackStream(false);
                mHasPlaybackTimeLog = true;
            }
            return false;
        }

        // Auto play takes the next event after playTime; otherwise the event covering playTime is
        // used. A non-positive playTime counts as no record.
        EventProperty event = autoPlayNext ? mCamera.getEvents().findNext(playTime + 1) : mCamera.getEvents().find(playTime);
        if (event == null || playTime <= 0) { // 无录像
            getView().showNoRecord();
            // [回放上报数据] 回放起流结束
            if (!mHasPlaybackTimeLog) {
                getView().getLogger().stopPlaybackStream(false);
                mHasPlaybackTimeLog = true;
            }
            return false;
        }

        getView().hidePlayButton();
        // A time before the event start jumps to it: playTime 1000 with an event starting at 1200
        // plays from 1200.
        if (playTime < event.getStartTime()) {
            playTime = event.getStartTime();
        }
        if(mPlayer.isStopped()) {
            mPlayer.start();
        }
        mPlayer.getProperty().put("PROP_PLAYBACK_LOCAL_TIME", event).put("PROP_PLAYBACK_TIME", playTime).put("PROP_CHANNEL", mChannel).put("PROP_PLAYBACK_STATE", true).commit();

        //[回放上报数据] 录像播放
        getView().getLogger().startPlayback();

        if (mPlayBackDoneTimeTag != -1) {
            TimeoutManager.getInstance().removeTask(mPlayBackDoneTimeTag);
        }
        // Any previous tag is removed first so only one done timeout exists; onTimeout treats its
        // expiry as playback finished.
        mPlayBackDoneTimeTag = TimeoutManager.getInstance().addTask(10000, this);
        return true;
    }

    private void checkLastEventHasComplete() {
        // Runs the pending done task now, so the earlier event is closed off before the player
        // resumes.
        if (mPlayBackDoneTimeTag != -1) {
            TimeoutManager.getInstance().doTask(mPlayBackDoneTimeTag);
        }
    }

    @Override
    public boolean seekToTime(final int playTime) {
        if (mCamera.getEvents() == null) {
            return false;
        }

        getView().onSeekSuccess(playTime);
        // 停止播放
        stopPlay();
        EventProperty event = mCamera.getEvents().find(playTime);
        if (event == null || playTime <= 0) { // 无录像
            getView().showNoRecord();
            return false;
        } else {
            mRenderPipe.showLoading(mChannel);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRenderPipe.dismissLoading(mChannel);
                    startPlay(playTime, false);
                }
            }, 2000);
        }
        return true;
    }

    @Override
    public void startRecord() {
        super.startRecord();
        // Multi-channel, non-demo devices cannot scroll between channels while recording;
        // stopRecord re-enables it if a context still exists.
        if (!mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
            mRenderPipe.enableScroll(false);
        }
    }

    @Override
    public void stopRecord(boolean success) {
        super.stopRecord(success);
        if (getContext() == null) {
            return;
        }
        if (!mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
            mRenderPipe.enableScroll(true);
        }
    }

    @Override
    public boolean pausePlay() {
        boolean isPlaying = (Boolean) mPlayer.getProperty().get("PROP_PLAYBACK_STATE");
        if (isPlaying) {
            if (mPlayBackDoneTimeTag != -1) {
                TimeoutManager.getInstance().cancelTask(mPlayBackDoneTimeTag);
            }
            return mPlayer.pause();
        } else {
            return stopPlay();
        }
    }

    @Override
    public boolean stopPlay() {
        return stopPlay(false);
    }

    @Override
    public boolean stopPlay(boolean stop) {
        if (mPlayer == null) {
            return false;
        }

        boolean isPlaying = (Boolean) mPlayer.getProperty().get("PROP_PLAYBACK_STATE");
        //[回放上报数据] 录像停止
        if (isPlaying) {
            mPlayer.getProperty().put("PROP_PLAYBACK_STATE", false).commit();

            //[回放上报数据] 录像停止
            getView().getLogger().stopPlayback();
            if (mPlayBackDoneTimeTag != -1) {
                TimeoutManager.getInstance().removeTask(mPlayBackDoneTimeTag);
                mPlayBackDoneTimeTag = -1;
            }
            if (stop) {
                mPlayer.stop();
            }
            return true;
        } else {
            if (!checkTFCardStatus(false)) {
                mPlayer.stop();
            }
            return false;
        }
    }

    @Override
    public boolean reconnectAndPlay(int playTime) {
        // Battery devices are marked awake and get a delayed reconnect tip; the same Runnable is
        // reused so removeCallbacks in the status 15 branch can cancel it.
        if (mWrapper.isBatteryDev()) {
            //[回放上报数据] 电池唤醒
            getView().getLogger().batteryWake();

            mWrapper.getDisplay().getCache().setDormancy(false);
            if (mHandler != null) {
                if (mReconnectBatteryTipsRunnable == null) {
                    mReconnectBatteryTipsRunnable = new Runnable() {
                        @Override
                        public void run() {
                            EventControlContact.IView view = getView();
                            if (view == null) return;
                            view.showBatteryReconnectTips();
                        }
                    };
                }
                mHandler.postDelayed(mReconnectBatteryTipsRunnable, DELAY_TO_RECONNECT_BATTERY_TIPS);
            }
        }
        return startPlay(playTime);
    }

    @Override
    public void changeReplayMode(int fastMode, int playTime) {
        int replayMode;
        if (fastMode == 0) {
            replayMode = 0;
        } else {
            replayMode = 1;
            mCheckFastSpeed = false;
        }
        mPlayer.stop();
        mPlayer.setReplayMode(replayMode);
        mPlayer.start();
        mPlayer.getProperty().put("PROP_PLAYBACK_TIME", playTime).put("PROP_PLAYBACK_STATE", true).commit();
    }

    private void checkFastSpeed() {
        // Counts frames over 5 seconds: 105 or fewer (15 times 7) shows the network speed
        // limitation toast.
        final int currentCount = mPlayer.getFrameCount();
        mHandler.postDelayed(() -> {
            if (getView() == null || !isEnabled()) {
                return;
            }

            // 限速
            if (mPlayer.getFrameCount() - currentCount <= 15 * 7) {
                getView().showToast(SrcStringManager.SRC_playback_limitation_network_speed_cannot_work, true);
            }
        }, 5000);
    }

    @Override
    public int getCurrentReplayMode() {
        return mPlayer.getCurrentReplayMode();
    }

    @Override
    public boolean isThirdDevice(String thirdType) {
        // True only for thirdType "2" on a wrapper that reports itself as an Lv device.
        return mWrapper != null && !TextUtils.isEmpty(thirdType) && "2".equals(thirdType) && mWrapper.isLvDevice();
    }

    @Override
    public void gotoTfCardSetting() {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        // Shared devices open storage settings only when the share allows permission 8; owned
        // devices always do.
        if (mWrapper.isFromShare()) {
            if (mWrapper.getShare().isAllow(8)) {
                RouterUtil.build("/ModuleMain/X35DevSettingStorageActivity")
                        .withString("uid_key", wrapper.getInfo().getEseeid())
                        .withInt("channel", mChannel)
                        .withInt("from", 4)
                        .navigation(getContext());

            }
        } else {
            RouterUtil.build("/ModuleMain/X35DevSettingStorageActivity")
                    .withString("uid_key", wrapper.getInfo().getEseeid())
                    .withInt("channel", mChannel)
                    .withInt("from", 4)
                    .navigation(getContext());
        }
    }

    @Override
    public void onFrame(final long timestamp, int duration, int deviceChannel) {
        DeviceWrapper wrapper = getRealWrapper(deviceChannel);
        getView().showPlayTime(timestamp + wrapper.getDisplay().getTimezoneOffset());

        if (deviceChannel != mChannel) {
            return;
        }

        try {
            if (mPlayBackDoneTimeTag != -1) {
                //返回表明正在播放，待播放结束时再启动计时
                TimeoutManager.getInstance().cancelTask(mPlayBackDoneTimeTag);
            }

            // Playback within 20 s of the day's last recording end counts as finished: maxEndTime
            // 100000 s with offset 3600000 ms gives 96400000 ms, so frames from 96380000 ms on run
            // the done task.
            int maxEndTime = mDevice.getCamera(mChannel).getEvents().getRecordMaxEndTime(DateUtil.longToYMdDate(timestamp / 1000));
            JALog.d(TAG, () -> "[onFrame] --> timeInMillis: " + timestamp + ", maxEndTime: " + maxEndTime + ", maxEndTimeForUTC: " + getZeroTimeZoneTimeMillis((long) maxEndTime * 1000));
            //播放到距当天录像最大结束时间 20s 内时，直接触发播放结束
            if (maxEndTime > 0 && timestamp >= getZeroTimeZoneTimeMillis((long) maxEndTime * 1000) - 20 * 1000) {
                if (mPlayBackDoneTimeTag != -1) {
                    TimeoutManager.getInstance().doTask(mPlayBackDoneTimeTag);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPlayError(final MonitorDevice device, final int state, final int channel) {
        if (null == getView() || !isEnabled()) {
            return;
        }
        if (channel == mChannel) {
            stopPlay();
        }
        if (!mHasPlaybackTimeLog) {
            getView().getLogger().stopPlaybackStream(false);
            mHasPlaybackTimeLog = true;
        }
        getView().getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                if (null == getView() || !isEnabled()) {
                    return;
                }

                if (state != -10 && state != -150) {
                    //除以上两个错误引起的，均认为渲染结束，隐藏掉loading
                    mRenderPipe.dismissLoading(channel);
                }
                if(state == -10) {
                    // For Lv devices with network, error -10 at the start of the last recording is
                    // treated as playback completed.
                    if (mWrapper.isLvDevice() && NetworkUtil.isNetworkConnected(getContext())) {
                        List<EventProperty> records = device.getCamera(channel).getEvents().getRecordList();
                        if (records != null && !records.isEmpty()) {
                            EventProperty lastEvent = records.get(records.size() - 1);
                            if (lastEvent.getStartTime() == (Integer) mPlayer.getProperty().get("PROP_PLAYBACK_TIME")) {
                                //已播放到最后一条录像，按照播放结束处理
                                mRenderPipe.dismissLoading(channel);
                                getView().showPlayCompleted(true);
                                return;
                            }
                        }
                    }
                    DeviceWrapper wrapper = getRealWrapper(channel);
                    if (!wrapper.getDisplay().isPlaybackEnabled()) {
                        mRenderPipe.dismissLoading(channel);
                        getView().showPlayError(-40, channel);
                    } else if (wrapper.getLTE().isSupport() && wrapper.getLTE().getSpChannel() == 8 && wrapper.getLTE().getCardStatus() == 1 && !mPlayer.isPlaying(mChannel)) {
                        wrapper.getLTE().queryValidPackageBoughtByTime((bCode, errorMsg, messageId) -> {
                            if (getView() == null) {
                                return;
                            }
                            ThreadUtils.runOnUiThread(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                mRenderPipe.dismissLoading(channel);
                                if (wrapper.getLTE().getSpChannel() == 8 && wrapper.getLTE().hasValidPackageBoughtByTime()) {
                                    getView().showPlayError(-250, channel);
                                    mInLTERechargeWaitTime = true;
                                } else {
                                    getView().showPlayError(state, channel);
                                    mInLTERechargeWaitTime = false;
                                }
                            });
                        });
                    } else {
                        mRenderPipe.dismissLoading(channel);
                        getView().showPlayError(state, channel);
                    }
                } else if (state == -50) {
                    if (!mWrapper.isGroup()) {
                        // Battery devices enter dormancy with error -60; others are marked
                        // disconnected and show -50 only when the phone has no network.
                        if (mWrapper.isBatteryDev()) {
                            getView().showPlayError(-60, channel);
                            // [回放上报数据] 电池进入休眠
                            getView().getLogger().batterySleep();
                            mWrapper.getDisplay().getCache().setDormancy(true);
                        } else {
                            isDisconnected = true;
                            if (!NetworkUtil.isNetworkConnected(getContext())) {
                                getView().showPlayError(-50, channel);
                            }
                        }
                    }
                } else if (state == -150) {
                    DeviceWrapper wrapper = getRealWrapper(channel);
                    if (wrapper.getLTE().isSupport() && wrapper.getLTE().getSpChannel() == 8 && wrapper.getLTE().getCardStatus() == 1 && !mPlayer.isPlaying(mChannel)) {
                        wrapper.getLTE().queryValidPackageBoughtByTime((bCode, errorMsg, messageId) -> {
                            if (getView() == null) {
                                return;
                            }
                            ThreadUtils.runOnUiThread(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                mRenderPipe.dismissLoading(channel);
                                if (wrapper.getLTE().getSpChannel() == 8 && wrapper.getLTE().hasValidPackageBoughtByTime()) {
                                    getView().showPlayError(-250, channel);
                                    mInLTERechargeWaitTime = true;
                                } else {
                                    getView().showPlayError(state, channel);
                                    mInLTERechargeWaitTime = false;
                                }
                            });
                        });
                    } else {
                        mRenderPipe.dismissLoading(channel);
                        getView().showPlayError(state, channel);
                    }
                } else {
                    getView().showPlayError(state, channel);
                }
            }
        });
    }

    /**
     * @param time 时间戳，单位 ms
     * @return int[] 0 起始时间，1 结束时间
     */
    protected static int[] getSearchTimeInterval(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = format.parse(format.format(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int start = (int) (date.getTime() / 1000);
        return new int[]{start, start + 24 * 60 * 60 - 1};
    }

    /**
     * Runs only for single-channel devices, or gateways not used as NVRs. With a cached timezone,
     * each channel gets the OSD date format; the timezone is set per channel only on
     * single-channel devices or those below version "3000000".
     */
    private void initTimezone() {
        if (mDevice.getChannelCount() != 1 && !(mWrapper.isGateway() && !ListConstants.ODM_GW_USE_AS_NVR)) {
            return;
        }

        Integer timezone = mWrapper.getDisplay().getTimezone();
        if (timezone != null) {
            int osd = getOSDFormat();
            for (int channel = 0; channel < mDevice.getChannelCount(); channel++) {
                if (mDevice.getChannelCount() == 1 || !mWrapper.isGreaterOrEqualVersion("3000000"))
                    mDevice.setTimezone(timezone, channel);
                mDevice.setOSDFormat(osd, channel);
            }
        }
    }

    private void updateTimezone(MonitorDevice device) {
        // Zero or missing timezones from the device are ignored so a valid cached value is kept.
        if (device.getChannelCount() == 1 || mWrapper.isMultiOnSingle()) {
            Integer timezone = device.getOptions().getTimezone(false);
            if (timezone != null && timezone != 0) {
                mWrapper.getDisplay().getCache().setTimezone(timezone);
                initTimezone();
            }
        }
    }

    @Override
    public void onTimeout(int tag) {
        if (mPlayBackDoneTimeTag == -1) return;
        stopPlay();
        if (getView() == null) return;
        getView().getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                getView().showPlayCompleted(true);
            }
        });
    }

    private int getOSDFormat() {
        MonitorDevice device = mWrapper.getDevice();
        Options option = device.getOptions();
        // Without fetched options or a format string the default 0 is used; only the two listed
        // strings map to 1 and 2.
        if (!option.isGot()) {
            return 0;
        }
        String devOsd = option.getOSDFormat(false);
        if (TextUtils.isEmpty(devOsd)) {
            return 0;
        }
        int devOSDValue = 0;//0:默认 1:MMDDYYYY 2:DDMMYYYY
        if (devOsd.equals("MMDDYYYY")) {
            devOSDValue = 1;
        } else if (devOsd.equals("DDMMYYYY")) {
            devOSDValue = 2;
        }
        return devOSDValue;
    }

    //转换成0时区的时间
    private long getZeroTimeZoneTimeMillis(long localTimeMillis) {
        // Subtracts the display timezone offset; zero and negative times pass through unchanged.
        return localTimeMillis > 0 ? (localTimeMillis - mWrapper.getDisplay().getTimezoneOffset()) : localTimeMillis;
    }

    @Override
    public void screenOrientationChange(int newOrientation) {
        // Re-checks the TF card with prompts shown; scroll returns only outside landscape when not
        // recording on a multi-channel, non-demo device.
        checkTFCardStatus(true);

        if (newOrientation != Configuration.ORIENTATION_LANDSCAPE && !isRecording(mChannel) && !mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
            mRenderPipe.enableScroll(true);
        }
    }

    @Override
    public void rememberLastBackToTime(int lastBackToTFTime) {
        mWrapper.getDisplay().getCache().setLastBackToTFTime(lastBackToTFTime);
    }

    @Override
    public boolean isNvrDevice() {
        return mWrapper != null && (mWrapper.isNVR() || mWrapper.isTouchNVR());
    }

    @Override
    public boolean isSupportFastMode() {
        return mWrapper != null && mWrapper.isBatteryDev();
    }

    @Override
    public Bundle getCloudStoreBundle() {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        Bundle extra = new Bundle();
        extra.putString("uid_key", wrapper.getUID());
        extra.putInt("channel", mChannel);
        extra.putInt("from", 10);
        return extra;
    }

    @Override
    public Bundle getCloudIntroductionBundle() {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        Bundle extra = new Bundle();
        extra.putString("uid_key", wrapper.getUID());
        extra.putInt("channel", mChannel);
        extra.putInt("from", 32);
        return extra;
    }

    @Override
    public void onRenderedFirstFrame(MonitorDevice device, int channel) {
        /**
         * 回放起流结束
         */
        if (!mHasPlaybackTimeLog) {
            getView().getLogger().stopPlaybackStream(true);
            mHasPlaybackTimeLog = true;
        }

        if (cardPlotLogger != null) {
            cardPlotLogger.LoadStatus(true);
            cardPlotLogger.FirstPlotDur();
        }
        if (!isEnabled() || !mResume) {
            // 停止播放
            if (stopPlay() && isEnabled()) {
                getView().showPlayButton();
            }
        }
        super.onRenderedFirstFrame(device, channel);
    }

    @Override
    public boolean forceFormatTFCard() {
        if (forceFormatTool == null) {
            forceFormatTool = new TFCardForceFormatTool(mWrapper, mChannel);
            forceFormatTool.setOnCheckStatusResultListener((status, timeOutStatus) -> mHandler.post(() -> {
                forceFormatTool.setOnCheckStatusResultListener(null);
                forceFormatTool = null;
                getView().showTFCardForceFormatTips(false, status, timeOutStatus);
            }));
        }
        return forceFormatTool.forceFormatTFCard(true);
    }

    @Override
    public void recordPlotLog(int code, boolean upload) {
        if (cardPlotLogger == null || mDisPlayTag == 1) {
            return;
        }
        if (mDisPlayTag == 2) {
            return;
        }
        if (mChannel <= -1 || mWrapper == null) {
            return;
        }

        DeviceWrapper wrapper = getRealWrapper(mChannel);
        cardPlotLogger.DeviceID(wrapper.getUID());
        cardPlotLogger.Model(wrapper.getModel());
        cardPlotLogger.ChannelCnt(wrapper.getChannelCount());
        cardPlotLogger.DeviceType(wrapper.getDeviceTypeName());

        ThirdDeviceInfo thirdInfo = wrapper.getInfo() == null ? null : wrapper.getInfo().getThirdDeviceInfo();
        if (wrapper.getInfo() != null) {
            cardPlotLogger.Ability(wrapper.getInfo().getCapabilities(), thirdInfo != null && "2".equals(thirdInfo.getThirdChannel()));
        }

        if (wrapper.getChannelCount() > 1) {
            cardPlotLogger.DeviceNetType(0);
        } else {
            cardPlotLogger.DeviceNetType(wrapper.getLTE().isSupport() ? 2 : 1);
        }

        if (code != 0) {
            cardPlotLogger.Msg(code + "");
        }
        // Upload adds signal data for single, non-grouped devices, resets the shared click and
        // signal counters, sends the log and nulls the logger.
        if (upload) {
            if (!mWrapper.isGroup() && mWrapper.getChannelCount() == 1) {
                cardPlotLogger.canUpLoadSignalAbout(true);
                cardPlotLogger.Clickbtn(DevPowerSignalInfoPool.getCardClickWeakHelpCnt());

                int playSignalType = DevPowerSignalInfoPool.getsPlaySignalType();
                if (playSignalType != 0) {
                    cardPlotLogger.AcceSigType(playSignalType == 1, DevPowerSignalInfoPool.getsPlaySignalValue());
                }
                cardPlotLogger.signalmsg(DevPowerSignalInfoPool.getsPlaySignalMsg());
            }

            DevPowerSignalInfoPool.addCardClickWeakHelpCnt(true);
            DevPowerSignalInfoPool.cleanPlaySignalData();
            cardPlotLogger.upload();
            cardPlotLogger = null;
        }
    }

    @Override
    public DeviceWrapper getDeviceWrapper() {
        // Channel -1 means none is selected, so channel 0's wrapper is used.
        return -1 == mChannel ? getRealWrapper(0) : getRealWrapper(mChannel);
    }

    @Override
    public boolean is4GSpeedLimited() {
        DeviceWrapper lteWrapper = -1 == mChannel ? getRealWrapper(0) : getRealWrapper(mChannel);
        // Limited only when pre-speed limited and the package is not unlimited, not lifetime and
        // not in exception.
        return lteWrapper != null && lteWrapper.getLTE() != null && lteWrapper.getLTE().isPreSpeedLimited() &&
                !lteWrapper.getLTE().isUnlimited() && !lteWrapper.getLTE().lifeTimePackage() && !lteWrapper.getLTE().isFlowPackageException();
    }

    @Override
    public void cancelForceFormatTFCard() {
        if (forceFormatTool != null) {
            forceFormatTool.setOnCheckStatusResultListener(null);
            forceFormatTool.forceStop();
            forceFormatTool = null;
        }
    }

    @Override
    public boolean isEnableEventSound() {
        return HabitCache.isEnableEventSound(mWrapper.getUID());
    }

    @Override
    public void saveEnableEventSound(boolean enable) {
        HabitCache.saveEnableEventSound(mWrapper.getUID(), enable);
    }

    @Override
    public void checkAlarmEnable() {

    }

    @Override
    public boolean playNext() {
        return false;
    }

    /**
     * 广播接收器
     */
    private class OptionBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if ("DEVICE_OPTION_CHANGED".equals(action)) {
                // option变更
                int type = intent.getIntExtra("OPTION_TYPE", 0);
                if (5 == type) {
                    String uid = intent.getStringExtra("uid_key");
                    if (uid != null && mWrapper != null && uid.equals(mWrapper.getUID())) {
                        initTimezone();
                    }
                } else if (8 == type) {
                    stopPlay();
                    getView().showSearchResult(true, null, 0);

                    if (cardPlotLogger != null) {
                        cardPlotLogger.Msg("TF卡已被格式化");
                    }
                }
            }
        }
    }
}
