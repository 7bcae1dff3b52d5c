package com.bravora.modulemain.mvpdisplay.fragment;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import com.app.hubert.guide.core.Controller;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ProgressBarDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLenslinkageLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.IOT4GTrailTimeTipsPopupWindow;
import com.bravora.modulemain.dialog.InputWifiPwdDialog;
import com.bravora.modulemain.dialog.ListApsDialog;
import com.bravora.modulemain.dialog.LiveMoreDialog;
import com.bravora.modulemain.dialog.LoadSettingDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.X35PresetDialog;
import com.bravora.modulemain.helper.display.PwmLightBrightnessHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.utils.TalkingAnimationManager;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Live control screen for a lens-linkage device. It wires the config and live presenters, several
 * ContactBridge channels and the two remote sensors to the view binding.
 */
public class X35LensLinkageDeviceLiveControlFragment extends X35DisplayFragment<MainFragmentLenslinkageLiveCtrlLayoutX35Binding> implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge, X35LensLinkageSensor.RemoteSensorActionListener, X35JARemoteSensor.RemoteSensorActionListener, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, TimeoutManager.TimeoutCallback {

    private static final String TAG = X35LensLinkageDeviceLiveControlFragment.class.getSimpleName();

    private CountDownTimer mRedBlueCountdownTimer, mAlarmCountdownTimer;//循环计时器

    /**
     * These message codes share mHandler with the literal codes 35 and 355, so they must stay
     * distinct from them and from each other.
     */
    private static final int HANDLE_CALL_SIZE = 117;
    private static final int HANDLE_DIGITAL_ZOOM_CHECK_VALUE = 118;
    private static final int HANDLE_ON_TRIAL_TIPS = 119;
    private static final int HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST = 120;
    private static final int HANDLE_SHOW_SIGNAL_WEAK_TIPS = 121;

    /**
     * 中间区域的视图集合
     */
    private ViewHelper mHidePTZViewHelper, mPresetViewHelper, mShowPTZViewHelper;

    /**
     * 镜头变焦区域的视图集合
     */
    private ViewHelper mZoomFocusViewHelper;

    /**
     * 方向键区域视图集合
     */
    private ViewHelper mPTZSensorViewHelper;

    /**
     * 方向键Pro视图集合
     */
    private ViewHelper mPTZProViewHelper;

    /**
     * 对讲键区域视图集合
     */
    private ViewHelper mTalkViewHelper;

    /**
     * 规则区域视图集合
     */
    private ViewHelper mRuleViewHelper;

    /**
     * 功能列表适配器
     */
    private DisplayFunctionRecyclerAdapter mTopFunctionAdapter;
    private DisplayFunctionRecyclerAdapter mBottomFunctionAdapter;

    /**
     * 预设点列表窗口
     */
    private X35PresetDialog mPresetDialog;

    /**
     * 添加预设点/设置云台加速度/设置云台初始位置/辅助功能的加载提示框
     */
    private LoadSettingDialog mSettingDialog;
    private X35LoadingDialog mLoadingDialog;
    private InputWifiPwdDialog mWifiPwdDialog;

    /**
     * 更多操作窗口
     */
    private LiveMoreDialog mMoreDialog;

    /**
     * 分屏切换界面
     */
    private MultiItemWrapperWindow mSplitWindow;

    /**
     * 清晰度切换窗口
     */
    private MultiItemWrapperWindow mDefinitionWindow;

    private PTZControlContact.Presenter mPTZControlPresenter;

    /**
     * 配置相关的控制器
     */
    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();

    /**
     * 直播页面控制器
     */
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();

    /**
     * 顶部功能列表数据集合
     */
    protected final List<FunctionViewInfo> mTopFunctionList = new ArrayList<>();
    private final List<FunctionViewInfo> mBottomFunctionList = new ArrayList<>();
    private final List<FunctionViewInfo> mMoreFunctionList = new ArrayList<>();

    private ProgressBarDialog mTFCardFormatProgressDialog;
    private CommonTipDialog mTFCardFormatTipsDialog;

    private ListApsDialog mListApsDialog;
    private PwmLightBrightnessHelper mPwmLightHelper;
    private CommonTipDialog m4GRechargeTipDialog;/*物联卡4G计费充值提示弹窗*/

    private IOT4GTrailTimeTipsPopupWindow trailTimeTips;/*物联卡提示弹窗*/
    private int mPreviousSplitMode;

    private CommonCheckDialog mWhiteLightDialog; /*夜视功能时提示是否使用白光的选择框*/
    private com.bravora.commonutils.weight.X35LoadingDialog mTFCardFormatLoadingDialog;
    private TalkingAnimationManager mTalkingAnimationManager;

