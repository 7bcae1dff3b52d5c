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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.app.hubert.guide.lifecycle.FragmentLifecycleAdapter;
import com.app.hubert.guide.lifecycle.V4ListenerFragment;
import com.blankj.utilcode.util.KeyboardUtils;
import com.dalvafen.http.log.ans.PreviewPlotLogger;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.modulemain.helper.DevPowerSignalInfoPool;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.DevSettingAction;
import com.bravora.modulemain.widget.RuleView;
import com.bravora.modulemain.widget.X35LensLinkageView;
import java.util.Locale;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.blankj.utilcode.util.BarUtils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.commonutils.weight.JAToast2;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.modulemain.utils.AnimationReverseInterpolator;
import android.content.Intent;
import android.net.Uri;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.modulemain.activity.BaseCommonH5Activity;
import com.bravora.modulemain.mvpdisplay.presenter.PTZControlPresenter;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.core.view.ViewCompat;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.mvpdisplay.activity.OfficialAccountRechargeActivity;
import com.bravora.modulemain.utils.SoundSwitchDetector;
import com.bravora.modulemain.x350.view.X35DevSetting4gCardManagerActivity;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.helper.display.DisplayConstants;
import java.util.Collections;
import java.util.Comparator;
import android.graphics.drawable.ColorDrawable;
import android.view.Surface;
import android.view.animation.RotateAnimation;
import com.app.jagles.util.Memory;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.pojo.MultiItemData;
import java.util.Map;
import java.util.Set;
import android.graphics.Bitmap;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import androidx.fragment.app.FragmentActivity;
import com.bravora.commonutils.utils.LanguageUtil;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelogin.util.WeChatMiniProgramUtil;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.modulemain.dialog.AllowBuyCloudPromptDialog;

public class X35LensLinkageDeviceLiveControlFragment extends X35DisplayFragment<MainFragmentLenslinkageLiveCtrlLayoutX35Binding> implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge, X35LensLinkageSensor.RemoteSensorActionListener, X35JARemoteSensor.RemoteSensorActionListener, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, TimeoutManager.TimeoutCallback {

    private static final String TAG = X35LensLinkageDeviceLiveControlFragment.class.getSimpleName();

    /**
     * Two separate countdowns. mAlarmCountdownTimer redraws the siren icon every second in
     * alarmCountdown. mRedBlueCountdownTimer is only created when alarmRedBlueLightCountdown is
     * asked to notify others. The cancel paths stop them, and each new countdown builds a new
     * instance instead of restarting the old one.
     */
    private CountDownTimer mRedBlueCountdownTimer, mAlarmCountdownTimer;//循环计时器

    /**
     * Private message codes for mLiveHandler. They share one switch with LiveControlContact's PTZ
     * codes, so their values must stay distinct from those.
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
    /**
     * Created in initAdapter with the first bottom list. After that, updateBottomMenuList clears
     * mBottomFunctionList and rebinds keys into it each time PTZ support is bound or unbound, then
     * notifies this adapter.
     */
    private DisplayFunctionRecyclerAdapter mBottomFunctionAdapter;

    /**
     * 预设点列表窗口
     */
    private X35PresetDialog mPresetDialog;

    /**
     * 添加预设点/设置云台加速度/设置云台初始位置/辅助功能的加载提示框
     */
    private LoadSettingDialog mSettingDialog;
    /**
     * These dialogs are built on first use and reused after that. onDestroyView dismisses each one
     * and sets its field to null, so a recreated view builds new ones.
     */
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

    /**
     * Stays null until bindPTZFunction creates it from the fragment arguments and the current
     * channel. It becomes null again after unbindPTZFunction detaches it. onDestroyView also
     * detaches it but leaves the field set.
     */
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
    /**
     * Order of the bottom bar as shown. alarmCountdown uses the index of key 103 in this list as
     * the RecyclerView child position of the siren item, so the list and the adapter must stay in
     * step.
     */
    private final List<FunctionViewInfo> mBottomFunctionList = new ArrayList<>();
    /**
     * Items offered in the more dialog. The bind methods add entries, guarded by contains so
     * nothing is duplicated, and the unbind methods remove them. LiveMoreDialog is built with this
     * same list, and updateMoreList is called again whenever it changes.
     */
    private final List<FunctionViewInfo> mMoreFunctionList = new ArrayList<>();

    private ProgressBarDialog mTFCardFormatProgressDialog;
    private CommonTipDialog mTFCardFormatTipsDialog;

    private ListApsDialog mListApsDialog;
    private PwmLightBrightnessHelper mPwmLightHelper;
    private CommonTipDialog m4GRechargeTipDialog;/*物联卡4G计费充值提示弹窗*/

    private IOT4GTrailTimeTipsPopupWindow trailTimeTips;/*物联卡提示弹窗*/
    /**
     * Last split mode accepted by setDisplaySplitMode. setEnabled reapplies it after a full
     * re-enable, and onScreenVisibilityChanged resets it to 0 for change code 2 on the visible
     * page.
     */
    private int mPreviousSplitMode;

    private CommonCheckDialog mWhiteLightDialog; /*夜视功能时提示是否使用白光的选择框*/
    private com.bravora.commonutils.weight.X35LoadingDialog mTFCardFormatLoadingDialog;
    private TalkingAnimationManager mTalkingAnimationManager;

    /**
     * Gates the wave updates coming from the talking callback. An AnimationSet is only applied
     * while this is true and the wave view is visible, so a stopped talk animation is not
     * restarted by a late audio level.
     */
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

    /**
     * Set once bindPTZFunction or unbindPTZFunction has run. Both of those choose the call size
     * themselves, so measureMainPanelSize only applies the big call size while this is still
     * false.
     */
    private boolean mInitPtz;
    /**
     * Makes onSelectScreenChanged call start() only on its first run. init may already have called
     * start() directly when the surface existed.
     */
    private boolean mIsStarted = false;
    /**
     * Set when a calling_fail_status key arrives on the Live bridge. show4FirstFrame then retries
     * call() after the next first frame and clears it, and showPlayError clears it without
     * retrying.
     */
    private boolean mIsRequestCall = false;
    /**
     * Key returned by TimeoutManager.addTask in init for the linkage-sensor auto-hide. It stays -1
     * until registered, and the tap and action handlers skip all timer calls while it is -1.
     */
    private int mPTZVisibleTimeout = -1;

    /**
     * PTZ模块回调
     */
    private final ContactBridge.Bridge mPTZBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(Bundle b) {
            if (null == b) {
                return null;
            }
            if (b.containsKey("ptz_open")) {
                b.getBoolean("ptz_open", false); //云台开关状态
            }
            // A channel_open_state_list replaces the failed-channel list instead of adding to it.
            // A null list just clears it. showPlayError later adds to this list, sorts it and
            // prints it 1-based.
            if (b.containsKey("channel_open_state_list")) {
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

    /**
     * Used only to send bundle_enable_state from notifyPtzEnableStatusChange. Any bundle arriving
     * under PTZ_CHANGE is ignored.
     */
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

    /**
     * Assigned in onRenderInit, before the base class handles the pipe. The render, scale, loading
     * and split calls below rely on that callback having happened.
     */
    private RenderPipe mRenderPipe;
    /**
     * Applies a DIGITAL_ZOOM value from the ptz_support_change bridge to the ruler. The update is
     * posted to the main-looper handler, does nothing unless a ruler is bound, and is clamped to
     * at least 1.0, so a reported 0.6 shows as 1.0x on both the label and the ruler.
     */
    private final ContactBridge.Bridge mPtzSupportChangeBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(Bundle b) {
            if (null == b) {
                return null;
            }

            if (b.containsKey("DIGITAL_ZOOM")) {
                double zoom = b.getDouble("DIGITAL_ZOOM");
                float initValue = (float) zoom;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShouldHasRuleView) {
                            float tempInitValue = initValue;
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
    /**
     * Last mode passed to showCallSize: true for the large centred call button, false for the
     * small bottom one. updateBottomMenuList only puts key 0 into the bar when PTZ is absent and
     * this is false.
     */
    private boolean mShowBigCall;
    /**
     * Big call button geometry in px, computed in measureMainPanelSize. Both stay 0 until then.
     * showCallSize retries while the size is 0 and falls back to a 75 dp top margin while the
     * margin is 0.
     */
    private int mBigCallTopMargin;
    private int mBigCallSize;
    private Animation mCallConnectAnimation;
    private boolean hasUploadPlotLog;
    /**
     * Call state. -1 means no call, 0 means a call was requested and is connecting, 1 means
     * connected one-way (hold to talk), and 2 means connected two-way. It is written by call,
     * showCallResult, showHangupResult and the call_status bridge key, and broadcast by
     * notifyCallStatusChange.
     */
    private int mCallStatus = -1;
    /**
     * Read when the pro-layout animation ends after a hide. hidePtzIv is only made visible again
     * while this is true, and bindPTZFunction sets it to false.
     */
    private boolean shouldShowPtzHideFunction;
    /**
     * Set by bindPlaybackFunction. When the pro layout closes, the playback button comes back only
     * if this is true.
     */
    private boolean shouldShowPlayBackFunction;
    /**
     * Set by measureMainPanelSize when the free area is too short for the inline sensor. From then
     * on the linkage sensor stays shown instead of toggling on tap and hiding after the timeout,
     * and it is never reset for this instance.
     */
    private boolean mShouldAlwaysShowPTZ;
    /**
     * shouldShowOnTrialTips allows the trial popup in showIOTOnTrialTips.
     * dismissIOT4GTrailTimeTips clears it, and the security key and dormant-device errors set it
     * again. hasSendOnTrialDecrement makes show4FirstFrame post the trial check once per playback
     * session. Replays, the security key and the dormant error reset it.
     */
    private boolean shouldShowOnTrialTips = true;
    private boolean hasSendOnTrialDecrement;
    private boolean mSupportCruise, mSupportTrack;
    /**
     * Becomes false only in unbindPTZFunction. Every place that shows the linkage sensor, and
     * isShouldAlwaysShowPTZ, requires it to be true.
     */
    private boolean mSupportPTZ = true;
    /**
     * True between bindDigitalZoom and unBindDigitalZoom. Ruler updates from bridges, presets,
     * scale gestures and setEnabled are skipped while it is false.
     */
    private boolean isShouldHasRuleView;
    /**
     * The forward animations of the pro layout. startSensorAnimation and
     * startPtzProLayoutAnimation create them, and hidePTZProView plays them backwards. Their end
     * listeners null them only after a backward run, so a later hide with no prior show finds null
     * and only logs.
     */
    private AnimatorSet mPtzProLayoutAnimatorSet, mSensorAnimatorSet;
    /**
     * Direction flag read by both animator listeners: true while opening, false while reversing.
     * One listener can then run show steps at the start of a forward run and hide steps at the end
     * of a backward run.
     */
    private boolean isShowPtzProAnimation;
    private final List<Integer> showPowerLowDialogChannelList = new ArrayList<>();
    /**
     * Zero-based channel numbers that failed to open. The PTZ bridge fills it, and showPlayError's
     * -30 case adds to it, sorts it and prints it 1-based.
     */
    private final ArrayList<Integer> mMultiChannelOpenFailedList = new ArrayList<>();
    /**
     * The preset dialog reports a new magnification here. Removing the pending debounced zoom
     * message first stops an older ruler value from being sent to the presenter after this one.
     * The ruler and label are updated only when a ruler is bound.
     */
    private final X35PresetDialog.OnPresetClick onPresetClickCallBack = new X35PresetDialog.OnPresetClick() {
        @Override
        public void onMagnificationChange(double value) {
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
     * Start time of the current one-second zoom debounce window. 0 means no window is open.
     */
    private long lastDigitalZoomTime = 0;

    /**
     * Last direction sent to the PTZ, or -1 after a stop. Both control styles use it to stop the
     * old move before a new direction. The step style replays it as a single step when a press is
     * released quickly.
     */
    private int lastPtzAction = -1;
    /**
     * Time in ms of the last accepted step-style press. 0 means no press is being timed, so a
     * following release sends nothing.
     */
    private long ptzStart = 0;
    /**
     * Runs on the main looper. Every delayed PTZ, call-size, zoom and tips message below is posted
     * through mHandler, which points at this handler while the view exists.
     */
    private final Handler mLiveHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LiveControlContact.MSG_OF_STOP_PTZ:
                    // 停止云台转动
                    mPTZControlPresenter.stop();
                    lastPtzAction = -1;
                    break;
                case LiveControlContact.MSG_OF_START_PTZ_MOVE:
                    // 云台转动，arg1 为方向
                    int action = msg.arg1;
                    if (action == X35JARemoteSensor.ACTION_LEFT) {
                        mPTZControlPresenter.moveLeft();
                    } else if (action == X35JARemoteSensor.ACTION_RIGHT) {
                        mPTZControlPresenter.moveRight();
                    } else if (action == X35JARemoteSensor.ACTION_UP) {
                        mPTZControlPresenter.moveUp();
                    } else if (action == X35JARemoteSensor.ACTION_DOWN) {
                        mPTZControlPresenter.moveDown();
                    }
                    break;
                // Retry posted by showCallSize every 15 ms while the big call size is still
                // unknown.
                case HANDLE_CALL_SIZE:
                    showCallSize((Boolean) msg.obj);
                    break;
                // Applies at most one ruler value per second, timed from the first value. Example:
                // a value at t=0 opens the window and re-posts itself for 1000 ms. Another value
                // at t=400 replaces it and is re-posted for the remaining 600 ms. At t=1000 the
                // offset reaches 1000, so the latest value goes to setZoomValue and out on the
                // Live bridge, and the window closes.
                case HANDLE_DIGITAL_ZOOM_CHECK_VALUE:
                    if (lastDigitalZoomTime == 0) {
                        lastDigitalZoomTime = System.currentTimeMillis();
                    }
                    long currentTime = System.currentTimeMillis();
                    long offset = currentTime - lastDigitalZoomTime;
                    if (offset >= 1000) {
                        lastDigitalZoomTime = 0;
                        try {
                            // msg.obj holds the boxed Float sent by the ruler's onComplete. A
                            // failed cast or a presenter error is logged and the value is dropped.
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
                    mHandler.removeMessages(HANDLE_DIGITAL_ZOOM_CHECK_VALUE);
                    Message digitalZoomMsg = mHandler.obtainMessage(HANDLE_DIGITAL_ZOOM_CHECK_VALUE, msg.obj);
                    mHandler.sendMessageDelayed(digitalZoomMsg, 1000 - offset);
                    break;
                case HANDLE_ON_TRIAL_TIPS:
                    // Posted once per playback session by show4FirstFrame, guarded by
                    // hasSendOnTrialDecrement.
                    mLiveConfigPresenter.checkIOTOnTrialInfo();
                    break;
                case HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST:
                    // Fires DisplayConstants.USE_TRAFFIC_2_MIN_SHOW_DURATION after the first
                    // frame. The float tip is sent only when the presenter says so, and any
                    // duplicate queued message is removed first.
                    if (mLiveConfigPresenter.shouldShowUseTraffic2MinToast()) {
                        if (null != mHandler) {
                            mHandler.removeMessages(HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST);
                        }
                        Bundle b = new Bundle();
                        b.putBoolean("enable_4G_use_too_fast_tips", true);
                        ContactBridge.send(mFloatBridge, b);
                    }
                    break;
                case HANDLE_SHOW_SIGNAL_WEAK_TIPS:
                    // Posted one second after each first frame by checkShouldShowSignalWeakTips.
                    // onStop removes it and refreshes the signal status with true instead.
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
     * The field the fragment posts through. onDestroyView sets it to null, so code that can run
     * after teardown checks it first, and init points it back at mLiveHandler when the view is
     * recreated.
     */
    private Handler mHandler = mLiveHandler;

    /**
     * 浮窗回调
     */
    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        // Handles keys from the float overlay and returns at once unless this fragment is the
        // user-visible page. Each key is tested in turn, so a bundle carrying several keys runs
        // each matching action in source order.
        @Override
        public Object onContactAvailable(final Bundle b) {
            /*当前是不是可见*/
            if (!getUserVisibleHint()) {
                return null;
            }
            // Turning cruise on logs the gesture and shows a toast only when startCruise reports
            // success. Turning it off always logs and stops cruising.
            if (b.containsKey("cruise_opt")) {
                boolean on = b.getBoolean("cruise_opt");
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

            // A reconnect request. When the surface exists, the current channel is selected again,
            // the play channel is reconfigured, loading is shown and the presenter reconnects. The
            // error prompt is cleared even when there is no surface.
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
                    IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
                    mLiveControlPresenter.startPlay();
                }
            }

            // Either key restarts playback from scratch: clear the trial timeout tag, stop, start,
            // clear the error prompt, and allow the trial check to run again on the next first
            // frame.
            if (b.containsKey("bundle_replay_action") || b.containsKey("iot_on_trail_count_play")) {
                boolean isPlay = b.getBoolean("bundle_replay_action");
                boolean isIotCountPlay = b.getBoolean("iot_on_trail_count_play");

                if (isPlay || isIotCountPlay) {
                    IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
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

            // The key's presence alone triggers this. Recording stops, a call in any state is hung
            // up, key 90 is disabled, the trial popup is dismissed and the trial-tip flags are
            // reset. Its value is never read.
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

            // The remaining trial count picks the message: none left gives the exhausted text,
            // otherwise the count-timeout text with that number. The message goes back out through
            // the float bridge. The teardown of call, recording, alarm, function states, playback
            // and linkage sensor is then posted to the main-looper handler.
            if (b.containsKey("iot_on_trail_count_timeout")) {
                int leftTimes = mLiveConfigPresenter.getIOTOnTrialCanUseTime();
                Bundle bundleErr = new Bundle();
                if (leftTimes <= 0) {
                    bundleErr.putString("play_error", getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted));
                } else {
                    // The literal prefix is also built by showPlayError's -220 case, so both
                    // places must produce the same prefixed form.
                    bundleErr.putString("play_error", "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over, "" + leftTimes));
                }
                ContactBridge.send(mFloatBridge, bundleErr);
                IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", true);
                if (null != mHandler) {
                    mHandler.post(() -> {
                        if (mCallStatus != -1) {
                            mLiveControlPresenter.hangup();
                        }
                        mLiveControlPresenter.stopRecord(false);
                        if (mIsAlarm) {
                            mLiveControlPresenter.cancelAlarm();
                            cancelAlarmStateShow();
                        }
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


    /**
     * Siren countdown state. alarmCountdown sets it. cancelAlarmStateShow, the countdown finish
     * and an alarm_action false clear it. While it is true, hideAlarmTips leaves the alarm look on
     * the talk button.
     */
    private boolean mIsAlarm = false;
    /**
     * Red/blue light alarm state. alarmRedBlueLightCountdown and the alarm_light_action key set
     * it, and cancelAlarmStateShowRedBlueLight or the light timer's finish clear it.
     */
    private boolean mIsRedBlueAlarm = false;
    /**
     * Pixel offsets written by setPtzProLayout and read by the pro-layout animations. They stay 0
     * until measureMainPanelSize has run, and an animation started before that moves nothing.
     */
    int finalPtzProZoomFocusLayoutLeftOffset = 0;
    int finalPtzProSensorTopOffset = 0;
    int finalPtzProPresetLayoutTopMargin = 0;
    int finalPtzProSensorLeftOffset = 0;


    /**
     * Forwards a non-null bundle to both presenters the moment it is set. The arguments must
     * therefore arrive before init drives those presenters. bindPTZFunction later reads the same
     * arguments through getArguments.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mLiveConfigPresenter.setArguments(args);
            mLiveControlPresenter.setArguments(args);
        }
    }

    /**
     * Inflates with the fragment's own inflater and never attaches to the container, whatever
     * inflater and attachToRoot are passed in.
     */
    @Override
    protected MainFragmentLenslinkageLiveCtrlLayoutX35Binding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return MainFragmentLenslinkageLiveCtrlLayoutX35Binding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mLiveConfigPresenter);
        addToPresenters(mLiveControlPresenter);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On recreation, restores the cruise flag saved in onSaveInstanceState. If the guide
        // library's listener fragment survived under listener_fragment, it is given an empty
        // lifecycle adapter so it calls back into nothing, then removed. commitAllowingStateLoss
        // avoids the exception a plain commit throws once state has been saved.
        if (savedInstanceState != null) {
            mSupportCruise = savedInstanceState.getBoolean("SUPPORT_CRUISE", false);
            Fragment listenerFragment = getChildFragmentManager().findFragmentByTag("listener_fragment");
            if (listenerFragment instanceof V4ListenerFragment) {
                ((V4ListenerFragment) listenerFragment).setFragmentLifecycle(new FragmentLifecycleAdapter() {
                });
                getChildFragmentManager().beginTransaction().remove(listenerFragment).commitAllowingStateLoss();
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the cruise flag is persisted. onCreateView reads it back under the same key.
        outState.putBoolean("SUPPORT_CRUISE", mSupportCruise);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void init() {
        mHandler = mLiveHandler;
        initView();

        // 10 * 1000 ms: after onSingleClicked runs this task, the linkage sensor hides that long
        // later through onTimeout, unless onActionChange restarts the task.
        mPTZVisibleTimeout = TimeoutManager.getInstance().addTask(10 * 1000, this);
        mLiveConfigPresenter.configFunction();

        // When the surface already exists, the channel is selected and start() runs here.
        // Otherwise onSelectScreenChanged starts things once it is called, guarded by mIsStarted.
        if (isSurfaceCreated()) {
            onSelectScreenChanged(false, 0, getChannel());
            mLiveConfigPresenter.configPlayChannel();
            start();
        }

        // Turns audio levels reported during talk into wave animations on the main-looper handler.
        // When one wave ends the default wave is posted again. Both callbacks are dropped once
        // mHandler has been nulled in onDestroyView.
        mTalkingAnimationManager = new TalkingAnimationManager() {
            @Override
            public String returnCallBackId() {
                return TAG;
            }

            @Override
            public void show(int collectDataTime, float db, float lastShow) {
                if (mHandler == null) {
                    return;
                }
                mHandler.post(() -> talkingAnimation(transformAnimation(lastShow, db, collectDataTime)));
            }

            @Override
            protected void animationEnd(Animation animation) {
                if (mHandler == null) {
                    return;
                }
                mHandler.post(() -> talkingAnimation(startDefaultAnimation()));
            }
        };
        // Registered with false here. The call_status bridge path registers the same manager again
        // with true when another component reports a connected call.
        mLiveControlPresenter.registerTalkingCallback(mTalkingAnimationManager, false);

        // A new view may upload its plot log again, so the flag is reset and the previous logger
        // data is cleared.
        hasUploadPlotLog = false;
        PreviewPlotLogger.clean();
        DevPowerSignalInfoPool.addPreviewClickWeakHelpCnt(true);
        //重新绑定adapter到bindingView
        mViewHelper.bindAdapter2View(mTopFunctionAdapter);
        mViewHelper.bindAdapter2View(mBottomFunctionAdapter);

        // Each sub-area gets its own ViewHelper, bound to mViewHelper and starting from the
        // panel's current enable state, so panel-wide enable changes made through mViewHelper can
        // reach these views too.
        mPTZSensorViewHelper = new ViewHelper(getActivity(), mBinding.displayPtzControlSensorV);
        mViewHelper.bindView(mPTZSensorViewHelper);
        mPTZSensorViewHelper.setEnable(mViewHelper.isSetEnable());

        mPTZProViewHelper = new ViewHelper(getActivity(), mBinding.ptzProOpen);
        mViewHelper.bindView(mPTZProViewHelper);
        mPTZProViewHelper.setEnable(mViewHelper.isSetEnable());

        mTalkViewHelper = new ViewHelper(getActivity(), mBinding.talkIv);
        mViewHelper.bindView(mTalkViewHelper);
        mTalkViewHelper.setEnable(mViewHelper.isSetEnable());

        mShowPTZViewHelper = new ViewHelper(getActivity(), mBinding.showPtzIv);
        mViewHelper.bindView(mShowPTZViewHelper);
        mShowPTZViewHelper.setEnable(mViewHelper.isSetEnable());

        mHidePTZViewHelper = new ViewHelper(getActivity(), mBinding.hidePtzIv);
        mViewHelper.bindView(mHidePTZViewHelper);
        mHidePTZViewHelper.setEnable(mViewHelper.isSetEnable());

        mZoomFocusViewHelper = new ViewHelper(getActivity(), mBinding.layoutZoomFocus);
        mViewHelper.bindView(mZoomFocusViewHelper);
        mZoomFocusViewHelper.setEnable(mViewHelper.isSetEnable());

        mPresetViewHelper = new ViewHelper(getActivity(), mBinding.layoutPreset);
        mViewHelper.bindView(mPresetViewHelper);
        mPresetViewHelper.setEnable(mViewHelper.isSetEnable());

        mRuleViewHelper = new ViewHelper(getActivity(), mBinding.ruleViewLayout);
        mViewHelper.bindView(mRuleViewHelper);
        mRuleViewHelper.setEnable(mViewHelper.isSetEnable());

        // All five bridges are unregistered after super.onDestroyView.
        ContactBridge.register(this);
        ContactBridge.register(mPTZBridge);
        ContactBridge.register(mFloatBridge);
        ContactBridge.register(mPtzChangeBridge);
        ContactBridge.register(mPtzSupportChangeBridge);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page resumes. If the trial-time count has already run out, neither
        // presenter resumes and play is not restarted. A successful startPlay with a live surface
        // clears the trial timeout tag and both prompts and refreshes the white-light state.
        if (getUserVisibleHint()) {
            if (!mLiveControlPresenter.maybeOnTrialTimeCountTimeOut()) {
                mLiveControlPresenter.onResume();
                mLiveConfigPresenter.onResume();
                if (isSurfaceCreated() && mLiveControlPresenter.startPlay()) {
                    IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback"
                            , false);
                    showErrorPromptOnFloat(null);
                    showPlayPromptOnFloat(null, 0);
                    mLiveConfigPresenter.refreshWitheLight();
                }
            }
            // Once the more dialog exists, the cruise item (key 127) is synced with the PTZ
            // presenter's cruising state.
            if (mMoreDialog != null && mPTZControlPresenter != null) {
                mViewHelper.setPressStatus(127, mPTZControlPresenter.isCruising(), false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming the visible page asks the PTZ presenter for the current gesture setting and
        // passes it on.
        if (isVisibleToUser) {
            if (mPTZControlPresenter != null) {
                updatePtzGesture(mPTZControlPresenter.isPtzGestureEnable(true));
            }
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume for the visible page. Both presenters pause, playback stops unless it
        // is an HLS live stream, all recordings stop and sound is switched off.
        if (getUserVisibleHint()) {
            mLiveControlPresenter.onPause();
            mLiveConfigPresenter.onPause();

            if (!mLiveControlPresenter.isPlayHlsLiveStream()) {
                mLiveControlPresenter.stopPlay();
            }
            mLiveControlPresenter.stopAllRecord();
            mLiveControlPresenter.enableSound(false, true);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uploads the plot log at most once per view (setEnabled shares the same flag). It also
        // cancels the pending traffic and weak-signal tips and refreshes the signal status with
        // true.
        if (!hasUploadPlotLog) {
            mLiveConfigPresenter.uploadPlotLog();
            hasUploadPlotLog = true;
        }
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST);
            mHandler.removeMessages(HANDLE_SHOW_SIGNAL_WEAK_TIPS);
        }

        if (mIDisplayView != null) {
            mIDisplayView.refreshDeviceSignalStatus(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown order: trial flags and the PTZ hide task, the soft-input listener, any call in
        // progress, then the alarm. A device-side alarm cancel happens only for non-alarm-light
        // devices, while local alarm state is always reset. Then playback, the PTZ presenter and
        // every lazily built dialog. The handler is emptied and nulled before super.onDestroyView.
        // Bridges, view helpers, channel lists and bus channels are released after it.
        IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
        IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);
        TimeoutManager.getInstance().removeTask(mPTZVisibleTimeout);
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
        if (mCallStatus != -1) {
            mLiveControlPresenter.hangup();
        }
        if (mIsAlarm) {
            if (!mLiveConfigPresenter.isAlarmLightDevice()) {
                mLiveControlPresenter.cancelAlarm();
            }
            cancelAlarmStateShow();
        }
        mLiveControlPresenter.stopPlay();

        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.onDetach();
        }
        dismissIOT4GTrailTimeTips();
        mBinding.displayPtzControlSensorV.setListener(null);

        if (mBinding != null) {
            mBinding.verticalRuleView.setOnValueChangedListener(null);
        }

        if (mDefinitionWindow != null) {
            if (mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
            mDefinitionWindow = null;
        }

        if (mPresetDialog != null) {
            if (mPresetDialog.isShowing()) {
                mPresetDialog.dismiss();
            }
            mPresetDialog.release();
            mPresetDialog = null;
        }

        if (mWhiteLightDialog != null) {
            if (mWhiteLightDialog.isShowing()) {
                mWhiteLightDialog.dismiss();
            }
            mWhiteLightDialog = null;
        }

        if (mMoreDialog != null) {
            if (mMoreDialog.isShowing()) {
                mMoreDialog.dismiss();
            }
            mMoreDialog.onDestroy();
            mMoreDialog = null;
        }

        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }

        if (mListApsDialog != null) {
            if (mListApsDialog.isShowing()) {
                mListApsDialog.dismiss();
            }
            mListApsDialog = null;
        }

        if (mWifiPwdDialog != null) {
            if (mWifiPwdDialog.isShowing()) {
                mWifiPwdDialog.dismiss();
            }
            mWifiPwdDialog = null;
        }

        if (mWifiSetFailedDialog != null) {
            if (mWifiSetFailedDialog.isShowing()) {
                mWifiSetFailedDialog.dismiss();
            }
            mWifiSetFailedDialog = null;
        }

        if (mSettingDialog != null) {
            if (mSettingDialog.isShowing()) {
                mSettingDialog.dismiss();
            }
            mSettingDialog = null;
        }

        if (m4GRechargeTipDialog != null) {
            if (m4GRechargeTipDialog.isShowing()) {
                m4GRechargeTipDialog.dismiss();
            }
            m4GRechargeTipDialog = null;
        }

        if (null != mTFCardFormatLoadingDialog) {
            if (mTFCardFormatLoadingDialog.isShowing()) {
                mTFCardFormatLoadingDialog.dismiss();
            }
            mTFCardFormatLoadingDialog = null;
        }

        if (null != mTFCardFormatTipsDialog) {
            if (mTFCardFormatTipsDialog.isShowing()) {
                mTFCardFormatTipsDialog.dismiss();
            }
            mTFCardFormatTipsDialog = null;
        }
        dismissTFCardFormatProgressDialog();

        if (null != mAlarmTipsDialog) {
            if (mAlarmTipsDialog.isShowing()) {
                mAlarmTipsDialog.dismiss();
            }
            mAlarmTipsDialog = null;
        }

        if (null != mBuyCloudPromptDialog) {
            if (mBuyCloudPromptDialog.isShowing()) {
                mBuyCloudPromptDialog.dismiss();
            }
            mBuyCloudPromptDialog = null;
        }

        if (null != mPwmLightHelper) {
            mPwmLightHelper.dismiss(true);
            mPwmLightHelper = null;
        }

        // Removing every queued message and callback first keeps delayed PTZ stops, zoom applies
        // and tips from reaching views after this point.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroyView();
        ContactBridge.unregister(this);
        ContactBridge.unregister(mPTZBridge);
        ContactBridge.unregister(mFloatBridge);
        ContactBridge.unregister(mPtzChangeBridge);
        ContactBridge.unregister(mPtzSupportChangeBridge);

        mTalkingAnimationManager = null;
        mPTZSensorViewHelper = null;
        mTalkViewHelper = null;
        mShowPTZViewHelper = null;
        mHidePTZViewHelper = null;
        mPTZProViewHelper = null;
        mZoomFocusViewHelper = null;
        mPresetViewHelper = null;
        mRuleViewHelper = null;
        showPowerLowDialogChannelList.clear();
        mMultiChannelOpenFailedList.clear();

        // Removes these four bus channels by key.
        LiveDataBus.getInstance().remove("detection_setting_item_det_alarm_on_off");
        LiveDataBus.getInstance().remove("ptz_setting_item_ptz_focus_on-off");
        LiveDataBus.getInstance().remove("item_det_alarm_sound_setting_sound_select_on_off");
        LiveDataBus.getInstance().remove("detection_setting_item_det_alarm_sound_active_defense");
    }


    private void initView(){
        // Builds both function bars, swaps the zoom and focus button backgrounds for right-to-left
        // locales, measures the panel once the container has a size, and wires the click, touch,
        // bus and keyboard listeners.
        initAdapter();

        mBinding.displayFunctionControlTopRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBinding.displayFunctionControlTopRv.setAdapter(mTopFunctionAdapter);

        mBinding.displayFunctionControlBottomRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBinding.displayFunctionControlBottomRv.setAdapter(mBottomFunctionAdapter);

        // In RTL the add and sub buttons trade sides, so their one-sided rounded backgrounds are
        // swapped. onPTZAdjustTouch picks the matching pressed and normal drawables for each
        // direction.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL){
            mBinding.displayPlaybackLl.setBackgroundResource(R.drawable.shape_corner_right);

            Drawable tempDrawable = mBinding.ptzProZoomAdd.getBackground();
            mBinding.ptzProZoomAdd.setBackground(mBinding.ptzProZoomSub.getBackground());
            mBinding.ptzProZoomSub.setBackground(tempDrawable);

            tempDrawable = mBinding.ptzProFocusAdd.getBackground();
            mBinding.ptzProFocusAdd.setBackground(mBinding.ptzProFocusSub.getBackground());
            mBinding.ptzProFocusSub.setBackground(tempDrawable);
        }

        // Polls every 50 ms until displayLiveControlFl reports a non-zero width and height, then
        // measures once. It stops silently if the binding has gone.
        Runnable measureRunnable = new Runnable() {
            @Override
            public void run() {
                if (mBinding != null){

                    if (mBinding.displayLiveControlFl.getWidth() > 0 && mBinding.displayLiveControlFl.getHeight() > 0){
                        measureMainPanelSize();
                    }else {
                        mBinding.displayLiveControlFl.postDelayed(this, 50);
                    }

                }
            }
        };
        mBinding.displayLiveControlFl.post(measureRunnable);

        mBinding.ptzProOpen.setOnClickListener(view -> showPTZProView());
        mBinding.ptzProClose.setOnClickListener(view -> hidePTZProView());

        mBinding.btnPztDo.setOnClickListener(view -> onClickPtzProFastSetCall());
        mBinding.btnPztSet.setOnClickListener(view -> onClickPtzProPresetFastSetting());

        mBinding.ptzProZoomAdd.setOnTouchListener(this::onPTZAdjustTouch);
        mBinding.ptzProZoomSub.setOnTouchListener(this::onPTZAdjustTouch);
        mBinding.ptzProFocusAdd.setOnTouchListener(this::onPTZAdjustTouch);
        mBinding.ptzProFocusSub.setOnTouchListener(this::onPTZAdjustTouch);

        mBinding.displayPlaybackLl.setOnClickListener(this::onPlayBackClicked);
        mBinding.talkIv.setOnClickListener(this::onTalkClicked);
        mBinding.showPtzIv.setOnClickListener(this::onShowPTZClicked);
        mBinding.hidePtzIv.setOnClickListener(this::onHidePTZClicked);
        mBinding.talkHandUpLl.setOnClickListener(this::onHandUpClicked);
        mBinding.talkIv.setOnTouchListener(this::onTouch);

        // Each bus observer only handles events whose device ID matches this device. It sets the
        // pressed state of one function item and refreshes whichever adapter holds it. Key 121 is
        // the item bindMotionAlarm adds, 165 the one bindMotionRingCustom adds and 148 the one
        // bindActiveDefenceFunction adds.
        LiveDataBus.getInstance()
                .with("detection_setting_item_det_alarm_on_off", DevSettingAction.class)
                .observe(this, devSettingAction -> {
                    if (TextUtils.equals(devSettingAction.getEseeId(), mLiveConfigPresenter.getUID())){
                        FunctionViewInfo view = mViewHelper.getFunctionView(121);

                        if (view != null){
                            view.setPressed((Boolean) devSettingAction.getData());

                            mViewHelper.notifyRelativeAdapter(view);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("detection_setting_item_det_alarm_follow_on_off", DevSettingAction.class)
                .observe(this, devSettingAction -> {
                    if (TextUtils.equals(devSettingAction.getEseeId(), mLiveConfigPresenter.getUID())){
                        FunctionViewInfo view = mViewHelper.getFunctionView(124);

                        if (view != null){
                            view.setPressed((Boolean) devSettingAction.getData());

                            mViewHelper.notifyRelativeAdapter(view);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("item_det_alarm_sound_setting_sound_select_on_off", DevSettingAction.class)
                .observe(this, devSettingAction -> {
                    if (TextUtils.equals(devSettingAction.getEseeId(), mLiveConfigPresenter.getUID())){
                        FunctionViewInfo view = mViewHelper.getFunctionView(165);

                        if (view != null){
                            view.setPressed((Boolean) devSettingAction.getData());

                            mViewHelper.notifyRelativeAdapter(view);
                        }
                    }
                });

        // Key 124 is driven by two channels, the follow switch above and this one, so whichever
        // event arrives last sets its pressed state.
        LiveDataBus.getInstance()
                .with("setting_item_single_alarm_lens_linkage", DevSettingAction.class)
                .observe(this, devSettingAction -> {
                    if (TextUtils.equals(devSettingAction.getEseeId(), mLiveConfigPresenter.getUID())){
                        FunctionViewInfo view = mViewHelper.getFunctionView(124);

                        if (view != null){
                            view.setPressed((Boolean) devSettingAction.getData());

                            mViewHelper.notifyRelativeAdapter(view);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("detection_setting_item_det_alarm_sound_active_defense", DevSettingAction.class)
                .observe(this, devSettingAction -> {
                    if (TextUtils.equals(devSettingAction.getEseeId(), mLiveConfigPresenter.getUID())){
                        FunctionViewInfo view = mViewHelper.getFunctionView(148);

                        if (view != null){
                            view.setPressed((Boolean) devSettingAction.getData());

                            mViewHelper.notifyRelativeAdapter(view);
                        }
                    }
                });

        // Tapping the preset-number field focuses it and opens the keyboard only when the keyboard
        // isn't already open.
        mBinding.ptzProPresetEdit.setOnClickListener(view -> {
            if (!KeyboardUtils.isSoftInputVisible(getActivity())){
                view.requestFocus();
                KeyboardUtils.showSoftInput(view);
            }
        });

        // When the keyboard closes (height back to 0 after a non-zero height), an open definition
        // or split popup is asked to update its location. lastHeight keeps the very first 0 report
        // from triggering that.
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            int lastHeight = 0;

            @Override
            public void onSoftInputChanged(int height) {
                if (height == 0){
                    if (lastHeight != 0 && mDefinitionWindow != null && mDefinitionWindow.isShowing()){
                        mDefinitionWindow.updateLocation();
                    }

                    if (lastHeight != 0 && mSplitWindow != null && mSplitWindow.isShowing()){
                        mSplitWindow.updateLocation();
                    }
                }

                lastHeight = height;
            }
        });

        // The playback entry is dimmed to half alpha and disabled when the presenter reports
        // another card in use or an LTE card state exception.
        if (mLiveConfigPresenter.isUsingOtherCard() || mLiveConfigPresenter.isLteCardStateException()){
            mBinding.displayPlaybackLl.setAlpha(0.5F);
            mBinding.displayPlaybackLl.setEnabled(false);
        }
        // Hides the talk button when both the ODM style check and the locale check pass.
        if (JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle() && LocaleUtil.isOman()){
            mBinding.talkIv.setVisibility(View.GONE);
        }

    }

    /**
     * Sizes the inline PTZ sensor and the big call button from the free area in dp, which is the
     * container height minus both function bars. Example: width 360 dp and free height 400 dp give
     * a sensor of 201 dp (56% of the width, under the 80%-of-height cap) with top margin
     * (400-201)/4 = 49 dp. The call button gets 108 dp (30% of the width, under 50% of the height)
     * with top margin (400-108)/3 = 97 dp. Every result is converted to px before use.
     */
    private void measureMainPanelSize(){
        if (getActivity() == null){
            return;
        }
        int height = (int) DisplayUtil.px2dp(getActivity(), mBinding.displayLiveControlFl.getHeight()) -
                (int) DisplayUtil.px2dp(getActivity(), mBinding.displayFunctionControlTopRv.getHeight()) -
                (int) DisplayUtil.px2dp(getActivity(), mBinding.displayFunctionControlBottomRv.getHeight());

        int width = (int) DisplayUtil.px2dp(getActivity(), mBinding.displayLiveControlFl.getWidth());

        int sensorWidth, sensorTopMargin;
        // The area counts as tall enough when its height reaches 80% of a 16:9 frame of the same
        // width, 202 × 0.8 ≈ 162 dp for 360 dp. Below that the inline sensor gets size 0 and the
        // fragment switches to always showing the linkage sensor.
        if (height >= (int) (width * 9F / 16) * 0.8F) {
            sensorWidth = (int) (width * 0.56F);
            if (sensorWidth * 1F / height > 0.8F) {
                //如果计算出来的大小超过80%的区域，那么以80%为准

                sensorWidth = (int) (height * 0.8f);
            }

        } else {
            sensorWidth = 0;
            mShouldAlwaysShowPTZ = true;

        }

        // 上边距按dp尺寸计算，之后再转换为px
        sensorTopMargin = (int) DisplayUtil.dp2px(getActivity(),
                (int) ((height - sensorWidth) / 4F));
        sensorWidth = (int) DisplayUtil.dp2px(getActivity(), sensorWidth);

        setPtzControlSensorLayout(sensorWidth, sensorTopMargin);
        // Unlike the dp values above, setPtzProLayout receives the container width in px.
        setPtzProLayout(mBinding.displayLiveControlFl.getWidth(), sensorWidth, sensorTopMargin);

        //呼叫窗口尺寸计算
        sensorWidth = (int) (width * 0.3F);
        if (sensorWidth * 1F / height > 0.5F) {
            sensorWidth = (int) (height * 0.5F);
        }
        mBigCallSize = (int) DisplayUtil.dp2px(getActivity(), sensorWidth);
        mBigCallTopMargin = (int) DisplayUtil.dp2px(getActivity(), (int) ((height - sensorWidth) / 3F));

        // Until a PTZ bind picks the call size, the panel starts with the big centred call button.
        if (!mInitPtz){
            showCallSize(true);
        }
    }

    @Override
    public void bindDigitalZoom(int style, float initValue, boolean shouldShow) {
        // Turns on the vertical zoom ruler. It enables touch scaling in the render pipe and gives
        // the sensor and hide button a right margin of half the sensor's top margin. It shows the
        // initial value clamped to at least 1.0, loads the ruler style and wires its callbacks.
        // The ruler only becomes visible now when shouldShow is true; otherwise onShowPTZClicked
        // can show it later.
        JALog.d(TAG, () -> "bindDigitalZoom: " + style + ", " + initValue);

        isShouldHasRuleView = true;
        mRenderPipe.handleTouchScale(true);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBinding.displayPtzControlSensorV.getLayoutParams();
        layoutParams.setMargins(0, layoutParams.topMargin, layoutParams.topMargin / 2, 0);
        mBinding.displayPtzControlSensorV.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams hideParams = (FrameLayout.LayoutParams) mBinding.hidePtzIv.getLayoutParams();
        hideParams.rightMargin = layoutParams.topMargin / 2;
        mBinding.hidePtzIv.setLayoutParams(hideParams);

        mBinding.verticalRuleViewText.setText(formatZoomValue(Float.compare(initValue, 1F) == -1 ? 1F : initValue));
        mBinding.verticalRuleView.setDataStyle(style, initValue);
        // onValueChanged only mirrors the formatted value to the label and the float overlay while
        // the ruler moves. onComplete is what applies a value, through the one-second debounce
        // message, and it also restarts the ruler animation and resets the screen scale over 500
        // ms. Both return early on a hidden page.
        mBinding.verticalRuleView.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                if (!getUserVisibleHint()){
                    return;
                }

                String s = formatZoomValue(value);

                mBinding.verticalRuleViewText.setText(s);

                Bundle bundle = new Bundle();
                bundle.putString("ruleview_value", s);
                ContactBridge.send(mFloatBridge, bundle);
            }

            @Override
            public void onComplete(float value) {
                if (!getUserVisibleHint()){
                    return;
                }

                JALog.d(TAG, () -> "rule view onComplete: " + value);

                // Sent without removing earlier messages. The HANDLE_DIGITAL_ZOOM_CHECK_VALUE case
                // collapses repeated values into one apply.
                mHandler.obtainMessage(HANDLE_DIGITAL_ZOOM_CHECK_VALUE, value).sendToTarget();

                String s = formatZoomValue(value);

                mBinding.verticalRuleViewText.setText(s);
                tryStartRuleViewAnimation(s);

                mRenderPipe.resetScaleScreenInDuration(500);
            }
        });

        if (shouldShow){
            mBinding.ruleViewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void unBindDigitalZoom() {
        // Undoes bindDigitalZoom: sensor and hide-button right margins go back to 0, the ruler
        // listener is removed, the ruler is hidden and any ruler scroll or float animation is
        // stopped.
        JALog.d(TAG, () -> "unBindDigitalZoom: ");

        isShouldHasRuleView = false;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBinding.displayPtzControlSensorV.getLayoutParams();
        layoutParams.setMargins(0, layoutParams.topMargin, 0, 0);
        mBinding.displayPtzControlSensorV.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams hideParams = (FrameLayout.LayoutParams) mBinding.hidePtzIv.getLayoutParams();
        hideParams.rightMargin = 0;
        mBinding.hidePtzIv.setLayoutParams(hideParams);

        mBinding.verticalRuleView.setOnValueChangedListener(null);
        mBinding.ruleViewLayout.setVisibility(View.GONE);

        hideRuleViewAnimation();
    }

    @Override
    public void bindLensLinkageView(double x, double y) {
        // Narrows the position to float and hands it to the display's linkage view. Nothing
        // happens when that view is absent.
        X35LensLinkageView view = mIDisplayView.getLinkageView();

        if (view != null){
            view.setPosition((float) x, (float) y);
        }

    }
    @Override
    public void showNearAps(List<APHotShotInfo> aps) {
        // Lists nearby access points for Wi-Fi setup and locks the screen to portrait while the
        // list is up. The dialog is built once. Choosing an entry closes it and opens the password
        // dialog, while cancelling releases the orientation lock.
        if (getContext() == null){
            return;
        }

        if (mListApsDialog == null){
            mListApsDialog = new ListApsDialog(getContext());
            mListApsDialog.show();
            mListApsDialog.setClickListener(new ListApsDialog.ClickListener() {
                @Override
                public void itemClick(int position, APHotShotInfo apHotShotInfo) {
                    mListApsDialog.dismiss();
                    showInputWifiPwdDialog(apHotShotInfo);
                }

                @Override
                public void cancelClick(){
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            });
        }

        mListApsDialog.setApList(aps);

        if (!mListApsDialog.isShowing()) {
            mListApsDialog.show();
        }

        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    public void wifiSetResult(boolean result) {
        // The phone's network state is read before anything else and decides two things. On
        // failure it chooses between a toast (no network) and the retry dialog (network present).
        // Whenever there is a network, playback restarts and the error prompt is cleared, whatever
        // the result.
        boolean hasNetwork = getContext() != null && NetworkUtil.isNetworkConnected(getContext());
        if (mSettingDialog != null && mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
        }

        if (result) {
            mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            JAToast2.makeText(getContext(), getSourceString(SrcStringManager.SRC_device_connectSuccess)).show();
        } else {
            if (!hasNetwork) {
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                JAToast2.makeText(getContext(), getSourceString(SrcStringManager.SRC_devicesetting_setup_fail)).show();
            } else {
                showWifiSetFailedDialog();
            }
        }

        if (hasNetwork) {
            IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
            mLiveControlPresenter.startPlay();
            showErrorPromptOnFloat(null);
        }
    }

    @Override
    public void requestExitWhenSetWifi() {
        if (getActivity() == null) {
            return;
        }
        // Stops recording, then runs the activity's back handling. Nothing happens when the
        // fragment is detached.
        mLiveControlPresenter.stopRecord(false);
        getActivity().onBackPressed();
    }

    @Override
    public void showGuidanceIfIsFirstTimeComeHere() {
        // Builds a one-page guide that highlights the zoom ruler. After layout, the guide's
        // control icon is placed level with the ruler and its tip at 20% of the container height
        // plus 10 dp. The playback button is hidden when the ruler would overlap it and shown
        // again when the guide is removed. The guide is built on every call but shown only when
        // this page is visible, and rotating to landscape removes it.
        HighlightOptions highlightOptions = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        // Stroking the highlight rect with a CLEAR transfer mode erases a 20 px
                        // ring just inside the highlighted rect, 3 px in at the top-left and 5 px
                        // in at the bottom-right, so the ruler appears framed by a cut-out border.
                        Paint paint = new Paint();
                        paint.setColor(Color.parseColor("#F0F0F5"));
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(20f);
                        paint.setAntiAlias(true);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

                        canvas.drawRoundRect(rectF.left + 3, rectF.top + 3, rectF.right - 5, rectF.bottom - 5, 5.0f, 5.0f, paint);
                    }
                })
                .build();
        GuidePage page = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.guide_page_digital_zoom)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The inflated page can report layouts before it has a height.
                                // Setup waits for a real height, then removes the listener so it
                                // runs only once.
                                if (view.getHeight() <= 0) {
                                    return;
                                }
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                TextView tvConfirm = (TextView) view.findViewById(R.id.digital_zoom_guild_confirm);
                                tvConfirm.setOnClickListener(v -> {
                                    if (mGuidanceController != null) {
                                        mGuidanceController.remove();
                                        mGuidanceController = null;
                                    }
                                });

                                TextView tvTips = (TextView) view.findViewById(R.id.digital_zoom_guild_tips);
                                tvTips.setText(SrcStringManager.SRC_preview_swipeup_down_change_lens_magnifica);
                                ImageView ivControl = (ImageView) view.findViewById(R.id.digital_zoom_guild_control);
                                FrameLayout tipsLayout = (FrameLayout) view.findViewById(R.id.digital_zoom_guild_tips_layout);

                                mBinding.displayLiveControlFl.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ViewGroup.MarginLayoutParams marginLayoutParams;
                                        // Converts the ruler's position inside
                                        // displayLiveControlFl into a margin on the guide page.
                                        // Screen height minus container height places the
                                        // container at the bottom of the screen; the top bar
                                        // height, the navigation bar and the ruler's own margin
                                        // and centring adjust from there.
                                        int backgroundHeight = mBinding.displayLiveControlFl.getHeight();
                                        // 根据rule控件高度和顶部边距计算出tip控件的顶部边距
                                        ViewGroup.MarginLayoutParams rv = (ViewGroup.MarginLayoutParams) mBinding.ruleViewLayout.getLayoutParams();
                                        int topMargin = (getScreenSize().getHeight()) // 屏幕高度
                                                - backgroundHeight // 减去FrameLayout的高度
                                                + mBinding.displayFunctionControlTopRv.getHeight() // 功能列表的高度
                                                - (BarUtils.isNavBarVisible(getActivity()) ? BarUtils.getNavBarHeight() : 0) // 减去虚拟按键的高度
                                                + rv.topMargin  // rule控件的顶部边距
                                                + (rv.height - ivControl.getHeight()) / 2; // rule控件的高度居中

                                        marginLayoutParams = (ViewGroup.MarginLayoutParams) ivControl.getLayoutParams();
                                        marginLayoutParams.topMargin = topMargin;
                                        ivControl.setLayoutParams(marginLayoutParams);

                                        // 大焦距tip控件的顶部边距为背景高度的20%，再加上dp2px(10)
                                        marginLayoutParams = (ViewGroup.MarginLayoutParams) tipsLayout.getLayoutParams();
                                        marginLayoutParams.topMargin = (int) (backgroundHeight * 0.2f + DisplayUtil.dp2px(getContext(), 10));
                                        tipsLayout.setLayoutParams(marginLayoutParams);

                                        // 控件高度 + 控件上边距 + 功能列表高度 > 布局高度 - 控件的下边距 - 控件高度 时隐藏display_playback_ll
                                        marginLayoutParams = (ViewGroup.MarginLayoutParams) mBinding.displayPlaybackLl.getLayoutParams();
                                        if ((rv.topMargin + rv.height + mBinding.displayFunctionControlTopRv.getHeight()) > (backgroundHeight - marginLayoutParams.bottomMargin - marginLayoutParams.height)) {
                                            mBinding.displayPlaybackLl.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        });
                    }
                })
                .addHighLightWithOptions(mBinding.ruleViewLayout
                        , HighLight.Shape.ROUND_RECTANGLE
                        , 5
                        , 0
                        , highlightOptions);

        // alwaysShow(true) makes the library show the page whatever its label history. Whether
        // this is the first visit is tracked separately through HabitCache in the
        // digital_zoom_guild bridge path.
        mGuidanceController = NewbieGuide.with(this)
                .addGuidePage(page)
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        mGuidanceController = null;
                        mBinding.displayPlaybackLl.setVisibility(View.VISIBLE);
                    }
                })
                .setLabel("NEW_DIGITAL_ZOOM_GUIDE")
                .build();

        if (getUserVisibleHint()) {
            mGuidanceController.show();
        }
    }

    /**
     * 显示ptz pro
     */
    public final void showPTZProView() {
        // Opening the pro layout is refused with a toast in any call state other than -1.
        // Otherwise the direction flag is set before both animations start, because their start
        // listeners read it.
        if (mCallStatus != -1) {
            JALog.d(TAG, () -> "showPTZProView failed : calling");
            JAToast2.makeText(getActivity(), getString(SrcStringManager.SRC_preview_call_hangup_Promode)).show();
            return;
        }
        if (mBinding != null) {
            // 显示ptzpro
            isShowPtzProAnimation = true;
            // 开启卷轴动画
            startPtzProLayoutAnimation();
            // 开启吸附动画
            startSensorAnimation();

            VibrateUtils.getInstance().shortVibrate();
        }
    }

    private void startSensorAnimation() {
        // Moves the sensor up and sideways (left in LTR, right in RTL) by the offsets from
        // setPtzProLayout and shrinks it to 80%, over 600 ms. hidePTZProView reverses this same
        // set, so the listener acts at the start only when opening and at the end only when
        // closing.
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isRTL = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        ObjectAnimator sensorLeftAnimation = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "translationX",
                0f, isRTL ? 1f * finalPtzProSensorLeftOffset : -1f * finalPtzProSensorLeftOffset);
        ObjectAnimator sensorTopAnimation = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "translationY",
                0f, -1f * finalPtzProSensorTopOffset);
        ObjectAnimator sensorScaleXAnimation = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "scaleX",
                1f, 0.8f);
        ObjectAnimator sensorScaleYAnimation = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "scaleY",
                1f, 0.8f);

        mSensorAnimatorSet = new AnimatorSet();
        mSensorAnimatorSet.play(sensorLeftAnimation).with(sensorTopAnimation).with(sensorScaleXAnimation).with(sensorScaleYAnimation);
        mSensorAnimatorSet.setDuration(600);
        mSensorAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                JALog.d(TAG, () -> "onAnimationStart: mSensorAnimatorSet " + isShowPtzProAnimation);
                // On a reverse, the start callback sees the flag false and does nothing. Buttons
                // are hidden only on the opening run.
                if (!isShowPtzProAnimation) {
                    return;
                }
                // 隐藏pro打开的按钮
                if (mBinding != null && mBinding.ptzProOpen.getVisibility() != View.GONE) {
                    mBinding.ptzProOpen.setVisibility(View.GONE);
                }
                // 隐藏云台回放按钮
                if (mBinding != null && mBinding.displayPlaybackLl.getVisibility() == View.VISIBLE) {
                    mBinding.displayPlaybackLl.setVisibility(View.GONE);
                }
                // 隐藏显示隐藏云台按钮
                if (mBinding != null && mBinding.hidePtzIv.getVisibility() != View.GONE) {
                    mBinding.hidePtzIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                JALog.d(TAG, () -> "onAnimationEnd: mSensorAnimatorSet " + isShowPtzProAnimation);
                // After an opening run the set is kept so it can be reversed. Only after a hide
                // does it bring back the playback and hide buttons, where their flags allow, and
                // then drop the set.
                if (isShowPtzProAnimation) {
                    return;
                }
                if (mBinding != null && mBinding.displayPlaybackLl.getVisibility() == View.GONE) {
                    if (shouldShowPlayBackFunction) {
                        mBinding.displayPlaybackLl.setVisibility(View.VISIBLE);
                    }
                }
                // hidePtzIv comes back only when showPtzIv is also gone, meaning the inline PTZ
                // area was not collapsed in the meantime.
                if (mBinding != null && mBinding.hidePtzIv.getVisibility() == View.GONE
                        && mBinding.showPtzIv.getVisibility() == View.GONE) {
                    if (shouldShowPtzHideFunction) {
                        mBinding.hidePtzIv.setVisibility(View.VISIBLE);
                    }
                }

                mSensorAnimatorSet.addListener(null);
                mSensorAnimatorSet = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mSensorAnimatorSet.start();
    }

    private void startPtzProLayoutAnimation() {
        // Slides the zoom/focus block by its offset (start and end swapped for RTL), animates the
        // preset block's top margin from its current value to finalPtzProPresetLayoutTopMargin,
        // and fades both blocks in, over 600 ms. Start makes both blocks visible only when
        // opening; end hides them and drops the set only after a reverse.
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isRTL = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        float translationXEnd = isRTL ? 0 : -1f * finalPtzProZoomFocusLayoutLeftOffset;
        float translationXStart = isRTL ? -1f * finalPtzProZoomFocusLayoutLeftOffset : 0;

        ObjectAnimator zoomLeftAnimation = ObjectAnimator.ofFloat(mBinding.layoutZoomFocus, "translationX", translationXStart, translationXEnd);
        // The preset block moves by changing its layout params every frame, so each update goes
        // through movePreSetLayout and a relayout rather than a translation.
        ValueAnimator presetTopMarginAnimation = ValueAnimator.ofInt(((ViewGroup.MarginLayoutParams) mBinding.layoutPreset.getLayoutParams()).topMargin
                , finalPtzProPresetLayoutTopMargin);
        presetTopMarginAnimation.setInterpolator(new LinearInterpolator());
        presetTopMarginAnimation.addUpdateListener(animation -> {
            int topMargin = (int) animation.getAnimatedValue();
            movePreSetLayout(mBinding.layoutPreset, topMargin);
        });
        ObjectAnimator zoomAlphaAnimation = ObjectAnimator.ofFloat(mBinding.layoutZoomFocus, "alpha", 0f, 1f);
        ObjectAnimator presetAlphaAnimation = ObjectAnimator.ofFloat(mBinding.layoutPreset, "alpha", 0f, 1f);

        mPtzProLayoutAnimatorSet = new AnimatorSet();
        mPtzProLayoutAnimatorSet.play(zoomLeftAnimation)
                .with(presetTopMarginAnimation)
                .with(zoomAlphaAnimation)
                .with(presetAlphaAnimation)
        ;
        mPtzProLayoutAnimatorSet.setDuration(600);
        mPtzProLayoutAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                JALog.d(TAG, () -> "onAnimationStart: mPtzProLayoutAnimatorSet " + isShowPtzProAnimation);
                if (!isShowPtzProAnimation) {
                    return;
                }
                if (mBinding != null && mBinding.layoutPreset.getVisibility() != View.VISIBLE) {
                    mBinding.layoutPreset.setVisibility(View.VISIBLE);
                }
                if (mBinding != null && mBinding.layoutZoomFocus.getVisibility() != View.VISIBLE) {
                    mBinding.layoutZoomFocus.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                JALog.d(TAG, () -> "onAnimationEnd: mPtzProLayoutAnimatorSet " + isShowPtzProAnimation);
                if (isShowPtzProAnimation) {
                    return;
                }
                if (mBinding != null && mBinding.layoutPreset.getVisibility() != View.GONE) {
                    mBinding.layoutPreset.setVisibility(View.GONE);
                }
                if (mBinding != null && mBinding.layoutZoomFocus.getVisibility() != View.GONE) {
                    mBinding.layoutZoomFocus.setVisibility(View.GONE);
                }
                mPtzProLayoutAnimatorSet.addListener(null);
                mPtzProLayoutAnimatorSet = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        mPtzProLayoutAnimatorSet.start();
    }

    private void movePreSetLayout(View view,int value){
        // Changes only the top margin and keeps the other three margins.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin,value,layoutParams.rightMargin,layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }
    public final void hidePTZProView(){
        // The direction flag is cleared first because the reversed animators' listeners read it.
        // The keyboard is then closed and each existing set is played backwards.
        // AnimatorSet.reverse only exists from API 26, so older devices restart the set with a
        // reversing interpolator instead. When nothing was opened, both sets are null and only log
        // lines result.
        isShowPtzProAnimation = false;
        handleSoftInputKeyBoard();
        if (mBinding == null){
            return;
        }
        if (mSensorAnimatorSet!=null){
            if (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                mSensorAnimatorSet.reverse();
            }else {
                mSensorAnimatorSet.setInterpolator(new AnimationReverseInterpolator());
                mSensorAnimatorSet.start();
            }
        }else {
            JALog.d(TAG,()->"hidePTZProView: mSensorAnimatorSet = null");
        }
        if (mPtzProLayoutAnimatorSet!=null){
            if (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                mPtzProLayoutAnimatorSet.reverse();
            }else {
                mPtzProLayoutAnimatorSet.setInterpolator(new AnimationReverseInterpolator());
                mPtzProLayoutAnimatorSet.start();
            }
        }else {
            JALog.d(TAG,()->"hidePTZProView: mPtzProLayoutAnimatorSet = null");
        }
    }

    private void setPtzControlSensorLayout(int landSensorSize,int paddingTop) {
        // Places the sensor and its companion buttons from the sensor size and top padding in px.
        // Example: size 600 and padding 150 put the hide button's top at 750. The pro-open button
        // becomes 180 px square at left 270 and top 157. The ruler gets width max(180, 175) = 180,
        // height 510 and top 150 + 45 = 195, with a 10 sp right margin.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBinding.displayPtzControlSensorV.getLayoutParams();
        lp.width = landSensorSize;
        lp.height = landSensorSize;
        lp.setMargins(0, paddingTop, 0, 0);
        mBinding.displayPtzControlSensorV.setLayoutParams(lp);

        FrameLayout.LayoutParams hidePtzParams = (FrameLayout.LayoutParams) mBinding.hidePtzIv.getLayoutParams();
        hidePtzParams.setMargins(0, landSensorSize + paddingTop, 0, 0);
        mBinding.hidePtzIv.setLayoutParams(hidePtzParams);

        FrameLayout.LayoutParams ptzProOpenParams = (FrameLayout.LayoutParams) mBinding.ptzProOpen.getLayoutParams();
        ptzProOpenParams.width = ptzProOpenParams.height = (int) (landSensorSize * 0.30f);
        ptzProOpenParams.setMargins((int) (landSensorSize * 0.45f), (int) (paddingTop * 1.05f), 0, 0);
        mBinding.ptzProOpen.setLayoutParams(ptzProOpenParams);

        FrameLayout.LayoutParams ruleViewParams = (FrameLayout.LayoutParams) mBinding.ruleViewLayout.getLayoutParams();
        // 175 px is the floor for the ruler width, so a small sensor cannot make the ruler too
        // narrow.
        ruleViewParams.width = Math.max((int)(landSensorSize * 0.3), 175);
        ruleViewParams.height = (int) (landSensorSize * 0.85f);
        ruleViewParams.setMargins(0, paddingTop + (int) (landSensorSize * 0.075F), DisplayUtil.sp2px(getContext(), 10), 0);
        mBinding.ruleViewLayout.setLayoutParams(ruleViewParams);
    }
    private void setPtzProLayout(int viewWidth,int landSensorSize, int paddingTop) {
        // Sizes the zoom/focus block to 75% of the sensor width and 77% of its height, parks it
        // off to one side and derives the animation targets. Example: sensor 600 px, padding 150,
        // block top margin 20 gives a block of 450 × 462, a block slide of 20 + 450 = 470, a
        // sensor rise of (300 + 150) - (231 + 40) = 179 and a preset top margin of 462 + 40 = 502.
        // The sensor's sideways shift is a quarter of the container width.
        int reliveSensorSize = (int) (landSensorSize*0.75f);
        //放大、聚焦layout设置
        int zoomFocusLayoutParamHeight = (int) (landSensorSize *  0.77f);
        ViewGroup.MarginLayoutParams zoomFocusLayoutParams = (ViewGroup.MarginLayoutParams) mBinding.layoutZoomFocus.getLayoutParams();
        // In LTR the left margin equals the whole container width, so the block starts just past
        // the right edge. Sliding left by its width plus its top margin then leaves it inset from
        // the right edge by that margin. In RTL it is anchored with END gravity and slides in from
        // the other side.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR){
            zoomFocusLayoutParams.setMargins((int)(viewWidth*1.0f),zoomFocusLayoutParams.topMargin,zoomFocusLayoutParams.rightMargin,zoomFocusLayoutParams.bottomMargin);
        }else {
            FrameLayout.LayoutParams zoomFocusParams = (FrameLayout.LayoutParams) zoomFocusLayoutParams;
            zoomFocusParams.gravity = Gravity.END;
        }
        zoomFocusLayoutParams.height = zoomFocusLayoutParamHeight;
        zoomFocusLayoutParams.width = reliveSensorSize;
        mBinding.layoutZoomFocus.setLayoutParams(zoomFocusLayoutParams);

        finalPtzProZoomFocusLayoutLeftOffset = zoomFocusLayoutParams.topMargin + reliveSensorSize;
        finalPtzProSensorLeftOffset = (int)(viewWidth*0.25f);
        finalPtzProSensorTopOffset = (landSensorSize/2+paddingTop)-(zoomFocusLayoutParamHeight/2+zoomFocusLayoutParams.topMargin*2);
        finalPtzProPresetLayoutTopMargin = zoomFocusLayoutParamHeight + zoomFocusLayoutParams.topMargin*2;
    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        // Stores the pipe before delegating to the base class.
        mRenderPipe = renderPipe;
        super.onRenderInit(renderPipe);
    }


    private void showCallSize(boolean isVoice){
        // Lays out the talk button, its wave, the tips text and the hold-to-talk hint. isVoice
        // true gives the large button centred horizontally; false gives a 75 dp button at the
        // bottom with tips 5 dp above it. The mode is recorded even when the method returns early.
        // While the big size is still 0, it re-posts itself every 15 ms until measureMainPanelSize
        // supplies one. Without a handler it continues with size 0, which leaves width and height
        // unchanged.
        mShowBigCall = isVoice;
        if (getActivity() == null){
            return;
        }

        if (mHandler != null){
            mHandler.removeMessages(HANDLE_CALL_SIZE);
        }

        // 大尺寸未确定时延迟重试
        if ( isVoice && mBigCallSize == 0){
            if (mHandler != null){
                Message message = mHandler.obtainMessage(HANDLE_CALL_SIZE);
                message.obj = true;
                mHandler.sendMessageDelayed(message, 15);
                return;
            }
        }

        // Fallback top margin of 75 dp when measuring has produced 0.
        if (mBigCallTopMargin == 0 && isVoice){
            mBigCallTopMargin = (int) DisplayUtil.dp2px(getActivity(), 75);
        }

        int marginTop = isVoice ? mBigCallTopMargin : 0;
        int size = isVoice ? mBigCallSize : (int) DisplayUtil.dp2px(getActivity(), 75);
        FrameLayout.LayoutParams talkLayoutParams = (FrameLayout.LayoutParams) mBinding.talkIv.getLayoutParams();
        FrameLayout.LayoutParams talkWaveLayoutParams = (FrameLayout.LayoutParams) mBinding.talkWaveIv.getLayoutParams();
        FrameLayout.LayoutParams talkTipsLayoutParams = (FrameLayout.LayoutParams) mBinding.talkTipsTv.getLayoutParams();
        FrameLayout.LayoutParams mIntercomLayoutParams = (FrameLayout.LayoutParams) mBinding.holdIntercomTipRl.getLayoutParams();
        if (size != 0){
            talkLayoutParams.width = size;
            talkLayoutParams.height = size;

            talkWaveLayoutParams.width = size;
            talkWaveLayoutParams.height = size;
        }

        if (!isVoice){
            talkLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            talkWaveLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            talkTipsLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            talkTipsLayoutParams.setMargins(0, 0, 0, (int) DisplayUtil.dp2px(getActivity(), 5) + size);
            mIntercomLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            mIntercomLayoutParams.setMargins(0, 0, 0, size + (int) DisplayUtil.dp2px(getActivity(), 5));
        } else {
            talkLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            talkWaveLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            talkTipsLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            talkTipsLayoutParams.setMargins(0, mBigCallTopMargin / 2, 0, 0);
            mIntercomLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            mIntercomLayoutParams.setMargins(0, mBigCallTopMargin / 2, 0, 0);
        }

        // In voice mode the button sits 8 px below the top of its wave. In bottom mode the wave
        // gets an 8 px bottom margin instead.
        if (isVoice){
            talkLayoutParams.setMargins(0, marginTop + 8, 0, 0);
            talkWaveLayoutParams.setMargins(0, marginTop, 0, 0);
        } else {
            talkLayoutParams.setMargins(0, marginTop, 0, 0);
            talkWaveLayoutParams.setMargins(0, marginTop, 0, 8);
        }

        mBinding.talkIv.setLayoutParams(talkLayoutParams);
        mBinding.talkWaveIv.setLayoutParams(talkWaveLayoutParams);
        mBinding.talkTipsTv.setLayoutParams(talkTipsLayoutParams);
        mBinding.holdIntercomTipRl.setLayoutParams(mIntercomLayoutParams);
    }

    /**
     * True for every state but -1, so a call still connecting (0) counts as calling.
     */
    @Override
    public boolean isCalling() {
        return mCallStatus != -1;
    }


    private void initAdapter() {
        // Builds the first function lists. The top bar holds sound 27, capture 24, record 30 and
        // PTZ 109. The bottom bar becomes [90, 112, 115, 118] with cloud support or [112, 115,
        // 103, 118] without it. updateBottomMenuList rebuilds the bottom list later, once PTZ
        // support is known.
        int screenWidth = mIDisplayView.getScreenSize().getWidth();

        FunctionViewInfo soundViewInfo = mViewHelper.getFunctionView(27);
        if (mIDisplayView != null){
            mIDisplayView.updateSoundStatus(mLiveControlPresenter.isEnableLiveSound());
            // A call that keeps sound open forces both sound items (27 and its pair 28) to
            // pressed, whatever the display's sound state.
            boolean soundStatus = mIDisplayView.getKeepCallSoundOpenStatus() ? true : mIDisplayView.getSoundStatus();
            mViewHelper.setPressStatus(27,soundStatus,false);
            mViewHelper.setPressStatus(28,soundStatus,false);
        }


        mTopFunctionList.clear();
        mBottomFunctionList.clear();
        mTopFunctionList.add(soundViewInfo);
        mTopFunctionList.add(mViewHelper.getFunctionView(24));
        mTopFunctionList.add(mViewHelper.getFunctionView(30));
        mTopFunctionList.add(mViewHelper.getFunctionView(109));


        mBottomFunctionList.add(mViewHelper.getFunctionView(112));
        mBottomFunctionList.add(mViewHelper.getFunctionView(115));


        if (mLiveConfigPresenter.isSupportCloud()){
            FunctionViewInfo cloudInfo = mViewHelper.getFunctionView(90);
            mBottomFunctionList.add(0, cloudInfo);

            // On devices with 4G ability, the cloud item is reused as a recharge item with a
            // different icon, text and colour.
            if (mLiveConfigPresenter.isDeviceContain4GAbility()){
                cloudInfo.setImageResId(R.mipmap.recharge_icon_live);
                cloudInfo.setContentResId(SrcStringManager.SRC_devicelist_recharge);
                cloudInfo.setContentColorResId(R.color.src_text_c2);
            }
        }else {
            mBottomFunctionList.add(mViewHelper.getFunctionView(103));
        }

        mBottomFunctionList.add(mViewHelper.getFunctionView(118));
        mTopFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mTopFunctionAdapter.setViewType(5);
        mTopFunctionAdapter.setSameMarginLayout(2, screenWidth);
        mTopFunctionAdapter.setFunctionViewStateListener(this);
        mTopFunctionAdapter.setData(mTopFunctionList);

        mBottomFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mBottomFunctionAdapter.setViewType(5);
        mBottomFunctionAdapter.setAutoLayout(1, screenWidth);
        mBottomFunctionAdapter.setFunctionViewStateListener(this);
        mBottomFunctionAdapter.setData(mBottomFunctionList);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape closes the portrait popups and hides the linkage sensor, then broadcasts the
        // call state again. On the visible page it also presses key 168 when the landscape
        // parallel habit is on, leaves keep-aspect mode, drops a pending zoom apply, stops the
        // ruler animation and removes the guide.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mDefinitionWindow != null && mDefinitionWindow.isShowing()){
                mDefinitionWindow.dismiss();
            }

            if (mMoreDialog != null && mMoreDialog.isShowing()){
                mMoreDialog.dismiss();
            }

            if (mPresetDialog != null && mPresetDialog.isShowing()){
                mPresetDialog.dismiss();
            }

            if (mWhiteLightDialog != null && mWhiteLightDialog.isShowing()){
                mWhiteLightDialog.dismiss();
            }

            dismissIOT4GTrailTimeTips();

            getLinkageSensor().setVisibility(View.GONE);

            notifyCallStatusChange();

            if (getUserVisibleHint()){
                if (HabitCache.isEnableLandParallel()) {
                    FunctionViewInfo leverInfo     = mViewHelper.getFunctionView(168);
                    if (leverInfo != null){
                        mViewHelper.setPressStatus(leverInfo, true, false );
                    }
                }

                if (mRenderPipe.isKeepAspect(getChannel())){
                    mRenderPipe.switchFullScreenEnableKeepAspect(false);
                }

                // A zoom value still waiting in the one-second debounce is discarded on rotation
                // and never reaches the presenter.
                if (mHandler != null){
                    mHandler.removeMessages(HANDLE_DIGITAL_ZOOM_CHECK_VALUE);
                }
                if (mBinding!=null&&isShouldHasRuleView){
                    hideRuleViewAnimation();
                }

                if (mGuidanceController != null){
                    mGuidanceController.remove();
                    mGuidanceController = null;
                }
            }

            if (mBuyCloudPromptDialog != null && mBuyCloudPromptDialog.isShowing()){
                mBuyCloudPromptDialog.dismiss();
            }
        } else {
            // Back in portrait, the linkage sensor returns only in always-show mode, with PTZ
            // supported and the panel enabled.
            if (mShouldAlwaysShowPTZ && mSupportPTZ && mViewHelper.isSetEnable()){
                getLinkageSensor().setVisibility(View.VISIBLE);
            }
        }

        // The split popup is closed on every orientation change, and the presenter is told about
        // the new orientation only on the visible page.
        if (mSplitWindow != null && mSplitWindow.isShowing()){
            mSplitWindow.dismiss();
        }

        if (getUserVisibleHint()){
            mLiveControlPresenter.screenOrientationChange(newConfig.orientation);
        }

        Log.d(TAG,"onConfigurationChanged: ");
    }

    @Override
    public void setEnabled(boolean enable, boolean total) {
        // Enabling with total=true restores the render status and the previous split mode. The
        // sound items resync to the display's sound state, and a bound ruler reloads the
        // presenter's zoom value only when it is at least 1.0. Disabling closes the keyboard, and
        // a total disable uploads the plot log once. Both presenters receive the flags last in
        // every case.
        super.setEnabled(enable, total);
        if (enable){
            if (total){
                mLiveConfigPresenter.configRenderStatus(mRenderPipe, false, true);

                setDisplaySplitMode(mPreviousSplitMode);
            }

            if (mSupportCruise){
                bindCruiseFunction();
            }

            if (mIDisplayView != null && total){
                mIDisplayView.updateSoundStatus(mLiveControlPresenter.isEnableLiveSound());
                mViewHelper.setPressStatus(27, mIDisplayView.getSoundStatus(), false);
                mViewHelper.setPressStatus(28, mIDisplayView.getSoundStatus(), false);
            }
            if (isShouldHasRuleView&&mBinding!=null){
                float zoomValue = mLiveConfigPresenter.getZoomValue();
                // A stored zoom below 1.0 leaves the ruler as it is.
                if (Float.compare(zoomValue,1F)==-1){
                }else {
                    mBinding.verticalRuleView.setCurrentValue(zoomValue);
                    mBinding.verticalRuleViewText.setText(formatZoomValue(zoomValue));
                }
            }
        } else {
            handleSoftInputKeyBoard();
            if (total && !hasUploadPlotLog){
                mLiveConfigPresenter.uploadPlotLog();
                hasUploadPlotLog = true;
            }
        }
        mLiveControlPresenter.setEnabled(enable, total);
        mLiveConfigPresenter.setEnable(enable, total);
    }

    @Override
    public void start() {
        // Configures rendering (visible state from getUserVisibleHint) and enables the control
        // presenter. An event pre-search runs only when neither playback view has been created
        // yet.
        mLiveConfigPresenter.configRenderStatus(mRenderPipe, true, getUserVisibleHint());
        mLiveControlPresenter.setEnabled(true, true);

        //如果没有录像/预览回放创建才查询
        if (!mIDisplayView.isPlaybackCreated(true, false) && !mIDisplayView.isPlaybackCreated(true, true)){
            mLiveControlPresenter.tryEventPreSearch();
        }
    }

    @Override
    public void exit(boolean forceExit) {
        // Only the visible page reacts. A forced exit stops every recording, while a normal exit
        // asks for a thumbnail capture.
        if (getUserVisibleHint()){
            if (forceExit){
                mLiveControlPresenter.stopAllRecord();
            } else {
                mLiveControlPresenter.captureThumb(-1);
            }
        }
    }

    @Override
    public boolean back(boolean fromClick) {
        // On the visible page, an active recording can veto going back: checkRecording returning
        // false makes back return false before the base class is asked.
        if (!getUserVisibleHint()){
            return super.back(fromClick);
        }

        if(!mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_video_stop))){
            return false;
        }

        return super.back(fromClick);
    }


    @Override
    public boolean leave() {
        boolean canGoBack = mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));

        if (canGoBack && mCallStatus != -1){
            mLiveControlPresenter.hangup();
        }

        if(!mLiveConfigPresenter.isAlarmLightDevice()){
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }

        return canGoBack;
    }


    @Override
    public void onScroll(int direction) {
        if (!mLiveConfigPresenter.haveDeviceVideoControlPermission()) {
            JAToast2.makeText(getContext(), getString(R.string.share_not_have_permission)).show(true);
            return;
        }
        if (!getUserVisibleHint() || mPTZControlPresenter == null || !mPTZControlPresenter.isPtzGestureEnable(false)) {
            return;
        }

        JALog.d("live", () -> "onScroll() called with: direction = [" + direction + "]");
        if (mIDisplayView != null && mIDisplayView.getLogger() != null) {
            mIDisplayView.getLogger().gestureOn(1);
        }

        // 1/2: horizontal scroll, ignored in mode 1; 3/4: vertical scroll, ignored in mode 2
        switch (direction) {
            case 1:
                if (mBinding.displayPtzControlSensorV.getCurrentMode() != 1) {
                    mPTZControlPresenter.moveRight();
                }
                break;
            case 2:
                if (mBinding.displayPtzControlSensorV.getCurrentMode() != 1) {
                    mPTZControlPresenter.moveLeft();
                }
                break;
            case 3:
                if (mBinding.displayPtzControlSensorV.getCurrentMode() != 2) {
                    mPTZControlPresenter.moveDown();
                }
                break;
            case 4:
                if (mBinding.displayPtzControlSensorV.getCurrentMode() != 2) {
                    mPTZControlPresenter.moveUp();
                }
                break;
            default:
                mPTZControlPresenter.stop();
                break;
        }
    }

    @Override
    public void onScrollToEdge(int direction) {
        // On close-up devices, a swipe reaching the edge of the picture becomes a PTZ press in
        // that direction, after mirroring through getReverseAction.
        boolean isCloseupDev = mLiveConfigPresenter.isCloseupDevice();
        if (isCloseupDev) {
            onActionChange(getReverseAction(direction));
        }
    }

    @Override
    public void onSingleClicked(int pageCount, int currentPage, int screenMode, int screenIndex) {
        // A tap toggles the linkage sensor only in portrait, on the visible page, outside
        // always-show mode, with PTZ supported and the inline sensor visible. It never shows while
        // the panel is disabled. Showing runs the hide task and hiding cancels it, provided the
        // task was registered.
        if(!mIDisplayView.isLandscapeDisplay() && getUserVisibleHint() && !mShouldAlwaysShowPTZ && mSupportPTZ && mBinding != null && mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
            boolean isShowPTZ = getLinkageSensor().getVisibility() == View.VISIBLE;
            getLinkageSensor().setVisibility(isShowPTZ || !mViewHelper.isSetEnable() ? View.GONE : View.VISIBLE);
            if (mPTZVisibleTimeout != -1) {
                if (!isShowPTZ) {
                    TimeoutManager.getInstance().doTask(mPTZVisibleTimeout);
                } else {
                    TimeoutManager.getInstance().cancelTask(mPTZVisibleTimeout);
                }
            }
        }
    }

    @Override
    public void onScreenVisibilityChanged(int changed, int[] sticky, int[] show, int[] hide) {
        // Change code 2 on the visible page clears the remembered split mode. The control
        // presenter hears about sticky, shown and hidden screens on every page.
        if (getUserVisibleHint()) {
            if (changed == 2) {
                mPreviousSplitMode = 0;
            }
            mLiveConfigPresenter.changeScreenVisibility(changed);
        }

        mLiveControlPresenter.changeScreenVisibility(sticky, show, hide);
    }

    @Override
    public void onSelectScreenChanged(boolean change2User, int oldChannel, int newChannel) {
        // On a real channel change an active siren is cancelled; otherwise the current alarm state
        // is broadcast again. All presenters then switch channel and the pro layout closes. The
        // first call of this method also runs start(), and the talk wave is stopped.
        if (mLiveControlPresenter.getCurrentChannel() != newChannel) {
            if (mIsAlarm) {
                mLiveControlPresenter.cancelAlarm();
                cancelAlarmStateShow();
            } else {
                notifyAlarmStatusChange();
            }
        }

        mLiveControlPresenter.selectChannel(newChannel);
        mLiveConfigPresenter.selectChannel(newChannel);
        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.selectChannel(newChannel);
            hidePTZProView();
        }

        if (!mIsStarted) {
            mIsStarted = true;
            start();
        }
        talkingAnimation(false);
    }

    @Override
    public void initPlayChannel(int channel) {
        mLiveControlPresenter.changeScreenVisibility(null, new int[]{channel}, null);
    }

    @Override
    public void setDisplaySplitMode(int splitMode) {
        // Ignored while the render pipe reports a display mode above 0. Otherwise the mode is
        // remembered for setEnabled to restore and passed to the display.
        if (mRenderPipe.getDisplayMode() > 0) {
            return;
        }
        mPreviousSplitMode = splitMode;
        mIDisplayView.setDisplaySplitMode(splitMode);
    }

    @Override
    public boolean changeStream(int position) {
        // Returns the presenter's answer, and the stream icon is updated to the requested position
        // even when nothing changed.
        boolean changed = mLiveControlPresenter.changeStream(position);
        updateSteamIcon(position);
        return changed;
    }

    @Override
    public void bindCruiseFunction() {
        // Records cruise support (also saved across recreation) and adds the cruise item, key 127,
        // to the more list once, with position value 2.
        mSupportCruise = true;
        FunctionViewInfo cruise = mViewHelper.getFunctionView(127);
        cruise.setPosition(2);
        if (!mMoreFunctionList.contains(cruise)) {
            mMoreFunctionList.add(cruise);
        }
    }

    @Override
    public void unbindCruiseFunction() {
        mSupportCruise = false;
        FunctionViewInfo cruise = mViewHelper.getFunctionView(127);
        mMoreFunctionList.remove(cruise);
    }

    @Override
    public void bindCloseupView(boolean isCloseup) {
        // The close-up item, key 169, gets its pressed state updated on every call and is added to
        // the more list only once.
        FunctionViewInfo closeup = mViewHelper.getFunctionView(169);
        closeup.setPosition(3);
        closeup.setPressed(isCloseup);
        if (!mMoreFunctionList.contains(closeup)) {
            mMoreFunctionList.add(closeup);
        }
    }

    @Override
    public void bindMotionAlarm(boolean isPressed) {
        FunctionViewInfo alarm = mViewHelper.getFunctionView(121);
        alarm.setPosition(0);
        alarm.setPressed(isPressed);
        if (!mMoreFunctionList.contains(alarm)) {
            mMoreFunctionList.add(alarm);
        }
    }
    
    @Override
    public void supportTrack() {
        mSupportTrack = true;
    }

    @Override
    public void bindMotionRingCustom(boolean isChecked) {
        FunctionViewInfo motionRing = mViewHelper.getFunctionView(165);
        motionRing.setPosition(10);
        motionRing.setPressed(isChecked);
        if (!mMoreFunctionList.contains(motionRing)) {
            mMoreFunctionList.add(motionRing);
        }
    }

    @Override
    public void startBrowserWithIntent(final Uri uri, final boolean embeddedBrowser) {
        if (getActivity() == null) {
            return;
        }

        if (m4GRechargeTipDialog == null) {
            m4GRechargeTipDialog = new CommonTipDialog(getActivity());
            m4GRechargeTipDialog.show();
            m4GRechargeTipDialog.showCancelBtn();
            m4GRechargeTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            m4GRechargeTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_4g_recharge_tips_comfirm);
            m4GRechargeTipDialog.mContentTv.setText(SrcStringManager.SRC_4g_recharge_tips);
        }

        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        CommonTipDialog.ClickListener click = new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                if (!embeddedBrowser) {
                    IntentUtils.startActivity(getContext(), intent);
                }else {
                    String url = intent.getData().toString();
                    BaseCommonH5Activity.startActivity(X35LensLinkageDeviceLiveControlFragment.this, url, null);
                }
            }

            @Override
            public void cancel(View v) {

            }

            @Override
            public void dismiss(boolean cancelOrSure) {

            }
        };
        m4GRechargeTipDialog.setClickListener(click);
        if (!m4GRechargeTipDialog.isShowing()) {
            m4GRechargeTipDialog.show();
        }
    }

    @Override
    public void bindWitheLight(boolean need) {
        // Hides the loading dialog left by a toggle, then inserts the white-light item (158) right
        // after the definition item (9), or at the front when 9 is missing. Items 158 and 162 both
        // take the requested state, and the brightness helper is refreshed with the dialog
        // requested.
        hideLoadingDialog();
        FunctionViewInfo witheLight = mViewHelper.getFunctionView(158);
        if (!mTopFunctionList.contains(witheLight)) {
            FunctionViewInfo resolution = mViewHelper.getFunctionView(9);
            int positioin = mTopFunctionList.indexOf(resolution);
            mViewHelper.bindView(158, mTopFunctionList, positioin < 0 ? 0 : positioin + 1, false, mTopFunctionAdapter);
        }

        mViewHelper.setPressStatus(158, need, false);
        mViewHelper.setPressStatus(162, need, false);

        updatePwmLightStatus(true);

    }

    public void updatePwmLightStatus(boolean need) {
        // Acts only when the white-light item is in the top bar and the presenter reports a
        // brightness other than -1. It treats the item's list index as the RecyclerView child
        // index and returns if no child is laid out there. The brightness helper is built once and
        // re-anchored to that child each time. With need=true it also opens the display's
        // brightness dialog with the current light state.
        FunctionViewInfo whiteLightView = mViewHelper.getFunctionView(158);
        int function_pwm_light_view_index = mTopFunctionList.indexOf(whiteLightView);
        int pwmLightBrightness = mLiveConfigPresenter.getPwmLightBrightness();

        if (function_pwm_light_view_index != -1 && pwmLightBrightness != -1) {
            JALog.d(TAG, () -> "function white index : " + function_pwm_light_view_index);
            View functionView = mBinding.displayFunctionControlTopRv.getChildAt(function_pwm_light_view_index);
            if (functionView == null) {
                return;
            }
            if (mPwmLightHelper == null) {
                mPwmLightHelper = new PwmLightBrightnessHelper(functionView
                        , false, v -> mLiveConfigPresenter.toggleWhiteLight(false));
            }
            mPwmLightHelper.setAnchorView(functionView);
            boolean whiteLightStatus = mLiveConfigPresenter.isLightEnabled();
            mPwmLightHelper.setPwmLightBrightness(whiteLightStatus, pwmLightBrightness);

            if (need) {
                mIDisplayView.showAdjustPwmBrightnessDialog(whiteLightStatus);
                mIDisplayView.setPwmBrightness(whiteLightStatus, pwmLightBrightness);
            }
        }
    }

    public void closeOrSetPwmBrightness(boolean isClose, int brightness) {
        // Closing the light may first ask for confirmation, depending on the habit setting;
        // otherwise loading shows and the light is toggled with the invert flag true. Any other
        // call only sends the new brightness.
        if (isClose) {
            // 关闭白光灯
            if (HabitCache.getShowOffWhiteLight()) {
                showWitheLightOffDialog(true);
            } else {
                showLoadingDialog();
                mLiveConfigPresenter.toggleWhiteLight(true);
            }
        } else {
            mLiveConfigPresenter.setPwmLightBrightness(brightness);
        }
    }

    public void dismissBrightnessDialog() {
        if (mPwmLightHelper != null) {
            mPwmLightHelper.dismiss(true);
        }
    }

    @Override
    public void unbindWitheLight() {
        // Removes the white-light item from the top bar only when it is present.
        FunctionViewInfo witheLight = mViewHelper.getFunctionView(158);
        if (mTopFunctionList.contains(witheLight)) {
            mViewHelper.unbindView(158, mTopFunctionList);
        }
    }

    @Override
    public void configSignalShow(boolean need) {
        // Tells the float overlay whether to show the channel signal; onPlayBackClicked sends
        // false before switching.
        final Bundle data = new Bundle();
        data.putBoolean("device_channel_signal", need);
        ContactBridge.send(mFloatBridge, data);
    }

    @Override
    public void bindPTZAdjust() {
        // Adds the PTZ-adjust item, key 133, to the more list once. showMoreDialog passes the PTZ
        // presenter to a new dialog when 133 or 127 is in the list.
        FunctionViewInfo ptz = mViewHelper.getFunctionView(133);
        ptz.setPosition(4);
        if (!mMoreFunctionList.contains(ptz)) {
            mMoreFunctionList.add(ptz);
        }
    }

    @Override
    public void unBindPTZAdjust() {
        FunctionViewInfo ptz = mViewHelper.getFunctionView(133);
        mMoreFunctionList.remove(ptz);
    }

    @Override
    public void bindPlaybackFunction() {
        // Records that playback is allowed, so the pro-layout close can restore the button, and
        // shows it now.
        shouldShowPlayBackFunction = true;
        mBinding.displayPlaybackLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindSplitFunction() {
        // Inserts split item 15 just after definition item 9, or at the front when 9 is not in the
        // top bar. Nothing happens if it is already present.
        FunctionViewInfo split = mViewHelper.getFunctionView(15);
        if (!mTopFunctionList.contains(split)) {
            FunctionViewInfo definition = mViewHelper.getFunctionView(9);
            int position = mTopFunctionList.indexOf(definition);
            if (position != -1) {
                mViewHelper.bindView(15, mTopFunctionList, position + 1, false, mTopFunctionAdapter);
            } else {
                mViewHelper.bindView(15, mTopFunctionList, 0, false, mTopFunctionAdapter);
            }
        }
    }

    @Override
    public void bindDefinitionFunction() {
        // Adds the definition item at the front of the top bar once. bindSplitFunction and
        // bindWitheLight place their items relative to it.
        FunctionViewInfo definition = mViewHelper.getFunctionView(9);
        if (!mTopFunctionList.contains(definition)) {
            mViewHelper.bindView(9, mTopFunctionList, 0, false, mTopFunctionAdapter);
        }
    }

    @Override
    public void unbindDefinitionFunction() {
        mViewHelper.unbindView(9, mTopFunctionList);
    }

    @Override
    public void bindLightFunction() {
        // Adds the IR-cut item, key 136, once. If the more dialog already exists, its list and
        // adapter are refreshed and its IR-cut mode set. A repeat call only updates the mode on an
        // existing dialog.
        FunctionViewInfo ircut = mViewHelper.getFunctionView(136);
        ircut.setPosition(5);
        if (!mMoreFunctionList.contains(ircut)) {
            mMoreFunctionList.add(ircut);
            if (mMoreDialog != null && mMoreDialog.getFunctionAdapter() != null) {
                mMoreDialog.updateMoreList(mMoreFunctionList);
                mViewHelper.bindAdapter2View(mMoreDialog.getFunctionAdapter());
                mMoreDialog.setIrCutMode(ircut);
            }
        } else if (mMoreDialog != null) {
            mMoreDialog.setIrCutMode(ircut);
        }
    }

    @Override
    public void unbindLightFunction() {
        // The item is removed only while the more dialog exists. Before that it stays in the list.
        FunctionViewInfo ircut = mViewHelper.getFunctionView(136);
        if (mMoreFunctionList.contains(ircut) && mMoreDialog != null) {
            mViewHelper.unbindView(136, mMoreFunctionList);
        }
    }

    @Override
    public void bindCallFunction() {
        mBinding.talkIv.setImageResource(R.mipmap.preview_icon_talk_big);
    }

    @Override
    public void bindCommunicationFunction() {
        // Ignored while a call is in any state, so the in-call icon is not replaced.
        if (mCallStatus != -1) {
            return;
        }

        mBinding.talkIv.setImageResource(R.mipmap.preview_icon_call_big);
    }

    @Override
    public void bindPTZFunction(boolean isConfirm, boolean isShouldShow, boolean showAF) {
        // Creates the PTZ presenter once from the fragment arguments and current channel. It then
        // shows the inline sensor, hides both show/hide toggles, wires both sensors to this
        // fragment and orients the sensor. The call button shrinks to the bottom size and the
        // bottom bar is rebuilt with PTZ items.
        JALog.d(TAG, () -> "bindPTZFunction: " + isConfirm + ", " + isShouldShow + ", " + showAF);
        mInitPtz = true;
        if (mPTZControlPresenter == null && getArguments() != null) {
            mPTZControlPresenter = new PTZControlPresenter();
            mPTZControlPresenter.setArguments(getArguments());
            mPTZControlPresenter.selectChannel(getChannel());
        }
        mBinding.displayPtzControlSensorV.setVisibility(View.VISIBLE);
        mBinding.showPtzIv.setVisibility(View.GONE);
        mBinding.hidePtzIv.setVisibility(View.GONE);
        shouldShowPtzHideFunction = false;
        mBinding.displayPtzControlSensorV.setListener(this);
        mIDisplayView.getLinkageSensor().setListener(this);
        mLiveConfigPresenter.configPTZOrientation();

        // The pro button appears for AF-capable devices, or when AF is reported and the device is
        // not a close-up device.
        boolean ptzProOpen = false;
        if (mLiveConfigPresenter.isSupportAF()) {
            ptzProOpen = true;
        } else {
            boolean isSupportPTZPro = !mLiveConfigPresenter.isCloseupDevice();
            ptzProOpen = showAF && isSupportPTZPro;
        }
        mBinding.ptzProOpen.setVisibility(ptzProOpen ? View.VISIBLE : View.GONE);

        showCallSize(false);
        updateBottomMenuList(true);
    }

    @Override
    public void unbindPTZFunction() {
        // Removes PTZ completely: every PTZ view is hidden, the listeners are cleared and support
        // is marked false. The presenter is detached and dropped, the big call button returns and
        // the bottom bar is rebuilt without PTZ items.
        mInitPtz = true;
        mBinding.showPtzIv.setVisibility(View.GONE);
        mBinding.hidePtzIv.setVisibility(View.GONE);
        mBinding.ptzProOpen.setVisibility(View.GONE);
        mBinding.displayPtzControlSensorV.setVisibility(View.GONE);
        mBinding.displayPtzControlSensorV.setListener(null);
        mSupportPTZ = false;
        mIDisplayView.getLinkageSensor().setListener(null);
        mBinding.layoutZoomFocus.setVisibility(View.GONE);
        mBinding.layoutPreset.setVisibility(View.GONE);

        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.onDetach();
            mPTZControlPresenter = null;
        }

        showCallSize(true);
        updateBottomMenuList(false);
    }

    /**
     * 绑定布防的更多功能
     */
    @Override
    public void bindActiveDefenceFunction(boolean isOpen) {
        // Adds key 148 with its pressed state. If the more dialog is already built, its list and
        // adapter are refreshed so the item appears straight away. An item already in the list
        // still gets the new pressed state.
        FunctionViewInfo activeDefence = mViewHelper.getFunctionView(148);
        activeDefence.setPosition(6);
        activeDefence.setPressed(isOpen);
        if (!mMoreFunctionList.contains(activeDefence)) {
            mMoreFunctionList.add(activeDefence);
            if (mMoreDialog != null && mMoreDialog.getFunctionAdapter() != null) {
                mMoreDialog.updateMoreList(mMoreFunctionList);
                mViewHelper.bindAdapter2View(mMoreDialog.getFunctionAdapter());
            }
        }
    }


    /*-- 底部菜单功能栏 --*/

    @Override
    public void bindRedBlueLightFunction() {
        // Adds key 145 once with position value 8, refreshing an existing more dialog in the same
        // way as bindActiveDefenceFunction.
        FunctionViewInfo viewInfo = mViewHelper.getFunctionView(145);
        viewInfo.setPosition(8);
        if (!mMoreFunctionList.contains(viewInfo)) {
            mMoreFunctionList.add(viewInfo);
            if (mMoreDialog != null && mMoreDialog.getFunctionAdapter() != null) {
                mMoreDialog.updateMoreList(mMoreFunctionList);
                mViewHelper.bindAdapter2View(mMoreDialog.getFunctionAdapter());
            }
        }
    }

    @Override
    public boolean onFunctionViewClicked(View view, FunctionViewInfo viewInfo, int position) {
        // Tapping any bottom-bar item first takes focus from the preset field. The key then picks
        // the action. Some branches return true at once, and the others break and fall through to
        // false at the end.
        if (mBottomFunctionList.contains(viewInfo)) {
            if (mBinding != null && mBinding.ptzProPresetEdit.hasFocus()) {
                mBinding.ptzProPresetEdit.clearFocus();
            }
        }
        JALog.i("DEVICE_PREVIEW", "onFunctionViewClicked:" + viewInfo.toString() + " position" + position);
        switch (viewInfo.getKey()) {
            case 18: // 对讲
                call();
                return true;
            case 24: // 截图
                capture();
                return true;
            case 30: // 录像
                record(!viewInfo.isPressed());
                break;
            case 158: // 白光灯
                // With a PWM brightness available and the light on, the tap goes straight to the
                // presenter without a loading dialog. Otherwise, switching a lit item off may ask
                // for confirmation first, and every other path shows loading before toggling.
                if (mLiveConfigPresenter.isLightEnabled() && mLiveConfigPresenter.getPwmLightBrightness() != -1) {
                    mLiveConfigPresenter.toggleWhiteLight(false);
                } else {
                    if (viewInfo.isPressed() && HabitCache.getShowOffWhiteLight()) {
                        showWitheLightOffDialog(false);
                    } else {
                        showLoadingDialog();
                        mLiveConfigPresenter.toggleWhiteLight(false);
                    }
                }
                break;
            case 118: // 更多
                showMoreDialog();
                return true;
            case 109: // 云台
                // Requesting sensor landscape and then unspecified right after it pushes the
                // activity into landscape, then clears the request so later rotations are not
                // pinned.
                handleSoftInputKeyBoard();
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                talkingAnimation(false);
                return true;
            case 103: // 报警
                // Any call is hung up first. An active siren is cancelled (alarm-light devices
                // also clear the red/blue state); otherwise an alarm is sent, which sendAlarm
                // allows only with no call state.
                if (mCallStatus != -1) {
                    mLiveControlPresenter.hangup();
                }
                if (mIsAlarm) {// 当前处于报警状态，需要取消报警
                    mLiveControlPresenter.cancelAlarm();
                    cancelAlarmStateShow();
                    if (mLiveConfigPresenter.isAlarmLightDevice()) {
                        cancelAlarmStateShowRedBlueLight();
                    }
                } else {
                    sendAlarm();
                }
                return false;
            case 48: // 预置点
                showPresetDialog();
                return true;
            case 9: // 清晰度
                // Trial 4G packages show a toast and never open the definition popup. Other
                // devices open it when switching is allowed, and the keyboard is closed either
                // way.
                boolean onIOTOnTrialPackage = mLiveConfigPresenter.isIOTOnTrialPackage(false);
                if (onIOTOnTrialPackage) {
                    JAToast2.makeText(getContext(), getText(SrcStringManager.SRC_free_trial_4G_SD_viewing)).show();
                }
                if (!onIOTOnTrialPackage && mLiveConfigPresenter.canSwitchDefinition()) {
                    showDefinitionWindow(view);
                }
                handleSoftInputKeyBoard();
                break;
            case 33: // 挂断
                if (!getUserVisibleHint()) {
                    return false;
                }
                mLiveControlPresenter.hangup();
                return true;
            case 90: // 云服务
                // Leaving must be allowed first. The plain cloud icon goes to the presenter's
                // click handler. Otherwise the presenter's bundle chooses the page: the card
                // manager for one ODM style, the cloud store for from 24, and for from 22 the
                // store or the recharge activity depending on whether recharge_url is empty. Any
                // other from value goes to the card manager, and a null bundle does nothing.
                if (!leave()) {
                    return true;
                }

                if(viewInfo.getCurrentImageResId() == R.mipmap.preview_bottom_ic_cloud){
                    mLiveConfigPresenter.handleCloudServiceClick();
                    return true;
                } else {
                    Bundle param = mLiveConfigPresenter.handleCloudService();
                    if(param != null) {
                        int from = param.getInt("from");
                        if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                            startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(param));
                        } else if (from == 24) {
                            RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                    .with(param)
                                    .navigation();
                        } else if (from == 22) {
                            if (TextUtils.isEmpty(param.getString("recharge_url"))) {
                                RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                        .with(param)
                                        .navigation();
                            } else {
                                startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(param));
                            }
                        } else {
                            startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(param));
                        }
                    } else {
                        return true;
                    }
                }
                break;
            case 15: // 分屏
                showSplitWindow(view);
                handleSoftInputKeyBoard();
                return true;
            case 112: // 报警消息
                if (!leave()) {
                    return true;
                }
                mIDisplayView.getLogger().msgEntryCnt();
                mLiveControlPresenter.gotoAlarmMessage();
                return true;
            case 115: // 相册
                if (!leave()) {
                    return true;
                }
                mIDisplayView.getLogger().albumCnt();
                mLiveControlPresenter.gotoAlbum();
                return true;
            case 27: // 声音
                // Flips the sound item and its pair 28 together, turns off keep-call-sound,
                // applies the new state through the presenter and checks the device's own sound
                // setting.
                if (mIDisplayView != null) {
                    mIDisplayView.updateSoundStatus(!viewInfo.isPressed());
                    mIDisplayView.updateKeepCallSoundOpenStatus(false);
                }
                mLiveControlPresenter.enableSound(!viewInfo.isPressed(), false, true);
                mViewHelper.setPressStatus(28, !viewInfo.isPressed(), false);
                handleSoftInputKeyBoard();
                SoundSwitchDetector.detectDevSettingSoundEnable(requireContext(), mLiveControlPresenter.getDeviceWrapper(), mLiveControlPresenter.getCurrentChannel());
                return true;
            default:
                return true;
        }
        return false;
    }