    private boolean isShowTalkingAnimation = true;

    private CommonTipDialog mPromptDialog;
    private CommonTipDialog mAlarmTipsDialog;
    private CommonTipDialog mWifiSetFailedDialog;
    private CommonDialog mBuyCloudPromptDialog;
    private Controller mGuidanceController;

    private ImageView mIvAlarmIcon;
    private TextView mTvAlarm;

    /**
     * 录音起始的毫秒时间
     */
    private long mClickTalkTime;

    private boolean mInitPtz;
    private boolean mIsStarted = false;
    private boolean mIsRequestCall = false;
    private int mPTZVisibleTimeout = -1;

    /**
     * PTZ模块回调
     */
    private final ContactBridge.Bridge mPTZBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(Bundle b) {
            // A null bundle is ignored.
            if (null == b) {
                return null;
            }
            if (b.containsKey("ptz_open")) {
                b.getBoolean("ptz_open", false); //云台开关状态
            }
            if (b.containsKey("channel_open_state_list")) {
                // The failed-channel list is replaced, not merged. A null list from the bundle
                // leaves it empty.
                ArrayList<Integer> mFailedOpenChannelList = b.getIntegerArrayList("channel_open_state_list");
                mMultiChannelOpenFailedList.clear();
                if (mFailedOpenChannelList != null) {
                    mMultiChannelOpenFailedList.addAll(mFailedOpenChannelList);
                }
            }
            return null;
        }