    /**
     * @description :发送预置点并跳转到预置点
     */
    public final void onClickPtzProFastSetCall() {
        // Accepts 7 to 255 from the preset field. Empty input or anything outside the range shows
        // the range toast. The field is cleared and the device is sent to the preset number minus
        // one, so typing 10 calls preset 9.
        String hand = mBinding.ptzProPresetEdit.getText().toString().trim();
        if (TextUtils.isEmpty(hand)) {
            JAToast2.makeText(getActivity(), getContext().getString(SrcStringManager.SRC_person_setting_preview_enter_number_between)).show();
            return;
        }
        int preset = Integer.parseInt(hand);
        if (!(preset > 6 && preset <= 255)) {
            JAToast2.makeText(getActivity(), getContext().getString(SrcStringManager.SRC_person_setting_preview_enter_number_between)).show();
            return;
        }
        mBinding.ptzProPresetEdit.setText("");
        mPTZControlPresenter.go(preset - 1);
    }

    /**
     * @description : 发送预置点
     */
    public final void onClickPtzProPresetFastSetting() {
        // Same range rule and minus-one mapping as onClickPtzProFastSetCall, but stores the
        // current position as that preset; typing 200 saves preset 199.
        String hand = mBinding.ptzProPresetEdit.getText().toString().trim();
        if (TextUtils.isEmpty(hand)) {
            JAToast2.makeText(getActivity(), getContext().getString(SrcStringManager.SRC_person_setting_preview_enter_number_between)).show();
            return;
        }
        int preset = Integer.parseInt(hand);
        if (!(preset > 6 && preset <= 255)) {
            JAToast2.makeText(getActivity(), getContext().getString(SrcStringManager.SRC_person_setting_preview_enter_number_between)).show();
            return;
        }
        mBinding.ptzProPresetEdit.setText("");
        mPTZControlPresenter.addPreset(preset - 1);
    }

    /*---云台操作相关-start-*/

    /**
     * @description : 云台可放大缩小，可对焦聚焦的点击事件
     */
    boolean onPTZAdjustTouch(View v, MotionEvent event) {
        // Press-and-hold for zoom and focus. Down cancels any pending stop, paints the pressed
        // background, starts the move, logs it and vibrates. Up or cancel restores the background
        // and posts a stop 300 ms later. The listener consumes every event, so the view's own
        // click handling does not run.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeDelayRunnable();
                if (v.getId() == R.id.ptz_pro_zoom_add) {
                    // Because initView swaps backgrounds in RTL, zoom-add and focus-add take the
                    // right-sided drawables there and the sub buttons take the left-sided ones.
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    } else {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    }
                    mPTZControlPresenter.zoomIn();
                    mIDisplayView.getLogger().zoomCnt();
                } else if (v.getId() == R.id.ptz_pro_zoom_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    } else {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    }
                    mPTZControlPresenter.zoomOut();
                    mIDisplayView.getLogger().zoomCnt();
                } else if (v.getId() == R.id.ptz_pro_focus_add) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    } else {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    }
                    mPTZControlPresenter.focusNear();
                    mIDisplayView.getLogger().focusCnt();
                } else if (v.getId() == R.id.ptz_pro_focus_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    } else {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    }
                    mPTZControlPresenter.focusFar();
                    mIDisplayView.getLogger().focusCnt();
                }
                VibrateUtils.getInstance().shortVibrate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v.getId() == R.id.ptz_pro_zoom_add) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    } else {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    }
                } else if (v.getId() == R.id.ptz_pro_zoom_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    } else {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    }
                } else if (v.getId() == R.id.ptz_pro_focus_add) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    } else {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    }
                } else if (v.getId() == R.id.ptz_pro_focus_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    } else {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    }

                }
                // 延时隐藏云台view
                Message message = Message.obtain();
                message.what = LiveControlContact.MSG_OF_STOP_PTZ;
                mHandler.sendMessageDelayed(message, 300L);
                break;
        }
        return true;
    }

    public final void onPlayBackClicked(View view) {
        // Hides the signal and the brightness controls while switching to playback mode 0.
        configSignalShow(false);
        change2Playback(0);
        mIDisplayView.showAdjustPwmBrightnessDialog(false);
        if (mPwmLightHelper != null) {
            mPwmLightHelper.dismiss(true);
        }
    }

    /**
     * 切换单设备成回显
     *
     * @param mode 播放模式
     */
    public boolean change2Playback(int mode) {
        // Returns false when leaving is blocked by recording or a surface animation is running.
        // Otherwise it ends any call, clears both prompts and the ruler animation, tidies the
        // trial tips, mutes sound and switches the display. Mode 1 also updates the play-mode
        // switch.
        if (!leave()) {
            return false;
        }
        if (inSurfaceChangeAnimation()) {
            return false;
        }
        /*对讲 -start- */
        if (mCallStatus != -1) {// 正在通话或通话请求中，取消
            mLiveControlPresenter.hangup();
        }
        /*对讲 -end- */
        showPlayPromptOnFloat(null, 0);
        showErrorPromptOnFloat(null);
        hideRuleViewAnimation();
        dismissIOT4GTrailTimeTips();
        changeIOT4GTrailTipsLocation();

        mLiveControlPresenter.enableSound(false, false, false,false);

        if (mode == 1)
            mIDisplayView.updatePlayModeSwitch(1);
        mIDisplayView.change2Playback(mode);
        if (mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) { // 模拟事件补发off，防止联动一直存在
            long now = SystemClock.uptimeMillis();
            MotionEvent motionEvent = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            mBinding.displayPtzControlSensorV.onTouch(mBinding.displayPtzControlSensorV, motionEvent);
        }
        return true;
    }

    /**
     * @description : 触发对讲
     */
    public final void onTalkClicked(View view) {
        // Needs video-control permission. On an alarm-light device with the siren or red/blue
        // alarm active, the button cancels those instead of calling. Otherwise a two-way call (2)
        // is hung up and an idle state (-1) starts a call if the phone has a network. States 0 and
        // 1 are left alone, since one-way talk uses the hold gesture in onTouch.
        if (!mLiveConfigPresenter.haveDeviceVideoControlPermission()) {
            JAToast2.makeText(getContext(), getString(R.string.share_not_have_permission)).show();
            return;
        }
        if (mLiveConfigPresenter.isAlarmLightDevice() && (mIsAlarm || mIsRedBlueAlarm)) {
            if (mIsAlarm) {// 当前处于报警状态，需要取消报警
                mLiveControlPresenter.cancelAlarm();
                cancelAlarmStateShow();
            } else {
                mLiveControlPresenter.cancelRedBlueLightAlarm();
            }
            if (mIsRedBlueAlarm) {
                cancelAlarmStateShowRedBlueLight();
            }
        } else {
            if (mCallStatus == 2) {
                mLiveControlPresenter.hangup();
                VibrateUtils.getInstance().shortVibrate();
            } else if (mCallStatus == -1) {
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    return;
                }
                call();
                VibrateUtils.getInstance().shortVibrate();
            }
        }
    }

    /**
     * @description : 触发云台控制，显示云台按钮事件
     */
    public final void onShowPTZClicked(View view) {
        // Brings back the inline PTZ: sensor shown and listening, hide toggle visible, pro button
        // shown per AF support or the presenter's focus-zoom flag. While connecting (0), the
        // loading animation is cleared before the resize to the small button and restarted after
        // it. A bound ruler is shown and the choice is saved.
        mBinding.displayPtzControlSensorV.setVisibility(View.VISIBLE);
        mBinding.showPtzIv.setVisibility(View.GONE);
        mBinding.hidePtzIv.setVisibility(View.VISIBLE);
        mBinding.displayPtzControlSensorV.setListener(this);
        mLiveConfigPresenter.configPTZOrientation();
        if (mLiveConfigPresenter.isSupportAF()) {
            mBinding.ptzProOpen.setVisibility(View.VISIBLE);
        } else {
            boolean closeupDevice = mLiveConfigPresenter.isCloseupDevice();
            mBinding.ptzProOpen.setVisibility((mPTZControlPresenter.isFocusZoomShow() && !closeupDevice) ? View.VISIBLE : View.GONE);
        }
        if (mCallStatus == 0) {
            mBinding.talkIv.clearAnimation();
        }
        showCallSize(false);
        if (mCallStatus == 0) {
            setCallConnectAnimation();
        }
        if (isShouldHasRuleView && mBinding != null) {
            mBinding.ruleViewLayout.setVisibility(View.VISIBLE);
        }
        mLiveControlPresenter.saveShouShowPTZ(true);
    }


    /**
     * 隐藏云台操作
     */
    public final void onHidePTZClicked(View view) {
        // Collapses the inline PTZ, hides the pro button, switches to the big call button, hides
        // the ruler, saves the choice and stops any vibration. As in onShowPTZClicked, a
        // connecting animation is restarted around the resize.
        mBinding.displayPtzControlSensorV.setVisibility(View.GONE);
        mBinding.showPtzIv.setVisibility(View.VISIBLE);
        mBinding.hidePtzIv.setVisibility(View.GONE);
        mBinding.displayPtzControlSensorV.setListener(null);

        mBinding.ptzProOpen.setVisibility(View.GONE);

        if (mCallStatus == 0) {
            mBinding.talkIv.clearAnimation();
        }
        showCallSize(true);

        if (mCallStatus == 0) {
            setCallConnectAnimation();
        }

        if (mBinding != null) {
            mBinding.ruleViewLayout.setVisibility(View.GONE);
        }

        mLiveControlPresenter.saveShouShowPTZ(false);
        VibrateUtils.getInstance().cancelVibrate();
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Hold-to-talk for one-way calls only (status 1). A press within 500 ms of the previous
        // accepted press is ignored. Returning false lets the view's click handling run as well,
        // and onTalkClicked does nothing in state 1.
        if (mCallStatus != 1) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (SystemClock.uptimeMillis() - mClickTalkTime >= 500) {
                    mClickTalkTime = SystemClock.uptimeMillis();
                    talkingAnimation(true);
                    mBinding.talkTipsTv.setText(SrcStringManager.SRC_Preview_talking);
                    mBinding.holdIntercomTipRl.setVisibility(View.GONE);
                    mLiveControlPresenter.talk(false);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                talkingAnimation(false);
                mBinding.talkTipsTv.setText("");
                mBinding.holdIntercomTipRl.setVisibility(View.VISIBLE);
                mLiveControlPresenter.releaseTalk();
                break;
        }
        return false;
    }

    private void talkingAnimation(boolean isStart) {
        // Starts or stops the wave under the talk button and sets isShowTalkingAnimation to match,
        // so later audio-level animations are accepted or dropped.
        if (mBinding == null) {
            return;
        }
        if (isStart) {
            mBinding.talkWaveIv.setVisibility(View.VISIBLE);
            mBinding.talkWaveIv.startAnimation(mTalkingAnimationManager.startDefaultAnimation());
            isShowTalkingAnimation = true;
        } else {
            mBinding.talkWaveIv.setVisibility(View.GONE);
            mBinding.talkWaveIv.clearAnimation();
            isShowTalkingAnimation = false;
        }
    }

    private void talkingAnimation(AnimationSet animationSet) {
        // Applies an animation from the talking callback only while the wave is wanted and
        // visible.
        if (isShowTalkingAnimation && mBinding != null && mBinding.talkWaveIv.getVisibility() == View.VISIBLE) {
            mBinding.talkWaveIv.startAnimation(animationSet);
        }
    }

    private void setCallConnectAnimation() {
        // The connect animation is loaded once and reused. It is skipped when the binding or
        // activity is missing.
        if (mBinding == null) {
            return;
        }
        if (mCallConnectAnimation == null && getActivity() != null) {
            mCallConnectAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.previre_talk_loading_anim);
        }

        if (mCallConnectAnimation == null) {
            return;
        }

        mBinding.talkIv.startAnimation(mCallConnectAnimation);
    }

    /**
     * 挂断对讲
     */
    public final void onHandUpClicked(View view) {
        // Hangs up whatever the current call state.
        mLiveControlPresenter.hangup();
        VibrateUtils.getInstance().shortVibrate();
        talkingAnimation(false);
    }


    private void hideRuleViewAnimation() {
        // Stops any ruler fling and tells the float overlay to stop its ruler animation.
        if (mBinding != null) {
            mBinding.verticalRuleView.forceStopScroll();
        }

        Bundle args = new Bundle();
        args.putBoolean("ruleview_force_stop", false);
        ContactBridge.send(mFloatBridge, args);
    }

    private void tryStartRuleViewAnimation(String rate) {
        // Tells the float overlay the final ruler text so it can run its completion animation.
        Bundle args = new Bundle();
        args.putString("ruleview_complete_value", rate);
        ContactBridge.send(mFloatBridge, args);
    }

    @Override
    public void showPanelState(boolean isEnabled) {
        // Applies the panel-wide state, then makes separate calls for a few keys. Record keys 30
        // and 31 get setEnableStatus while pressed, preset keys 48 and 49 are disabled on devices
        // without preset support, and key 90 gets its own call whenever the panel is disabled.
        mViewHelper.setEnableStatus(isEnabled);

        FunctionViewInfo currentStream = mViewHelper.getFunctionView(30);
        if (currentStream != null && currentStream.isPressed()) {
            mViewHelper.setEnableStatus(currentStream);
        }

        FunctionViewInfo nextStream = mViewHelper.getFunctionView(31);
        if (nextStream != null && nextStream.isPressed()) {
            mViewHelper.setEnableStatus(nextStream);
        }

        if (isEnabled && !mLiveConfigPresenter.isSupportPreset()) {
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(48), false);
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(49), false);
        }

        if (!isEnabled) {
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(90));
        }
    }

    @Override
    public void showStreamState(int streamStatus) {
        updateSteamIcon(streamStatus);
    }

    @Override
    public void showPlayError(int errorStatus, int channel) {
        // Records the failure in the plot log until the log has been uploaded, then maps the error
        // code to a tip. Unknown codes fall back to the network-error text, or the
        // network-configuring text while the Wi-Fi setting dialog is showing. After the prompt,
        // key 90 is disabled, PTZ state is broadcast, recording stops and any call is hung up.
        if (!hasUploadPlotLog) {
            PreviewPlotLogger.get().LoadStatus(false);
            PreviewPlotLogger.get().Msg(errorStatus + "");
        }
        dismissIOT4GTrailTimeTips();
        String tip = null;
        switch (errorStatus) {
            case -150:
                tip = getSourceString(SrcStringManager.SRC_devicelist_Device_offline_1);
                break;
            case -30:
                // On multi-channel devices the failed channel joins the sorted list and a toast
                // names every failed channel 1-based. For example, failures on channels 2 and 0
                // read "1, 3". This branch returns early, skipping the prompt and the teardown
                // below.
                if (mLiveConfigPresenter.isMultiChannelDevice()) {
                    if (!mMultiChannelOpenFailedList.contains(channel))
                        mMultiChannelOpenFailedList.add(channel);
                    Collections.sort(mMultiChannelOpenFailedList, new Comparator<Integer>() {
                        @Override
                        public int compare(Integer o1, Integer o2) {
                            return o1.compareTo(o2);
                        }
                    });
                    StringBuilder channels = new StringBuilder();
                    for (int i = 0; i < mMultiChannelOpenFailedList.size(); i++) {
                        channels.append(mMultiChannelOpenFailedList.get(i) + 1);
                        if (i != mMultiChannelOpenFailedList.size() - 1)
                            channels.append(", ");
                    }
                    showToast(getSourceString(SrcStringManager.SRC_channel) + channels.toString() + getSourceString(SrcStringManager.SRC_device_view_tip));
                    return;
                } else
                    tip = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
                break;
            case -20:
                if (mLiveConfigPresenter.isShareDevice()) {
                    tip = getSourceString(SrcStringManager.SRC_device_password_error);
                } else if (mLiveConfigPresenter.isMonopolyDevice()) {
                    tip = getSourceString(SrcStringManager.SRC_device_password_error);
                } else {
                    tip = getSourceString(SrcStringManager.SRC_preview_password_wrong_enter_correct);
                }
                break;
            case -130:
                tip = getSourceString(SrcStringManager.SRC_devicesetting_no_traffic);
                break;
            case -230:
                tip = getSourceString(SrcStringManager.SRC_devicelist_Card_status_abnormal_4G);
                break;
            case -160:
                tip = getSourceString(SrcStringManager.SRC_devicesetting_lock_card);
                break;
            case -170:
                tip = getSourceString(SrcStringManager.SRC_devicesetting_4G_card_package_expired);
                break;
            case -180:
                tip = getSourceString(SrcStringManager.SRC_devicelist_not_supported);
                break;
            case -40:
                tip = getSourceString(SrcStringManager.SRC_preview_video_turnedoff_turn_check);
                break;
            case -190:
                tip = getSourceString(SrcStringManager.SRC_devicelist_abnormal_data_plan);
                break;
            case -200:
                tip = getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted);
                break;
            case -220:
                int iotOnTrialCanUseTime = mLiveConfigPresenter.getIOTOnTrialCanUseTime();
                if (iotOnTrialCanUseTime > 0) {
                    tip = "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over, iotOnTrialCanUseTime + "");
                } else {
                    tip = getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted);
                }
                break;
            case -210:
                tip = getSourceString(SrcStringManager.SRC_devicelist_Trial_days_exhausted);
                break;
            case -250:
                tip = getSourceString(SrcStringManager.SRC_devicelist_lte_recharge_remind);
                break;
            case -60:
                // A dormant device resets the trial-tip flags, so tips and the trial check can run
                // again after it wakes.
                shouldShowOnTrialTips = true;
                hasSendOnTrialDecrement = false;
                tip = getSourceString(SrcStringManager.SRC_playback_camera_dormant);
                break;
            default:
                tip = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);
                if (mSettingDialog != null && mSettingDialog.isShowing()) {
                    tip = getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress);
                }
                break;
        }

        if (tip != null) {
            showErrorPromptOnFloat(tip);
        }

        if (mIsRequestCall) {
            mIsRequestCall = false;
        }
        mViewHelper.setEnableStatus(false, 90);
        notifyPtzEnableStatusChange();
        mLiveControlPresenter.stopAllRecord();
        if (mCallStatus != -1) {
            mLiveControlPresenter.hangup();
            // With no phone network after a hang-up, the talk button stays disabled until
            // showCallResult enables it again.
            if (!NetworkUtil.isNetworkConnected(getActivity())) mTalkViewHelper.setEnable(false);
        }
        // Only the two network-related tips stop an active recording here. Other errors rely on
        // stopAllRecord above.
        if (getSourceString(SrcStringManager.SRC_Devicelist_Network_error).equals(tip) || getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress).equals(tip)) {
            FunctionViewInfo viewInfo = mViewHelper.getFunctionView(30);
            if (viewInfo.isPressed()) {
                record(false);
            }
        }
    }

    @Override
    public void hlsLiveStreamStartPlay() {
        hidePlayButton();
    }

    @Override
    public void hlsLiveStreamStopPlay() {
        showPlayButton();
    }

    @Override
    public void updatePtzCruiseStatus(boolean isCruising) {
        Bundle args = new Bundle();
        args.putBoolean("cruise_status_change", isCruising);
        ContactBridge.sendByStick(mFloatBridge, args);

        mViewHelper.setPressStatus(127, isCruising, false);
    }

    @Override
    public void configHorizontalPTZ() {
        // Restricts the inline sensor to left and right moves, chosen by the presenter's
        // configPTZOrientation.
        mBinding.displayPtzControlSensorV.useAsLeftAndRight();
    }

    @Override
    public void configVerticalPTZ() {
        mBinding.displayPtzControlSensorV.useAsUpAndDown();
    }

    @Override
    public void showBatteryReconnectTips() {
        showToast(getSourceString(SrcStringManager.SRC_preview_wake_camera_prompt), true);
    }

    @Override
    public void show4FirstFrame(int channel) {
        if (!mViewHelper.isSetEnable()) {
            showErrorPromptOnFloat(null);
            showPlayPromptOnFloat(null, 0);
            mLiveConfigPresenter.pageChange(0, 0, 0, 0);
            mViewHelper.setEnableStatus(true);
            mIDisplayView.checkShowZoomBar();
            if (!mLiveConfigPresenter.isSupportPreset()) {
                mViewHelper.setEnableStatus(mViewHelper.getFunctionView(48), false);
                mViewHelper.setEnableStatus(mViewHelper.getFunctionView(49), false);
            }
        }
        FunctionViewInfo viewInfo = mViewHelper.getFunctionView(30);
        if (!viewInfo.isEnabled()) {
            mViewHelper.setEnableStatus(viewInfo, true);
        }
        viewInfo = mViewHelper.getFunctionView(27);
        mLiveControlPresenter.enableSound(viewInfo.isPressed(), false);
        // 得到首帧之后算真正播放中
        mLiveConfigPresenter.realPlaying(channel);
        if (mIsRequestCall) {
            call();
            mIsRequestCall = false;
        }

        X35LensLinkageView linkageView = mIDisplayView.getLinkageView();
        if (linkageView != null && linkageView.getVisibility() != View.VISIBLE) {
            linkageView.setVisibility(View.VISIBLE);
        }
        if (mShouldAlwaysShowPTZ && mSupportPTZ) {
            getLinkageSensor().setVisibility(View.VISIBLE);

        }

        if (mHandler != null && !hasSendOnTrialDecrement) {
            hasSendOnTrialDecrement = true;
            mHandler.sendEmptyMessage(HANDLE_ON_TRIAL_TIPS);
        }
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST);
            mHandler.sendEmptyMessageDelayed(HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST, DisplayConstants.USE_TRAFFIC_2_MIN_SHOW_DURATION);
        }

        checkShouldShowSignalWeakTips();
    }

    private void checkShouldShowSignalWeakTips() {
        // Restarts the one-second weak-signal timer, so only the last of several quick first
        // frames fires it.
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_SHOW_SIGNAL_WEAK_TIPS);
            mHandler.sendEmptyMessageDelayed(HANDLE_SHOW_SIGNAL_WEAK_TIPS, 1000L);
        }
    }

    @Override
    public void showCallResult(boolean isSuccess, boolean enableSound) {
        if (!isResumed()) return;
        // 刷新呼叫状态
        mIDisplayView.updateKeepCallSoundOpenStatus(isSuccess);
        if (isSuccess) {
            handleCallResult(enableSound);
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                mLiveControlPresenter.talk(true);
                mCallStatus = 2;
            } else {
                mCallStatus = 1;
            }
        } else {
            resetNormalStatus();
            mIDisplayView.requestOrientation(-1);
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                showToast(SrcStringManager.SRC_preview_call_fail);
            } else {
                JAToast.show(getContext(), SrcStringManager.SRC_preview_intercom_fail);
                notifyCallingStatusChange(false);
            }
            mCallStatus = -1;
        }
        notifyCallStatusChange();

        mTalkViewHelper.setEnable(true);
    }

    @Override
    public void showHangupResult(boolean disableSound) {
        // A two-way call releases talk directly. For one-way talk with the wave still visible, a
        // synthetic cancel is fed to the button and to onTouch. This must happen before
        // mCallStatus becomes -1, because onTouch ignores events unless the status is 1.
        if (mLiveConfigPresenter.isSupportTwoWayTalk() && mCallStatus == 2) {
            mLiveControlPresenter.releaseTalk();
        } else if (mBinding.talkWaveIv.getVisibility() == View.VISIBLE) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            mBinding.talkIv.onTouchEvent(event);
            onTouch(mBinding.talkIv, event);
        }
        mIDisplayView.updateKeepCallSoundOpenStatus(false);
        mCallStatus = -1;
        handleHangupResult(disableSound);
        notifyCallStatusChange();
    }

    private void showCallConnecting() {
        // Shows the loading icon and animation and disables the talk button until showCallResult
        // enables it again.
        mBinding.talkIv.setImageResource(R.mipmap.preview_talk_loading);
        setCallConnectAnimation();
        mTalkViewHelper.setEnable(false);
    }

    private void resetNormalStatus() {
        // Restores the idle talk button: call icon and no wave for two-way devices, talk icon and
        // hidden hang-up row for one-way ones. The button is enabled again either way.
        if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
            talkingAnimation(false);
            mBinding.talkIv.setImageResource(R.mipmap.preview_icon_call_big);
        } else {
            mBinding.talkHandUpLl.setVisibility(View.GONE);
            mBinding.talkIv.setImageResource(R.mipmap.preview_icon_talk_big);
        }
        mBinding.talkIv.clearAnimation();
        mTalkViewHelper.setEnable(true);
    }



    private void handleCallResult(boolean isPermitSound) {
        // Shows the connected look: tips text, wave and calling icon for two-way, or hold-to-talk
        // hint, talking icon and hang-up row for one-way. When sound is permitted, both sound
        // items are pressed and sound turns on. A running siren is cancelled once a call connects.
        mBinding.talkTipsTv.setVisibility(View.VISIBLE);
        mBinding.talkTipsTv.setTextColor(getResources().getColor(R.color.src_text_c2));
        mBinding.talkIv.clearAnimation();

        if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
            mBinding.talkTipsTv.setText(SrcStringManager.SRC_devicesetting_calling);
            mBinding.holdIntercomTipRl.setVisibility(View.GONE);
            mBinding.talkIv.setImageResource(R.mipmap.preview_icon_calling_big);
            mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_calling_bg);
            talkingAnimation(true);
        } else {
            mBinding.talkTipsTv.setText("");
            mBinding.holdIntercomTipRl.setVisibility(View.VISIBLE);
            mBinding.talkIv.setImageResource(R.mipmap.preview_icon_talking_big);
            mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_talking_bg);
            mBinding.talkHandUpLl.setVisibility(View.VISIBLE);
        }

        if (isPermitSound) {
            if (mIDisplayView != null) {
                mIDisplayView.updateSoundStatus(true);
            }
            //接通后打开声音
            mViewHelper.setPressStatus(27, true, false);
            mViewHelper.setPressStatus(28, true, false);
            mLiveControlPresenter.enableSound(true, false);
        }
        //解除警报
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
    }

    /**
     * 处理结束拨号的结果
     */
    public void handleHangupResult(boolean isForbidSound) {
        // Returns the talk area to idle and hides its tips and hint. When sound must be forbidden,
        // both sound items are released and sound is switched off.
        resetNormalStatus();
        mBinding.talkTipsTv.setVisibility(View.GONE);
        mBinding.holdIntercomTipRl.setVisibility(View.GONE);

        if (isForbidSound) {
            if (mIDisplayView != null) {
                mIDisplayView.updateSoundStatus(false);
            }
            mViewHelper.setPressStatus(27, false, false);
            mViewHelper.setPressStatus(28, false, false);
            mLiveControlPresenter.enableSound(false, false);
        }
    }

    @Override
    public void showRecordingResult(boolean success, long time) {
        // Builds the finished-recording toast from the elapsed ms. Hours appear only when
        // non-zero, minutes whenever minutes or hours are non-zero (so an exact hour still shows 0
        // minutes), and seconds always appear.
        int second = (int) (time / 1000);
        int recordSecond = DateUtil.parseSecond(second);
        int recordMinute = DateUtil.parseMinute(second);
        int recordHour = DateUtil.parseHour(second);
        String result = getSourceString(SrcStringManager.SRC_preview_record_completed);
        if (recordHour > 0) {
            result += String.format(getSourceString(SrcStringManager.cloud_renewal_fee_hour), recordHour);
        }
        if (recordMinute > 0 || recordHour > 0) {
            result += String.format(getSourceString(SrcStringManager.SRC_min), recordMinute);
        }
        result += (recordSecond + getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS));
        showToast(result);
    }

    @Override
    public void showRecordStatus(int time) {
        //更新录像按钮的按下状态
        mViewHelper.setPressStatus(30, true, false);
        mViewHelper.setPressStatus(31, true, false);
        super.showRecordStatus(time);
    }

    @Override
    public void hideRecordStatus() {
        //恢复录像按钮的按下状态
        mViewHelper.setPressStatus(30, false, false);
        mViewHelper.setPressStatus(31, false, false);
        super.hideRecordStatus();
        //功能不可用时，录像按钮置为不可用
        if(mViewHelper.isSetEnable())
            return;
        FunctionViewInfo firstView = mViewHelper.getFunctionView(30);
        FunctionViewInfo secondView = mViewHelper.getFunctionView(31);
        mViewHelper.setEnableStatus(firstView, false);
        mViewHelper.setEnableStatus(secondView, false);
    }

    @Override
    public void showEventPreSearch(boolean firstTime) {
        if (mBinding == null){
            return;
        }
        // Spins the playback icon one full turn counter-clockwise around its centre over 1.5 s,
        // then clears the animation when it ends.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, -359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBinding.displayPlaybackIv.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mBinding.displayPlaybackIv.setAnimation(rotateAnimation);
        mBinding.displayPlaybackIv.setBackgroundColor(Color.TRANSPARENT);
        rotateAnimation.start();
    }

    private void call() {
        // Cancels an active siren, closes the pro layout and asks for audio permission, stopping
        // if it is not granted yet. One-way devices lock the screen to the current rotation for
        // the whole call. The state becomes 0 with the connecting look, and one-way devices report
        // calling true right away.
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
        hidePTZProView();
        // 申请录音权限
        if (!XXPermissionManagerUtil.checkRecordAudioPermissionAndRequest(getActivity())) {
            return;
        }

        //单向对讲时，按当前旋转角度锁定屏幕方向
        if (!mLiveConfigPresenter.isSupportTwoWayTalk()) {
            switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Surface.ROTATION_90:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_270:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                default:
                    break;
            }
        }
        mLiveControlPresenter.call();
        mCallStatus = 0;
        showCallConnecting();
        notifyCallStatusChange();
        //单向对讲设备，在发起之后就认为已经开始通话了，通知外部
        if (!mLiveConfigPresenter.isSupportTwoWayTalk()) {
            notifyCallingStatusChange(true);
        }
    }

    @Override
    public int getDisplayType() {
        return mIDisplayView.getDisplayType();
    }

    @Override
    public boolean inSurfaceChangeAnimation() {
        return mIDisplayView.inSurfaceChangeAnimation();
    }

    private void capture() {
        // Needs SD write permission (requesting it otherwise) and enough free memory as judged by
        // Memory.hasEnoughMemory. Without either, no capture is made.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }

        if (!Memory.hasEnoughMemory(52428800)) {
            showToast(SrcStringManager.SRC_play_screenshot_fail);
            return;
        }

        mLiveControlPresenter.capture();
    }

    private void record(boolean isStart) {
        // Needs SD write permission. Stopping passes the panel's enable state to stopRecord.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }

        if (isStart) {
            mLiveControlPresenter.startRecord();
        } else {
            mLiveControlPresenter.stopRecord(mViewHelper.isSetEnable());
        }

    }
    /**
     * 展示电池信息
     *
     * @param prompt 文字提示
     * @param level  电池电量
     */
    @Override
    public void showBatteryInfo(String prompt, int level, boolean isCharging) {
        showBatteryOnFloat(prompt, level, isCharging);
    }
    @Override
    public void showLTEInfo(float lte) {
        showLTEOnFloat(lte);
    }


    /**
     * 开始显示分屏选项界面
     * @param map 分屏选项数据，map的key表示分屏值，value表示分屏显示
     */
    @Override
    public void updateSplitDialog(Map<Integer, Integer> map) {
        // Turns the split options map into popup rows, with the key as value and the map value as
        // title, then reverses the list. Nothing happens until showSplitWindow has built the
        // popup, and a null map leaves it unchanged.
        if (mSplitWindow == null) {
            return;
        }
        if (map != null) {
            List<MultiItemData> dataList = new ArrayList<>();
            Set<Integer> set = map.keySet();
            for (int tempInt : set) {
                MultiItemData temp = new MultiItemData();
                temp.setValue(tempInt);
                temp.setTitle(map.get(tempInt) + "");
                dataList.add(temp);
            }

            Collections.reverse(dataList);
            mSplitWindow.setData(dataList);
            mSplitWindow.setLandMode(true, 2);
        }
    }
    private void showSplitWindow(View view) {
        // Builds the split popup once and asks the presenter for its options, which arrive through
        // updateSplitDialog. Choosing a row applies and saves that split mode. Each opening
        // preselects the render pipe's current mode and shows the popup 10 dp above its anchor.
        if (mSplitWindow == null) {
            mSplitWindow = new MultiItemWrapperWindow(getContext(), 89);
            mSplitWindow.setWrapTextType();
            mSplitWindow.setMultiItemClickListener((viewType, itemData, position) -> {
                setDisplaySplitMode(itemData.getValue());
                mLiveConfigPresenter.saveSplitOption(itemData.getValue());
                return false;
            });
            mSplitWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mSplitWindow.setUnselectedTextColor(Color.parseColor("#4a576a"));
            mSplitWindow.setBackground(new ColorDrawable(Color.TRANSPARENT));
            mSplitWindow.setSelectedBackgroundColor(Color.TRANSPARENT);
            mSplitWindow.setViewBackground(getResources().getDrawable(R.drawable.circle_white_bg));
            mLiveConfigPresenter.configSplitOption();
        }

        //根据当前情况，选中相对应的分屏模式
        mSplitWindow.setPositionViaValue(mRenderPipe.getSplitMode());
        mSplitWindow.show(view, 0, -((int) DisplayUtil.dp2px(getContext(), 10)));
    }


    @Override
    public Object onContactAvailable(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        if (bundle.containsKey("call_status")) {
            int status = bundle.getInt("call_status");
            if (mCallStatus != status) {
                switch (status) {
                    // Another component reports a connected call: this page enables the talk item,
                    // registers the talking callback with true and shows the connected look
                    // without enabling sound.
                    case 1:
                    case 2:
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(18));
                        mLiveControlPresenter.registerTalkingCallback(mTalkingAnimationManager, true);
                        handleCallResult(false);
                        break;
                    case 0:
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(18), false);
                        mBinding.talkIv.setImageResource(R.mipmap.preview_talk_loading);
                        setCallConnectAnimation(); //loading动画
                        hidePTZProView();
                        break;
                    case -1:
                    default:
                        handleHangupResult(false);
                        break;
                }
                mCallStatus = status;
            } else {
                //状态未变且对讲动画已停止时，恢复通话动画
                if ((mCallStatus == 1 || mCallStatus == 2) && !isShowTalkingAnimation && mLiveConfigPresenter.isSupportTwoWayTalk()) {
                    talkingAnimation(true);
                }
            }
        }

        if (bundle.containsKey("calling_fail_status")) {
            mIsRequestCall = true;
        }

        if (bundle.containsKey("alarm_action")) {
            boolean isAlarm = bundle.getBoolean("alarm_action");
            // Devices without an alarm-light role and without the siren item in the bottom bar
            // only record the new state.
            if (!mLiveConfigPresenter.isAlarmLightDevice() && !mBottomFunctionList.contains(mViewHelper.getFunctionView(103))) {
                mIsAlarm = isAlarm;
                return null;
            }
            // The state is also only recorded when the fragment is not attached or nothing
            // changed. A true value starts a local countdown that does not notify others back; a
            // false value stops the countdown and restores the siren item.
            if (!isAdded() || isDetached() || isAlarm == mIsAlarm) {
                mIsAlarm = isAlarm;
                return null;
            }
            if (isAlarm) {
                alarmCountdown(false, 0);
            } else {
                mIsAlarm = false;
                if (mAlarmCountdownTimer != null) {
                    mAlarmCountdownTimer.cancel();
                }
                resetAlarmView();
            }
        }

        if (bundle.containsKey("alarm_light_action")) {
            boolean isAlarmLight = bundle.getBoolean("alarm_light_action");
            if (!mLiveConfigPresenter.isAlarmLightDevice()) {
                mIsRedBlueAlarm = isAlarmLight;
                return null;
            }
            // Unlike the siren branch, an unchanged or detached state returns without writing the
            // flag, which already matches in the unchanged case.
            if (!isAdded() || isDetached() || isAlarmLight == mIsRedBlueAlarm) {
                return null;
            }
            if (isAlarmLight) {
                alarmRedBlueLightCountdown(false, 0);
            } else {
                if (mRedBlueCountdownTimer != null) {
                    mRedBlueCountdownTimer.cancel();
                }
                mIsRedBlueAlarm = false;
                hideAlarmTips();
            }
        }

        if (bundle.containsKey("digital_zoom")) {
            // Mirrors a zoom value set elsewhere onto a bound ruler without sending it back to the
            // presenter.
            float scale = bundle.getFloat("digital_zoom");
            if (mBinding != null && isShouldHasRuleView) {
                mBinding.verticalRuleView.setCurrentValue(scale);
                mBinding.verticalRuleViewText.setText(formatZoomValue(scale));
            }
        }

        if (bundle.containsKey("digital_zoom_guild")) {
            // Marks the first-visit flag as used before showing the guide, and only when a ruler
            // is bound.
            if (isShouldHasRuleView) {
                HabitCache.setKeyDigitalZoomFirstCome(false);
                showGuidanceIfIsFirstTimeComeHere();
            }
        }
        return null;
    }

    /**
     * 通知外部当前对讲状态
     */
    private void notifyCallStatusChange() {
        Bundle bundle = new Bundle();
        // The current status is published with sendByStick, including -1 after a hang-up.
        bundle.putInt("call_status", mCallStatus);
        ContactBridge.sendByStick(this, bundle);
    }

    /**
     * 通知外部当前通话状态
     */
    private void notifyCallingStatusChange(boolean isCalling) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("calling_status", isCalling);
        ContactBridge.send(this, bundle);
    }

    private void notifyPtzEnableStatusChange() {
        // Publishes the panel enable state on the PTZ_CHANGE bridge, which ignores its own
        // incoming bundles.
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_enable_state", mViewHelper.isSetEnable());
        ContactBridge.send(mPtzChangeBridge, bundle);
    }

    private void showPlayPromptOnFloat(String prompt, int resId) {
        // A null prompt with resource 0 clears the overlay's play prompt. A non-empty prompt at
        // rotation 0 or 180 also requests portrait when the activity isn't already pinned to it.
        Bundle bundle = new Bundle();
        bundle.putString("play_prompt", prompt);
        bundle.putInt("play_prompt_iv", resId);
        bundle.putBoolean("play_prompt_btn", true);
        ContactBridge.send(mFloatBridge, bundle);
        //有提示时，竖直方向下请求竖屏
        if (!TextUtils.isEmpty(prompt) && getActivity() != null) {
            switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                default:
            }
        }
    }

    private void showErrorPromptOnFloat(String prompt) {
        // A null prompt clears the error. On single-channel devices, the network-error and
        // channel-full texts mark the prompt as needing a reconnect and stop playback, as does the
        // network-configuring text. The error button is shown for every text except the
        // network-configuring one. As with play prompts, a non-empty error requests portrait at
        // rotation 0 or 180.
        Bundle bundle = new Bundle();
        bundle.putString("play_error", prompt);
        //仅针对单屏时才有连接功能
        if (prompt != null && mLiveConfigPresenter.isSingleChannel()) {
            boolean isNeedConnect = prompt.equals(getSourceString(SrcStringManager.SRC_Devicelist_Network_error)) || prompt.equals(
                    getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full));
            bundle.putBoolean("play_need_connect", isNeedConnect);
            if (isNeedConnect || getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress).equals(prompt)) {
                //需要重新连接或处于网络配置中时，停止播放
                mLiveControlPresenter.stopPlay();
            }
            bundle.putBoolean("play_error_btn",
                    !getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress).equals(prompt));
        }
        ContactBridge.send(mFloatBridge, bundle);
        //有错误提示时，竖直方向下请求竖屏
        if (!TextUtils.isEmpty(prompt) && getActivity() != null) {
            switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                default:
            }
        }
    }
    private void showLTEOnFloat(float lte) {
        // Forwards the LTE flow figure to the float overlay.
        Bundle bundle = new Bundle();
        bundle.putFloat("lte_flow", lte);
        ContactBridge.send(mFloatBridge, bundle);
    }
    @Override
    public void onPageChanged(int pageCount, int currentPage, int screenMode, int screenIndex) {
        // On the visible page a page change clears both prompts before the presenter is told.
        super.onPageChanged(pageCount, currentPage, screenMode, screenIndex);
        if (getUserVisibleHint()){
            showPlayPromptOnFloat(null, 0);
            showErrorPromptOnFloat(null);
            mLiveConfigPresenter.pageChange(pageCount, currentPage, screenMode, screenIndex);
        }
    }

    private void showDefinitionWindow(View view) {
        // Builds the definition popup once with the presenter's stream options. Choosing a row
        // changes the stream, updates the icon and logs only a real change. In keep-HD style,
        // stream 0 uses its own selected colour both when chosen and when the popup reopens. The
        // popup opens 5 dp to the right and half the anchor's height minus 10 dp upward.
        if (mDefinitionWindow == null) {
            mDefinitionWindow = new MultiItemWrapperWindow(getContext(), 112, true, false);
            mDefinitionWindow.setWidth((int)DisplayUtil.dp2px(getContext(), 70));
            mDefinitionWindow.setTextType();
            mDefinitionWindow.setTextSize(DisplayUtil.sp2px(getContext(), 13));
            mDefinitionWindow.setTextBold();
            mDefinitionWindow.showSelectLine(false);
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mDefinitionWindow.setUnselectedTextColor(Color.parseColor("#4a576a"));
            mDefinitionWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mDefinitionWindow.setData(mLiveConfigPresenter.getDefinitionWindowData());
            mDefinitionWindow.setMultiItemClickListener((viewType, itemData, position) -> {
                boolean isChanged = mLiveControlPresenter.getStreamType() != itemData.getValue();
                mLiveControlPresenter.changeStream(itemData.getValue());
                updateSteamIcon(itemData.getValue());

                //保持高清样式时，码流0使用单独的选中颜色
                if (mLiveConfigPresenter.isKeepHDStyle()) {
                    mDefinitionWindow.setSelectedTextColor(getResources().getColor(itemData.getValue() == 0 ? R.color.src_text_c63 : R.color.src_c1));
                }

                //更换码流，日志回传
                if(isChanged) {
                    getLogger().switchStream();
                }
                return false;
            });
        }
        if (mLiveConfigPresenter.isKeepHDStyle()) {
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(mLiveControlPresenter.getStreamType() == 0 ? R.color.src_text_c63 : R.color.src_c1));
        }

        mDefinitionWindow.setPositionViaValue(mLiveControlPresenter.getStreamType());
        mDefinitionWindow.show(view, (int) DisplayUtil.dp2px(getContext(), 5), -((int)(view.getHeight() / 2 - DisplayUtil.dp2px(getContext(), 10))));
    }

    private void sendAlarm() {
        // An alarm is sent and logged only when there is no call state at all, connecting
        // included.
        if (mCallStatus == -1) {
            mLiveControlPresenter.alarm();
            mIDisplayView.getLogger().alarmCnt();
        }
    }

    private void alarmCountdown(boolean needNotifyOthers, int durTime){
        // Starts the siren countdown: 15 s normally, or on alarm-light devices 30 s or durTime
        // seconds when durTime is non-zero. The siren item's icon and label are found once from
        // the bottom list position of key 103 and cached. Each tick draws the remaining whole
        // seconds plus one, so about 14.5 s left shows 15. Only a countdown started with
        // needNotifyOthers cancels the alarm and broadcasts when it finishes, and only that one
        // broadcasts now.
        mIsAlarm = true;
        if (mLiveConfigPresenter.isAlarmLightDevice()) {
            showAlarmTips();
        }
        if (mIvAlarmIcon == null || mTvAlarm == null) {
            int position = mBottomFunctionList.indexOf(mViewHelper.getFunctionView(103));
            if (position >= 0) {
                View itemView = mBinding.displayFunctionControlBottomRv.getChildAt(position);
                if (itemView != null) {
                    mIvAlarmIcon = itemView.findViewById(R.id.item_func_iv);
                    mTvAlarm = itemView.findViewById(R.id.item_func_tv);
                }
            }
        }
        long durationMs = 15 * 1000;
        if (mLiveConfigPresenter.isAlarmLightDevice()) {
            durationMs = durTime == 0 ? 30 * 1000 : durTime * 1000;
        }
        mAlarmCountdownTimer = new CountDownTimer(durationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isAdded() && !isDetached()) {
                    if (null != mIvAlarmIcon) {
                        mIvAlarmIcon.setImageBitmap(getAlarmCountdownIcon(mIvAlarmIcon.getWidth(), String.valueOf(millisUntilFinished / 1000 + 1)));
                    }
                    if (mTvAlarm != null) {
                        mTvAlarm.setTextColor(getResources().getColor(R.color.src_c11));
                    }
                }

            }

            @Override
            public void onFinish() {
                if (isAdded() && !isDetached()) {
                    mIsAlarm = false;
                    resetAlarmView();
                    if (needNotifyOthers) {
                        //倒计时结束自动取消
                        mLiveControlPresenter.cancelAlarm();
                        notifyAlarmStatusChange();
                    }
                }
            }
        };
        mAlarmCountdownTimer.start();
        if (!needNotifyOthers) {
            return;
        }
        // Alarm-light devices with an explicit duration broadcast it along with the state so
        // receivers can match the countdown.
        if (mLiveConfigPresenter.isAlarmLightDevice() && durTime > 0) {
            notifyAlarmStatusChangeWithDuration(durTime);
        } else {
            notifyAlarmStatusChange();
        }
    }

    private void alarmRedBlueLightCountdown(boolean needNotifyOthers, int durTime){
        // Shows the alarm look on the talk button. A timer (30 s, or durTime seconds) and a
        // broadcast exist only when needNotifyOthers is true; a state received from the bridge
        // sets the flag without its own timer.
        mIsRedBlueAlarm = true;
        showAlarmTips();

        if (needNotifyOthers) {
            int durationMs = 30 * 1000;
            durationMs = durTime == 0 ? durationMs : durTime * 1000;
            mRedBlueCountdownTimer = new CountDownTimer(durationMs, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (isAdded() && !isDetached()) {
                        mIsRedBlueAlarm = false;
                        //倒计时结束自动取消
                        mLiveControlPresenter.cancelRedBlueLightAlarm();
                        notifyRedBlueLightStatusChange();
                        if (mBinding != null) {
                            hideAlarmTips();
                        }
                    }
                }
            };
            mRedBlueCountdownTimer.start();
            notifyRedBlueLightStatusChange();
        }
    }

    private void notifyAlarmStatusChange(){
        // Publishes the current siren state on the Live bridge with sendByStick.
        Bundle bundle = new Bundle();
        bundle.putBoolean("alarm_action", mIsAlarm);
        ContactBridge.sendByStick(this, bundle);
    }

    private void notifyAlarmStatusChangeWithDuration(int durTime) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("alarm_action", mIsAlarm);
        bundle.putInt("alarm_duration", durTime);
        ContactBridge.sendByStick(this, bundle);
    }

    private void notifyRedBlueLightStatusChange() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("alarm_light_action", mIsRedBlueAlarm);
        ContactBridge.sendByStick(this, bundle);
    }

    private Bitmap getAlarmCountdownIcon(int size, String text) {

        int radius = size / 2;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(this.getResources().getColor(R.color.src_c11));
        paint.setStrokeWidth(DisplayUtil.dp2px(requireContext(), 1));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(radius, radius, radius - DisplayUtil.dp2px(requireContext(), 1), paint);
        paint.setStyle(Paint.Style.FILL);
        float size1 = DisplayUtil.sp2px(requireContext(), 12);
        paint.setTextSize(size1);
        int textWidth = (int) paint.measureText(text);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float baseline = radius + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(text, radius - textWidth / 2, baseline, paint);
        return bitmap;
    }

    @Override
    public void showAlarmDialog() {
        // Built once and not cancellable. Confirm and cancel both turn the preview alarm tip off
        // through the presenter, and confirm also sends the alarm. Later calls just show the same
        // dialog again.
        if (mAlarmTipsDialog == null) {
            mAlarmTipsDialog = new CommonTipDialog(requireContext());
            mAlarmTipsDialog.show();
            mAlarmTipsDialog.setCancelable(false);
            mAlarmTipsDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mAlarmTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mAlarmTipsDialog.setTitleTopMargin(19);
            String content = String.format(getSourceString(SrcStringManager.SRC_Preview_open_alarm), String.valueOf(15));
            mAlarmTipsDialog.mContentTv.setText(content);
            mAlarmTipsDialog.mConfirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mAlarmTipsDialog.mCancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mAlarmTipsDialog.setContentMargins(17, 14, 17, 14);
            mAlarmTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    mLiveControlPresenter.disablePreviewAlarmTips();
                    sendAlarm();
                }

                @Override
                public void cancel(View v) {
                    mLiveControlPresenter.disablePreviewAlarmTips();
                }

                @Override
                public void dismiss(boolean byUser) {
                }
            });
        } else {
            mAlarmTipsDialog.show();
        }
    }

    private void showPresetDialog() {
        // Built once with the current PTZ presenter and the display view; later calls only show it
        // again.
        if (mPresetDialog == null) {
            mPresetDialog = new X35PresetDialog(getContext(), mPTZControlPresenter, mIDisplayView);
            mPresetDialog.setOnPresetClick(onPresetClickCallBack);
            mPresetDialog.show();
        }
        if (!mPresetDialog.isShowing()) {
            mPresetDialog.show();
        }
    }

    private void showMoreDialog() {
        // Asks for the detection alarm state when key 121 has not been bound yet. On first
        // creation, track (130) is added unless 115 is in the bottom bar, and definition (142)
        // unless 103 is in the bar and switching is allowed. The PTZ presenter is passed when 133
        // or 127 is offered. The track tip shows once and its cache flag is cleared. IR-cut mode
        // is refreshed when the dialog has no channel yet (-1) or a different one.
        if (!mMoreFunctionList.contains(mViewHelper.getFunctionView(121))) {
            mLiveConfigPresenter.refreshDetectionAlarm();
        }
        boolean isShowMoreDialogTip = UserCache.getInstance().getLiveMoreTrackTipsEnable() && mSupportTrack;
        if (mMoreDialog == null) {
            FunctionViewInfo track = mViewHelper.getFunctionView(130);
            FunctionViewInfo definition = mViewHelper.getFunctionView(142);
            track.setPosition(9);
            definition.setPosition(7);
            if (!mBottomFunctionList.contains(mViewHelper.getFunctionView(115)) && !mMoreFunctionList.contains(track)) {
                mMoreFunctionList.add(track);
            }
            //判断是否支持切换码流
            if (!mBottomFunctionList.contains(mViewHelper.getFunctionView(103)) && mLiveConfigPresenter.canSwitchDefinition() && !mMoreFunctionList.contains(definition)) {
                mMoreFunctionList.add(definition);
            }
            mMoreDialog = new LiveMoreDialog(getContext(), getArguments(), mLiveControlPresenter, mMoreFunctionList, mViewHelper);
            mMoreDialog.show();
            mMoreDialog.setDisplayView(mIDisplayView);
            mMoreDialog.onShow();
            if (mMoreFunctionList.contains(mViewHelper.getFunctionView(133)) || mMoreFunctionList.contains(mViewHelper.getFunctionView(127))) {
                mMoreDialog.setPtzControlPresenter((PTZControlPresenter) mPTZControlPresenter);
            }
        } else {
            mMoreDialog.updateMoreList(mMoreFunctionList);
        }
        if (isShowMoreDialogTip) {
            UserCache.getInstance().setLiveMoreTrackTipsEnable(false);
        }
        mMoreDialog.setTrackTipVisible(isShowMoreDialogTip);

        if (!mMoreDialog.isShowing()) {
            mMoreDialog.show();
        }
        int currentChannel = mLiveControlPresenter.getCurrentChannel();
        if (mMoreDialog.getCurrentChannel() == -1) {
            mMoreDialog.setChannel(currentChannel);
            mLiveConfigPresenter.getCurrentChannelIrCutMode(currentChannel);
        } else if (mMoreDialog.getCurrentChannel() != currentChannel) {
            mLiveConfigPresenter.getCurrentChannelIrCutMode(currentChannel);
        }
        mMoreDialog.setChannel(currentChannel);
    }

    @Override
    public void showCountdown() {
        // Presenter-started siren countdown of the default length, which notifies others when it
        // starts and when it ends.
        alarmCountdown(true, 0);
    }

    @Override
    public void showRedBlueLightCountdown() {
        alarmRedBlueLightCountdown(true, 0);
    }

    @Override
    public void cancelAlarmStateShow() {
        // Only acts while the fragment is attached and the siren is on. It stops the countdown,
        // restores the siren item and broadcasts false.
        if (isAdded() && !isDetached() && mIsAlarm) {
            mIsAlarm = false;
            if (mAlarmCountdownTimer != null) {
                mAlarmCountdownTimer.cancel();
            }
            resetAlarmView();
            notifyAlarmStatusChange();
        }
    }

    @Override
    public void cancelAlarmStateShowRedBlueLight() {
        // Runs even when the light alarm is already off, so it always broadcasts false.
        // hideAlarmTips leaves the alarm look while the siren is still running.
        mIsRedBlueAlarm = false;
        if (mRedBlueCountdownTimer != null) {
            mRedBlueCountdownTimer.cancel();
        }
        hideAlarmTips();
        notifyRedBlueLightStatusChange();
    }

    private void resetAlarmView() {
        // Restores the siren item's icon and label colour. Alarm-light devices also restore the
        // talk button, unless the siren is still flagged on.
        if (null != mIvAlarmIcon) {
            mIvAlarmIcon.setImageResource(R.mipmap.preview_icon_siren);
        }
        if (mTvAlarm != null) {
            mTvAlarm.setTextColor(getResources().getColor(R.color.src_text_c2));
        }
        if (mLiveConfigPresenter.isAlarmLightDevice()) {
            hideAlarmTips();
        }
    }

    @Override
    public void remindDevPwdEmpty(DeviceWrapper deviceInfo, boolean isNvr) {
        // Built once; the content, button text and listener follow isNvr on every call. Confirm
        // starts the share/password flow only for non-NVR devices.
        if (mPromptDialog == null) {
            mPromptDialog = new CommonTipDialog(getActivity());
            mPromptDialog.show();
            mPromptDialog.mTitleTv.setVisibility(View.VISIBLE);
            mPromptDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_set_device_password);
            mPromptDialog.setContentMargins(-1, 15, -1, 15);
            mPromptDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mPromptDialog.showCancelBtn();
            mPromptDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
        }
        if (!mPromptDialog.isShowing()) {
            mPromptDialog.show();
        }
        mPromptDialog.mContentTv.setText(isNvr ? SrcStringManager.SRC_share_device_NVR_set_password : SrcStringManager.SRC_share_device_set_password);
        mPromptDialog.mConfirmBtn.setText(isNvr ? SrcStringManager.SRC_confirm : SrcStringManager.SRC_setting_password);
        mPromptDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                if (isNvr) return;
                mLiveControlPresenter.handleShare(true);
            }

            @Override
            public void cancel(View v) {

            }

            @Override
            public void dismiss(boolean isClick) {
            }
        });
    }

    private void removeDelayRunnable() {
        // Cancels a scheduled PTZ stop, so a new press is not cut off by the previous release's
        // 300 ms stop.
        if (mHandler != null) {
            mHandler.removeMessages(LiveControlContact.MSG_OF_STOP_PTZ);
        }
    }

    @Override
    public void onActionChange(int directionTag) {
        // Needs video-control permission. Outside always-show mode, a visible linkage sensor has
        // its hide timer restarted, keeping it on screen while the user acts. The step or normal
        // control style is chosen from the presenter, and a move vibrates while a release cancels
        // the vibration.
        if (!mLiveConfigPresenter.haveDeviceVideoControlPermission()) {
            JAToast2.makeText(getContext(), getString(R.string.share_not_have_permission)).show(true);
            return;
        }
        if (!mShouldAlwaysShowPTZ) {
            boolean ptzControlVisible = getLinkageSensor().getVisibility() == View.VISIBLE;
            if (ptzControlVisible && mPTZVisibleTimeout != -1) {
                TimeoutManager.getInstance().cancelTask(mPTZVisibleTimeout);
                TimeoutManager.getInstance().doTask(mPTZVisibleTimeout);
            }
        }
        boolean actionMove = mLiveControlPresenter.isSupportPTZStepCtrl() ? controlPTZWithStepStyle(directionTag) : controlPTZWithNormalStyle(directionTag);
        if (actionMove) {
            VibrateUtils.getInstance().mixVibrate();
        } else {
            VibrateUtils.getInstance().cancelVibrate();
        }
    }

    private boolean controlPTZWithNormalStyle(int directionTag) { //执行动作类
        boolean actionMove = true;
        // For every direction: log, cancel a pending stop, stop the previous move if the direction
        // changed, and remember this one. Release skips this block so lastPtzAction survives until
        // the delayed stop runs.
        if (directionTag != X35JARemoteSensor.ACTION_RELEASE) {
            mIDisplayView.getLogger().ptzControl();
            removeDelayRunnable();
            if (lastPtzAction != -1 && lastPtzAction != directionTag) {
                mPTZControlPresenter.stop();
            }
            lastPtzAction = directionTag;
        }
        // On close-up devices a move the render pipe takes as a picture scroll sends nothing to
        // the PTZ. The check is made on the direction after mirroring.
        if (mLiveConfigPresenter.isCloseupDevice() && mRenderPipe.scrollIntercept(getReverseAction(directionTag))) {

        } else {
            switch (directionTag) {
                case X35JARemoteSensor.ACTION_UP:
                    mPTZControlPresenter.moveUp();
                    break;
                case X35JARemoteSensor.ACTION_DOWN:
                    mPTZControlPresenter.moveDown();
                    break;
                case X35JARemoteSensor.ACTION_LEFT:
                    mPTZControlPresenter.moveLeft();
                    break;
                case X35JARemoteSensor.ACTION_RIGHT:
                    mPTZControlPresenter.moveRight();
                    break;
                case X35JARemoteSensor.ACTION_RELEASE:
                    actionMove = false;
                    // 延时发送消息 35 交由 mHandler 处理
                    Message msg = Message.obtain();
                    msg.what = LiveControlContact.MSG_OF_STOP_PTZ;
                    mHandler.sendMessageDelayed(msg, 300);
                    break;
            }
        }
        return actionMove;
    }



    /**
     * Tap-or-hold control. A fresh press queues its move 250 ms later. A release within 250 ms of
     * the press cancels that move and sends one step instead. A later release cancels and stops
     * the continuous move. Example: press left at t=0, release at t=120 gives moveLeftByStep.
     * Press left at t=0, release at t=800 moves continuously from t=250 and stops at t=800.
     */
    private boolean controlPTZWithStepStyle(int action) {
        JALog.d(TAG, () -> "controlPTZWithStepStyle " + action);
        if (mLiveConfigPresenter.isCloseupDevice() && mRenderPipe.scrollIntercept(action)) {
            // 特写机且滑动已被画面拦截时，不发送云台指令
            return action != X35JARemoteSensor.ACTION_RELEASE;
        }

        JALog.d(TAG, () -> "controlPTZWithStepStyle: isCloseupDevice or scrollIntercept");

        long now = System.currentTimeMillis();
        if (action == X35JARemoteSensor.ACTION_RELEASE) {
            // 停止事件
            if (now - ptzStart <= 250) {
                JALog.d(TAG, () -> "controlPTZWithStepStyle: stop in " + 250 + " ! remove delay message and send action " + lastPtzAction);
                mHandler.removeMessages(LiveControlContact.MSG_OF_START_PTZ_MOVE);
                // 短按认为是单步操作，直接发送上一次的按键
                switch (lastPtzAction) {
                    case X35JARemoteSensor.ACTION_UP:
                        mPTZControlPresenter.moveUpByStep();
                        break;
                    case X35JARemoteSensor.ACTION_DOWN:
                        mPTZControlPresenter.moveDownByStep();
                        break;
                    case X35JARemoteSensor.ACTION_LEFT:
                        mPTZControlPresenter.moveLeftByStep();
                        break;
                    case X35JARemoteSensor.ACTION_RIGHT:
                        mPTZControlPresenter.moveRightByStep();
                        break;
                }
            } else {
                JALog.d(TAG,
                        () -> "controlPTZWithStepStyle: stop out " + 250 + "! " + ptzStart);
                // With ptzStart reset to 0 by the skip branch, a release sends neither a step nor
                // a stop.
                if (ptzStart != 0) {
                    mHandler.removeMessages(LiveControlContact.MSG_OF_START_PTZ_MOVE);
                    mPTZControlPresenter.stop();
                }
            }

            lastPtzAction = -1;
            return false;
        } else {
            // 方向键按下事件
            if (now - ptzStart <= 250) {
                // 不响应速度的过快的操作
                JALog.w(TAG, "controlPTZWithStepStyle: skip");
                // Resetting ptzStart to 0 lets the next press through regardless of timing, and
                // the following stop sends nothing, so a still-held press is stopped here.
                // lastPtzAction keeps its old value here.
                mHandler.removeMessages(LiveControlContact.MSG_OF_START_PTZ_MOVE);
                if (lastPtzAction != -1) {
                    mPTZControlPresenter.stop();
                }
                ptzStart = 0;
                return false;
            }

            // 步进消息的发送延时，0 表示立即发送
            int sourceStart = 0;
            // Switching direction while a press is tracked stops the old move and sends the new
            // one at once. Pressing the same direction again, or pressing with nothing tracked,
            // queues the move 250 ms later.
            if (lastPtzAction != -1 && lastPtzAction != action) {
                // 不同键，切换该键之前，先停止上一次的操作
                JALog.d(TAG, () -> "controlPTZWithStepStyle: action change ! stop");

                mPTZControlPresenter.stop();
            } else {
                sourceStart = 250;
            }

            // Recorded before the move is queued, so the next release can measure its time from
            // this press.
            lastPtzAction = action;
            ptzStart = now;

            // 发送新的步进
            if (action == X35JARemoteSensor.ACTION_UP || action == X35JARemoteSensor.ACTION_DOWN
                    || action == X35JARemoteSensor.ACTION_LEFT || action == X35JARemoteSensor.ACTION_RIGHT) {
                JALog.i(TAG, "controlPTZWithStepStyle: send delay message = " + action);
                if (mHandler != null) {
                    Message ptzMessage = mHandler.obtainMessage();
                    ptzMessage.what = LiveControlContact.MSG_OF_START_PTZ_MOVE;
                    ptzMessage.arg1 = action;
                    if (sourceStart > 0) {
                        mHandler.sendMessageDelayed(ptzMessage, sourceStart);
                    } else {
                        // 无延时，直接发送
                        mHandler.sendMessage(ptzMessage);
                    }
                }
            }

            return true;
        }
    }

    private int getReverseAction(int action) {
        // Mirrors a direction on an axis the PTZ presenter marks as reversed and passes everything
        // else through: left becomes right only with horizontal reverse, up becomes down only with
        // vertical reverse.
        if (action == X35JARemoteSensor.ACTION_LEFT && mPTZControlPresenter.isHorizontalReverse()) {
            // 水平翻转时左右互换
            return X35JARemoteSensor.ACTION_RIGHT;
        } else if (action == X35JARemoteSensor.ACTION_RIGHT && mPTZControlPresenter.isHorizontalReverse()) {
            return X35JARemoteSensor.ACTION_LEFT;
        } else if (action == X35JARemoteSensor.ACTION_UP && mPTZControlPresenter.isVerticalReverse()) {
            return X35JARemoteSensor.ACTION_DOWN;
        } else if (action == X35JARemoteSensor.ACTION_DOWN && mPTZControlPresenter.isVerticalReverse()) {
            return X35JARemoteSensor.ACTION_UP;
        }

        return action;
    }

    private void updateBottomMenuList(boolean supportPtz) {
        // Rebuilds the bottom bar. With cloud support: 90 (recharge look with 4G, cloud look
        // otherwise), 112, then key 0 plus preset 48 or album 115 when PTZ is supported, or key 0
        // (small call only) plus 115 without it. Without cloud: 112, preset 48 or 115, then key 0
        // with PTZ, or 115 plus key 0 for a small call without it, then 103. 118 always closes the
        // list. Preset support also adds 130 to the more list, and lacking PTZ removes it.
        mBottomFunctionList.clear();
        if (mLiveConfigPresenter.isSupportCloud()) {
            mViewHelper.bindView(90, mBottomFunctionList, mBottomFunctionAdapter);
            FunctionViewInfo cloudView = mViewHelper.getFunctionView(90);
            if (mLiveConfigPresenter.isDeviceContain4GAbility()) {
                //包含4G能力，显示流量充值
                cloudView.setImageResId(R.mipmap.recharge_icon_live);
                cloudView.setContentResId(SrcStringManager.SRC_devicelist_recharge);
                cloudView.setContentColorResId(R.color.src_text_c2);
            } else {
                cloudView.setImageResId(R.mipmap.preview_bottom_ic_cloud);
                cloudView.setContentResId(SrcStringManager.SRC_preset_storage_simplify);
                cloudView.setContentColorResId(R.color.src_text_c78);
            }
            mViewHelper.bindView(112, mBottomFunctionList, mBottomFunctionAdapter);

            if (supportPtz) {
                mViewHelper.bindView(0, mBottomFunctionList, mBottomFunctionAdapter);
                if (mLiveConfigPresenter.isSupportPreset()) {
                    //底部菜单栏显示预置位
                    mViewHelper.bindView(48, mBottomFunctionList, mBottomFunctionAdapter);
                    mViewHelper.setEnableStatus(mViewHelper.getFunctionView(48), mViewHelper.isSetEnable());

                    FunctionViewInfo funAlarmView = mViewHelper.getFunctionView(130);
                    if (!mMoreFunctionList.contains(funAlarmView)) {
                        funAlarmView.setPosition(9);
                        mMoreFunctionList.add(funAlarmView);
                    }
                } else {
                    mViewHelper.bindView(115, mBottomFunctionList, mBottomFunctionAdapter);

                }
            } else {
                if (!mShowBigCall) {
                    mViewHelper.bindView(0, mBottomFunctionList, mBottomFunctionAdapter);
                }
                mViewHelper.bindView(115, mBottomFunctionList, mBottomFunctionAdapter);
                FunctionViewInfo funAlarmView = mViewHelper.getFunctionView(130);
                mMoreFunctionList.remove(funAlarmView);
            }
        } else {
            mViewHelper.bindView(112, mBottomFunctionList, mBottomFunctionAdapter);

            if (supportPtz) {
                if (mLiveConfigPresenter.isSupportPreset()) {
                    //底部菜单栏显示预置位
                    mViewHelper.bindView(48, mBottomFunctionList, mBottomFunctionAdapter);
                    mViewHelper.setEnableStatus(mViewHelper.getFunctionView(48), mViewHelper.isSetEnable());

                    FunctionViewInfo funAlarmView = mViewHelper.getFunctionView(130);
                    if (!mMoreFunctionList.contains(funAlarmView)) {
                        funAlarmView.setPosition(9);
                        mMoreFunctionList.add(funAlarmView);
                    }
                } else {
                    mViewHelper.bindView(115, mBottomFunctionList, mBottomFunctionAdapter);
                }
                mViewHelper.bindView(0, mBottomFunctionList, mBottomFunctionAdapter);
            } else {
                mViewHelper.bindView(115, mBottomFunctionList, mBottomFunctionAdapter);
                FunctionViewInfo funAlarmView = mViewHelper.getFunctionView(130);
                mMoreFunctionList.remove(funAlarmView);
                if (!mShowBigCall) {
                    mViewHelper.bindView(0, mBottomFunctionList, mBottomFunctionAdapter);
                }
            }
            mViewHelper.bindView(103, mBottomFunctionList, mBottomFunctionAdapter);
        }

        mViewHelper.bindView(118, mBottomFunctionList, mBottomFunctionAdapter);

        mBottomFunctionAdapter.notifyDataSetChanged();
    }

    private void showWitheLightOffDialog(boolean isInvert) {
        // Asks whether to switch the light off, with a "don't ask again" box that clears the habit
        // when confirmed ticked. The dialog is built once, and isInvert is read from the first
        // call's value because the listener is created only then.
        if (getContext() == null) {
            return;
        }

        if (mWhiteLightDialog == null) {
            mWhiteLightDialog = new CommonCheckDialog(getContext());
            mWhiteLightDialog.show();
            mWhiteLightDialog.mContentTv.setText(SrcStringManager.SRC_preview_white_light_off_night_vision);
            mWhiteLightDialog.setChecked(false, R.mipmap.icon_profile_elect, R.mipmap.vr_icon_not_choose);
            mWhiteLightDialog.mCheckTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mWhiteLightDialog.setCanceledOnTouchOutside(false);

            mWhiteLightDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {
                }

                @Override
                public void confirm(View v) {
                    showLoadingDialog();
                    mLiveConfigPresenter.toggleWhiteLight(isInvert);
                    if (mWhiteLightDialog.getChecked()) {
                        HabitCache.setShowOffWhiteLight(false);
                    }
                }

                @Override
                public void dismiss(boolean isWithCancel) {

                }
            });
        }

        if (!mWhiteLightDialog.isShowing()) {
            mWhiteLightDialog.show();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Created once and shown only if not already showing. bindWitheLight hides it when the
        // light state comes back.
        if (mLoadingDialog == null && getActivity() != null) {
            mLoadingDialog = new X35LoadingDialog(getActivity());
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void updateSteamIcon(int streamType) {
        // Chooses the definition icons by language and stream: 1 and unknown values keep the SD
        // icons, 0 uses the HD icons or the keep-HD variants. Key 9 gets the normal icon and key
        // 10 the focused one.
        boolean isChina = LanguageUtil.isZh(getContext());
        int normalResId = isChina ? R.mipmap.sd_black : R.mipmap.preview_ic_sd_display;
        int focusResId = isChina ? R.mipmap.sd_f : R.mipmap.preview_ic_sd_display_f;
        switch (streamType) {
            case 1:
                normalResId = isChina ? R.mipmap.sd_black : R.mipmap.preview_ic_sd_display;
                focusResId = isChina ? R.mipmap.sd_f : R.mipmap.preview_ic_sd_display_f;
                break;

            case 0:
                if (mLiveConfigPresenter.isKeepHDStyle()) {
                    normalResId = isChina ? R.mipmap.preview_icon_hd_chinese : R.mipmap.preview_icon_hd_english;
                    focusResId = isChina ? R.mipmap.preview_icon_hd_chinese : R.mipmap.preview_icon_hd_english;
                } else {
                    normalResId = isChina ? R.mipmap.hd_black : R.mipmap.preview_ic_hd_display;
                    focusResId = isChina ? R.mipmap.hd_f : R.mipmap.preview_ic_hd_display_f;
                }
                break;
        }

        mViewHelper.setImageResId(9, false, normalResId);
        mViewHelper.setImageResId(10, false, focusResId);
    }

    private void handleSoftInputKeyBoard() {
        // Hides the keyboard and clears focus when the preset field owns it; otherwise it hides it
        // from the activity window. Does nothing when the keyboard is closed or the fragment is
        // detached.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (KeyboardUtils.isSoftInputVisible(activity)) {
            if (mBinding != null && mBinding.ptzProPresetEdit.hasFocus()) {
                KeyboardUtils.hideSoftInput(mBinding.ptzProPresetEdit);
                mBinding.ptzProPresetEdit.clearFocus();
            } else {
                JALog.d(TAG, () -> "handleSoftInputKeyBoard: edit don't has focus!");
                KeyboardUtils.hideSoftInput(activity);
            }
        } else {
            JALog.d(TAG, () -> "handleSoftInputKeyBoard: not visible!");
        }
    }

    private String formatZoomValue(float value) {
        // Clamps below 1.0 to 1.0 and formats one decimal with an x suffix, so 2.26 becomes
        // "2.3x". String.format uses the default locale, so some locales show a comma. A
        // formatting failure returns "1.0x".
        if (Float.compare(value, 1f) == -1) {
            value = 1f;
        }

        String fValue = "1.0x";
        try {
            fValue = String.format("%.1fx", value);
        } catch (Exception e) {
            JALog.e(TAG, "formatZoomValue error !", e);
        }
        return fValue;
    }

    private void showInputWifiPwdDialog(APHotShotInfo apInfo) {
        // Built once, then bound to the chosen access point and locked to portrait. Confirm opens
        // the progress dialog only when the presenter accepts the Wi-Fi data. Cancel goes back to
        // the access-point list.
        if (getContext() == null) {
            return;
        }

        if (mWifiPwdDialog == null) {
            mWifiPwdDialog = new InputWifiPwdDialog(getContext());
            mWifiPwdDialog.show();
            mWifiPwdDialog.setClickListener(new InputWifiPwdDialog.ClickListener() {
                @Override
                public void confirm(APHotShotInfo apInfo) {
                    if (mLiveConfigPresenter.setWifiWhitApHost(apInfo)) {
                        showWifiSettingDialog();
                    }
                }

                @Override
                public void cancel() {
                    if (!mListApsDialog.isShowing()) {
                        mListApsDialog.show();
                    }
                }
            });
        }

        mWifiPwdDialog.bindApInfo(apInfo);
        // 确保显示出来
        if (!mWifiPwdDialog.isShowing()) {
            mWifiPwdDialog.show();
        }
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void showWifiSettingDialog() {
        // Progress dialog for Wi-Fi setup in portrait. Its cancel button stops the setup, releases
        // orientation, clears the trial timeout tag, restarts playback and clears the error
        // prompt.
        if (getContext() == null) {
            return;
        }

        if (mSettingDialog == null) {
            mSettingDialog = new LoadSettingDialog(getContext());
            mSettingDialog.show();
            mSettingDialog.setBackgroundAlpha(204);
            mSettingDialog.setClickListener(() -> {
                mLiveConfigPresenter.cancelSetWifi();
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                //预览时候返回关闭定时退出通知
                IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);

                mLiveControlPresenter.startPlay();
                // 清除错误提示
                showErrorPromptOnFloat(null);
            });
        }

        // 确保显示出来
        if (!mSettingDialog.isShowing()) {
            mSettingDialog.show();
        }
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void showWifiSetFailedDialog() {
        // Not cancellable by back or outside touch. Its cancel button opens the presenter's Wi-Fi
        // settings intent, and dismissing through cancel releases the portrait lock.
        if (getContext() == null) {
            return;
        }

        if (mWifiSetFailedDialog == null) {
            mWifiSetFailedDialog = new CommonTipDialog(getContext());
            mWifiSetFailedDialog.show();
            mWifiSetFailedDialog.setCancelable(false);
            mWifiSetFailedDialog.setCanceledOnTouchOutside(false);
            mWifiSetFailedDialog.mTitleTv.setVisibility(View.VISIBLE);
            mWifiSetFailedDialog.mTitleTv.setText(SrcStringManager.SRC_addDevice_fail);
            mWifiSetFailedDialog.setTitleTopMargin(29);
            mWifiSetFailedDialog.mContentTv.setText(SrcStringManager.SRC_preview_device_setting_WiFi_network_reconfigure);
            mWifiSetFailedDialog.setContentMargins(23, 12.6f, 23, 28.3f);
            mWifiSetFailedDialog.mCancelBtn.setText(SrcStringManager.SRC_devicelist_to_set);
            mWifiSetFailedDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);

            mWifiSetFailedDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {
                    Intent wifiSetIntent = mLiveConfigPresenter.getWifiSetIntent();
                    startActivity(wifiSetIntent);
                }

                @Override
                public void confirm(View v) {

                }

                @Override
                public void dismiss(boolean isWithCancel) {
                    if (isWithCancel) {
                        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }
            });
        }

        // 确保显示出来
        if (!mWifiSetFailedDialog.isShowing()) {
            mWifiSetFailedDialog.show();
        }
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 当设置不能操作时就不进行缩放更改数据等相关操作
     */
    @Override
    public void onCustomScaleChange(float scaleRatio, boolean shouldSave) {
        // Ignored while the panel is disabled. A saved scale makes a bound ruler publish its
        // current value. Otherwise only the ruler's displayed position moves, down 0.1 for a ratio
        // of at least 1 and up 0.1 below 1, so 2.0 becomes 1.9 for a ratio of 1.2.
        super.onCustomScaleChange(scaleRatio, shouldSave);
        //判断设备预设状态是否是可以操作的状态
        if (!mViewHelper.isSetEnable()) return;
        if (isShouldHasRuleView && mBinding != null) {
            if (shouldSave) {
                mBinding.verticalRuleView.notifyCurrentValue();
            } else {
                //此处只控布局显示，真实数字由缩放引擎控制
                float currentValue = mBinding.verticalRuleView.getRealCurrentValue();
                if (scaleRatio >= 1) {
                    currentValue -= 0.1f;
                } else {
                    currentValue += 0.1f;
                }
                mBinding.verticalRuleView.setRealCurrentValue(currentValue);
            }
        }
    }

    /******** TimeoutManager ********/

    @Override
    public void onTimeout(int notifyKey) {
        // TimeoutManager may call from outside the main thread, so the hide is posted to the
        // handler. Only the PTZ auto-hide key is handled, and a detached fragment is left alone.
        if (mHandler != null) {
            mHandler.post(() -> {
                if (notifyKey == mPTZVisibleTimeout) {
                    // 隐藏PTZ
                    if (isDetached()) {
                        return;
                    }

                    if (getLinkageSensor() != null) {
                        getLinkageSensor().setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 是否显示TF卡格式化tips，columns: 是否成功，isTimeout: 是否超时
     */
    @Override
    public void showTFCardForceFormatTips(boolean visibility, boolean columns, boolean isTimeout) {
        // A timeout closes the progress dialog and shows the failure tips. visibility=true asks
        // whether to format. Otherwise columns carries the result: success marks the progress
        // dialog done, failure closes it and shows the failure tips.
        Log.d("LENSLINKAGE", "showTFCardForceFormatTips: " + visibility + ", " + columns + ", " + isTimeout);
        if (isTimeout) {//超时处理
            dismissTFCardFormatProgressDialog();
            showTFCardFormatTips(true);
        } else if (visibility) {//显示TF卡格式化tips
            showTFCardFormatTips(false);
        } else {//最终状态处理
            if (columns) {
                if (mTFCardFormatProgressDialog != null) {
                    mTFCardFormatProgressDialog.setSuccessStatus();
                }
            } else {
                dismissTFCardFormatProgressDialog();
                showTFCardFormatTips(true);
            }
        }
    }

    /**
     * 关闭TF卡格式化进度条弹框
     */
    private void dismissTFCardFormatProgressDialog() {
        // Dismisses and drops the progress dialog so the next format builds a new one.
        if (mTFCardFormatProgressDialog != null) {
            mTFCardFormatProgressDialog.dismiss();
            mTFCardFormatProgressDialog = null;
        }
    }

    /**
     * 主动防御报警音频 + 红蓝灯的倒计时
     */
    @Override
    public void showActiveDefenceAlarmTips(boolean alarmTone, boolean alarmRedBlueLightTime, int alarmRedBlueLightTimeSec) {
        // The alarm tone and the red/blue light are started independently with the same duration
        // in seconds, and both notify others.
        if (alarmTone) {
            alarmCountdown(true, alarmRedBlueLightTimeSec);
        }

        if (alarmRedBlueLightTime) {
            alarmRedBlueLightCountdown(true, alarmRedBlueLightTimeSec);
        }
    }
    //region 主动防御alarm tips

    /**
     * 在对讲位置显示报警中提示
     */
    public void showAlarmTips() {
        // Reuses the talk button and its tips line to show the alerting state in the alert colour.
        mBinding.talkIv.setImageResource(R.mipmap.preview_btn_alarm);
        mBinding.talkTipsTv.setText(SrcStringManager.SRC_preview_alerting);
        mBinding.talkTipsTv.setTextColor(getResources().getColor(R.color.src_c126));
        mBinding.talkTipsTv.setVisibility(View.VISIBLE);
    }




    public void hideAlarmTips(){
        // Leaves the alarm look in place while the siren is still on. Otherwise it restores the
        // call or talk icon for the device type and hides the tips and hold hint.
        if (mIsAlarm)
            return;
        mBinding.talkIv.setImageResource(mLiveConfigPresenter.isSupportTwoWayTalk() ? R.mipmap.preview_icon_call_big : R.mipmap.preview_icon_talk_big);
        mBinding.talkTipsTv.setTextColor(getResources().getColor(R.color.src_text_c2));
        mBinding.talkTipsTv.setVisibility(View.GONE);
        mBinding.holdIntercomTipRl.setVisibility(View.GONE);
    }

    private void showTFCardFormatTips(boolean showError) {
        // Closes any loading dialog first, then builds the tips dialog once. showError switches it
        // to a failure message with only one button that does nothing extra; otherwise it offers a
        // cancel button and a format button that opens the progress dialog when the presenter
        // accepts.
        if (null != mTFCardFormatLoadingDialog && mTFCardFormatLoadingDialog.isShowing()) {
            mTFCardFormatLoadingDialog.dismiss();
        }
        if (null == mTFCardFormatTipsDialog) {
            mTFCardFormatTipsDialog = new CommonTipDialog(getContext());
            mTFCardFormatTipsDialog.setCanceledOnTouchOutside(false);
            mTFCardFormatTipsDialog.setCancelable(false);
            mTFCardFormatTipsDialog.show();
            mTFCardFormatTipsDialog.mTitleTv.setText(SrcStringManager.SRC_deviceSetting_Storage_Tips);
            mTFCardFormatTipsDialog.mTitleTv.setTextSize(14.0f);
            mTFCardFormatTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mTFCardFormatTipsDialog.setTitleTopMargin(28.0f);
            mTFCardFormatTipsDialog.mConfirmBtn.setTextSize(14.0f);
            mTFCardFormatTipsDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mTFCardFormatTipsDialog.setContentMargins(0.0f, 12.0f, 0.0f, 28.0f);
        }

        if (showError) {
            mTFCardFormatTipsDialog.mContentTv.setText(getString(SrcStringManager.SRC_deviceSetting_Initialization_failed) + "\n"
                    + getString(SrcStringManager.SRC_deviceSetting_open_storage_repair));
            mTFCardFormatTipsDialog.mContentTv.setTextSize(14.0f);
            mTFCardFormatTipsDialog.hideCancelBtn();
            mTFCardFormatTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mTFCardFormatTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                }

                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean isTouchOutside) {

                }
            });
        } else {
            mTFCardFormatTipsDialog.mContentTv.setText(SrcStringManager.SRC_deviceSetting_memory_card);
            mTFCardFormatTipsDialog.mContentTv.setTextSize(14.0f);
            mTFCardFormatTipsDialog.showCancelBtn();
            mTFCardFormatTipsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mTFCardFormatTipsDialog.mCancelBtn.setTextSize(14.0f);
            mTFCardFormatTipsDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_c83));
            mTFCardFormatTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_add_Initialization);
            mTFCardFormatTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    if (mLiveConfigPresenter.forceFormatTFCard()) {
                        showTFCardFormatProgressDialog();
                    }
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isTouchOutside) {
                }
            });
        }
        if (!mTFCardFormatTipsDialog.isShowing()) {
            mTFCardFormatTipsDialog.show();
        }
    }

    private void showTFCardFormatProgressDialog() {
        // Built once. Dismissing it asks the presenter to cancel the format, and the status
        // listener toasts on success.
        if (null == mTFCardFormatProgressDialog) {
            mTFCardFormatProgressDialog = new ProgressBarDialog(getContext());
            mTFCardFormatProgressDialog.show();
            mTFCardFormatProgressDialog.initTFBaseView(getString(SrcStringManager.SRC_deviceSetting_Initializing));
            mTFCardFormatProgressDialog.startLoadProgress();
            mTFCardFormatProgressDialog.setOnDismissListener(dialog -> mLiveConfigPresenter.cancelForceFormatTFCard());
            mTFCardFormatProgressDialog.setStatusListener(status -> {
                // 4100: format finished successfully
                if (status == 4100) {
                    JAToast2.makeText(getContext(), getString(SrcStringManager.SRC_deviceSetting_Initialization_succeeded)).show();
                }
            });
        }

        if (!mTFCardFormatProgressDialog.isShowing()) {
            mTFCardFormatProgressDialog.show();
        }
    }

    @Override
    public boolean checkRecording() {
        // Delegates to the presenter with the close-recording text; the base class answers only
        // when there is no presenter.
        if(mLiveControlPresenter != null) {
            return mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));
        }
        return super.checkRecording();
    }

    @Override
    public void showIOTOnTrialTips(DeviceWrapper deviceWrapper, int packageType, String iccid) {
        // Count-based trial packages only flag the float overlay with the ICCID. Other packages
        // show the popup, built once and tapping through to recharge, unless tips have been
        // suppressed by dismissIOT4GTrailTimeTips. It is placed one container height above its
        // anchor.
        if (packageType == X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM) {
            Bundle flagTag = new Bundle();
            flagTag.putString("iot_on_trail_show_tips", iccid);
            flagTag.putBoolean("iot_on_trail_show_tips_config", false);
            flagTag.putInt("iot_on_trail_show_tips_TYPE", 1);
            ContactBridge.send(mFloatBridge, flagTag);
        } else {
            if (!shouldShowOnTrialTips) {
                return;
            }

            if (trailTimeTips == null) {
                trailTimeTips = new IOT4GTrailTimeTipsPopupWindow(getActivity(), mBinding.displayLiveControlFl);
                trailTimeTips.setLayoutClickListener(view -> goIOTStoreRecharge(1));
                trailTimeTips.enableLog();
            }

            trailTimeTips.setDeviceWrapper(deviceWrapper);

            trailTimeTips.show(-mBinding.displayLiveControlFl.getHeight());

            trailTimeTips.updateInfo(iccid);
        }
    }

    @Override
    public void hideIOTOnTrialTips(DeviceWrapper deviceWrapper, int type, boolean adjustLocation) {

    }

    /**
     * 主动取消显示试用期提示弹窗
     */
    private void dismissIOT4GTrailTimeTips() {
        // Suppresses future trial popups until a replay, dormant error or security key resets the
        // flag. The dismissal itself is posted to the handler and skipped once the handler is
        // gone.
        shouldShowOnTrialTips = false;
        if (mHandler != null) {
            mHandler.post(() -> {
                if (trailTimeTips != null) {
                    trailTimeTips.dismissImmediately();
                }
            });
        }
    }

    /**
     * 通知去切换位置
     */
    private void changeIOT4GTrailTipsLocation() {
        Bundle flagTag = new Bundle();
        // Type 2 with the location flag tells the float overlay to move its trial tips.
        flagTag.putInt("iot_on_trail_show_tips_TYPE", 2);
        flagTag.putBoolean("iot_on_trail_tips_location_change", true);
        ContactBridge.send(mFloatBridge, flagTag);
    }

    private void goIOTStoreRecharge(int tag) {
        // Routes recharge by the presenter's bundle: the card manager for one ODM style, the cloud
        // store for from 24, and for from 22 the recharge activity when uid is null or a URL
        // exists, otherwise the store. A tag of 1, used by the popup click, adds a refer tag on
        // that last path. Other from values open the card manager, and a null bundle does nothing.
        Bundle paramsBundle = mLiveConfigPresenter.handleIOTRecharge();
        if (paramsBundle != null) {
            int from = paramsBundle.getInt("from");
            if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()){
                startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(paramsBundle));
            }else if (from == 24){
                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(paramsBundle).navigation();
            }else if (from == 22) {
                String uid = paramsBundle.getString("uid_key");
                String url = paramsBundle.getString("recharge_url");
                if (uid == null || !TextUtils.isEmpty(url)){
                    startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(paramsBundle));
                }else{
                    // 不需要url的充值操作
                    if (tag == 1) {
                        paramsBundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_ON_TRAIL_INFO_DEVICE_PLAY.referTag);
                    }
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(paramsBundle).navigation();
                }
            }else {
                startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(paramsBundle));
            }
        }
    }

    @Override
    public boolean isShouldAlwaysShowPTZ() {
        // Always-show mode counts only while PTZ is still supported.
        return mShouldAlwaysShowPTZ && mSupportPTZ;
    }

    @Override
    public boolean isSetEnable() {
        return mViewHelper != null && mViewHelper.isSetEnable();
    }

    @Override
    public void bindSwitchButtonFunction(boolean hasSwitchButtons, boolean isManual) {

    }

    @Override
    public void onFunctionViewLayout(View view, FunctionViewInfo info, int position) {

    }

    @Override
    public boolean onFunctionViewTouch(View view, FunctionViewInfo info, int position, MotionEvent event) {
        return false;
    }

    @Override
    public void showOrHidePtzWhenViewChange(boolean show) {
        if(!mShouldAlwaysShowPTZ && mSupportPTZ) {
            mBinding.displayPtzControlSensorV.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showHidePtzMoreLayout(boolean isShow) {

    }

    @Override
    public boolean ptzMoreLayoutIsShowing() {
        return false;
    }

    @Override
    public void showAllPTZLayout() {

    }

    @Override
    public void showHalfPTZLayout() {

    }

    @Override
    public String bridgeTag() {
        return "Live";
    }



    @Override
    public void updatePtzGesture(boolean fullScreenGesture) {

    }

    @Override
    public void handleBatteryLowPower() {

    }

    @Override
    public void openMiniProgram(LTEAPI mCurrentLteInfoResult, Bundle paramsBundle) {
        // The failure callback is set before opening the mini program. If opening fails, an
        // official-account URL opens the recharge activity, then a recharge URL opens the browser
        // prompt (embedded if the result asks for it), and otherwise the cloud store route is
        // used.
        WeChatMiniProgramUtil.getInstance().setCallback(new WeChatMiniProgramUtil.Callback() {
            @Override
            public void onFailed() {
                String url = mCurrentLteInfoResult.getRechargeUrl();
                if (!TextUtils.isEmpty(mCurrentLteInfoResult.getOfficialAccountRechargeUrl())) {
                    startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(paramsBundle));
                } else if (!TextUtils.isEmpty(url)) {
                    Uri rechargeUri = Uri.parse(url);
                    startBrowserWithIntent(rechargeUri, mCurrentLteInfoResult.useEmbeddedBrowser2Recharge());
                } else {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(paramsBundle).navigation();
                }
            }
        });
        WeChatMiniProgramUtil.getInstance().openMini(getContext(), mCurrentLteInfoResult.getRechargeMiniProgram().getConfig().getId(), mCurrentLteInfoResult.getRechargeMiniProgram().getConfig().getPath());
    }

    @Override
    public void startBrowserWithIntent(Uri uri) {

    }

    @Override
    public void reconnectedAutoPlay() {
        mRenderPipe.showLoading(getChannel());
        mLiveControlPresenter.startPlay();
        mHandler.post(() -> showErrorPromptOnFloat(null));
    }

    @Override
    public void showRemindBuyCloud(DeviceWrapper deviceWrapper) {
        // Built once. Confirm opens the cloud store when the presenter provides parameters and
        // returns true either way.
        if (getContext() == null){
            return;
        }
        if (mBuyCloudPromptDialog == null){
            AllowBuyCloudPromptDialog allowBuyCloudPromptDialog = new AllowBuyCloudPromptDialog(getContext());
            allowBuyCloudPromptDialog.setClickListener(new AllowBuyCloudPromptDialog.ClickListener() {
                @Override
                public boolean confirmClicked() {
                    Bundle paramsBundle = mLiveControlPresenter.configBuyCloudParams();
                    if (paramsBundle != null){
                        RouterUtil.navigation("/ModuleMain/CloudStoreActivity03", paramsBundle);
                    }
                    return true;
                }

                @Override
                public void closeClicked() {

                }
            });
            mBuyCloudPromptDialog = allowBuyCloudPromptDialog;
        }
        if (!mBuyCloudPromptDialog.isShowing()){
            mBuyCloudPromptDialog.show();
        }
    }

    @Override
    public void showBannerAd(View bannerImageView, View deleteImageView, int position, ADInfo.DataBean dataBean) {

    }

    @Override
    public void closeBannerAd() {

    }

    @Override
    public void showFloatAd(View iconImageView, View closeImageView) {

    }

    @Override
    public void closeFloatAd() {

    }

    @Override
    public void clickFloatOrBannerAd(ADInfo.DataBean dataBean, int jumpType, boolean isFromFloat) {

    }

    @Override
    public void updateVisualSplicingDisplay() {
        // Passes the request straight to the control presenter.
        mLiveControlPresenter.updateVisualSplicingDisplay();
    }

    private void showBatteryOnFloat(String electricity, int type, boolean isCharging) {

    }
}