        @Override
        public String bridgeTag() {
            return "PTZ";
        }
    };

    private final ContactBridge.Bridge mPtzChangeBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "PTZ_CHANGE";
        }

        @Override
        public Object onContactAvailable(Bundle b) {
            return null;
        }
    };

    private RenderPipe mRenderPipe;
    private final ContactBridge.Bridge mPtzSupportChangeBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(Bundle b) {
            if (null == b) {
                return null;
            }

            if (b.containsKey("DIGITAL_ZOOM")) {
                double zoom = b.getDouble("DIGITAL_ZOOM");
                float initValue = (float) zoom;
                // The view update is posted to the main-looper handler. isShouldHasRuleView is
                // read when the Runnable runs, not when the bundle arrives.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShouldHasRuleView) {
                            float tempInitValue = initValue;
                            // Zoom below 1.0 is shown as 1.0, e.g. 0.8 displays as the 1.0 mark.
                            if (Float.compare(tempInitValue, 1.0f) == -1) {
                                tempInitValue = 1.0f;
                            }
                            mBinding.verticalRuleViewText.setText(formatZoomValue(tempInitValue));
                            mBinding.verticalRuleView.setCurrentValue(tempInitValue);
                            tryStartRuleViewAnimation(formatZoomValue(tempInitValue));
                        }
                    }
                });
            }
            return null;
        }

        @Override
        public String bridgeTag() {
            return "ptz_support_change";
        }
    };

    private static final int CALL_SIZE_SMALL = 75;
    private boolean mShowBigCall;
    private int mBigCallTopMargin;
    private int mBigCallSize;
    private Animation mCallConnectAnimation;
    private boolean hasUploadPlotLog;
    /**
     * -1 means no call. Hangup is only requested when the value differs from it.
     */
    private int mCallStatus = -1;
    private boolean shouldShowPtzHideFunction;
    private boolean shouldShowPlayBackFunction;
    private boolean mShouldAlwaysShowPTZ;
    private boolean shouldShowOnTrialTips = true;
    private boolean hasSendOnTrialDecrement;
    private boolean mSupportCruise, mSupportTrack;
    private boolean mSupportPTZ = true;
    private boolean isShouldHasRuleView;
    private AnimatorSet mPtzProLayoutAnimatorSet, mSensorAnimatorSet;
    private boolean isShowPtzProAnimation;
    private final List<Integer> showPowerLowDialogChannelList = new ArrayList<>();
    private final ArrayList<Integer> mMultiChannelOpenFailedList = new ArrayList<>();
    private final X35PresetDialog.OnPresetClick onPresetClickCallBack = new X35PresetDialog.OnPresetClick() {
        @Override
        public void onMagnificationChange(double value) {
            // Drops any queued zoom send, so a value still waiting in the throttle cannot
            // overwrite the magnification reported by the preset dialog.
            mHandler.removeMessages(HANDLE_DIGITAL_ZOOM_CHECK_VALUE);
            float displayValue = (float) value;
            if (isShouldHasRuleView && null != mBinding) {
                mBinding.verticalRuleView.setCurrentValue(displayValue);
                mBinding.verticalRuleViewText.setText(formatZoomValue(displayValue));
                tryStartRuleViewAnimation(formatZoomValue(displayValue));
            }
        }
    };

    /**
     * A value of 0 means no zoom throttle window is open.
     */
    private long lastDigitalZoomTime = 0;

    private int lastPtzAction = -1;
    private long ptzStart = 0;
    /**
     * Bound to the main looper, so every case below runs on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 35:
                    // 停止云台转动
                    mPTZControlPresenter.stop();
                    lastPtzAction = -1;
                    break;
                // arg1 picks the direction: 0 up, 1 down, 2 left, 3 right. Any other value does
                // nothing.
                case 355:
                    // 云台转动，arg1 为方向
                    int action = msg.arg1;
                    if (action == 2) {
                        mPTZControlPresenter.moveLeft();
                    } else if (action == 3) {
                        mPTZControlPresenter.moveRight();
                    } else if (action == 0) {
                        mPTZControlPresenter.moveUp();
                    } else if (action == 1) {
                        mPTZControlPresenter.moveDown();
                    }
                    break;
                case HANDLE_CALL_SIZE:
                    showCallSize((Boolean) msg.obj);
                    break;
                // Throttles zoom changes to at most one send per second, and the latest value
                // wins. The first message of a burst stamps lastDigitalZoomTime. Each new message
                // drops the queued one and re-posts itself for the rest of the second. Example: a
                // change at 0 ms and another at 400 ms leave one message due at 1000 ms, which
                // sends the 400 ms value.
                case HANDLE_DIGITAL_ZOOM_CHECK_VALUE:
                    if (lastDigitalZoomTime == 0) {
                        lastDigitalZoomTime = System.currentTimeMillis();
                    }
                    long currentTime = System.currentTimeMillis();
                    long offset = currentTime - lastDigitalZoomTime;
                    // Once a full second has passed, the value is applied and the stamp is reset
                    // to 0 so the next change starts a fresh window.
                    if (offset >= 1000) {
                        lastDigitalZoomTime = 0;
                        try {
                            // msg.obj must be a Float. Any other boxed type fails the unboxing
                            // cast and is only logged by the catch below.
                            float value = (float) msg.obj;
                            mLiveConfigPresenter.setZoomValue(value);
                            Bundle bundle = new Bundle();
                            bundle.putFloat("digital_zoom", value);
                            ContactBridge.send(X35LensLinkageDeviceLiveControlFragment.this, bundle);
                        } catch (Exception e) {
                            JALog.e(TAG, "HANDLE_DIGITAL_ZOOM_REAL_SET error !", e);
                        }
                        break;
                    }
                    // Only one zoom check may stay queued. Removing first keeps the re-post from
                    // stacking duplicates.
                    mHandler.removeMessages(HANDLE_DIGITAL_ZOOM_CHECK_VALUE);
                    Message digitalZoomMsg = mHandler.obtainMessage(HANDLE_DIGITAL_ZOOM_CHECK_VALUE, msg.obj);
                    mHandler.sendMessageDelayed(digitalZoomMsg, 1000 - offset);
                    break;
                case HANDLE_ON_TRIAL_TIPS:
                    mLiveConfigPresenter.checkIOTOnTrialInfo();
                    break;
                case HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST:
                    if (mLiveConfigPresenter.shouldShowUseTraffic2MinToast()) {
                        // Once the condition holds, queued copies of this message are dropped so
                        // the tip is sent once per check, not once for each queued message.
                        if (null != mHandler) {
                            mHandler.removeMessages(HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST);
                        }
                        Bundle b = new Bundle();
                        b.putBoolean("enable_4G_use_too_fast_tips", true);
                        ContactBridge.send(mFloatBridge, b);
                    }
                    break;
                case HANDLE_SHOW_SIGNAL_WEAK_TIPS:
                    if (mIDisplayView != null) {
                        mIDisplayView.refreshDeviceSignalStatus(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 浮窗回调
     */
    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(final Bundle b) {
            /*当前是不是可见*/
            if (!getUserVisibleHint()) {
                return null;
            }
            if (b.containsKey("cruise_opt")) {
                boolean on = b.getBoolean("cruise_opt");
                // Logging and the toast happen only when startCruise returns true. Turning cruise
                // off always logs and stops.
                if (on) {
                    if (mLiveControlPresenter.startCruise()) {
                        mIDisplayView.getLogger().criuseOn(1);
                        showToast(SrcStringManager.SRC_preview_turn_on_auto_cruise);
                    }

                } else {
                    mIDisplayView.getLogger().criuseOn(0);
                    mLiveControlPresenter.stopCruise();
                }
            }

            // Reconnect runs only once the surface exists. The float error prompt is cleared
            // either way.
            if (b.containsKey("play_prompt_conn")) {
                if (b.getBoolean("play_prompt_conn")) {
                    if (isSurfaceCreated()) {
                        onSelectScreenChanged(false, 0, getChannel());
                        mLiveConfigPresenter.configPlayChannel();
                        mRenderPipe.showLoading(getChannel());
                        /*重连*/
                        mLiveControlPresenter.reconnectAndPlay();
                    }
                    showErrorPromptOnFloat(null);
                }
            }

            if (b.containsKey("play_action")) {
                if (b.getBoolean("play_action")) {
                    // The trial-timeout tag is cleared before playback starts, so the timeout
                    // state does not carry into the new session.
                    IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
                    mLiveControlPresenter.startPlay();
                }
            }

            // Either key triggers a restart. getBoolean returns false for a missing key, so a
            // bundle carrying only one of them still works.
            if (b.containsKey("bundle_replay_action") || b.containsKey("iot_on_trail_count_play")) {
                boolean isPlay = b.getBoolean("bundle_replay_action");
                boolean isIotCountPlay = b.getBoolean("iot_on_trail_count_play");

                if (isPlay || isIotCountPlay) {
                    IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
                    // Playback is stopped before starting so a running stream is restarted, not
                    // left as is. Clearing hasSendOnTrialDecrement lets the next trial decrement
                    // be sent.
                    mLiveControlPresenter.stopPlay();
                    mLiveControlPresenter.startPlay();
                    showErrorPromptOnFloat(null);
                    hasSendOnTrialDecrement = false;
                }
            }
            if (b.containsKey("event_change_curtain")) {
                boolean isShow = b.getBoolean("event_change_curtain");
                if (mBinding != null) {
                    mBinding.playLiveControlCurtain.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            }

            // Only the key's presence matters and its value is never read. Recording stops, and an
            // active call is hung up only when mCallStatus is not -1.
            if (b.containsKey("preview_video_played_onwatched_affect_informa_security")) {
                mLiveControlPresenter.stopAllRecord();
                if (mCallStatus != -1) {
                    mLiveControlPresenter.hangup();
                }
                mViewHelper.setEnableStatus(false, 90);
                dismissIOT4GTrailTimeTips();
                shouldShowOnTrialTips = true;
                hasSendOnTrialDecrement = false;
            }
            if (b.containsKey("iot_on_trail_recharge")) {
                int storeType = b.getInt("iot_on_trail_recharge", 0);
                goIOTStoreRecharge(storeType);
            }

            if (b.containsKey("iot_on_trail_count_timeout")) {
                int leftTimes = mLiveConfigPresenter.getIOTOnTrialCanUseTime();
                Bundle bundleErr = new Bundle();
                // With no trial uses left the exhausted message is sent. Otherwise the error text
                // begins with the literal key string followed by the remaining count.
                if (leftTimes <= 0) {
                    bundleErr.putString("play_error", getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted));
                } else {
                    bundleErr.putString("play_error", "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over, "" + leftTimes));
                }
                ContactBridge.send(mFloatBridge, bundleErr);
                IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", true);
                if (null != mHandler) {
                    // Teardown is posted to the main-looper handler, so it runs after this
                    // callback returns. The error bundle above has already been sent.
                    mHandler.post(() -> {
                        if (mCallStatus != -1) {
                            mLiveControlPresenter.hangup();
                        }
                        mLiveControlPresenter.stopRecord(false);
                        if (mIsAlarm) {
                            mLiveControlPresenter.cancelAlarm();
                            cancelAlarmStateShow();
                        }
                        // All function views are disabled first, then the helper is called again
                        // with function view 90.
                        mViewHelper.setEnableStatus(false);
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(90));
                        mLiveControlPresenter.stopPlay();
                        getLinkageSensor().setVisibility(View.GONE);
                    });
                }
            }
            return null;
        }

        @Override
        public String bridgeTag() {
            return "float";
        }
    };


    private boolean mIsAlarm = false;
    private boolean mIsRedBlueAlarm = false;
    int finalPtzProZoomFocusLayoutLeftOffset = 0;
    int finalPtzProSensorTopOffset = 0;
    int finalPtzProPresetLayoutTopMargin = 0;
    int finalPtzProSensorLeftOffset = 0;

}
