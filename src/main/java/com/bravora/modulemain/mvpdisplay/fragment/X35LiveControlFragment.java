/*
 * Drives the live-preview control panel: it wires the layout's buttons, function lists, PTZ
 * joystick, zoom ruler, talk and alarm controls to a config presenter, a control presenter and a
 * PTZ presenter that is created on demand. The presenters answer through the IView methods, which
 * add or remove FunctionViewInfo items in the top, bottom and "more" lists and restyle views.
 * Events from other modules arrive through ContactBridge tags registered in init() and
 * unregistered in onDestroyView(). State for the float layer goes out as bundles through
 * mFloatBridge. A main-looper Handler runs delayed PTZ, zoom and 4G work, while mCallStatus and
 * mIsAlarm gate most user actions.
 */
package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.app.hubert.guide.lifecycle.FragmentLifecycleAdapter;
import com.app.hubert.guide.lifecycle.V4ListenerFragment;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.http.log.ans.PreviewPlotLogger;
import com.dalvafen.http.log.stat.EventOperationDefine;
import com.dalvafen.http.log.stat.EventSourceDefine;
import com.dalvafen.http.log.stat.NewAliStatLog;
import com.dalvafen.modulelist.helper.constant.AIPackageServiceStatus;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.dalvafen.modulelist.util.ReportSLSDeviceParamUtils;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.LiveMoreDialog;
import com.bravora.modulemain.helper.DevPowerSignalInfoPool;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.utils.TalkingAnimationManager;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.modulemain.dialog.AudioAnswerDialog;
import com.bravora.modulemain.dialog.InputWifiPwdDialog;
import com.bravora.modulemain.dialog.ListApsDialog;
import com.bravora.modulemain.dialog.LoadSettingDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.SelectCallModeDialog;
import com.bravora.modulemain.dialog.X35PresetDialog;
import com.bravora.modulemain.feature.binocular.dialog.BinocularMessageDialog;
import com.bravora.modulemain.helper.display.PwmLightBrightnessHelper;
import java.util.ArrayList;
import java.util.List;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.DevSettingAction;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulesrc.SrcStringManager;
import java.util.Locale;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.blankj.utilcode.util.BarUtils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.modulemain.widget.RuleView;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import com.bravora.modulemain.utils.AnimationReverseInterpolator;
import android.app.Activity;
import android.content.res.Configuration;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.modulemain.mvpdisplay.activity.CloudStoreDialogActivity;
import android.content.Intent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.Uri;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.modulemain.activity.BaseCommonH5Activity;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.mvpdisplay.activity.OfficialAccountRechargeActivity;
import com.bravora.modulemain.mvpdisplay.presenter.PTZControlPresenter;
import com.bravora.modulemain.utils.SoundSwitchDetector;
import com.bravora.modulemain.x350.view.X35DevSetting4gCardManagerActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.helper.display.DisplayConstants;
import java.util.Collections;
import java.util.Comparator;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Surface;
import android.view.animation.RotateAnimation;
import com.app.jagles.util.Memory;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.pojo.MultiItemData;
import java.util.Map;
import android.graphics.Bitmap;
import com.bravora.commonutils.cache.UserCache;
import androidx.fragment.app.FragmentActivity;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.utils.LanguageUtil;
import com.dalvafen.http.log.collector.ADLogCollector;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.bravora.commonutils.dialog.ProgressBarDialog;
import com.bravora.commonutils.odm.ReferConstant;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelogin.util.WeChatMiniProgramUtil;
import com.bravora.modulemain.dialog.AllowBuyCloudPromptDialog;
import com.bravora.modulemain.dialog.IOT4GTrailTimeTipsPopupWindow;

/**
 * Implements the presenter views for live config and live control, the ContactBridge bridge tagged
 * "Live", the two joystick listener interfaces and the function-list state listener. Several of
 * those callbacks near the end of the class (showAllPTZLayout, updatePtzGesture,
 * onFunctionViewTouch and others) have empty bodies or fixed results here.
 */
public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding>
        implements X35LiveConfigContact.IView, LiveControlContact.IView
        , ContactBridge.Bridge
        , X35JARemoteSensor.RemoteSensorActionListener
        , DisplayFunctionRecyclerAdapter.FunctionViewStateListener
        , X35JARemoteSensor.VisibilityChangedListener
        , X35LensLinkageSensor.RemoteSensorActionListener {

    private static final String TAG = "X35LiveControlFragment";
    /**
     * Message what-codes for mHandler. They only need to differ from each other, because every one
     * of them is posted to and handled by the same Handler below. HANDLE_PTZ_STOP and HANDLE_PTZ
     * are also removed by value when a new PTZ press or release arrives.
     */
    private final static int HANDLE_PTZ_STOP = 35;
    private final static int HANDLE_PTZ = 355;
    private final static int HANDLE_TWO_WAY_TALK_CALL_SIZE = 117;
    private final static int HANDLE_DIGITAL_ZOOM_REAL_SET = 118;
    private final static int HANDLE_IOT_ON_TRAIL_INFO = 119;
    private static final int HANDLE_CHECK_2MIN_USE_TOAST = 120;
    private static final int HANDLE_REFRESH_4G_STATUS = 121;
    /**
     * Both presenters are created together with the fragment object rather than in a lifecycle
     * method, because setArguments can run before the fragment is attached and forwards the
     * arguments to them at once.
     */
    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    /**
     * Wrappers around single controls such as the joystick, the PTZ pro entry, the talk button and
     * the show/hide PTZ buttons. init() registers each with mViewHelper and copies its current
     * enable flag; onDestroyView sets them all to null.
     */
    private ViewHelper mPTZSensorViewHelper, mPTZProViewHelper, mTalkViewHelper, mShowPTZViewHelper, mHidePTZViewHelper;
    private ViewHelper mZoomFocusViewHelper,mPresetViewHelper,mRuleViewHelper;
    private ViewHelper mCallViewHelper, mMessageViewHelper, mAlarmViewHelper;
    /**
     * Call state. -1 means no call, 0 is set by call() while connecting, 1 follows a successful
     * intercom on a device without two-way talk, and 2 follows one with two-way talk. The
     * "call_status" bridge event can also set it, and isCalling() reports any value other than -1.
     */
    private int mCallStatus = -1;
    /**
     * Adapters for the horizontal top and bottom function lists, created in initAdapter() over
     * mTopFunctionList and mBottomFunctionList.
     */
    private DisplayFunctionRecyclerAdapter mTopFunctionAdapter,mBottomFunctionAdapter;
    /**
     * Created lazily in bindPTZFunction when arguments exist and set back to null in
     * unbindPTZFunction. It is therefore null before PTZ support is reported and after it is
     * withdrawn.
     */
    private PTZControlContact.Presenter mPTZControlPresenter;

    /**
     * Restored from the saved bundle in onCreateView and written back in onSaveInstanceState. This
     * lets setEnabled re-add the cruise item after the fragment is recreated.
     */
    private boolean mSupportCruise;//表示是否支持巡航
    /**
     * The "more" dialog is built on the first showMoreDialog() call and then reused through
     * updateMoreList(). onDestroyView dismisses it, calls onDestroy() on it and drops the
     * reference.
     */
    private LiveMoreDialog mMoreDialog;
    /**
     * A tapped push message leads away from this live view: recording is stopped so the file is
     * kept, and a running call is hung up.
     */
    private final BroadcastReceiver pushMsgClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered in init() on the LocalBroadcastManager with only this
            // action and unregistered in onDestroyView(). The action check still rejects any other
            // intent that reaches the receiver.
            if (intent != null && ApplicationHelper.HANDLE_PUSH_MESSAGE_ACTION.equals(intent.getAction())) {
                mLiveControlPresenter.stopAllRecord();
                if (mCallStatus != -1) {
                    mLiveControlPresenter.hangup();
                }
            }
        }
    };

    //设备网络变化广播
    private final BroadcastReceiver mDeviceNetWorkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in init() through the application context's LocalBroadcastManager.
            // getInstance returns one manager per process whatever context is passed, so
            // onDestroyView can unregister it through getContext().
            if (intent != null && "net_work_change".equals(intent.getAction())) {
                String currentNetMode = intent.getStringExtra("current_net_work");
                // A "Gsm" network mode does not trigger the trial info check.
                if (mHandler != null && !"Gsm".equals(currentNetMode)) {
                    // The check is queued on mHandler. Its HANDLE_IOT_ON_TRAIL_INFO case asks the
                    // config presenter to re-read the trial package info for the new network.
                    mHandler.sendEmptyMessage(HANDLE_IOT_ON_TRAIL_INFO);
                }
            }
        }
    };

    /**
     * Callback for the preset dialog. A magnification chosen there supersedes any ruler value
     * still waiting in the one-second zoom debounce, so the pending HANDLE_DIGITAL_ZOOM_REAL_SET
     * message is dropped before the ruler and its label move to the new value.
     */
    private final X35PresetDialog.OnPresetClick onPresetClickCallBack = new X35PresetDialog.OnPresetClick() {
        @Override
        public void onMagnificationChange(double value) {
            mHandler.removeMessages(HANDLE_DIGITAL_ZOOM_REAL_SET);
            float displayValue = (float) value;
            // The ruler is only touched while digital zoom is bound (isShouldHasRuleView) and the
            // view binding still exists.
            if (isShouldHasRuleView && null != mBinding) {
                mBinding.verticalRuleView.setCurrentValue(displayValue);
                mBinding.verticalRuleViewText.setText(formatZoomValue(displayValue));
                tryStartRuleViewAnimation(formatZoomValue(displayValue));
            }
        }
    };

    /**
     * Sender identity for "PTZ_CHANGE" events. notifyPtzEnableStatusChange() sends the panel's
     * enable state with it, and bundles arriving under this tag are ignored.
     */
    private final ContactBridge.Bridge mPtzChangeBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "PTZ_CHANGE";
        }

        @Override
        public Object onContactAvailable(Bundle data) {
            return null;
        }
    };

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
            // The reported list replaces the fragment's failed-channel list rather than merging
            // into it; a null list under the key simply empties it. showPlayError's -30 case later
            // adds to this list and shows it.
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
     * Receives the device's current digital zoom under "DIGITAL_ZOOM" and mirrors it on the ruler.
     * The work is posted to mHandler, so it runs on the main looper after any view work already
     * queued there.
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
                            // Values below 1.0 are raised to 1.0 before display. For example, a
                            // reported 0.5 shows "1.0x" and puts the ruler at 1.0, matching the
                            // clamp in formatZoomValue.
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

    /**
     * 浮窗回调
     */
    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        // Handles commands from the floating player layer. A bundle may carry several keys and
        // each block below checks its own key, so one event can, for example, restart play and
        // also open recharge. Nothing is done while the fragment is not the visible page.
        @Override
        public Object onContactAvailable(final Bundle b) {
            /*当前是不是可见*/
            if (!getUserVisibleHint()) {
                return null;
            }
            if (b.containsKey("cruise_opt")) {
                boolean on = b.getBoolean("cruise_opt");
                if (on) {
                    // startCruise() reports whether cruise actually started. Only then is the "on"
                    // state logged and the toast shown, while turning cruise off is always logged.
                    if (mLiveControlPresenter.startCruise()) {
                        mIDisplayView.getLogger().criuseOn(1);
                        showToast(SrcStringManager.SRC_preview_turn_on_auto_cruise);
                    }

                } else {
                    mIDisplayView.getLogger().criuseOn(0);
                    mLiveControlPresenter.stopCruise();
                }
            }

            if (b.containsKey("play_prompt_conn")) {
                if (b.getBoolean("play_prompt_conn")) {
                    // Reconnecting needs a created render surface. The channel is reselected, the
                    // play channel reconfigured and loading shown before reconnectAndPlay() runs.
                    // The float error prompt is cleared either way.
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

            // Either key can trigger a restart. getBoolean returns false for whichever key is
            // absent, so only a true value restarts play. Clearing hasSendOnTrialDecrement lets
            // the next first frame report trial usage again through show4FirstFrame.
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

            // The presence of this key alone is enough. Play is not stopped here, but recording
            // stops, a call is hung up and the panel is disabled through setEnableStatus(false,
            // 90). dismissIOT4GTrailTimeTips() clears shouldShowOnTrialTips, so the flag is set
            // back to true afterwards to let later trial tips show.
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

            // The trial count ran out. The remaining count picks the message: none left gives the
            // exhausted text, otherwise the trial-over text with the count, prefixed with
            // "iot_on_trail_count_timeout" exactly as showPlayError's -220 case does. The message
            // goes out under the "float" tag and the preview timeout tag is set.
            if (b.containsKey("iot_on_trail_count_timeout")) {
                int leftTimes = mLiveConfigPresenter.getIOTOnTrialCanUseTime();
                Bundle bundleErr = new Bundle();
                if (leftTimes <= 0) {
                    bundleErr.putString("play_error", getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted));
                } else {
                    bundleErr.putString("play_error", "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over, "" + leftTimes));
                }
                ContactBridge.send(mFloatBridge, bundleErr);
                IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", true);
                if (null != mHandler) {
                    // The teardown is posted so it runs on the main looper. It hangs up, stops
                    // recording, cancels a running siren, disables the panel, applies the
                    // one-argument setEnableStatus to the key-90 view, stops play and hides the
                    // linkage sensor.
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
     * Last AI package state from showAIStatusView. upLoadAICardExpose() reports an exposure in
     * onStop only while this is NOT_ACTIVATED.
     */
    private AIPackageServiceStatus mAIPackageState;//标识AI卡包状态
    private NewAliStatLog mAiExposeLog;//AI卡包曝光上报日志数据包
    /**
     * Whether the preview plot log was uploaded for this view. init() clears it; onStop and
     * setEnabled(false, true) each upload once and set it. showPlayError also stops writing load
     * failures to the plot logger once it is set.
     */
    private boolean hasUploadPlotLog;

    /**
     * Created in init(). Its show and animationEnd callbacks feed the talk-wave animation through
     * talkingAnimation(AnimationSet). onDestroyView sets it to null.
     */
    private TalkingAnimationManager mTalkingAnimationManager;
    /**
     * Start of the current one-second zoom debounce window in wall-clock milliseconds; 0 means no
     * window is open.
     */
    private long lastDigitalZoomTime = 0L;
    /**
     * Direction of the PTZ move in progress as an X35JARemoteSensor action, or -1 when none. Both
     * control styles use it to stop an old direction before a new one starts, and the step style
     * uses it to pick the single step on a quick release.
     */
    private int lastPtzAction = -1;
    /**
     * Main-looper handler for every delayed or cross-thread UI task in this fragment.
     * onDestroyView removes all of its callbacks and messages before the view goes away.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent 300 ms after a joystick release or a zoom/focus button release. A new press
                // removes it first through removeDelayRunnable, so a quick re-press keeps the
                // motor running instead of stopping it.
                case HANDLE_PTZ_STOP:
                    mPTZControlPresenter.stop();
                    lastPtzAction = -1;
                    break;
                // Queued by controlPTZWithStepStyle with the direction in arg1, usually 250 ms
                // after the press. It starts a continuous move once the press has outlasted a step
                // tap.
                case HANDLE_PTZ:
                    switch (msg.arg1) {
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
                        default:
                            break;
                    }
                    break;
                case HANDLE_TWO_WAY_TALK_CALL_SIZE:
                    showCallSize((Boolean) msg.obj);
                    break;
                // Debounces zoom writes to the device. The first message opens a window and is
                // re-queued for the rest of it; later messages replace the queued one. Example:
                // changes at t=0 and t=400 ms both end up queued for t=1000, so one write with the
                // latest value goes out at t=1000 and the window closes again.
                case HANDLE_DIGITAL_ZOOM_REAL_SET:
                    if (lastDigitalZoomTime == 0) {
                        lastDigitalZoomTime = System.currentTimeMillis();
                    }
                    long diff = System.currentTimeMillis() - lastDigitalZoomTime;
                    if (diff >= 1000) {
                        lastDigitalZoomTime = 0;
                        try {
                            // msg.obj is the Float posted by the ruler's onComplete. The value
                            // goes to the config presenter and is also sent as "digital_zoom"
                            // under this fragment's "Live" tag. Any exception here is logged
                            // instead of escaping the handler.
                            float mZoomValue = (Float) msg.obj;
                            mLiveConfigPresenter.setZoomValue(mZoomValue);
                            Bundle data = new Bundle();
                            data.putFloat("digital_zoom", mZoomValue);
                            ContactBridge.send(X35LiveControlFragment.this, data);
                        } catch (Exception e) {
                            JALog.e(TAG, "HANDLE_DIGITAL_ZOOM_REAL_SET error !", e);
                        }
                    } else {
                        // 距上次设置不足1秒时,延迟到满1秒再设置
                        mHandler.removeMessages(HANDLE_DIGITAL_ZOOM_REAL_SET);
                        Message message = mHandler.obtainMessage(HANDLE_DIGITAL_ZOOM_REAL_SET, msg.obj);
                        mHandler.sendMessageDelayed(message, (1000 - diff));
                    }
                    break;
                case HANDLE_IOT_ON_TRAIL_INFO:
                    mLiveConfigPresenter.checkIOTOnTrialInfo();
                    break;
                // Scheduled from show4FirstFrame after USE_TRAFFIC_2_MIN_SHOW_DURATION. If the
                // config presenter says the fast-use tip is due, queued copies are removed and the
                // float layer is told to show it. Otherwise nothing is re-queued.
                case HANDLE_CHECK_2MIN_USE_TOAST:
                    boolean shouldShow2MinToast = mLiveConfigPresenter.shouldShowUseTraffic2MinToast();
                    if (shouldShow2MinToast) {
                        if (mHandler != null) {
                            mHandler.removeMessages(HANDLE_CHECK_2MIN_USE_TOAST);
                        }
                        Bundle floatBusData = new Bundle();
                        floatBusData.putBoolean("enable_4G_use_too_fast_tips", true);
                        ContactBridge.send(mFloatBridge, floatBusData);
                    }
                    break;
                // Queued one second after a first frame by checkShouldShowSignalWeakTips. It asks
                // the display view to refresh the device signal with false, while onStop calls the
                // same method with true.
                case HANDLE_REFRESH_4G_STATUS:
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
     * Both presenters get the same arguments. With null arguments only the base fragment stores
     * them.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (null != args) {
            mLiveConfigPresenter.setArguments(args);
            mLiveControlPresenter.setArguments(args);
        }
    }

    /**
     * Always inflates through the fragment's own layout inflater and never attaches to the
     * container, whatever inflater and flag the caller passes.
     */
    @Override
    protected MainFragmentLiveCtrlLayoutX35Binding bindView(LayoutInflater inflater, ViewGroup container, boolean isAttachToRoot) {
        return MainFragmentLiveCtrlLayoutX35Binding.inflate(getLayoutInflater(), container, false);
    }

    /**
     * Hands both presenters to the base class's presenter list.
     */
    @Override
    protected void addPresenters() {
        addToPresenters(mLiveConfigPresenter);
        addToPresenters(mLiveControlPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation the cruise flag comes back from the bundle written in
        // onSaveInstanceState.
        if (null != savedInstanceState) {
            mSupportCruise = savedInstanceState.getBoolean("SUPPORT_CRUISE", false);

            // 移除恢复状态时残留的引导监听Fragment
            Fragment fragment = this.getChildFragmentManager().findFragmentByTag("listener_fragment");
            // The leftover guide fragment is given an empty FragmentLifecycleAdapter before
            // removal, so its lifecycle events during removal reach no guide callbacks.
            // commitAllowingStateLoss lets the removal commit even if state was already saved.
            if (fragment instanceof V4ListenerFragment) {
                ((V4ListenerFragment) fragment).setFragmentLifecycle(new FragmentLifecycleAdapter() {
                });

                this.getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        outState.putBoolean("SUPPORT_CRUISE", mSupportCruise);

        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the panel once the binding exists. initView() runs first because it creates the
     * adapters that later bindAdapter2View calls and the bind* callbacks rely on. The channel is
     * selected and playback configured here only when the render surface already exists.
     */
    @Override
    protected void init() {
        initView();

        mLiveConfigPresenter.configFunction();
        if (isSurfaceCreated()) {
            // Selecting the current channel pushes it to every presenter and, on its first call,
            // runs start(). The play channel is configured after that.
            this.onSelectScreenChanged(false, 0, getChannel());
            mLiveConfigPresenter.configPlayChannel();
            start();
        }

        // The talk-wave manager reports sound levels and animation ends. Both callbacks post to
        // mHandler, so the wave view is only touched on the main looper.
        mTalkingAnimationManager = new TalkingAnimationManager() {
            @Override
            public String returnCallBackId() {
                return X35LiveControlFragment.TAG;
            }

            @Override
            public void show(final int collectDataTime, final float db, final float lastShow) {
                if (X35LiveControlFragment.this.mHandler == null) {
                    return;
                }
                X35LiveControlFragment.this.mHandler.post(() -> X35LiveControlFragment.this.talkingAnimation(transformAnimation(lastShow, db, collectDataTime)));
            }

            @Override
            protected void animationEnd(Animation animation) {
                if (X35LiveControlFragment.this.mHandler == null) {
                    return;
                }
                X35LiveControlFragment.this.mHandler.post(() -> X35LiveControlFragment.this.talkingAnimation(startDefaultAnimation()));
            }
        };

        // Registered here with false. The "call_status" event registers the same manager again
        // with true once a call connects.
        mLiveControlPresenter.registerTalkingCallback(mTalkingAnimationManager, false);

        // A fresh view gets a fresh plot log: the upload flag is cleared and the logger's
        // collected data is discarded.
        hasUploadPlotLog = false;
        PreviewPlotLogger.clean();
        DevPowerSignalInfoPool.addPreviewClickWeakHelpCnt(true);
        // Attaches both list adapters to mViewHelper, which the rest of the class uses to look up
        // items by key, press them and enable them.
        mViewHelper.bindAdapter2View(mTopFunctionAdapter);

        mViewHelper.bindAdapter2View(mBottomFunctionAdapter);

        // Each control gets its own ViewHelper, registered with mViewHelper and seeded with its
        // current enable flag. A control created while the panel is disabled therefore starts
        // disabled too.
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

        mCallViewHelper = new ViewHelper(getActivity(), mBinding.callLl);
        mViewHelper.bindView(mCallViewHelper);
        mCallViewHelper.setEnable(mViewHelper.isSetEnable());

        mMessageViewHelper = new ViewHelper(getActivity(), mBinding.messageLl);
        mViewHelper.bindView(mMessageViewHelper);
        mMessageViewHelper.setEnable(mViewHelper.isSetEnable());

        mAlarmViewHelper = new ViewHelper(getActivity(), mBinding.alarmIv);
        mViewHelper.bindView(mAlarmViewHelper);
        mAlarmViewHelper.setEnable(mViewHelper.isSetEnable());

        //注册总线
        ContactBridge.register(this);
        // Five bridges are registered: this fragment ("Live"), "PTZ", "float", "PTZ_CHANGE" and
        // "ptz_support_change". onDestroyView unregisters the same five after
        // super.onDestroyView().
        ContactBridge.register(mPTZBridge);
        ContactBridge.register(mFloatBridge);
        ContactBridge.register(mPtzChangeBridge);
        ContactBridge.register(mPtzSupportChangeBridge);

        //注册本地广播,用以接收Push消息
        LocalBroadcastManager.getInstance(getContext()).
                registerReceiver(pushMsgClickReceiver, new IntentFilter(ApplicationHelper.HANDLE_PUSH_MESSAGE_ACTION));

        IntentFilter intentFilter = new IntentFilter("net_work_change");
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).
                registerReceiver(mDeviceNetWorkChangeReceiver, intentFilter);
    }

    /**
     * Only the visible page resumes playback. If the trial count has already timed out, neither
     * presenter is resumed and play is not restarted. Otherwise a successful startPlay() clears
     * the trial timeout tag and both float prompts, then refreshes the white light.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (this.getUserVisibleHint()) {
            if (!mLiveControlPresenter.maybeOnTrialTimeCountTimeOut()) {
                mLiveControlPresenter.onResume();
                mLiveConfigPresenter.onResume();
                if (isSurfaceCreated()) {
                    if (mLiveControlPresenter.startPlay()) {
                        IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
                        showErrorPromptOnFloat(null);
                        showPlayPromptOnFloat(null, 0);
                        mLiveConfigPresenter.refreshWitheLight();
                    }
                }
            }

            //同步巡航按钮的按下状态
            if(mMoreDialog != null && null!=mPTZControlPresenter){
                mViewHelper.setPressStatus(127, mPTZControlPresenter.isCruising(), false);
            }
        }
    }

    /**
     * Becoming visible re-reads whether PTZ gestures are enabled and passes it to
     * updatePtzGesture, whose body is empty in this class.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mPTZControlPresenter != null) {
                updatePtzGesture(mPTZControlPresenter.isPtzGestureEnable(true));
            }
        }
    }

    /**
     * Runs its work before super.onPause(). On the visible page both presenters pause, play stops
     * unless it is an HLS live stream, recording stops, live sound is turned off and an active
     * call is hung up.
     */
    @Override
    public void onPause() {

        if (this.getUserVisibleHint()) {
            mLiveControlPresenter.onPause();
            mLiveConfigPresenter.onPause();
            if (!mLiveControlPresenter.isPlayHlsLiveStream()) {
                mLiveControlPresenter.stopPlay();
            }
            mLiveControlPresenter.stopAllRecord();
            mLiveControlPresenter.enableSound(false, true);
            if (mCallStatus != -1) {
                mLiveControlPresenter.hangup();
            }
        }
        super.onPause();
    }

    /**
     * The AI exposure log goes out before super.onStop(). The plot log is uploaded at most once
     * per view. The two-minute and 4G refresh checks are removed so they cannot fire while
     * stopped, and the signal status is refreshed with true.
     */
    @Override
    public void onStop() {
        upLoadAICardExpose();//上报AI卡包曝光埋点日志
        super.onStop();
        if (!hasUploadPlotLog) {
            mLiveConfigPresenter.uploadPlotLog();
            hasUploadPlotLog = true;
        }
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_CHECK_2MIN_USE_TOAST);
            mHandler.removeMessages(HANDLE_REFRESH_4G_STATUS);
        }
        if (mIDisplayView != null) {
            mIDisplayView.refreshDeviceSignalStatus(true);
        }
    }

    /**
     * Reports an AI card exposure only when the package is NOT_ACTIVATED. The log object from
     * showAIStatusView is reused when present, and its device parameters are refreshed on every
     * upload.
     */
    private void upLoadAICardExpose() {
        if (mAIPackageState == AIPackageServiceStatus.NOT_ACTIVATED) {
            if (mAiExposeLog == null) {
                mAiExposeLog = new NewAliStatLog(EventOperationDefine.LOAD, EventSourceDefine.AI_ALARM_CARD_EXPOSURE,
                        mBinding.aiStatusLayout.getClass().getSimpleName());
            }
            mAiExposeLog.putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mLiveConfigPresenter.getDeviceWrapper()));
            mAiExposeLog.upload();
        }
    }

    /**
     * Helper for the lens linkage sensor. It is created in initView only in the ODM special split
     * mode and nulled in onDestroyView.
     */
    private ViewHelper mPTZSensorViewHelper2;



    /**
     * The dialogs and popups below are created on first use and then reused. onDestroyView
     * dismisses any that are showing and sets them to null.
     */
    private CommonDialog mBuyCloudPromptDialog;
    private CommonTipDialog m4GRechargeTipDialog;
    private AudioAnswerDialog mAudioAnswerDialog;
    private CommonTipDialog mBinocularDeviceCallPermissionTipsDialog;
    private MultiItemWrapperWindow mDefinitionWindow;
    private ListApsDialog mListApsDialog;
    private X35LoadingDialog mLoadingDialog;
    private BinocularMessageDialog mMessageDialog;
    private X35PresetDialog mPresetDialog;
    private PwmLightBrightnessHelper mPwmLightHelper;
    private SelectCallModeDialog mSelectCallModeDialog;
    private LoadSettingDialog mSettingDialog;
    private com.bravora.commonutils.weight.X35LoadingDialog mTFCardFormatLoadingDialog;
    private CommonTipDialog mTFCardFormatTipsDialog;
    private CommonCheckDialog mWhiteLightDialog;
    private InputWifiPwdDialog mWifiPwdDialog;
    private CommonTipDialog mWifiSetFailedDialog;

    /**
     * 显示低电量dialog的通道
     */
    private final List<Integer> showPowerLowDialogChannelList = new ArrayList<>();

    /**
     * 存放多画面开启失败的通道
     */
    private final ArrayList<Integer> mMultiChannelOpenFailedList = new ArrayList<>();

    /**
     * True while the siren countdown runs. It is set in alarmCountdown and cleared by
     * cancelAlarmStateShow, by the countdown's onFinish or by a false "alarm_action" event.
     */
    private boolean mIsAlarm = false;

    /**
     * Tears down in a fixed order. Listeners, trial timers and the soft-input listener go first,
     * then call and siren, receivers, playback and PTZ, then every dialog and pending handler
     * message while the binding still exists. Only after super.onDestroyView() are the bridges,
     * helpers, lists and bus channels released.
     */
    @Override
    public void onDestroyView() {
        if (mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            X35LensLinkageSensor sensor = getLinkageSensor();
            if (sensor != null){
                sensor.setListener(null);
                sensor.setOnTouchListener(null);
            }
        }
        // 销毁页面时，将预览计时任务关闭
        IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
        IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);

        // 注销软键盘监听
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());


        // 通话中则挂断
        if (mCallStatus != -1){
            mLiveControlPresenter.hangup();
        }

        // On alarm-light devices the device-side alarm is left running and only the local alarm
        // display is reset; other devices are told to cancel.
        if (mIsAlarm) {
            if (!mLiveConfigPresenter.isAlarmLightDevice()){
                mLiveControlPresenter.cancelAlarm();
            }
            cancelAlarmStateShow();
        }

        dismissIOT4GTrailTimeTips();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pushMsgClickReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDeviceNetWorkChangeReceiver);

        // Playback stops here even when the page was not visible, unlike in onPause.
        mLiveControlPresenter.stopPlay();

        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.onDetach();
        }

        // The listeners set in bindPTZFunction or onShowPTZClicked and the visibility listener
        // from initView are cleared, so the joystick cannot call back into a destroyed view.
        mBinding.displayPtzControlSensorV.setListener(null);
        mBinding.displayPtzControlSensorV.setVisibilityListener(null);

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

        if (mTFCardFormatTipsDialog != null) {
            if (mTFCardFormatTipsDialog.isShowing()) {
                mTFCardFormatTipsDialog.dismiss();
            }
            mTFCardFormatTipsDialog = null;
        }

        if (mTFCardFormatLoadingDialog != null) {
            if (mTFCardFormatLoadingDialog.isShowing()) {
                mTFCardFormatLoadingDialog.dismiss();
            }
            mTFCardFormatLoadingDialog = null;
        }
        // The TF-card progress dialog has its own helper. Dismissing it also fires its dismiss
        // listener, which asks the presenter to cancel the format.
        dismissTFCardFormatProgressDialog();

        if (mAlarmTipsDialog != null) {
            if (mAlarmTipsDialog.isShowing()) {
                mAlarmTipsDialog.dismiss();
            }
            mAlarmTipsDialog = null;
        }

        if (mBinocularDeviceCallPermissionTipsDialog != null){
            if (mBinocularDeviceCallPermissionTipsDialog.isShowing()){
                mBinocularDeviceCallPermissionTipsDialog.dismiss();
            }
            mBinocularDeviceCallPermissionTipsDialog = null;
        }

        if (mMessageDialog != null){
            if (mMessageDialog.isShowing()){
                mMessageDialog.dismiss();
            }
            mMessageDialog = null;
        }

        if (mAudioAnswerDialog != null){
            if (mAudioAnswerDialog.isShowing()){
                mAudioAnswerDialog.dismiss();
            }
            mAudioAnswerDialog = null;
        }

        if (mBuyCloudPromptDialog != null){
            if (mBuyCloudPromptDialog.isShowing()){
                mBuyCloudPromptDialog.dismiss();
            }
            mBuyCloudPromptDialog = null;
        }

        if (mSelectCallModeDialog != null){
            if (mSelectCallModeDialog.isShowing()){
                mSelectCallModeDialog.dismiss();
            }
            mSelectCallModeDialog = null;
        }

        if (mPwmLightHelper != null){
            mPwmLightHelper.dismiss(true);
            mPwmLightHelper = null;
        }

        if (mBinocularDeviceCallPermissionTipsDialog != null){
            if (mBinocularDeviceCallPermissionTipsDialog.isShowing()){
                mBinocularDeviceCallPermissionTipsDialog.dismiss();
            }
            mBinocularDeviceCallPermissionTipsDialog = null;
        }

        if (mMessageDialog != null){
            if (mMessageDialog.isShowing()){
                mMessageDialog.dismiss();
            }
            mMessageDialog = null;
        }

        if (mAudioAnswerDialog != null){
            if (mAudioAnswerDialog.isShowing()){
                mAudioAnswerDialog.dismiss();
            }
            mAudioAnswerDialog = null;
        }

        if (mBuyCloudPromptDialog != null){
            if (mBuyCloudPromptDialog.isShowing()){
                mBuyCloudPromptDialog.dismiss();
            }
            mBuyCloudPromptDialog = null;
        }

        // Drop every pending message and callback. Otherwise queued work could still run
        // against views that are being torn down.
        mHandler.removeCallbacksAndMessages(null);

        super.onDestroyView();

        // From here on no bridge event reaches this instance; these are the same five
        // registrations made in init().
        ContactBridge.unregister(this);
        ContactBridge.unregister(mPTZBridge);
        ContactBridge.unregister(mFloatBridge);
        ContactBridge.unregister(mPtzChangeBridge);
        ContactBridge.unregister(mPtzSupportChangeBridge);

        // Nulling the helpers and the talk manager drops their references to the destroyed views.
        mTalkingAnimationManager = null;
        mPTZSensorViewHelper = null;
        mPTZSensorViewHelper2 = null;
        mTalkViewHelper = null;
        mShowPTZViewHelper = null;
        mHidePTZViewHelper = null;
        mPTZProViewHelper = null;
        mZoomFocusViewHelper = null;
        mPresetViewHelper = null;
        mRuleViewHelper = null;
        mCallViewHelper = null;
        mMessageViewHelper = null;
        mAlarmViewHelper = null;

        // These final lists are emptied in place; initAdapter refills mTopFunctionList when a new
        // view is built.
        showPowerLowDialogChannelList.clear();
        mMultiChannelOpenFailedList.clear();
        mTopFunctionList.clear();

        // These are the eight keys that initView observes, using the fragment rather than the view
        // as lifecycle owner.
        LiveDataBus.getInstance().remove("detection_setting_item_det_alarm_on_off");
        LiveDataBus.getInstance().remove("detection_setting_item_det_alarm_follow_on_off");
        LiveDataBus.getInstance().remove("ptz_setting_item_ptz_focus_on-off");
        LiveDataBus.getInstance().remove("item_det_alarm_sound_setting_sound_select_on_off");
        LiveDataBus.getInstance().remove("detection_setting_item_det_alarm_sound_active_defense");
        LiveDataBus.getInstance().remove("preview_cloud_buy_success");
        LiveDataBus.getInstance().remove("action_match_channel_result");
        LiveDataBus.getInstance().remove("adv_setting_wifi_band_limit");
    }

    private MultiItemWrapperWindow mSplitWindow;
    /**
     * True from showPTZProView until hidePTZProView. The animator listeners read it to decide
     * whether a start or end event belongs to opening or to closing.
     */
    private boolean isShowPtzProAnimation;
    private AnimationSet mScaleAnimationSet;
    /**
     * Set once bindPTZFunction or unbindPTZFunction has run. Before that, measureMainPanelSize
     * shows the big talk button.
     */
    private boolean mInitPtz;
    /**
     * Big talk button size and top margin in pixels, computed by measureMainPanelSize.
     * showCallSize retries while the size is still 0.
     */
    private int mBigCallSize;
    private int mBigCallTopMargin;
    /**
     * Size last applied by showCallSize; it is reused in the ODM special split mode when the panel
     * is measured again.
     */
    private boolean mIsBigCall;


    /**
     * Sets up the panel views. The adapters are built before the lists receive them, click and
     * touch listeners are wired, panel measuring waits for layout, and bus observers keep pressed
     * states in step with settings changes published on LiveDataBus. Some controls are disabled or
     * hidden for certain card states and ODM styles.
     */
    private void initView() {
        initAnimation();
        initAdapter();
        mBinding.displayFunctionControlTopRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.displayFunctionControlTopRv.setAdapter(mTopFunctionAdapter);
        mBinding.displayFunctionControlBottomRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.displayFunctionControlBottomRv.setAdapter(mBottomFunctionAdapter);

        //fix rtl
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        // In right-to-left layouts the paired add/sub buttons swap background drawables, and the
        // playback and hang-up buttons take the right-corner shape, so each shape sits on its
        // mirrored side. onPTZAdjustTouch mirrors its pressed backgrounds the same way.
        if (direction == ViewCompat.LAYOUT_DIRECTION_RTL) {
            mBinding.displayPlaybackLl.setBackgroundResource(R.drawable.shape_corner_right);
            mBinding.talkHandUpLl.setBackgroundResource(R.drawable.shape_corner_right);

            Drawable tempZoom = mBinding.ptzProZoomAdd.getBackground();
            mBinding.ptzProZoomAdd.setBackground(mBinding.ptzProZoomSub.getBackground());
            mBinding.ptzProZoomSub.setBackground(tempZoom);
            Drawable tempFocus = mBinding.ptzProFocusAdd.getBackground();
            mBinding.ptzProFocusAdd.setBackground(mBinding.ptzProFocusSub.getBackground());
            mBinding.ptzProFocusSub.setBackground(tempFocus);
        }

        mBinding.ptzProOpen.setOnClickListener(v -> showPTZProView());
        mBinding.ptzProClose.setOnClickListener(v -> hidePTZProView());

        mBinding.btnPztDo.setOnClickListener(v -> onClickPtzProFastSetCall());
        mBinding.btnPztSet.setOnClickListener(v -> onClickPtzProPresetFastSetting());

        // All four zoom/focus buttons share one touch handler, which starts the motor on press and
        // queues a stop on release.
        mBinding.ptzProZoomAdd.setOnTouchListener(this::onPTZAdjustTouch);
        mBinding.ptzProZoomSub.setOnTouchListener(this::onPTZAdjustTouch);
        mBinding.ptzProFocusAdd.setOnTouchListener(this::onPTZAdjustTouch);
        mBinding.ptzProFocusSub.setOnTouchListener(this::onPTZAdjustTouch);

        mBinding.displayPlaybackLl.setOnClickListener(this::onPlayBackClicked);
        mBinding.talkIv.setOnClickListener(this::onTalkClicked);
        mBinding.closeAlarmIv.setOnClickListener(this::onAlarmCloseClicked);
        mBinding.showPtzIv.setOnClickListener(this::onShowPTZClicked);
        mBinding.hidePtzIv.setOnClickListener(this::onHidePTZClicked);

        mBinding.talkHandUpLl.setOnClickListener(this::onHandUpClicked);
        // talkIv has both a click listener and a touch listener. onTouch returns false, so a tap
        // on it also reaches onTalkClicked.
        mBinding.talkIv.setOnTouchListener(this::onTouch);
        mBinding.switchIv.setOnClickListener(this::onSwitchClick);
        mBinding.alarmIv.setOnClickListener(this::onAlarmClicked);

        mBinding.messageLl.setOnClickListener(this::onMessageClicked);
        mBinding.callLl.setOnClickListener(this::onTalkClicked);
        mBinding.hangupLl.setOnClickListener(this::onHandUpClicked);
        mBinding.changeVoiceLl.setOnClickListener(this::onChangeVoiceClicked);
        mBinding.uncleLl.setOnClickListener(this::onVoiceClicked);
        mBinding.originalLl.setOnClickListener(this::onVoiceClicked);
        mBinding.jokerLl.setOnClickListener(this::onVoiceClicked);

        mBinding.messageLl.setOnClickListener(this::onMessageClicked);
        mBinding.callLl.setOnClickListener(this::onTalkClicked);
        mBinding.hangupLl.setOnClickListener(this::onHandUpClicked);
        mBinding.changeVoiceLl.setOnClickListener(this::onChangeVoiceClicked);
        mBinding.uncleLl.setOnClickListener(this::onVoiceClicked);
        mBinding.originalLl.setOnClickListener(this::onVoiceClicked);
        mBinding.jokerLl.setOnClickListener(this::onVoiceClicked);

        mBinding.messageLl.setOnClickListener(this::onMessageClicked);
        mBinding.callLl.setOnClickListener(this::onTalkClicked);
        mBinding.hangupLl.setOnClickListener(this::onHandUpClicked);
        mBinding.changeVoiceLl.setOnClickListener(this::onChangeVoiceClicked);
        mBinding.uncleLl.setOnClickListener(this::onVoiceClicked);
        mBinding.originalLl.setOnClickListener(this::onVoiceClicked);
        mBinding.jokerLl.setOnClickListener(this::onVoiceClicked);

        // Wait until the panel has been laid out before measuring it
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The runnable re-posts itself every 50 ms until the panel has a non-zero width
                // and height, then sizes the joystick and talk button. The binding check ends the
                // loop if the view was destroyed in between.
                if (mBinding == null) {
                    return;
                }
                if (mBinding.displayLiveControlFl.getWidth() > 0 && mBinding.displayLiveControlFl.getHeight() > 0) {
                    measureMainPanelSize();
                } else {
                    mBinding.displayLiveControlFl.postDelayed(this, 50);
                }
            }
        };
        mBinding.displayLiveControlFl.post(runnable);

        LiveDataBus.getInstance()
                .with("detection_setting_item_det_alarm_on_off", DevSettingAction.class)
                .observe(this, data -> {
                    // Events carry the device id. Only events for this device update the pressed
                    // state of the key-121 item and refresh its adapter; the observers below
                    // follow the same pattern for keys 124, 165, 148 and 178.
                    if (TextUtils.equals(data.getEseeId(), mLiveConfigPresenter.getUID())) {
                        FunctionViewInfo functionView = mViewHelper.getFunctionView(121);
                        if (functionView != null) {
                            functionView.setPressed((boolean) data.getData());
                            mViewHelper.notifyRelativeAdapter(functionView);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("detection_setting_item_det_alarm_follow_on_off", DevSettingAction.class)
                .observe(this, data -> {
                    if (TextUtils.equals(data.getEseeId(), mLiveConfigPresenter.getUID())) {
                        FunctionViewInfo functionView = mViewHelper.getFunctionView(124);
                        if (functionView != null) {
                            functionView.setPressed((boolean) data.getData());
                            mViewHelper.notifyRelativeAdapter(functionView);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("ptz_setting_item_ptz_focus_on-off", DevSettingAction.class)
                .observe(this, data -> {
                    // The focus switch only matters while the joystick is shown. Turned on, the
                    // PTZ pro entry appears; turned off, an open PTZ pro panel is animated closed,
                    // otherwise just the entry button is hidden.
                    if (TextUtils.equals(data.getEseeId(), mLiveConfigPresenter.getUID())
                            && mBinding != null) {
                        if (mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
                            if ((boolean) data.getData()) {
                                mBinding.ptzProOpen.setVisibility(View.VISIBLE);
                            } else {
                                if (isShowPtzProAnimation){
                                    hidePTZProView();
                                }else {
                                    mBinding.ptzProOpen.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("item_det_alarm_sound_setting_sound_select_on_off", DevSettingAction.class)
                .observe(this, data -> {
                    if (TextUtils.equals(data.getEseeId(), mLiveConfigPresenter.getUID())) {
                        FunctionViewInfo functionView = mViewHelper.getFunctionView(165);
                        if (functionView != null) {
                            functionView.setPressed((boolean) data.getData());
                            mViewHelper.notifyRelativeAdapter(functionView);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("detection_setting_item_det_alarm_sound_active_defense", DevSettingAction.class)
                .observe(this, data -> {
                    if (TextUtils.equals(data.getEseeId(), mLiveConfigPresenter.getUID())) {
                        FunctionViewInfo functionView = mViewHelper.getFunctionView(148);
                        if (functionView != null) {
                            functionView.setPressed((boolean) data.getData());
                            mViewHelper.notifyRelativeAdapter(functionView);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("adv_setting_wifi_band_limit", DevSettingAction.class)
                .observe(this, data -> {
                    if (TextUtils.equals(data.getEseeId(), mLiveConfigPresenter.getUID())) {
                        FunctionViewInfo functionView = mViewHelper.getFunctionView(178);
                        if (functionView != null) {
                            functionView.setPressed((boolean) data.getData());
                            mViewHelper.notifyRelativeAdapter(functionView);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("action_match_channel_result", Boolean.class)
                .observe(this, result -> {
                    // A successful channel match makes the config presenter refresh the channel
                    // status.
                    if (result) {
                        mLiveConfigPresenter.updateChannelStatus();
                    }
                });

        // Tapping the preset field focuses it and opens the keyboard, but only if the keyboard is
        // not already visible.
        mBinding.ptzProPresetEdit.setOnClickListener(v -> {
            if (!KeyboardUtils.isSoftInputVisible(getActivity())) {
                v.requestFocus();
                KeyboardUtils.showSoftInput(v);
            }
        });

        KeyboardUtils.registerSoftInputChangedListener(getActivity(), new KeyboardUtils.OnSoftInputChangedListener() {

            // Keyboard height from the previous callback, so that a close can be seen as a change
            // from non-zero to 0.
            int lastHeight = 0;

            @Override
            public void onSoftInputChanged(int height) {
                // When the keyboard closes, the definition and split popups are moved back with
                // updateLocation() if they are showing.
                if (height == 0) {
                    if (lastHeight != 0) {
                        if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                            mDefinitionWindow.updateLocation();
                        }
                        if (mSplitWindow != null && mSplitWindow.isShowing()) {
                            mSplitWindow.updateLocation();
                        }
                    }
                }
                lastHeight = height;
            }
        });
        // Group views do not get the joystick visibility callback that switches between banner and
        // float ads.
        if (!mLiveConfigPresenter.isGroup()) {
            mBinding.displayPtzControlSensorV.setVisibilityListener(this);
        }
        // When another card is in use or the LTE card state is abnormal, playback is shown at half
        // opacity and cannot be tapped.
        if (mLiveConfigPresenter.isUsingOtherCard() || mLiveConfigPresenter.isLteCardStateException()) {
            mBinding.displayPlaybackLl.setAlpha(0.5f);
            mBinding.displayPlaybackLl.setEnabled(false);
        }
        // A cloud purchase result reported on the bus updates the cloud card and shows the
        // matching toast.
        LiveDataBus.getInstance()
                .with("preview_cloud_buy_success", Integer.class)
                .observe(this, type -> updateCloudBuyResult(type));

        if (mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            X35LensLinkageSensor ptzSensorView2 = getLinkageSensor();
            if (ptzSensorView2 != null) {
                ptzSensorView2.setListener(this);
                // The touch listener returns false, so touches still reach the sensor's own touch
                // handling.
                ptzSensorView2.setOnTouchListener((view, motionEvent) -> false);
                mPTZSensorViewHelper2 = new ViewHelper(getActivity(), ptzSensorView2);
                mViewHelper.bindView(mPTZSensorViewHelper2);
                mPTZSensorViewHelper2.setEnable(mViewHelper.isSetEnable());
            }
        }
        //4G猎鹰在欧曼达隐藏对讲按钮
        if (JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle()
                && LocaleUtil.isOman()) {
            mBinding.talkIv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cloud card in status 2, posts false for the cloud transfer key and then shows a
     * toast for status 1 or 4. Any other status shows no toast.
     */
    private void updateCloudBuyResult(Integer status) {
        showCloudStatusView(2);
        LiveDataBus.getInstance()
                .with("live_data_bus_key_transfer_cloud", Boolean.class)
                .postValue(false);
        mHandler.post(() -> {
            switch (status) {
                case 1:
                    AlertToast alertToast = new AlertToast(getContext());
                    alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
                    alertToast.setImageText(getString(R.string.preview_cloud_storage_open_successfully));
                    alertToast.setDuration(1);
                    alertToast.show();
                    break;
                case 4:
                    JAToast2.makeText(getContext(), getSourceString(SrcStringManager.SRC_cloud_video_on_off_prompt)).show();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Builds the pulse shown behind the selected voice type: a 1.0 to 1.3 scale around the view
     * centre, 500 ms per pass and repeating without end. The repeat count sits on the
     * ScaleAnimation inside the set.
     */
    private void initAnimation() {
        mScaleAnimationSet = new AnimationSet(true);
        // 缩放效果
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        mScaleAnimationSet.setDuration(500);
        mScaleAnimationSet.addAnimation(scaleAnimation);
    }

    /**
     * ptz遥感器和ptz补充按钮大小自适应
     */
    private void measureMainPanelSize() {
        if (getActivity() == null) {
            return;
        }
        // Height left for the joystick is the panel height minus both function lists, in dp.
        // Example: a 360 dp wide panel, 600 dp tall, with 60 dp and 80 dp lists leaves 460 dp; 460
        // ≥ 0.8 × 202, so the joystick gets 0.56 × 360 = 201 dp, 201/460 stays under 0.7, and its
        // top margin is (460 − 201) × 0.6 = 155 dp.
        int mainPanelHeightDP = (int) DisplayUtil.px2dp(getActivity(), mBinding.displayLiveControlFl.getHeight())
                - (int) DisplayUtil.px2dp(getActivity(), mBinding.displayFunctionControlTopRv.getHeight())
                - (int) DisplayUtil.px2dp(getActivity(), mBinding.displayFunctionControlBottomRv.getHeight());
        float mainPanelWidthDP = (int) DisplayUtil.px2dp(getActivity(), mBinding.displayLiveControlFl.getWidth());
        int ptzSensorLengthDP = 0;
        // A panel shorter than 80% of a 16:9 height for its width leaves the joystick length at 0,
        // which setPtzControlSensorLayout turns into a zero-size joystick and hide button.
        if (mainPanelHeightDP >= (int) (mainPanelWidthDP * 9f / 16f) * 0.80f) {
            ptzSensorLengthDP = (int) (mainPanelWidthDP * 0.56f);
            if (ptzSensorLengthDP * 1.0f / (mainPanelHeightDP) > 0.7f) {
                ptzSensorLengthDP = (int) (mainPanelHeightDP * 0.7f);
            }
        }
        int ptzSensorLength = (int) DisplayUtil.dp2px(getActivity(), ptzSensorLengthDP);
        int ptzSensorMarginTop = (int) DisplayUtil.dp2px(getActivity(), (int) ((mainPanelHeightDP - ptzSensorLengthDP) * 0.6f));
        setPtzControlSensorLayout(ptzSensorLength, ptzSensorMarginTop);
        setPtzProLayout(mBinding.displayLiveControlFl.getWidth(), ptzSensorLength, ptzSensorMarginTop);

        // The big talk button takes 30% of the width, capped at half the free height. In the
        // example above 0.3 × 360 = 108 dp, which is under 230 dp, and its top margin is (460 −
        // 108) × 0.6 = 211 dp.
        int callSize = (int) (mainPanelWidthDP * 0.3f);
        if (callSize * 1.0f / mainPanelHeightDP > 0.5f) {
            callSize = (int) (mainPanelHeightDP * 0.5f);
        }
        mBigCallSize = (int) DisplayUtil.dp2px(getActivity(), callSize);
        mBigCallTopMargin = (int) DisplayUtil.dp2px(getActivity(), (int) ((mainPanelHeightDP - callSize) * 0.6f));
        // Before PTZ support is known the big talk button is shown. In the ODM special split mode
        // the size chosen last is re-applied with the new measurements.
        if (!mInitPtz) {
            showCallSize(true);
        }else if (mLiveConfigPresenter.supportODMSpecialSplitMode()){
            showCallSize(mIsBigCall);
        }
    }

    /**
     * Set in onRenderInit and used for split mode, touch scale and selected-screen queries.
     */
    private RenderPipe mRenderPipe;
    /**
     * True between bindDigitalZoom and unBindDigitalZoom; every ruler update in this class checks
     * it first.
     */
    private boolean isShouldHasRuleView; //查询到的可用AP列表对话框

    //引导控制器
    private Controller mGuidanceController;//是否显示PTZPro


    /**
     * Turns on digital zoom. The renderer starts handling touch scale, the joystick and its hide
     * button shift to make room for the ruler, the ruler gets its style, start value and
     * listeners, and the ruler layout is shown when requested and the ODM style allows it.
     */
    @Override
    public void bindDigitalZoom(int controlStyle, float initValue, boolean shouldShow) {
        JALog.d(TAG, () -> "bindDigitalZoom: " + controlStyle + ", " + initValue);
        isShouldHasRuleView = true;
        // 更改渲染策略，处理数字放大
        mRenderPipe.handleTouchScale(true);
        // 更改Ptz方向模式键位位置
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.displayPtzControlSensorV.getLayoutParams();
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (direction != View.LAYOUT_DIRECTION_RTL) {
            // In left-to-right layouts the joystick gets a right margin of half its top margin,
            // and in right-to-left layouts a left margin; a 155 px top margin, for example, gives
            // 77 px. The hide button always uses a right margin.
            params.setMargins(0, params.topMargin, params.topMargin / 2, 0);
        } else {
            params.setMargins(params.topMargin / 2, params.topMargin, 0, 0);
        }
        mBinding.displayPtzControlSensorV.setLayoutParams(params);
        // 更改显示隐藏方向键按钮
        FrameLayout.LayoutParams hideParams = (FrameLayout.LayoutParams) mBinding.hidePtzIv.getLayoutParams();
        hideParams.rightMargin = params.topMargin / 2;
        mBinding.hidePtzIv.setLayoutParams(hideParams);
        // The label clamps values below 1.0 to 1.0, while the ruler itself receives the raw start
        // value.
        mBinding.verticalRuleViewText.setText(formatZoomValue(Float.compare(initValue, 1.0f) >= 0 ? initValue : 1.0f));
        mBinding.verticalRuleView.setDataStyle(controlStyle, initValue);
        // 处理尺子监听
        mBinding.verticalRuleView.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                // Updates on an invisible page are ignored. While dragging, only the label and the
                // float layer's copy ("ruleview_value") change; nothing is sent to the device yet.
                if (!getUserVisibleHint()) {
                    return;
                }
                String text = formatZoomValue(value);
                mBinding.verticalRuleViewText.setText(text);
                Bundle bundle = new Bundle();
                bundle.putString("ruleview_value", text);
                // Use Float Window
                ContactBridge.send(mFloatBridge, bundle);
            }

            @Override
            public void onComplete(float value) {
                if (!getUserVisibleHint()) {
                    return;
                }
                JALog.d(TAG, () -> "rule view onComplete: " + value);
                // The final value enters the one-second debounce in mHandler, and the renderer's
                // scale is reset over 500 ms.
                mHandler.obtainMessage(HANDLE_DIGITAL_ZOOM_REAL_SET, value).sendToTarget();
                String text = formatZoomValue(value);
                mBinding.verticalRuleViewText.setText(text);
                tryStartRuleViewAnimation(text);
                // 恢复渲染策略
                mRenderPipe.resetScaleScreenInDuration(500);
            }
        });

        if (shouldShow && !JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
            mBinding.ruleViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes bindDigitalZoom: margins go back to 0, the ruler listener is removed, the ruler is
     * hidden and its scrolling stopped.
     */
    @Override
    public void unBindDigitalZoom() {
        JALog.d(TAG, () -> "unBindDigitalZoom: ");
        isShouldHasRuleView = false;
        // 恢复Ptz方向模式键位位置
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.displayPtzControlSensorV.getLayoutParams();
        params.setMargins(0, params.topMargin, 0, 0);
        mBinding.displayPtzControlSensorV.setLayoutParams(params);
        // 恢复显示隐藏方向键按钮
        params = (FrameLayout.LayoutParams) mBinding.hidePtzIv.getLayoutParams();
        params.rightMargin = 0;
        mBinding.hidePtzIv.setLayoutParams(params);
        // 释放监听
        mBinding.verticalRuleView.setOnValueChangedListener(null);
        // 隐藏
        mBinding.ruleViewLayout.setVisibility(View.GONE);
        hideRuleViewAnimation();
    }

    /**
     * Shows the nearby access point list in portrait. The dialog is created and shown once; later
     * calls replace its list and reshow it. Picking an entry closes the list and asks for that
     * network's password, and cancel releases the orientation lock.
     */
    @Override
    public void showNearAps(List<APHotShotInfo> apList) {
        if (getContext() == null) {
            return;
        }
        if (mListApsDialog == null) {
            mListApsDialog = new ListApsDialog(getContext());
            mListApsDialog.show();
            mListApsDialog.setClickListener(new ListApsDialog.ClickListener() {
                @Override
                public void itemClick(int position, APHotShotInfo item) {
                    mListApsDialog.dismiss();
                    //弹出输入密码对话框
                    showInputWifiPwdDialog(item);
                }

                @Override
                public void cancelClick() {
                    //设置横竖屏
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            });
        }
        mListApsDialog.setApList(apList);
        if (!mListApsDialog.isShowing()) {
            mListApsDialog.show();
        }
        //设置横竖屏
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The phone's network state is read first. Success releases the orientation lock with a toast;
     * failure without a network does the same with a failure toast; failure with a network shows
     * the failed dialog instead. Whenever the phone is online, play restarts and the error prompt
     * is cleared, even after a failure.
     */
    @Override
    public void wifiSetResult(boolean success) {
        boolean networkConnected = getContext() != null && NetworkUtil.isNetworkConnected(getContext());
        if (mSettingDialog != null && mSettingDialog.isShowing()) { //结束加载对话框
            mSettingDialog.dismiss();
        }
        if (success) { //设置成功
            mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);  //设置横竖屏
            JAToast2.makeText(getContext(), getSourceString(SrcStringManager.SRC_device_connectSuccess)).show();
        } else {
            if (!networkConnected) { //未连接到网络
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);  //设置横竖屏
                JAToast2.makeText(getContext(), getSourceString(SrcStringManager.SRC_devicesetting_setup_fail)).show();
            } else {    //手机已经连接上网络
                showWifiSetFailedDialog();   //弹出设置失败对话框
            }
        }

        if (networkConnected) {
            // 手机已联网时重新播放
            mLiveControlPresenter.startPlay();
            //清除故障提示
            showErrorPromptOnFloat(null);
        }
    }

    /**
     * Stops recording, then leaves through the activity's back handling; it does nothing once the
     * fragment is detached.
     */
    @Override
    public void requestExitWhenSetWifi() {
        if (getActivity() == null) {
            return;
        }
        mLiveControlPresenter.stopRecord(false);
        getActivity().onBackPressed();
    }

    /**
     * Shows the digital-zoom guide over the ruler. alwaysShow(true) makes the guide library show
     * it regardless of its own label record, so the first-time decision rests with the caller, as
     * in the "digital_zoom_guild" event that clears the HabitCache flag first.
     */
    @Override
    public void showGuidanceIfIsFirstTimeComeHere() {
        HighlightOptions options = new HighlightOptions.Builder().setOnHighlightDrewListener(new OnHighlightDrewListener() {
            @Override
            public void onHighlightDrew(Canvas canvas, RectF rectF) {
                // Strokes a 20 px rounded rectangle with PorterDuff CLEAR, inset 3 px at the
                // top-left and 5 px at the bottom-right, which erases that band of the overlay
                // around the highlight.
                Paint paint = new Paint();
                paint.setColor(Color.parseColor("#F0F0F5"));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(20.0f);
                paint.setAntiAlias(true);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawRoundRect(rectF.left + 3, rectF.top + 3, rectF.right - 5, rectF.bottom - 5, 5, 5, paint);
            }
        }).build();

        GuidePage page = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.guide_page_digital_zoom)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Waits for the first layout with a positive height, then removes
                                // itself so the positioning runs once.
                                if (view.getHeight() <= 0) {
                                    return;
                                }
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                TextView confirm = (TextView) view.findViewById(R.id.digital_zoom_guild_confirm);
                                confirm.setOnClickListener((View v) -> {
                                    if (mGuidanceController != null) {
                                        mGuidanceController.remove();
                                        mGuidanceController = null;
                                    }
                                });

                                TextView tips = (TextView) view.findViewById(R.id.digital_zoom_guild_tips);
                                tips.setText(SrcStringManager.SRC_preview_swipeup_down_change_lens_magnifica);

                                ImageView controlIv = (ImageView) view.findViewById(R.id.digital_zoom_guild_control);
                                FrameLayout tipsLayout = (FrameLayout) view.findViewById(R.id.digital_zoom_guild_tips_layout);
                                mBinding.displayLiveControlFl.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int liveViewHeight = mBinding.displayLiveControlFl.getHeight();

                                        ViewGroup.MarginLayoutParams rulerLayoutParams = (ViewGroup.MarginLayoutParams) mBinding.ruleViewLayout.getLayoutParams();
                                        // Places the guide icon at the ruler's vertical centre in
                                        // screen coordinates: screen height minus panel height
                                        // gives the panel top, then add the top list, subtract a
                                        // visible navigation bar, and add the ruler's margin and
                                        // half the height difference. Example: 2000 − 1100 + 150 −
                                        // 0 + 400 + (300 − 100)/2 = 1550 px.
                                        int top = getScreenSize().getHeight() - liveViewHeight + mBinding.displayFunctionControlTopRv.getHeight()
                                                - (BarUtils.isNavBarVisible(getActivity()) ? BarUtils.getNavBarHeight() : 0)
                                                + rulerLayoutParams.topMargin + (rulerLayoutParams.height - controlIv.getHeight()) / 2;
                                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) controlIv.getLayoutParams();
                                        layoutParams.topMargin = top;
                                        controlIv.setLayoutParams(layoutParams);

                                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tipsLayout.getLayoutParams();
                                        // The tips block sits 20% of the way down the panel plus
                                        // 10 dp.
                                        params.topMargin = (int) (liveViewHeight * 0.2f + DisplayUtil.dp2px(getContext(), 10.0f));
                                        tipsLayout.setLayoutParams(params);

                                        ViewGroup.MarginLayoutParams playbackParams = (ViewGroup.MarginLayoutParams) mBinding.displayPlaybackLl.getLayoutParams();
                                        // If the ruler's bottom reaches below the top of the
                                        // playback button, the button is hidden while the guide
                                        // shows; onRemoved makes it visible again.
                                        if (rulerLayoutParams.topMargin + rulerLayoutParams.height + mBinding.displayFunctionControlTopRv.getHeight() > liveViewHeight
                                                - playbackParams.bottomMargin - playbackParams.height) {
                                            mBinding.displayPlaybackLl.setVisibility(View.GONE);
                                        }

                                    }
                                });


                            }
                        });
                    }
                });
        page.addHighLightWithOptions(mBinding.ruleViewLayout, HighLight.Shape.ROUND_RECTANGLE, 5, 0, options);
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

        // The guide is built in any case but only shown on the visible page.
        if (getUserVisibleHint()) {
            mGuidanceController.show();
        }
    }

    /**
     * 展示PTZPro界面
     */
    public final void showPTZProView() {
        // Opens the PTZ pro panel with zoom, focus and presets, and refuses during any call. The
        // preset hint's "255" is replaced by the device maximum, so a maximum of 128 gives
        // "1-128"; third-party PTZ first resets the hint to "1-255". The flag is set before the
        // animations because their start listeners read it.
        if (mCallStatus != -1) {
            JALog.d(TAG, () -> "showPTZProView failed : calling");
            JAToast2.makeText(getActivity(), getString(SrcStringManager.SRC_preview_call_hangup_Promode)).show();
            return;
        }
        if (mBinding == null) {
            return;
        }
        if (mPTZControlPresenter.isThirdPartyPtz()) {
            mBinding.ptzProPresetEdit.setHint("1-255");
        }
        String hintValue = mBinding.ptzProPresetEdit.getHint().toString().replace("255", String.valueOf(mPTZControlPresenter.getMaxPreset()));
        mBinding.ptzProPresetEdit.setHint(hintValue);
        isShowPtzProAnimation = true;
        startPtzProLayoutAnimation();
        startSensorAnimation();
        VibrateUtils.getInstance().shortVibrate();
    }


    /**
     * Running or last-played open animation of the joystick; it is nulled after a close finishes,
     * so the next open builds a new one.
     */
    private AnimatorSet mSensorAnimatorSet;
    /**
     * Set by bindPlaybackFunction. Closing PTZ pro shows the playback button again only when this
     * is true.
     */
    private boolean shouldShowPlayBackFunction;
    /**
     * Set by bindPTZFunction and read on close to decide whether the hide-PTZ button comes back.
     */
    private boolean shouldShowPtzHideFunction;

    /**
     * Whether the cloud status card is shown; opening PTZ pro hides the card when it is.
     */
    private boolean mIsShowCloudStatusView = false;

    /**
     * Open animation for the zoom/focus and preset layouts; nulled when a close finishes.
     */
    private AnimatorSet mPtzProLayoutAnimatorSet;


    /**
     * Moves the joystick aside for the PTZ pro panel. Over 600 ms it shifts by a quarter of the
     * container width (left, or right in RTL), rises by finalPtzProSensorTopOffset and shrinks to
     * 80%. The same set is reversed to close, so one listener serves both directions and
     * isShowPtzProAnimation tells them apart.
     */
    private void startSensorAnimation() {
        int deltaX = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL ? finalPtzProSensorLeftOffset : -finalPtzProSensorLeftOffset;


        ObjectAnimator animX = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "translationX", 0f, deltaX);
        ObjectAnimator animY = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "translationY", 0f, -finalPtzProSensorTopOffset);

        ObjectAnimator animSx = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "scaleX", 1.0f, 0.8f);
        ObjectAnimator animSy = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "scaleY", 1.0f, 0.8f);

        mSensorAnimatorSet = new AnimatorSet();
        mSensorAnimatorSet.play(animX).with(animY)
                .with(animSx)
                .with(animSy);
        mSensorAnimatorSet.setDuration(600);
        mSensorAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                JALog.d(TAG, () -> "onAnimationStart: mSensorAnimatorSet " + isShowPtzProAnimation);
                // On opening, the buttons that would overlap the moved joystick are hidden at the
                // start: the PTZ pro entry, playback, hide-PTZ and the cloud card.
                if (!isShowPtzProAnimation) {
                    return;
                }
                if (mBinding != null && mBinding.ptzProOpen.getVisibility() != View.GONE) {
                    mBinding.ptzProOpen.setVisibility(View.GONE);
                }
                if (mBinding != null && mBinding.displayPlaybackLl.getVisibility() == View.VISIBLE) {
                    mBinding.displayPlaybackLl.setVisibility(View.GONE);
                }
                if (mBinding != null && mBinding.hidePtzIv.getVisibility() != View.GONE) {
                    mBinding.hidePtzIv.setVisibility(View.GONE);
                }
                if (mBinding != null && mIsShowCloudStatusView) {
                    mBinding.serviceStatusContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                JALog.d(TAG, () -> "onAnimationEnd: mSensorAnimatorSet " + isShowPtzProAnimation);
                // On closing, the hidden buttons return at the end, each only if still wanted: the
                // entry when autofocus or zoom/focus is supported and the joystick is shown,
                // playback when bound, hide-PTZ when bindPTZFunction asked for it and the show
                // button is hidden.
                if (isShowPtzProAnimation) {
                    return;
                }
                if (mBinding != null && mBinding.ptzProOpen.getVisibility() != View.VISIBLE && mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
                    mBinding.ptzProOpen.setVisibility(mLiveConfigPresenter.isSupportAF() || mPTZControlPresenter.isFocusZoomShow() ? View.VISIBLE : View.GONE);
                }
                if (mBinding != null && mBinding.displayPlaybackLl.getVisibility() == View.GONE && shouldShowPlayBackFunction) {
                    mBinding.displayPlaybackLl.setVisibility(View.VISIBLE);
                }
                if (mBinding != null && mBinding.hidePtzIv.getVisibility() == View.GONE && mBinding.showPtzIv.getVisibility() == View.GONE && shouldShowPtzHideFunction) {
                    mBinding.hidePtzIv.setVisibility(View.VISIBLE);
                }
                if (mBinding != null && mIsShowCloudStatusView) {
                }
                // The finished close drops the set, so hidePTZProView has nothing to reverse until
                // the next open.
                mSensorAnimatorSet.addListener(null);
                mSensorAnimatorSet = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mSensorAnimatorSet.start();
    }

    /**
     * Slides in the zoom/focus layout and moves the preset layout to its target margin, both
     * fading from 0 to full opacity over 600 ms. In LTR the zoom layout starts one container width
     * to the right (set in setPtzProLayout) and moves left by its width plus its top margin; in
     * RTL it starts shifted left and ends at 0.
     */
    private void startPtzProLayoutAnimation() {

        float startX = 0f;
        float endX = -finalPtzProZoomFocusLayoutLeftOffset;

        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            startX = -finalPtzProZoomFocusLayoutLeftOffset;
            endX = 0f;
        }

        ObjectAnimator animX = ObjectAnimator.ofFloat(mBinding.layoutZoomFocus, "translationX", startX, endX);

        // Animates the preset layout's top margin as an int from its current value to
        // finalPtzProPresetLayoutTopMargin, applying each step through movePreSetLayout.
        ValueAnimator animSx = ValueAnimator.ofInt(((ViewGroup.MarginLayoutParams) mBinding.layoutPreset.getLayoutParams()).topMargin, finalPtzProPresetLayoutTopMargin);
        animSx.setInterpolator(new LinearInterpolator());
        animSx.addUpdateListener(valueAnimator -> {
            int progress = (int) valueAnimator.getAnimatedValue();
            movePreSetLayout(mBinding.layoutPreset, progress);
        });


        ObjectAnimator animAlphaZoom = ObjectAnimator.ofFloat(mBinding.layoutZoomFocus, "alpha", 0f, 1.0f);


        ObjectAnimator animAlphaPreset = ObjectAnimator.ofFloat(mBinding.layoutPreset, "alpha", 0f, 1.0f);

        mPtzProLayoutAnimatorSet = new AnimatorSet();
        mPtzProLayoutAnimatorSet.play(animX).with(animSx)
                .with(animAlphaZoom)
                .with(animAlphaPreset);
        mPtzProLayoutAnimatorSet.setDuration(600);
        mPtzProLayoutAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                JALog.d(TAG, () -> "onAnimationStart: mPtzProLayoutAnimatorSet " + isShowPtzProAnimation);
                if (!isShowPtzProAnimation) {
                    return;
                }
                // On opening both layouts are made visible before they fade in.
                if (mBinding != null && mBinding.layoutPreset.getVisibility() != View.VISIBLE) {
                    mBinding.layoutPreset.setVisibility(View.VISIBLE);
                }
                if (mBinding != null && mBinding.layoutZoomFocus.getVisibility() != View.VISIBLE) {
                    mBinding.layoutZoomFocus.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                JALog.d(TAG, () -> "onAnimationEnd: mPtzProLayoutAnimatorSet " + isShowPtzProAnimation);
                // On closing, after the reverse run, both layouts are hidden and the set is
                // dropped.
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
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mPtzProLayoutAnimatorSet.start();
    }

    /**
     * Offsets in pixels computed in setPtzProLayout once the panel is measured, and read by the
     * two PTZ pro animations; all stay 0 until then.
     */
    int finalPtzProZoomFocusLayoutLeftOffset = 0;

    int finalPtzProSensorTopOffset = 0;

    int finalPtzProPresetLayoutTopMargin = 0;

    int finalPtzProSensorLeftOffset = 0;

    /**
     * Sets only the top margin, keeps the other three, and re-applies the params so the layout
     * moves.
     */
    private void movePreSetLayout(View view, int topMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(lp.leftMargin, topMargin, lp.rightMargin, lp.bottomMargin);
        view.setLayoutParams(lp);
    }

    /**
     * Closes PTZ pro. The flag is cleared first so the animator listeners run their closing
     * branches. API 26 and later reverse the AnimatorSets directly; older versions replay them
     * with AnimationReverseInterpolator. A null set means the panel is not open, and only a log
     * line is written.
     */
    public final void hidePTZProView() {
        isShowPtzProAnimation = false;

        handleSoftInputKeyBoard();

        if (mBinding != null) {
            if (mSensorAnimatorSet != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mSensorAnimatorSet.reverse();
                } else {
                    mSensorAnimatorSet.setInterpolator(new AnimationReverseInterpolator());
                    mSensorAnimatorSet.start();
                }
            } else {
                JALog.d(TAG, () -> "hidePTZProView: mSensorAnimatorSet = null");
            }
            if (mPtzProLayoutAnimatorSet != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mPtzProLayoutAnimatorSet.reverse();
                } else {
                    mPtzProLayoutAnimatorSet.setInterpolator(new AnimationReverseInterpolator());
                    mPtzProLayoutAnimatorSet.start();
                }
            } else {
                JALog.d(TAG, () -> "hidePTZProView: mPtzProLayoutAnimatorSet = null");
            }
        }
    }

    /**
     * @param size      side length of the sensor view
     * @param marginTop top margin of the sensor view
     */
    private void setPtzControlSensorLayout(int size, int marginTop) {
        // Sizes the square joystick and places the controls tied to it. Example with size 600 px
        // and top margin 400: the hide button sits 1000 px down; the PTZ pro entry is 180 px
        // square at left 270, top 420; the ruler is max(180, 175) = 180 px wide, 510 tall and 445
        // from the top, with 10 sp on its end side.
        FrameLayout.LayoutParams sensorLp = (FrameLayout.LayoutParams) mBinding.displayPtzControlSensorV.getLayoutParams();
        sensorLp.width = size;
        sensorLp.height = size;
        sensorLp.setMargins(0, marginTop, 0, 0);
        mBinding.displayPtzControlSensorV.setLayoutParams(sensorLp);

        FrameLayout.LayoutParams hidePTZLP = (FrameLayout.LayoutParams) mBinding.hidePtzIv.getLayoutParams();
        hidePTZLP.setMargins(0, size + marginTop, 0, 0);

        // A zero-size joystick, as produced for too short a panel, also makes the hide button 0×0.
        if (size > 0) {
            hidePTZLP.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            hidePTZLP.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            hidePTZLP.width = 0;
            hidePTZLP.height = 0;
        }
        mBinding.hidePtzIv.setLayoutParams(hidePTZLP);

        FrameLayout.LayoutParams ptzProOpenLP = (FrameLayout.LayoutParams) mBinding.ptzProOpen.getLayoutParams();
        ptzProOpenLP.height = ptzProOpenLP.width = (int) (size * 0.3f);
        ptzProOpenLP.setMargins((int) (size * 0.45f), (int) (marginTop * 1.05f), 0, 0);
        mBinding.ptzProOpen.setLayoutParams(ptzProOpenLP);

        FrameLayout.LayoutParams ruleViewLayoutLP = (FrameLayout.LayoutParams) mBinding.ruleViewLayout.getLayoutParams();
        ruleViewLayoutLP.width = Math.max((int) (size * 0.3), 175);
        ruleViewLayoutLP.height = (int) (size * 0.85f);
        boolean isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        ruleViewLayoutLP.setMargins(isRTL ? DisplayUtil.sp2px(getContext(), 10f) : 0, (int) (size * 0.075f) + marginTop, isRTL ? 0 : DisplayUtil.sp2px(getContext(), 10f), 0);
        mBinding.ruleViewLayout.setLayoutParams(ruleViewLayoutLP);
    }

    /**
     * Sizes the zoom/focus layout and computes the offsets used by the PTZ pro animations.
     *
     * @param containerWidth width of the container
     */
    private void setPtzProLayout(int containerWidth, int sensorSize, int sensorTopMargin) {
        // Example with a 1080 px container, a 600 px sensor, a 400 px sensor margin and a 20 px
        // zoom-layout top margin: the layout is 450×462, its slide offset 470, the sensor moves
        // 270 sideways and 300 + 400 − (231 + 40) = 429 up, and the preset layout targets 462 + 40
        // = 502.
        int zoomLayoutWidth = (int) (sensorSize * 0.75f);
        int zoomLayoutHeight = (int) (sensorSize * 0.77f);

        ViewGroup.MarginLayoutParams zoomLayoutLP = (ViewGroup.MarginLayoutParams) mBinding.layoutZoomFocus.getLayoutParams();
        // In LTR the layout's left margin is the full container width, placing it just beyond the
        // right edge until the slide brings it in; in RTL it is anchored to the end by gravity
        // instead.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR) {
            zoomLayoutLP.setMargins((int) (containerWidth * 1.0f), zoomLayoutLP.topMargin, zoomLayoutLP.rightMargin, zoomLayoutLP.bottomMargin);
        } else {
            ((FrameLayout.LayoutParams) zoomLayoutLP).gravity = Gravity.END;
        }
        zoomLayoutLP.height = zoomLayoutHeight;
        zoomLayoutLP.width = zoomLayoutWidth;
        mBinding.layoutZoomFocus.setLayoutParams(zoomLayoutLP);

        finalPtzProZoomFocusLayoutLeftOffset = zoomLayoutWidth + zoomLayoutLP.topMargin;

        finalPtzProSensorLeftOffset = (int) (containerWidth * 0.25f);

        // vertical distance the sensor moves so its center lines up with the zoom/focus layout
        finalPtzProSensorTopOffset = sensorSize / 2 + sensorTopMargin - (zoomLayoutHeight / 2 + zoomLayoutLP.topMargin * 2);

        // target top margin of the preset layout
        finalPtzProPresetLayoutTopMargin = zoomLayoutHeight + zoomLayoutLP.topMargin * 2;
    }


    /**
     * Top list items, protected so subclasses can read them. Order matters because several bind
     * methods insert relative to the definition item's index.
     */
    protected final List<FunctionViewInfo> mTopFunctionList = new ArrayList<>();
    /**
     * Bottom list items, rebuilt by initAdapter, updateBottomMenuList and updateAlarmLightView.
     */
    private final List<FunctionViewInfo> mBottomFunctionList = new ArrayList<>();

    /**
     * Split mode last requested through setDisplaySplitMode, before landscape conversion.
     * setEnabled re-applies it, and displayMode 2 resets it to 0.
     */
    private int mPreviousSplitMode;
    /**
     * Last PTZ support value passed to updateBottomMenuList; it gates the ODM linkage sensor.
     */
    private boolean mSupportPtz;

    /**
     * Switches the talk button between the big centred form (measured size and margin) and a small
     * 75 dp form at the bottom centre, and moves the wave, tips and hold-to-talk hint with it. Any
     * queued resize is removed first so the latest request wins.
     */
    private void showCallSize(boolean isBig) {
        if (getActivity() == null) {
            return;
        }
        mIsBigCall = isBig;
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_TWO_WAY_TALK_CALL_SIZE);
        }
        // Big mode before measuring would give a 0-size button, so the call is retried every 15 ms
        // through HANDLE_TWO_WAY_TALK_CALL_SIZE, with true in obj, until measureMainPanelSize sets
        // the size.
        if (isBig && mBigCallSize == 0) {
            // 尺寸未就绪时延迟重试
            if (mHandler != null) {
                Message message = mHandler.obtainMessage(HANDLE_TWO_WAY_TALK_CALL_SIZE);
                message.obj = true;
                mHandler.sendMessageDelayed(message, 15);
                return;
            }
        }

        // 拿到尺寸后再进行初始化设置
        if (mBigCallTopMargin == 0 && isBig) {
            // A missing big top margin falls back to 75 dp.
            mBigCallTopMargin = (int) DisplayUtil.dp2px(getActivity(), 75);
        }

        int topMargin = isBig ? mBigCallTopMargin : 0;
        int wh = isBig ? mBigCallSize : (int) DisplayUtil.dp2px(getActivity(),75);

        FrameLayout.LayoutParams bigCallBtnParam = (FrameLayout.LayoutParams) mBinding.talkIv.getLayoutParams();
        FrameLayout.LayoutParams bigWaveBtnParam = (FrameLayout.LayoutParams) mBinding.talkWaveIv.getLayoutParams();
        FrameLayout.LayoutParams bigCallTipsParam = (FrameLayout.LayoutParams) mBinding.talkTipsTv.getLayoutParams();
        FrameLayout.LayoutParams holdIntercomTipFlLayoutParams = (FrameLayout.LayoutParams) mBinding.holdIntercomTipFl.getLayoutParams();
        if (wh != 0) {
            bigCallBtnParam.width = wh;
            bigCallBtnParam.height = wh;
            bigWaveBtnParam.width = wh;
            bigWaveBtnParam.height = wh;
        }

        // In small mode the tips and hint sit wh + 5 dp above the bottom, just above the button;
        // in big mode they sit at half the top margin plus 10 dp from the top.
        if (!isBig) {
            bigCallBtnParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bigWaveBtnParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bigCallTipsParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bigCallTipsParam.setMargins(0, 0, 0, wh + (int) DisplayUtil.dp2px(getActivity(), 5));
            holdIntercomTipFlLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            holdIntercomTipFlLayoutParams.setMargins(0, 0, 0, wh + (int) DisplayUtil.dp2px(getActivity(), 5));
        } else {
            bigCallBtnParam.gravity = Gravity.CENTER_HORIZONTAL;
            bigWaveBtnParam.gravity = Gravity.CENTER_HORIZONTAL;
            bigCallTipsParam.gravity = Gravity.CENTER_HORIZONTAL;
            bigCallTipsParam.setMargins(0, mBigCallTopMargin / 2 + (int) DisplayUtil.dp2px(getActivity(), 10), 0, 0);

            holdIntercomTipFlLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            holdIntercomTipFlLayoutParams.setMargins(0, mBigCallTopMargin / 2 + (int) DisplayUtil.dp2px(getActivity(), 10), 0, 0);
        }

        // Button and wave share the same margin except for an 8 px offset: the button sits 8 px
        // lower in big mode, and the wave 8 px higher in small mode.
        if (isBig) {
            bigCallBtnParam.setMargins(0, topMargin + 8, 0, 0);
            bigWaveBtnParam.setMargins(0, topMargin, 0, 0);
        } else {
            bigCallBtnParam.setMargins(0, topMargin, 0, 0);
            bigWaveBtnParam.setMargins(0, topMargin, 0, 8);
        }
        mBinding.talkIv.setLayoutParams(bigCallBtnParam);
        mBinding.talkWaveIv.setLayoutParams(bigWaveBtnParam);
        mBinding.talkTipsTv.setLayoutParams(bigCallTipsParam);
        mBinding.holdIntercomTipFl.setLayoutParams(holdIntercomTipFlLayoutParams);
    }

    /**
     * Fills and attaches the two lists. The sound item is forced pressed while the call keeps
     * sound open, otherwise it follows the stored status, and keys 27 and 28 are kept equal. The
     * default bottom order is [112, 115, 103, 118]; with cloud and 4G it is [90, 112, 115, 118],
     * with key 90 relabelled as recharge.
     */
    private void initAdapter() {
        int screenWidth = mIDisplayView.getScreenSize().getWidth();
        FunctionViewInfo soundView = mViewHelper.getFunctionView(27);
        if (null != mIDisplayView) {
            mIDisplayView.updateSoundStatus(mLiveControlPresenter.isEnableLiveSound());

            final boolean realSoundStatus;
            if (mIDisplayView.getKeepCallSoundOpenStatus()) {
                realSoundStatus = true;
            } else {
                realSoundStatus = mIDisplayView.getSoundStatus();
            }
            mViewHelper.setPressStatus(27, realSoundStatus, false);
            mViewHelper.setPressStatus(28, realSoundStatus, false);
        }

        mTopFunctionList.add(soundView);
        mTopFunctionList.add(mViewHelper.getFunctionView(24));
        mTopFunctionList.add(mViewHelper.getFunctionView(30));
        mTopFunctionList.add(mViewHelper.getFunctionView(109));

        mBottomFunctionList.add(mViewHelper.getFunctionView(112));
        mBottomFunctionList.add(mViewHelper.getFunctionView(115));
        if (mLiveConfigPresenter.isSupportCloud() && mLiveConfigPresenter.isDeviceContain4GAbility()) {
            FunctionViewInfo rechargeView = mViewHelper.getFunctionView(90);
            mBottomFunctionList.add(0, rechargeView);

            rechargeView.setImageResId(R.mipmap.recharge_icon_live);
            rechargeView.setContentResId(SrcStringManager.SRC_devicelist_recharge);
            rechargeView.setContentColorResId(R.color.src_text_c2);
        } else {
            mBottomFunctionList.add(mViewHelper.getFunctionView(103));
        }

        mBottomFunctionList.add(mViewHelper.getFunctionView(118));

        // On isHomeGuardLinkStyle() alarm-light devices the alarm buttons are shown, and the
        // bottom list is replaced by [112, 158, 0, 175, 118] with key 158 restyled as the white
        // light. updateAlarmLightView builds the same list.
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle() && mLiveConfigPresenter.isAlarmLightDevice()) {
            mBinding.alarmTv.setVisibility(View.VISIBLE);
            mBinding.alarmIv.setVisibility(View.VISIBLE);
            final FunctionViewInfo preview_switch_wlight = mViewHelper.getFunctionView(158);
            final FunctionViewInfo emailViewInfo = mViewHelper.getFunctionView(175);
            preview_switch_wlight.setImageResId(R.mipmap.preview_switch_wlight_off);
            preview_switch_wlight.setPressedImageResId(R.mipmap.preview_switch_wlight_on);
            preview_switch_wlight.setContentResId(SrcStringManager.SRC_preview_White_light);

            mBottomFunctionList.clear();
            mBottomFunctionList.add(mViewHelper.getFunctionView(112));
            mBottomFunctionList.add(preview_switch_wlight);
            mBottomFunctionList.add(mViewHelper.getFunctionView(0));
            mBottomFunctionList.add(emailViewInfo);
            mBottomFunctionList.add(mViewHelper.getFunctionView(118));
        }

        // Both adapters use view type 5 and report clicks to this fragment. The top one is laid
        // out with equal margins across the screen width, the bottom one with the auto layout.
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

    /**
     * Turning landscape closes every popup and dialog the portrait panel owns, re-sends voice and
     * call state, switches to full screen if the user prefers it, cancels a pending zoom write,
     * stops the ruler and any guide, and hides the linkage sensor. The split window closes on any
     * orientation change, and the presenter is told only when the page is visible.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
            if (mMoreDialog != null && mMoreDialog.isShowing()) {
                mMoreDialog.dismiss();
            }

            if (mPresetDialog != null && mPresetDialog.isShowing()) {
                mPresetDialog.dismiss();
            }

            if (mWhiteLightDialog != null && mWhiteLightDialog.isShowing()) {
                mWhiteLightDialog.dismiss();
            }

            if (mMessageDialog != null && mMessageDialog.isShowing()) {
                mMessageDialog.dismiss();
            }

            if (mAudioAnswerDialog != null && mAudioAnswerDialog.isShowing()) {
                mAudioAnswerDialog.dismiss();
            }

            if (mBuyCloudPromptDialog != null && mBuyCloudPromptDialog.isShowing()) {
                mBuyCloudPromptDialog.dismiss();
            }

            if (mSelectCallModeDialog != null && mSelectCallModeDialog.isShowing()) {
                mSelectCallModeDialog.dismiss();
            }

            dismissIOT4GTrailTimeTips();

            // Voice type is only re-sent in the binocular layout, where the change-voice menu
            // exists.
            if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
                notifyCallVoiceTypeChange();
            }

            notifyCallStatusChange();

            if (getUserVisibleHint()) {
                // With landscape full screen enabled, the presenter switches and item 154 shows
                // pressed; otherwise a spliced channel turns off aspect keeping.
                if (HabitCache.isEnableLandFullScreen()) {
                    mLiveControlPresenter.switchFullScreen();
                    FunctionViewInfo fullScreenFunctionView = mViewHelper.getFunctionView(154);
                    if (fullScreenFunctionView != null) {
                        mViewHelper.setPressStatus(fullScreenFunctionView, true, false);
                    }
                } else {
                    // 判断横屏时是否自适应拼接分割窗口
                    if (mLiveControlPresenter.isChannelSplicing()) {
                        mRenderPipe.switchFullScreenEnableKeepAspect(false);
                    }
                }
                if (mHandler != null) {
                    mHandler.removeMessages(HANDLE_DIGITAL_ZOOM_REAL_SET);
                }
                if (null != mBinding && isShouldHasRuleView) {
                    hideRuleViewAnimation();
                }
                if (null != mGuidanceController) {
                    mGuidanceController.remove();
                    mGuidanceController = null;
                }
            }

            if (mLiveConfigPresenter.supportODMSpecialSplitMode()) {
                X35LensLinkageSensor sensor = getLinkageSensor();
                if (sensor != null) {
                    sensor.setVisibility(View.GONE);
                }
            }
        }

        if (mSplitWindow != null && mSplitWindow.isShowing()) {
            mSplitWindow.dismiss();
        }

        if (getUserVisibleHint()) {
            mLiveControlPresenter.screenOrientationChange(newConfig.orientation);
        }

    }


    /**
     * Enables or disables the panel. On enable with UI, render status and the previous split mode
     * are restored; then cruise, sound state and the ruler value are re-synced, and in ODM split
     * mode 7 the linkage sensor is shown on the selected screen's row. On disable the keyboard is
     * hidden and, with UI, the plot log is uploaded once. Both presenters always get the final
     * flags.
     */
    @Override
    public void setEnabled(boolean isEnable, boolean isUiEnable) {
        super.setEnabled(isEnable, isUiEnable);

        if (isEnable) {
            if (isUiEnable) {
                // 重新配置播放等的状态
                mLiveConfigPresenter.configRenderStatus(mRenderPipe, false, true);
                setDisplaySplitMode(mPreviousSplitMode);
            }

            if (mSupportCruise) {
                bindCruiseFunction();
            }

            if (null != mIDisplayView && isUiEnable) {
                mIDisplayView.updateSoundStatus(mLiveControlPresenter.isEnableLiveSound());
                mViewHelper.setPressStatus(27, mIDisplayView.getSoundStatus(), false);
                mViewHelper.setPressStatus(28, mIDisplayView.getSoundStatus(), false);
            }

            if (isShouldHasRuleView && mBinding != null) {
                float zoomValue = mLiveConfigPresenter.getZoomValue();
                // Zoom values below 1.0 leave the ruler where it is.
                if (Float.compare(zoomValue, 1f) != -1) {
                    mBinding.verticalRuleView.setCurrentValue(zoomValue);
                    mBinding.verticalRuleViewText.setText(formatZoomValue(zoomValue));
                }
            }

            if (mSupportPtz && mLiveConfigPresenter.supportODMSpecialSplitMode()) {
                if (mRenderPipe != null && 7 == mRenderPipe.getSplitMode()) {
                    X35LensLinkageSensor sensor = getLinkageSensor();
                    if (sensor != null) {
                        sensor.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sensor.getLayoutParams();
                        // Even screen indexes use the top row (margin 0) and odd ones the row
                        // below (margin equal to the sensor height); index 3, for example, gives a
                        // margin of one sensor height.
                        params.topMargin = (mRenderPipe.getSelectedScreenIndex() % 2 == 0 ? 0 : params.height);
                        sensor.setLayoutParams(params);
                    }
                }
            }
        } else {
            handleSoftInputKeyBoard();
            //切换到后台，上报一次绘图日志
            if (isUiEnable && !hasUploadPlotLog) {
                mLiveConfigPresenter.uploadPlotLog();
                hasUploadPlotLog = true;
            }
        }

        mLiveControlPresenter.setEnabled(isEnable, isUiEnable);
        mLiveConfigPresenter.setEnable(isEnable, isUiEnable);
    }

    /**
     * Configures rendering for the current visibility and enables the control presenter. An event
     * pre-search starts only when neither playback variant has been created yet.
     */
    @Override
    public void start() {
        mLiveConfigPresenter.configRenderStatus(mRenderPipe, true, getUserVisibleHint());
        mLiveControlPresenter.setEnabled(true, true);

        if (!mIDisplayView.isPlaybackCreated(true, false)
                && !mIDisplayView.isPlaybackCreated(true, true)) {
            mLiveControlPresenter.tryEventPreSearch();
        }
    }

    @Override
    public boolean isCalling() {
        return mCallStatus != -1;
    }

    /**
     * Hidden pages defer to the base class. On the visible page checkRecording decides first; when
     * it returns false, back returns false without calling the base class.
     */
    @Override
    public boolean back(boolean isFromBack) {
        if (!getUserVisibleHint()) {
            return super.back(isFromBack);
        }
        String recordOperate = getSourceString(SrcStringManager.SRC_preview_video_stop);
        if (!mLiveControlPresenter.checkRecording(recordOperate)) {
            return false;
        }
        return super.back(isFromBack);
    }

    /**
     * Returns whether the page may be left. A call is hung up only when leaving is allowed, but a
     * siren on a device without alarm light is cancelled in either case.
     */
    @Override
    public boolean leave() {
        String recordOperate = getSourceString(SrcStringManager.SRC_preview_close_recording_operate);
        boolean isStop = mLiveControlPresenter.checkRecording(recordOperate);
        if (isStop) {
            if (mCallStatus != -1) {
                mLiveControlPresenter.hangup();
            }
        }
        if (mIsAlarm && !mLiveConfigPresenter.isAlarmLightDevice()) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
        return isStop;
    }

    /**
     * Only acts on the visible page. A destroying exit stops all recording and finishes
     * CloudStoreDialogActivity if it is the current activity; any other exit captures a thumbnail
     * with index -1.
     */
    @Override
    public void exit(boolean isDestroy) {
        if (getUserVisibleHint()) {
            if (isDestroy) {
                mLiveControlPresenter.stopAllRecord();
                Activity activity = ApplicationHelper.getInstance().getCurrentActivity();
                if (activity instanceof CloudStoreDialogActivity) {
                    activity.finish();
                }
            } else {
                mLiveControlPresenter.captureThumb(-1);
            }
        }
    }

    /**
     * The pipe is stored before super.onRenderInit, so code reached from there can already use
     * mRenderPipe.
     */
    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        mRenderPipe = renderPipe;
        super.onRenderInit(renderPipe);
    }

    /**
     * Maps swipe gestures on the video to PTZ moves when the page is visible and gestures are
     * enabled: 1 right, 2 left, 3 down, 4 up, and any other value stops. Sensor mode 1 ignores 1
     * and 2, and mode 2 ignores 3 and 4.
     */
    @Override
    public void onScroll(int orientation) {
        if (getUserVisibleHint() && mPTZControlPresenter != null && mPTZControlPresenter.isPtzGestureEnable(false)) {
            JALog.d("live", () -> "onScroll() called with: direction = [" + orientation + "]");
            if (mIDisplayView != null && mIDisplayView.getLogger() != null) {
                mIDisplayView.getLogger().gestureOn(1);
            }
            // 传感器模式限制可用方向时忽略该方向
            switch (orientation) {
                case 1:
                    if (mBinding.displayPtzControlSensorV.getCurrentMode() == 1) {
                        return;
                    }
                    mPTZControlPresenter.moveRight();
                    break;
                case 2:
                    if (mBinding.displayPtzControlSensorV.getCurrentMode() == 1) {
                        return;
                    }
                    mPTZControlPresenter.moveLeft();
                    break;
                case 3:
                    if (mBinding.displayPtzControlSensorV.getCurrentMode() == 2) {
                        return;
                    }
                    mPTZControlPresenter.moveDown();
                    break;
                case 4:
                    if (mBinding.displayPtzControlSensorV.getCurrentMode() == 2) {
                        return;
                    }
                    mPTZControlPresenter.moveUp();
                    break;
                default:
                    mPTZControlPresenter.stop();
                    break;
            }
        }
    }

    /**
     * displayMode 2 clears the remembered split mode so setEnabled will not restore the old one.
     * The control presenter gets the stick, show and hide sets even when the page is hidden.
     */
    @Override
    public void onScreenVisibilityChanged(int displayMode, int[] stickSet, int[] showSet, int[] hideSet) {
        if (getUserVisibleHint()) {
            if (displayMode == 2) {
                mPreviousSplitMode = 0;
            }

            mLiveConfigPresenter.changeScreenVisibility(displayMode);
        }

        mLiveControlPresenter.changeScreenVisibility(stickSet, showSet, hideSet);
    }

    /**
     * Items for the "more" dialog. Each bind method sets the item's position and adds it only if
     * absent, so repeated binds do not duplicate it.
     */
    private final List<FunctionViewInfo> mMoreFunctionList = new ArrayList<>();

    /**
     * False until the first screen selection, which then runs start() once.
     */
    private boolean mIsStarted = false;

    /**
     * Set by supportTrack(). Together with the user-cache flag it makes showMoreDialog show the
     * track tip once.
     */
    private boolean mSupportTrack;

    /**
     * Gate switch state shown by switchIv; onSwitchClick flips it and sends the new value.
     */
    private boolean mSwitchChecked;
    /**
     * True while the red/blue light alarm is on.
     */
    private boolean mIsRedBlueAlarm = false;
    /**
     * Set when a screen is selected in split mode 7, so the next single click keeps the linkage
     * sensor visible instead of hiding it.
     */
    private boolean mShouldShowPtzWithODM;

    /**
     * Shows only the given channel by passing it as the single entry of the show set.
     */
    @Override
    public void initPlayChannel(int index) {
        mLiveControlPresenter.changeScreenVisibility(null, new int[]{index}, null);
    }

    /**
     * Ignored while the renderer has a display mode above 0. Mode 7 is remembered as requested but
     * shown as 8 in landscape, so picking 7 in landscape displays 8 and stores 7. Only mode 7
     * turns the X35 display flag off.
     */
    @Override
    public void setDisplaySplitMode(int splitMode) {
        if (mRenderPipe.getDisplayMode() > 0) {
            return;
        }

        mRenderPipe.setIsX35Display(splitMode != 7);
        mPreviousSplitMode = splitMode;
        if (7 == splitMode && isLandscapeDisplay()) {
            splitMode = 8;
        }
        mIDisplayView.setDisplaySplitMode(splitMode);
    }

    /**
     * The stream icon follows the requested stream even when the presenter reports no change.
     */
    @Override
    public boolean changeStream(int stream) {
        boolean changed = mLiveControlPresenter.changeStream(stream);
        updateSteamIcon(stream);
        return changed;
    }

    /**
     * Switching to another channel ends an active siren or light alarm (on the device for devices
     * without alarm light, on screen for isHomeGuardLinkStyle() alarm-light devices), or else
     * re-sends the alarm state. All presenters then select the new channel, PTZ pro closes,
     * start() runs the first time and the talk wave stops.
     */
    @Override
    public void onSelectScreenChanged(boolean isOnce, int oldIndex, int newIndex) {
        if (mLiveControlPresenter.getCurrentChannel() != newIndex) {
            if (mIsAlarm || mIsRedBlueAlarm) {
                if (!mLiveConfigPresenter.isAlarmLightDevice()) {
                    mLiveControlPresenter.cancelAlarm();
                }
                if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()
                        && mLiveConfigPresenter.isAlarmLightDevice()) {
                    cancelAlarmStateShow();
                    cancelAlarmStateShowRedBlueLight();
                }
            } else {
                notifyAlarmStatusChange();
            }
        }
        mLiveControlPresenter.selectChannel(newIndex);
        mLiveConfigPresenter.selectChannel(newIndex);
        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.selectChannel(newIndex);
            hidePTZProView();
        }
        if (!mIsStarted) {
            mIsStarted = true;
            start();
        }
        talkingAnimation(false);

        //分屏模式7下按所选画面的行给联动器设置topMargin
        if (mLiveConfigPresenter.supportODMSpecialSplitMode() && mRenderPipe != null) {
            // In the ODM special split mode only mode 7 needs the linkage sensor moved. Odd
            // indexes put it one sensor height down, and the flag lets it survive the next single
            // click.
            if (mRenderPipe.getSplitMode() != 7) {
                return;
            }
            X35LensLinkageSensor linkageSensor = getLinkageSensor();
            if (linkageSensor != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) linkageSensor.getLayoutParams();
                params.topMargin = newIndex % 2 != 0 ? params.height : 0;
                linkageSensor.setLayoutParams(params);
                mShouldShowPtzWithODM = true;
            }
        }
    }

    /**
     * While calling, a blocked screen change explains why: status 2 gets the hang-up-before-call
     * text, any other call status the talk text.
     */
    @Override
    public void onDisableChangeScreenCallback() {
        if (getUserVisibleHint() && mCallStatus != -1) {
            showToast(getSourceString(mCallStatus == 2 ? R.string.setting_please_hang_up_before : R.string.setting_please_hang_up_before_talk));
        }
    }

    /**
     * Adds the cruise item at position 2 of the more list and remembers support for recreation;
     * skipped for isHomeGuardLinkStyle() alarm-light devices.
     */
    @Override
    public void bindCruiseFunction() {
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()
                && mLiveConfigPresenter.isAlarmLightDevice()) {
            return;
        }
        JALog.i("DEVICE_PREVIEW", "bindCruiseFunction");

        mSupportCruise = true;
        FunctionViewInfo cruise = mViewHelper.getFunctionView(127);
        cruise.setPosition(2);
        if (!mMoreFunctionList.contains(cruise)) {
            mMoreFunctionList.add(cruise);
        }
    }

    /**
     * Removes the cruise item and clears the flag, so setEnabled no longer re-adds it.
     */
    @Override
    public void unbindCruiseFunction() {
        JALog.i("DEVICE_PREVIEW", "unbindCruiseFunction");

        mSupportCruise = false;
        FunctionViewInfo cruise = mViewHelper.getFunctionView(127);
        mMoreFunctionList.remove(cruise);
    }

    /**
     * Adds the close-up item at position 3 with its pressed state; an item already in the list
     * just gets the new state.
     */
    @Override
    public void bindCloseupView(boolean autoCloseup) {
        FunctionViewInfo closeup = mViewHelper.getFunctionView(169);
        closeup.setPosition(3);
        closeup.setPressed(autoCloseup);
        if (!mMoreFunctionList.contains(closeup)) {
            mMoreFunctionList.add(closeup);
        }
    }

    /**
     * Motion detection item at position 0 with its alarm state; the det_alarm_on_off bus observer
     * keeps it in step afterwards.
     */
    @Override
    public void bindMotionAlarm(boolean openAlarm) {
        FunctionViewInfo motionDetect = mViewHelper.getFunctionView(121);
        motionDetect.setPosition(0);
        motionDetect.setPressed(openAlarm);
        if (!mMoreFunctionList.contains(motionDetect)) {
            mMoreFunctionList.add(motionDetect);
        }
    }

    @Override
    public void supportTrack() {
        mSupportTrack = true;
    }

    /**
     * Custom ring item at position 10, pressed when custom rings are supported.
     */
    @Override
    public void bindMotionRingCustom(boolean supportCustomRing) {
        FunctionViewInfo motionRingCustom = mViewHelper.getFunctionView(165);
        motionRingCustom.setPosition(10);
        motionRingCustom.setPressed(supportCustomRing);
        if (!mMoreFunctionList.contains(motionRingCustom)) {
            mMoreFunctionList.add(motionRingCustom);
        }
    }

    /**
     * Binocular devices use their own layout; the normal top and bottom layouts are hidden, and
     * unBindBinocularDeviceView switches back.
     */
    @Override
    public void bindBinocularDeviceView() {
        mBinding.binocularDeviceLayout.setVisibility(View.VISIBLE);
        mBinding.normalDeviceLayout.setVisibility(View.GONE);
        mBinding.normalDeviceBottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void unBindBinocularDeviceView() {
        mBinding.normalDeviceLayout.setVisibility(View.VISIBLE);
        mBinding.normalDeviceBottomLayout.setVisibility(View.VISIBLE);
        mBinding.binocularDeviceLayout.setVisibility(View.GONE);
    }

    /**
     * Wi-Fi band limit item at position 8, pressed when limited; the adv_setting_wifi_band_limit
     * observer updates it afterwards.
     */
    @Override
    public void bindWifiBandLimit(boolean limit) {
        FunctionViewInfo wifiLimit = mViewHelper.getFunctionView(178);
        wifiLimit.setPosition(8);
        wifiLimit.setPressed(limit);
        if (!mMoreFunctionList.contains(wifiLimit)) {
            mMoreFunctionList.add(wifiLimit);
        }
    }

    /**
     * Opens a recharge URL either in an external app or in the embedded H5 activity. When the ODM
     * enables the recharge alert, a tip dialog asks first; its listener is replaced on every call,
     * so confirm opens the latest URI and browser choice.
     */
    @Override
    public void startBrowserWithIntent(Uri uri, final boolean embeddedBrowser) {
        if (getActivity() == null) return;

        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!JAODMManager.mJAODMManager.getJaMe().isRechargeAlertEnable()) {
            if (!embeddedBrowser) {
                IntentUtils.startActivity(getContext(), intent);
            } else {
                BaseCommonH5Activity.startActivity(this, intent.getData().toString(), null);
            }
        } else {
            if (m4GRechargeTipDialog == null) {
                m4GRechargeTipDialog = new CommonTipDialog(getActivity());
                m4GRechargeTipDialog.show();
                m4GRechargeTipDialog.showCancelBtn();
                m4GRechargeTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
                m4GRechargeTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_4g_recharge_tips_comfirm);
                m4GRechargeTipDialog.mContentTv.setText(SrcStringManager.SRC_4g_recharge_tips);
            }
            m4GRechargeTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    if (!embeddedBrowser) {
                        IntentUtils.startActivity(getContext(), intent);
                    } else {
                        String url = intent.getData().toString();
                        BaseCommonH5Activity.startActivity(X35LiveControlFragment.this, url, null);
                    }
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean clickAny) {

                }
            });
            if (!m4GRechargeTipDialog.isShowing()) {
                m4GRechargeTipDialog.show();
            }
        }
    }

    /**
     * Called when the white light state is known. The loading dialog from a toggle is hidden, and
     * the light item is inserted right after the definition item (or first) unless the style is
     * isHomeGuardLinkStyle(). Keys 158 and 162 take the state, and the PWM brightness view is
     * refreshed, including its full-screen copy.
     */
    @Override
    public void bindWitheLight(boolean isOn) {
        hideLoadingDialog();
        FunctionViewInfo whiteLight = mViewHelper.getFunctionView(158);
        //鸟巢暂不进行此功能
        if (!JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle() && !mTopFunctionList.contains(whiteLight)) {
            FunctionViewInfo call = mViewHelper.getFunctionView(9);
            int position = mTopFunctionList.indexOf(call);
            if (position < 0) {
                position = 0;
            } else {
                position += 1;
            }
            mViewHelper.bindView(158, mTopFunctionList, position, false, mTopFunctionAdapter);
        }
        //通过当前的 isOn来绘制功能按钮
        mViewHelper.setPressStatus(158, isOn, false);
        mViewHelper.setPressStatus(162, isOn, false);
        //不管是哪种类型的 都需要根据pwm对应位置显示值
        updatePwmLightStatus(true);
    }


    /**
     * 功能区尝试显示PWM亮度调节
     */
    @SuppressWarnings("ConstantConditions")
    public void updatePwmLightStatus(boolean callActivity) {
        // Shows PWM brightness when the white light item is in the top list and the presenter
        // reports a brightness other than -1. The anchor is the list's child at the item's index;
        // without a laid-out child nothing happens. The helper is created once, and its off action
        // toggles the light.
        FunctionViewInfo currentFunction = mViewHelper.getFunctionView(158);
        int index = mTopFunctionList.indexOf(currentFunction);
        int value = mLiveConfigPresenter.getPwmLightBrightness();
        if (index != -1 && value != -1) {
            JALog.d(TAG, () -> "function white index : " + index);
            View anchorView = mBinding.displayFunctionControlTopRv.getChildAt(index);
            if (anchorView == null) return;
            if (mPwmLightHelper == null) {
                mPwmLightHelper = new PwmLightBrightnessHelper(anchorView, false, (v) -> {
                    mLiveConfigPresenter.toggleWhiteLight(false);
                });
            }
            //更新亮度信息
            mPwmLightHelper.setAnchorView(anchorView);
            boolean isOpen = mLiveConfigPresenter.isLightEnabled();
            mPwmLightHelper.setPwmLightBrightness(isOpen, value);

            //全屏展示一份
            if (callActivity) {
                mIDisplayView.showAdjustPwmBrightnessDialog(isOpen);
                mIDisplayView.setPwmBrightness(isOpen, value);
            }
        }
    }

    /**
     * A close request shows the white-light-off dialog unless the user turned it off, otherwise
     * toggles the light with force; any other request sets the brightness.
     */
    public void closeOrSetPwmBrightness(boolean isClose, int value) {
        if (isClose) {
            if (HabitCache.getShowOffWhiteLight()) {
                showWitheLightOffDialog(true);
            } else {
                showLoadingDialog();
                mLiveConfigPresenter.toggleWhiteLight(true);
            }
        } else {
            mLiveConfigPresenter.setPwmLightBrightness(value);
        }
    }

    public void dismissBrightnessDialog() {
        if (mPwmLightHelper != null) {
            mPwmLightHelper.dismiss(true);
        }
    }

    /**
     * Removes the white light item from the top list if present.
     */
    @Override
    public void unbindWitheLight() {
        FunctionViewInfo whiteLight = mViewHelper.getFunctionView(158);
        if (mTopFunctionList.contains(whiteLight)) {
            mViewHelper.unbindView(158, mTopFunctionList);
        }
    }

    /**
     * Tells the float layer whether to show the channel signal.
     */
    @Override
    public void configSignalShow(boolean show) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("device_channel_signal", show);
        ContactBridge.send(mFloatBridge, bundle);
    }

    /**
     * PTZ adjust item at position 4 of the more list; showMoreDialog gives the dialog the PTZ
     * presenter when this item or cruise is present.
     */
    @Override
    public void bindPTZAdjust() {
        FunctionViewInfo ptzAdjust = mViewHelper.getFunctionView(133);
        ptzAdjust.setPosition(4);
        if (!mMoreFunctionList.contains(ptzAdjust)) {
            mMoreFunctionList.add(ptzAdjust);
        }
    }

    @Override
    public void unBindPTZAdjust() {
        FunctionViewInfo ptzAdjust = mViewHelper.getFunctionView(133);
        mMoreFunctionList.remove(ptzAdjust);
    }

    /**
     * Remembers that playback is supported, so closing PTZ pro can restore the button.
     */
    @Override
    public void bindPlaybackFunction() {
        this.shouldShowPlayBackFunction = true;
        mBinding.displayPlaybackLl.setVisibility(View.VISIBLE);
    }

    /**
     * The split item goes right after the definition item, or first if there is none. Example: top
     * list [9, 27, 24] becomes [9, 15, 27, 24].
     */
    @Override
    public void bindSplitFunction() {
        FunctionViewInfo split = mViewHelper.getFunctionView(15);
        if (!mTopFunctionList.contains(split)) {

            FunctionViewInfo irc = mViewHelper.getFunctionView(9);
            int position = mTopFunctionList.indexOf(irc);
            if (position != -1) {
                mViewHelper.bindView(15, mTopFunctionList, position + 1, false, mTopFunctionAdapter);
            } else {
                mViewHelper.bindView(15, mTopFunctionList, 0, false, mTopFunctionAdapter);
            }
        }
    }

    /**
     * The definition item always goes first in the top list.
     */
    @Override
    public void bindDefinitionFunction() {
        FunctionViewInfo def = mViewHelper.getFunctionView(9);
        if (!mTopFunctionList.contains(def)) {
            mViewHelper.bindView(9, mTopFunctionList, 0, false, mTopFunctionAdapter);
        }
    }

    @Override
    public void unbindDefinitionFunction() {
        mViewHelper.unbindView(9, mTopFunctionList);
    }

    /**
     * IR-cut light item at position 5. When it is added while the more dialog exists, the dialog's
     * list and adapter are refreshed; in both cases an existing dialog receives the item's current
     * mode.
     */
    @Override
    public void bindLightFunction() {
        FunctionViewInfo ircLight = mViewHelper.getFunctionView(136);
        ircLight.setPosition(5);
        if (!mMoreFunctionList.contains(ircLight)) {
            mMoreFunctionList.add(ircLight);
            if (mMoreDialog != null && mMoreDialog.getFunctionAdapter() != null) {
                mMoreDialog.updateMoreList(mMoreFunctionList);
                mViewHelper.bindAdapter2View(mMoreDialog.getFunctionAdapter());
                mMoreDialog.setIrCutMode(ircLight);
            }
        } else {
            if (mMoreDialog != null) {
                mMoreDialog.setIrCutMode(ircLight);
            }
        }
    }

    /**
     * The item is only removed while the more dialog exists.
     */
    @Override
    public void unbindLightFunction() {
        FunctionViewInfo ircLight = mViewHelper.getFunctionView(136);
        if (mMoreFunctionList.contains(ircLight) && mMoreDialog != null) {
            mViewHelper.unbindView(136, mMoreFunctionList);
        }
    }

    @Override
    public void bindCallFunction() {
        JALog.i("DEVICE_PREVIEW", "bindCallFunction");

        mBinding.talkIv.setImageResource(R.mipmap.preview_icon_talk_big);
    }

    /**
     * Not applied during a call, so the in-call icon is not replaced; bindVideoCallFunction
     * behaves the same way.
     */
    @Override
    public void bindCommunicationFunction() {
        if (mCallStatus != -1) {
            return;
        }
        JALog.i("DEVICE_PREVIEW", "bindCommunicationFunction");

        mBinding.talkIv.setImageResource(R.mipmap.preview_icon_call_big);
    }

    /**
     * The gate switch shows only where the ODM supports gate control and the device asks for it;
     * its icon and local state follow order.
     */
    @Override
    public void bindSwitchButtonFunction(boolean order, boolean show) {
        if (JAODMManager.mJAODMManager.getJaMe().isSupportGateControl()) {
            if (!show) {
                mBinding.switchIv.setVisibility(View.GONE);
                return;
            }

            mBinding.switchIv.setImageResource(order ? R.drawable.preview_switch_on : R.drawable.preview_switch_off);
            mSwitchChecked = order;
        } else {
            mBinding.switchIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindVideoCallFunction() {
        if (mCallStatus != -1) {
            return;
        }
        JALog.i("DEVICE_PREVIEW", "bindVideoCallFunction");

        mBinding.talkIv.setImageResource(R.mipmap.preview_ic_vide_int_call);
    }


    /**
     * Sets up the joystick from the device's PTZ state. support shows it without a hide button,
     * operating shows it with one, and neither shows only the show-PTZ button and the big talk
     * button. The PTZ presenter is created here on first use. Afterwards the bottom list is
     * rebuilt and the ODM linkage sensor and cloud card rules are applied.
     */
    @Override
    public void bindPTZFunction(boolean support, boolean operating, boolean showPTZPro) {
        // HomeGuardLink风格的声光报警设备不绑定云台
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle() && mLiveConfigPresenter.isAlarmLightDevice()) {
            return;
        }
        boolean supportLog = support;
        boolean operatingLog = operating;
        JALog.d(TAG, () -> "bindPTZFunction: " + supportLog + ", " + operatingLog + ", " + showPTZPro);
        mInitPtz = true;
        if (mPTZControlPresenter == null && getArguments() != null) {
            mPTZControlPresenter = new PTZControlPresenter();
            mPTZControlPresenter.setArguments(getArguments());
            mPTZControlPresenter.selectChannel(getChannel());
        }
        // 猎聚风格按未连接处理
        if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
            support = false;
            operating = false;
        }
        if (mLiveConfigPresenter != null && mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            if (mRenderPipe != null && 7 == mRenderPipe.getSplitMode()) {
                // In ODM split mode 7 a joystick that has not been measured yet is treated as
                // operating, so it becomes visible with its hide button.
                if (mBinding.displayPtzControlSensorV.getWidth() == 0 || mBinding.displayPtzControlSensorV.getHeight() == 0) {
                    support = false;
                    operating = true;
                }
            }
        }
        if (support) {
            mBinding.displayPtzControlSensorV.setVisibility(View.VISIBLE);
            mBinding.showPtzIv.setVisibility(View.GONE);
            mBinding.hidePtzIv.setVisibility(View.GONE);
            shouldShowPtzHideFunction = false;
            mBinding.displayPtzControlSensorV.setListener(this);

            mLiveConfigPresenter.configPTZOrientation();

            // With autofocus the PTZ pro entry always shows; otherwise showPTZPro decides.
            if (mLiveConfigPresenter.isSupportAF()) {
                mBinding.ptzProOpen.setVisibility(View.VISIBLE);
            } else {
                mBinding.ptzProOpen.setVisibility(showPTZPro ? View.VISIBLE : View.GONE);
            }

            showCallSize(false);
        } else if (operating) {
            mBinding.displayPtzControlSensorV.setVisibility(View.VISIBLE);
            mBinding.showPtzIv.setVisibility(View.GONE);
            mBinding.hidePtzIv.setVisibility(View.VISIBLE);
            shouldShowPtzHideFunction = true;
            mBinding.displayPtzControlSensorV.setListener(this);

            mLiveConfigPresenter.configPTZOrientation();

            if (mLiveConfigPresenter.isSupportAF()) {
                mBinding.ptzProOpen.setVisibility(View.VISIBLE);
            } else {
                mBinding.ptzProOpen.setVisibility(showPTZPro ? View.VISIBLE : View.GONE);
            }
            showCallSize(false);
        } else {
            mBinding.displayPtzControlSensorV.setVisibility(View.GONE);
            mBinding.showPtzIv.setVisibility(View.VISIBLE);
            mBinding.hidePtzIv.setVisibility(View.GONE);
            shouldShowPtzHideFunction = true;
            mBinding.displayPtzControlSensorV.setListener(null);
            mBinding.ptzProOpen.setVisibility(View.GONE);
            showCallSize(true);
        }

        updateBottomMenuList(true);
        // ODM特殊分屏模式下的联动显示
        if (mRenderPipe != null && mLiveConfigPresenter != null && mLiveConfigPresenter.supportODMSpecialSplitMode() && (7 == mRenderPipe.getSplitMode() || 8 == mRenderPipe.getSplitMode())) {
            if (7 == mRenderPipe.getSplitMode()) {
                X35LensLinkageSensor linkageSensor = getLinkageSensor();
                if (linkageSensor != null) {
                    linkageSensor.setVisibility(View.VISIBLE);
                }
            }

            if (mBinding.cloudStatusLayout.getVisibility() == View.VISIBLE) {
                mBinding.displayPtzControlSensorV.setVisibility(View.GONE);
                mBinding.ptzProOpen.setVisibility(View.GONE);
                mBinding.hidePtzIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes every PTZ control, detaches and drops the PTZ presenter, returns to the big talk
     * button and rebuilds the bottom list without PTZ; skipped for isHomeGuardLinkStyle()
     * alarm-light devices.
     */
    @Override
    public void unbindPTZFunction() {
        JALog.i("DEVICE_PREVIEW","unbindPTZFunction");
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle() && mLiveConfigPresenter.isAlarmLightDevice()) {
            return;
        }
        mInitPtz = true;
        mShouldShowPtzWithODM = false;
        mBinding.showPtzIv.setVisibility(View.GONE);
        mBinding.hidePtzIv.setVisibility(View.GONE);
        mBinding.ptzProOpen.setVisibility(View.GONE);
        mBinding.displayPtzControlSensorV.setVisibility(View.GONE);
        mBinding.displayPtzControlSensorV.setListener(null);
        mBinding.layoutZoomFocus.setVisibility(View.GONE);
        mBinding.layoutPreset.setVisibility(View.GONE);

        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.onDetach();
            mPTZControlPresenter = null;
        }
        showCallSize(true);

        updateBottomMenuList(false);

        if (mLiveConfigPresenter != null && mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            X35LensLinkageSensor linkageSensor = getLinkageSensor();
            if (linkageSensor != null) {
                linkageSensor.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Active defence item at position 6, kept in step afterwards by its bus observer; adding it
     * refreshes an existing dialog's list.
     */
    @Override
    public void bindActiveDefenceFunction(boolean isActiveDefenceEnable) {
        FunctionViewInfo fvi = mViewHelper.getFunctionView(148);
        fvi.setPosition(6);
        fvi.setPressed(isActiveDefenceEnable);
        if (!mMoreFunctionList.contains(fvi)) {
            mMoreFunctionList.add(fvi);
            if (mMoreDialog != null && mMoreDialog.getFunctionAdapter() != null) {
                mMoreDialog.updateMoreList(mMoreFunctionList);
                mViewHelper.bindAdapter2View(mMoreDialog.getFunctionAdapter());
            }
        }
    }

    @Override
    public void unbindActiveDefenceFunction() {
        FunctionViewInfo fvi = mViewHelper.getFunctionView(148);
        if (mMoreFunctionList.contains(fvi) && mMoreDialog != null) {
            mViewHelper.unbindView(148, mMoreFunctionList);
        }
    }

    /**
     * Red/blue light item at position 8; not added for isHomeGuardLinkStyle() devices, which use
     * key 175 in the bottom list instead.
     */
    @Override
    public void bindRedBlueLightFunction() {
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()) return;

        FunctionViewInfo redBlueLight = mViewHelper.getFunctionView(145);
        redBlueLight.setPosition(8);
        if (!mMoreFunctionList.contains(redBlueLight)) {
            mMoreFunctionList.add(redBlueLight);
            if (mMoreDialog != null && mMoreDialog.getFunctionAdapter() != null) {
                mMoreDialog.updateMoreList(mMoreFunctionList);
                mViewHelper.bindAdapter2View(mMoreDialog.getFunctionAdapter());
            }
        }
    }

    /**
     * Dispatches a tap on a function item by key. A tap in the bottom list first takes focus from
     * the preset field. Keys 9, 30, 158, 103 and 90 after navigating break and return false, key
     * 33 returns false when hidden, and every other path returns true.
     */
    @Override
    public boolean onFunctionViewClicked(View v, FunctionViewInfo functionInfo, int position) {
        if (mBottomFunctionList.contains(functionInfo) && mBinding != null) {
            if (mBinding.ptzProPresetEdit.hasFocus()) {
                mBinding.ptzProPresetEdit.clearFocus();
            }
        }

        JALog.i("DEVICE_PREVIEW","onFunctionViewClicked:" + functionInfo.toString() + " position" + position);
        switch (functionInfo.getKey()) {
            case 15:
                // 切换分屏模式
                showSplitWindow(v);
                handleSoftInputKeyBoard();
                return true;
            case 9: {
                //检验录像状态
                boolean canSwitch = mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));
                // Definition switching needs checkRecording to allow it, no 4G trial package (a
                // trial shows an SD-only toast instead) and a presenter that can switch.
                boolean isIOTTrial = mLiveConfigPresenter.isIOTOnTrialPackage(false);
                if (isIOTTrial) {
                    JAToast2.makeText(getContext(), getText(SrcStringManager.SRC_free_trial_4G_SD_viewing)).show();
                }
                if (canSwitch && !isIOTTrial && mLiveConfigPresenter.canSwitchDefinition()) {
                    // 显示分辨率切换框
                    showDefinitionWindow(v);
                }
                handleSoftInputKeyBoard();
                break;
            }
            case 24: {
                // 截图
                capture();
                return true;
            }
            case 27: {
                //声音开关
                if (mIDisplayView != null) {
                    // Sound flips relative to the item's current pressed state; the
                    // keep-call-sound override is cleared and key 28 mirrors the new state.
                    mIDisplayView.updateSoundStatus(!functionInfo.isPressed());
                    mIDisplayView.updateKeepCallSoundOpenStatus(false);
                }
                mLiveControlPresenter.enableSound(!functionInfo.isPressed(), false, true);
                mViewHelper.setPressStatus(28, !functionInfo.isPressed(), false);
                SoundSwitchDetector.detectDevSettingSoundEnable(requireContext(), mLiveControlPresenter.getDeviceWrapper(), mLiveControlPresenter.getCurrentChannel());
                handleSoftInputKeyBoard();
                return true;
            }
            case 30: {
                //录像
                record(!functionInfo.isPressed());
                break;
            }
            case 18: {
                //呼叫
                call();
                return true;
            }
            case 33: {
                //挂断
                if (!getUserVisibleHint()) {
                    return false;
                }
                mLiveControlPresenter.hangup();
                return true;
            }
            // Going to messages, album or cloud first asks leave(); when it refuses, the tap is
            // consumed without navigating.
            case 112: {
                //报警日志
                if (!leave()) {
                    return true;
                }
                mIDisplayView.getLogger().msgEntryCnt();
                mLiveControlPresenter.gotoAlarmMessage();
                return true;
            }
            case 115: {
                //相册
                if (!leave()) {
                    return true;
                }
                mIDisplayView.getLogger().albumCnt();
                mLiveControlPresenter.gotoAlbum();
                return true;
            }
            case 90: {
                // 云服务
                //离开界面
                if (!leave()) {
                    return true;
                }
                // The plain cloud icon only reports the click. Otherwise the presenter's bundle
                // picks the target by "from": 24 opens the cloud store; 22 opens the cloud store
                // when a uid exists and no recharge URL is set, else the official account page;
                // any other value opens the 4G card manager, which isLieJuStyle() always uses.
                if (functionInfo.getCurrentImageResId() == R.mipmap.preview_bottom_ic_cloud) {
                    // 云图标状态下只处理点击，不跳转
                    mLiveConfigPresenter.handleCloudServiceClick();
                    return true;
                } else {
                    Bundle param = mLiveConfigPresenter.handleCloudService();
                    if (param != null) {
                        int service = param.getInt("from");
                        if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                            Intent intent = new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class);
                            intent.putExtras(param);
                            startActivity(intent);
                        } else if (service == 24) {
                            //云存储
                            RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(param).navigation();
                        } else if (service == 22) {
                            String uid_key = param.getString("uid_key");
                            String recharge_url = param.getString("recharge_url");
                            if (uid_key != null && TextUtils.isEmpty(recharge_url)) {
                                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(param).navigation();
                            } else {
                                Intent intent = new Intent(requireContext(), OfficialAccountRechargeActivity.class);
                                intent.putExtras(param);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class);
                            intent.putExtras(param);
                            startActivity(intent);
                        }
                    } else {
                        return true;
                    }
                }
                break;
            }
            // With the light on and PWM brightness available, the light toggles at once. Otherwise
            // turning it off may first show the warning dialog, and any other toggle shows the
            // loading dialog, which bindWitheLight hides again.
            case 158: {
                //补光灯
                if (mLiveConfigPresenter.isLightEnabled() && mLiveConfigPresenter.getPwmLightBrightness() != -1) {
                    mLiveConfigPresenter.toggleWhiteLight(false);
                } else {
                    if (functionInfo.isPressed() && HabitCache.getShowOffWhiteLight()) {
                        showWitheLightOffDialog(false);
                    } else {
                        showLoadingDialog();
                        mLiveConfigPresenter.toggleWhiteLight(false);
                    }
                }
                break;
            }
            case 118: {
                //更多
                showMoreDialog();
                return true;
            }
            // The siren hangs up any call first, then toggles: cancel when on (also the light
            // display on alarm-light devices), send when off.
            case 103: {
                //报警开关
                if (mCallStatus != -1) {
                    mLiveControlPresenter.hangup();
                }

                if (mIsAlarm) {
                    mLiveControlPresenter.cancelAlarm();
                    cancelAlarmStateShow();
                    if (mLiveConfigPresenter.isAlarmLightDevice()) {
                        cancelAlarmStateShowRedBlueLight();
                    }
                } else {
                    sendAlarm();
                }
                break;
            }
            case 175: {
                // During a call this key only hangs up; otherwise it toggles the red/blue light
                // alarm.
                if (mCallStatus != -1) {
                    mLiveControlPresenter.hangup();
                    return true;
                }

                if (mIsRedBlueAlarm) {
                    mLiveControlPresenter.cancelRedBlueLightAlarm();
                    cancelAlarmStateShowRedBlueLight();
                } else {
                    sendRedBlueLightAlarm();
                }
                return true;
            }
            case 48: {
                //预置点
                showPresetDialog();
                return true;
            }
            // The keyboard is closed and the talk wave stopped, around requesting sensor landscape
            // and then unspecified in a row.
            case 109: {
                //对讲
                handleSoftInputKeyBoard();
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                talkingAnimation(false);
                return true;
            }
            default:
                return true;
        }
        return false;
    }

    /**
     * Goes to the preset typed in the field. Valid numbers run from 1 to the device maximum for
     * third-party PTZ and from 7 to the maximum otherwise, and the device index is one lower.
     * Example: maximum 255, input 7 calls go(6), while input 6 shows the range hint with its "255"
     * replaced by the real maximum.
     */
    public final void onClickPtzProFastSetCall() {
        boolean isThirdPartyPtz = mPTZControlPresenter.isThirdPartyPtz();
        int resId = isThirdPartyPtz ? SrcStringManager.SRC_person_setting_preview_enter_number_ODM : SrcStringManager.SRC_person_setting_preview_enter_number_between;
        String s = getString(resId);
        int count = mPTZControlPresenter.getMaxPreset();
        s = s.replace("255", String.valueOf(count));
        String text = mBinding.ptzProPresetEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            JAToast2.makeText(getActivity(), s).show();
            return;
        }
        int fastNum = Integer.parseInt(text);
        int minPreset = isThirdPartyPtz ? 0 : 6;
        // 校验预置点编号范围
        if (fastNum <= minPreset || fastNum > count) {
            JAToast2.makeText(getActivity(), s).show();
            return;
        }
        mBinding.ptzProPresetEdit.setText("");
        mPTZControlPresenter.go(fastNum - 1);
    }

    /**
     * Same checks as the quick call, but saves the current position under that preset with
     * addPreset(fastNum - 1).
     */
    public final void onClickPtzProPresetFastSetting() {
        boolean isThirdPartyPtz = mPTZControlPresenter.isThirdPartyPtz();
        int resId = isThirdPartyPtz ? SrcStringManager.SRC_person_setting_preview_enter_number_ODM : SrcStringManager.SRC_person_setting_preview_enter_number_between;
        String s = getString(resId);
        int count = mPTZControlPresenter.getMaxPreset();
        s = s.replace("255", String.valueOf(count));
        String text = mBinding.ptzProPresetEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            JAToast2.makeText(getActivity(), s).show();
            return;
        }
        int fastNum = Integer.parseInt(text);
        int minPreset = isThirdPartyPtz ? 0 : 6;
        // 校验预置点编号范围
        if (fastNum <= minPreset || fastNum > count) {
            JAToast2.makeText(getActivity(), s).show();
            return;
        }
        mBinding.ptzProPresetEdit.setText("");
        mPTZControlPresenter.addPreset(fastNum - 1);
    }


    /**
     * Whether the talk wave should be animating; cleared when the wave hides so late level
     * callbacks do not restart it.
     */
    private boolean isShowTalkingAnimation = true;

    private Animation mCallConnectAnimation;//呼叫中动画

    /**
     * Time of the last accepted press-to-talk in uptime milliseconds; presses within 500 ms of it
     * are ignored.
     */
    private long mClickTalkTime;
    private int mCallVoiceType = 0;                     //呼叫声音类型，0原声，1大叔，2小丑
    /**
     * True while the voice-type row is open in place of the change-voice button.
     */
    private boolean mIsChangeVoiceMenuOpen;            // 红蓝灯报警状态


    /**
     * Hides the float signal, switches to playback mode 0 and closes both PWM brightness views;
     * the last steps run even if change2Playback refuses.
     */
    public final void onPlayBackClicked(View view) {
        configSignalShow(false);
        change2Playback(0);
        mIDisplayView.showAdjustPwmBrightnessDialog(false);
        if (mPwmLightHelper != null) {
            mPwmLightHelper.dismiss(true);
        }
    }

    /**
     * 切换至回放
     */
    public boolean change2Playback(int playMode) {
        // Leaves live view for playback and returns false without changes when leave() refuses.
        // Otherwise any call is hung up, prompts, ruler, trial tips and live sound are cleared,
        // mode 1 also updates the mode switch, and the display view switches.
        if (!leave()) {
            return false;
        }
        if(mCallStatus != -1){
            //播放界面，如果在摇铃，切换视频需要手动挂断
            mLiveControlPresenter.hangup();
        }
        showPlayPromptOnFloat(null, 0);
        showErrorPromptOnFloat(null);
        hideRuleViewAnimation();
        //关闭试用时间
        dismissIOT4GTrailTimeTips();

        mLiveControlPresenter.enableSound(false, false, false, false);
        if (playMode == 1) {
            mIDisplayView.updatePlayModeSwitch(1);
        }
        mIDisplayView.change2Playback(playMode);

        // A shown joystick gets a synthetic ACTION_CANCEL through its own onTouch, ending any held
        // direction as if the finger lifted.
        if (mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
            long downtime = SystemClock.uptimeMillis();
            MotionEvent motionEvent = MotionEvent.obtain(downtime, downtime + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            mBinding.displayPtzControlSensorV.onTouch(mBinding.displayPtzControlSensorV, motionEvent);
        }
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_CHECK_2MIN_USE_TOAST);
        }

        if(mLiveConfigPresenter.supportODMSpecialSplitMode()){
            X35LensLinkageSensor linkageSensor = getLinkageSensor();
            if(linkageSensor != null){
                linkageSensor.setVisibility(View.GONE);
            }
        }
        return true;
    }

    //PTZ变焦/对焦按钮按下与抬起时切换背景并控制云台
    
    boolean onPTZAdjustTouch(View v, MotionEvent event) {
        // Press: cancel a queued stop, show the pressed background (left and right shapes swapped
        // in RTL, as in initView), start zoom in/out or focus near/far, log and vibrate. Release
        // or cancel: restore the background and queue HANDLE_PTZ_STOP after 300 ms. Returning true
        // keeps the touch from becoming a click.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeDelayRunnable();
                if (v.getId() == R.id.ptz_pro_zoom_add) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    }else {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    }

                    mPTZControlPresenter.zoomIn();
                    mIDisplayView.getLogger().zoomCnt();
                }else if (v.getId() == R.id.ptz_pro_zoom_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    }else {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    }

                    mPTZControlPresenter.zoomOut();
                    mIDisplayView.getLogger().zoomCnt();
                }else if (v.getId() == R.id.ptz_pro_focus_add) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    }else {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    }

                    mPTZControlPresenter.focusNear();
                    mIDisplayView.getLogger().focusCnt();
                }else if (v.getId() == R.id.ptz_pro_focus_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    }else {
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
                    }else {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    }
                } else if (v.getId() == R.id.ptz_pro_zoom_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    }else {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    }
                } else if (v.getId() == R.id.ptz_pro_focus_add) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    }else {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    }
                } else if (v.getId() == R.id.ptz_pro_focus_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    }else {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    }
                }
                // 延时停止云台动作
                Message msg = Message.obtain();
                msg.what = HANDLE_PTZ_STOP;
                mHandler.sendMessageDelayed(msg, 300);
                break;
                default:break;
        }

        return true;
    }

    /**
     * Hold-to-talk for status 1, the intercom without two-way talk. A press starts talking and the
     * wave unless the last accepted press was under 500 ms ago; release or cancel stops both.
     * Returning false lets the same tap also reach onTalkClicked.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (mCallStatus == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    long time = SystemClock.uptimeMillis();
                    if (time - mClickTalkTime >= 500) {
                        mClickTalkTime = SystemClock.uptimeMillis();
                        talkingAnimation(true);
                        mBinding.talkTipsTv.setText(SrcStringManager.SRC_Preview_talking);
                        mBinding.holdIntercomTipFl.setVisibility(View.GONE);
                        mLiveControlPresenter.talk(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    talkingAnimation(false);
                    mBinding.talkTipsTv.setText("");
                    mBinding.holdIntercomTipFl.setVisibility(View.VISIBLE);
                    mLiveControlPresenter.releaseTalk();
                    break;
                default:break;
            }
        }

        return false;
    }

    /**
     * Shows or hides the talk wave and records the choice in isShowTalkingAnimation.
     */
    private void talkingAnimation(boolean isStart){
        if(mBinding == null) return;
        if(isStart){
            mBinding.talkWaveIv.setVisibility(View.VISIBLE);
            mBinding.talkWaveIv.startAnimation(mTalkingAnimationManager.startDefaultAnimation());
            isShowTalkingAnimation = true;
        }else{
            mBinding.talkWaveIv.setVisibility(View.GONE);
            mBinding.talkWaveIv.clearAnimation();
            isShowTalkingAnimation = false;
        }
    }

    /**
     * Applies a level-driven animation only while the wave is meant to show and is visible.
     */
    private void talkingAnimation(AnimationSet animationSet){
        if(isShowTalkingAnimation && mBinding != null && mBinding.talkWaveIv.getVisibility() == View.VISIBLE){
            mBinding.talkWaveIv.startAnimation(animationSet);
        }
    }


    /**
     * Loads the connecting animation once and plays it on the binocular call button or on the talk
     * button, whichever layout is shown.
     */
    private void setCallConnectAnimation() {
        if (mCallConnectAnimation == null && getActivity() != null) {
            mCallConnectAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.previre_talk_loading_anim);
        }

        if(mCallConnectAnimation == null) return;

        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            mBinding.callIv.startAnimation(mCallConnectAnimation);
        } else {
            mBinding.talkIv.startAnimation(mCallConnectAnimation);
        }
    }

    /**
     * Talk button tap. Without video control permission a toast explains why. An active alarm on
     * an alarm-light device is stopped instead. Status 2 hangs up, and -1 starts a call when the
     * phone is online, through the voice/video choice dialog on video-call devices. Taps in status
     * 0 or 1 do nothing here.
     */
    public final void onTalkClicked(View view) {
        mLiveConfigPresenter.getUID();
        if(!mLiveConfigPresenter.haveDeviceVideoControlPermission()){
            JAToast2.makeText(getContext(), getString(R.string.share_not_have_permission)).show();
            return;
        }

        if ( mLiveConfigPresenter.isAlarmLightDevice()
                && (mIsAlarm || mIsRedBlueAlarm)) {
            // 停止报警
            onAlarmCloseClicked(null);
            return;
        }
        if (mCallStatus == 2) {
            //呼叫中手动挂断
            mLiveControlPresenter.hangup();
            VibrateUtils.getInstance().shortVibrate();
        } else if (mCallStatus == -1) {
            if (!NetworkUtil.isNetworkConnected(getActivity())){
                return;
            }
            //未通话，发起呼叫
                if (mLiveConfigPresenter.isVideoCallDev()) {
                    //语音/视频选择入口
                    if(mSelectCallModeDialog == null) {
                        mSelectCallModeDialog = new SelectCallModeDialog(getContext());
                        mSelectCallModeDialog.setOnItemClickListener(new SelectCallModeDialog.OnClickListener() {
                            @Override
                            public void onVideoCallClick() {
                                // Video calls need the video call permission plus camera and
                                // microphone permissions; missing runtime permissions are
                                // requested and the call does not start.
                                if (mLiveConfigPresenter.hasVideoCallPermission()) {
                                    if (!XXPermissionManagerUtil.checkCameraAndRecordPermissionAndRequest(getActivity(), null)) {
                                        return;
                                    }
                                    mLiveConfigPresenter.goVideoCall();
                                } else {
                                    JAToast2.makeText(getContext(), getSourceString(R.string.preview_No_permission_video)).show();
                                }
                            }

                            @Override
                            public void onVoiceCallClick() {
                                call();
                                VibrateUtils.getInstance().shortVibrate();
                            }
                        });
                    }
                    if(!mSelectCallModeDialog.isShowing()){
                        mSelectCallModeDialog.show();
                    }
                } else {
                    call();
                    VibrateUtils.getInstance().shortVibrate();
                }
        }
    }

    /**
     * Flips the gate switch, sends the new value and updates its icon.
     */
    public final void onSwitchClick(View view) {
        mLiveConfigPresenter.updateSwitchClick(mSwitchChecked = !mSwitchChecked);

        if (mSwitchChecked) {
            mBinding.switchIv.setImageResource(R.drawable.preview_switch_on);
        } else {
            mBinding.switchIv.setImageResource(R.drawable.preview_switch_off);
        }
    }

    /**
     * During any call the alarm button only hangs up; otherwise it toggles the siren, also
     * clearing the light display for isHomeGuardLinkStyle().
     */
    public final void onAlarmClicked(View view) {
        if (mCallStatus != -1) {
            //摇铃/通话中不发起报警，先挂断
            mLiveControlPresenter.hangup();
        } else {
            if (mIsAlarm) {
                //报警状态，停止报警
                mLiveControlPresenter.cancelAlarm();
                cancelAlarmStateShow();

                if(JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()){
                    cancelAlarmStateShowRedBlueLight();
                }


            } else {
                sendAlarm();
            }
        }
    }

    /**
     * Stops the siren if it runs, otherwise asks the device to stop the red/blue light; the light
     * display is reset whenever it is on.
     */
    public final void onAlarmCloseClicked(View view) {
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        } else {
            mLiveControlPresenter.cancelRedBlueLightAlarm();
        }

        if(mIsRedBlueAlarm) {
            cancelAlarmStateShowRedBlueLight();
        }
    }

    //PTZ控制相关

    public final void onShowPTZClicked(View view) {
        // Shows the joystick and hide button, wires its listener and orientation, shows the PTZ
        // pro entry when autofocus or zoom/focus allows, switches to the small talk button, shows
        // the ruler when bound and saves the choice. While connecting (status 0) the animation is
        // stopped before the resize and restarted after.
        mBinding.displayPtzControlSensorV.setVisibility(View.VISIBLE);
        mBinding.showPtzIv.setVisibility(View.GONE);
        mBinding.hidePtzIv.setVisibility(View.VISIBLE);
        mBinding.displayPtzControlSensorV.setListener(this);
        mLiveConfigPresenter.configPTZOrientation();
        if(mLiveConfigPresenter.isSupportAF()){
            // 支持自动对焦时始终显示
            mBinding.ptzProOpen.setVisibility(View.VISIBLE);
        }else{
            mBinding.ptzProOpen.setVisibility(mPTZControlPresenter.isFocusZoomShow() ? View.VISIBLE : View.GONE);
        }

        if (mCallStatus == 0) {
            mBinding.talkIv.clearAnimation();
        }
        showCallSize(false);
        if (mCallStatus == 0) {
            setCallConnectAnimation();
        }
        if (isShouldHasRuleView && null != mBinding) {
            mBinding.ruleViewLayout.setVisibility(View.VISIBLE);
        }
        mLiveControlPresenter.saveShouShowPTZ(true);

    }

    /**
     * Reverse of onShowPTZClicked: hides the joystick, its entry and the ruler, restores the big
     * talk button and saves the choice.
     */
    public final void onHidePTZClicked(View view) {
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
        if (null != mBinding) {
            mBinding.ruleViewLayout.setVisibility(View.GONE);
        }
        mLiveControlPresenter.saveShouShowPTZ(false);
        VibrateUtils.getInstance().cancelVibrate();
    }

    //通话相关
    
    public final void onHandUpClicked(View view) {
        // Hangs up and resets the talk views: the voice menu closes in the binocular layout,
        // otherwise the talk wave stops.
        mLiveControlPresenter.hangup();
        VibrateUtils.getInstance().shortVibrate();
        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            mBinding.changeVoiceLl.setVisibility(View.VISIBLE);
            mBinding.voiceTypeLl.setVisibility(View.GONE);
            mIsChangeVoiceMenuOpen = false;

            mBinding.uncleWaveIv.clearAnimation();
            mBinding.originalWaveIv.clearAnimation();
            mBinding.jokerWaveIv.clearAnimation();
        } else {
            talkingAnimation(false);
        }
    }

    /**
     * Messages open in every call state except connecting (0).
     */
    public final void onMessageClicked(View view) {
        if (mCallStatus != 0) {
            showMessageDialog(); //显示留言界面
        }
    }

    /**
     * Opening the voice menu always starts from the original voice.
     */
    public final void onChangeVoiceClicked(View view){
        mBinding.changeVoiceLl.setVisibility(View.GONE);
        mBinding.voiceTypeLl.setVisibility(View.VISIBLE);
        mIsChangeVoiceMenuOpen = true;
        mCallVoiceType = 0;
        onVoiceSelect();
    }

    /**
     * Tapping the voice already chosen does nothing, so changeVoice is not sent twice.
     */
    public final void onVoiceClicked(View view){
        if (view.getId() == R.id.original_ll) {
            if (mCallVoiceType == 0) {
                return;
            }
            mCallVoiceType = 0;
        } else if (view.getId() == R.id.uncle_ll) {
            if (mCallVoiceType == 1) {
                return;
            }
            mCallVoiceType = 1;
        } else if (view.getId() == R.id.joker_ll) {
            if (mCallVoiceType == 2) {
                return;
            }
            mCallVoiceType = 2;
        }
        onVoiceSelect();
    }


    /**
     * Set by a "calling_fail_status" event. The next first frame calls call() and clears it, and a
     * play error clears it too.
     */
    private boolean mIsRequestCall = false;

    /**
     * Whether trial usage was already reported for the current play; show4FirstFrame sends it
     * once, and restarts and some errors clear it.
     */
    private boolean hasSendOnTrialDecrement;
    /**
     * Whether the 4G trial popup may show; dismissIOT4GTrailTimeTips clears it.
     */
    private boolean shouldShowOnTrialTips = true;

    // 按当前变声类型刷新选中状态并通知切换变声
    private void onVoiceSelect() {
        // Each case marks one voice icon selected with the pulsing wave, clears the other two, and
        // sends the same index to the control presenter.
        switch (mCallVoiceType) {
            case 0:
                mBinding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man);
                mBinding.uncleWaveIv.setVisibility(View.GONE);
                mBinding.uncleWaveIv.clearAnimation();
                mBinding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal_sel);
                mBinding.originalWaveIv.setVisibility(View.VISIBLE);
                mBinding.originalWaveIv.startAnimation(mScaleAnimationSet);
                mBinding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker);
                mBinding.jokerWaveIv.setVisibility(View.GONE);
                mBinding.jokerWaveIv.clearAnimation();
                mLiveControlPresenter.changeVoice(0);
                break;
            case 1:
                mBinding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man_sel);
                mBinding.uncleWaveIv.setVisibility(View.VISIBLE);
                mBinding.uncleWaveIv.startAnimation(mScaleAnimationSet);
                mBinding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal);
                mBinding.originalWaveIv.setVisibility(View.GONE);
                mBinding.originalWaveIv.clearAnimation();
                mBinding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker);
                mBinding.jokerWaveIv.setVisibility(View.GONE);
                mBinding.jokerWaveIv.clearAnimation();
                mLiveControlPresenter.changeVoice(1);
                break;
            case 2:
                mBinding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man);
                mBinding.uncleWaveIv.setVisibility(View.GONE);
                mBinding.uncleWaveIv.clearAnimation();
                mBinding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal);
                mBinding.originalWaveIv.setVisibility(View.GONE);
                mBinding.originalWaveIv.clearAnimation();
                mBinding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker_sel);
                mBinding.jokerWaveIv.setVisibility(View.VISIBLE);
                mBinding.jokerWaveIv.startAnimation(mScaleAnimationSet);
                mLiveControlPresenter.changeVoice(2);
                break;
            default:
                break;
        }
    }

    // 显示双目留言窗口
    private void showMessageDialog() {
        // Choosing an answer closes the dialog and sends it to the device; adding one first needs
        // the microphone permission.
        if (mMessageDialog == null) {
            mMessageDialog = new BinocularMessageDialog(getContext(), 1, new BinocularMessageDialog.OnMessageListener() {
                @Override
                public void onBinocularMessage(LocalAudioAnswerInfo answerInfo) {
                    mMessageDialog.dismiss();
                    mLiveControlPresenter.binocularMessage(answerInfo);
                }

                @Override
                public void onAddAudio(List<LocalAudioAnswerInfo> settingList) {
                    // 检查权限
                    if (!XXPermissionManagerUtil.checkRecordAudioPermissionAndRequest(getActivity())) {
                        return;
                    }
                    showAudioAnswerDialog(settingList);
                }
            });
            mMessageDialog.show();
        }
        if (!mMessageDialog.isShowing()) {
            mMessageDialog.show();
        }
    }

    // 显示语音应答设置窗口
    private void showAudioAnswerDialog(List<LocalAudioAnswerInfo> recordList) {
        // When the recording dialog closes, the message dialog reloads its data.
        if (mAudioAnswerDialog == null) {
            mAudioAnswerDialog = new AudioAnswerDialog(getContext());
            mAudioAnswerDialog.setOnDismissListener(dialog -> {
                if (mMessageDialog != null) {
                    mMessageDialog.initData();
                }
            });
        }
        mAudioAnswerDialog.updateAudioInfoList(recordList);
        if (!mAudioAnswerDialog.isShowing()) {
            mAudioAnswerDialog.show();
        }
    }

    /**
     * Stops the ruler's scrolling and tells the float layer to stop its copy under
     * "ruleview_force_stop".
     */
    private void hideRuleViewAnimation() {
        if (mBinding != null) {
            mBinding.verticalRuleView.forceStopScroll();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("ruleview_force_stop", false);
        ContactBridge.send(mFloatBridge, bundle);
    }

    /**
     * Sends the final ruler text to the float layer.
     */
    private void tryStartRuleViewAnimation(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("ruleview_complete_value", value);
        ContactBridge.send(mFloatBridge, bundle);
    }

    /**
     * Enables or disables all function items. Pressed record items (keys 30 and 31) get the
     * one-argument setEnableStatus, preset items 48 and 49 stay disabled without preset support,
     * and a disabled panel applies the one-argument call to key 90.
     */
    @Override
    public void showPanelState(boolean enable) {
        mViewHelper.setEnableStatus(enable);
        FunctionViewInfo viewInfo = mViewHelper.getFunctionView(30);
        if (viewInfo != null && viewInfo.isPressed()) {
            mViewHelper.setEnableStatus(viewInfo);
        }
        viewInfo = mViewHelper.getFunctionView(31);
        if (viewInfo != null && viewInfo.isPressed()) {
            mViewHelper.setEnableStatus(viewInfo);
        }

        if (enable && !mLiveConfigPresenter.isSupportPreset()) {
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(48), false);
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(49), false);
        }

        if (!enable) {
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(90));
        }
    }

    @Override
    public void showStreamState(int streamType) {
        updateSteamIcon(streamType);
    }

    /**
     * Maps a play error code to a message for the float layer and stops the features that need
     * live video. Load failures go to the plot logger only before it has been uploaded.
     */
    @Override
    public void showPlayError(int error, int channel) {
        if (!hasUploadPlotLog) {
            PreviewPlotLogger.get().LoadStatus(false);
            PreviewPlotLogger.get().Msg("" + error);
        }

        dismissIOT4GTrailTimeTips();
        String str;
        switch (error) {
            // For -20, shared and monopoly devices get the plain password-error message; other
            // devices get the prompt to enter the right password.
            case -20:
                if (mLiveConfigPresenter.isShareDevice()) {
                    str = getSourceString(SrcStringManager.SRC_device_password_error);
                } else {
                    if (mLiveConfigPresenter.isMonopolyDevice()) {
                        str = getSourceString(SrcStringManager.SRC_device_password_error);
                    } else {
                        str = getSourceString(SrcStringManager.SRC_preview_password_wrong_enter_correct);
                    }
                }
                break;
            case -30:
                // For -30 on multi-channel devices the channel joins the failed list, which is
                // sorted and shown one-based; failures on 2 and 0, for example, read "1, 3". The
                // method returns here and skips the steps below.
                if (mLiveConfigPresenter.isMultiChannelDevice()) {
                    if (!mMultiChannelOpenFailedList.contains(channel)) {
                        mMultiChannelOpenFailedList.add(channel);
                    }
                    Collections.sort(mMultiChannelOpenFailedList, new Comparator<Integer>() {
                        @Override
                        public int compare(Integer o1, Integer o2) {
                            return o1.compareTo(o2);
                        }
                    });
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mMultiChannelOpenFailedList.size(); i++) {
                        sb.append(mMultiChannelOpenFailedList.get(i) + 1);
                        if (i != mMultiChannelOpenFailedList.size() - 1) {
                            sb.append(", ");
                        }
                    }
                    showToast(getSourceString(SrcStringManager.SRC_channel) + sb.toString() +
                            getSourceString(SrcStringManager.SRC_device_view_tip));
                    return;
                }
                str = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
                break;
            case -40:
                str = getSourceString(SrcStringManager.SRC_preview_video_turnedoff_turn_check);
                break;
            case -60:
                //休眠设备
                str = getSourceString(SrcStringManager.SRC_playback_camera_dormant);
                // A dormant device resets the trial flags, so the next play reports usage and may
                // show tips again.
                hasSendOnTrialDecrement = false;
                shouldShowOnTrialTips = true;
                break;
            case -130:
                str = getSourceString(SrcStringManager.SRC_devicesetting_no_traffic);
                break;
            case -150:
                str = getSourceString(SrcStringManager.SRC_devicelist_Device_offline_1);
                break;
            case -160:
                str = getSourceString(SrcStringManager.SRC_devicesetting_lock_card);
                break;
            case -170:
                str = getSourceString(SrcStringManager.SRC_devicesetting_4G_card_package_expired);
                break;
            case -180:
                str = getSourceString(SrcStringManager.SRC_devicelist_not_supported);
                break;
            case -190:
                str = getSourceString(SrcStringManager.SRC_devicelist_abnormal_data_plan);
                break;
            case -200:
                str = getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted);
                break;
            case -210:
                str = getSourceString(SrcStringManager.SRC_devicelist_Trial_days_exhausted);
                break;
            case -220:
                // For -220 with uses left, the message carries the count and the
                // "iot_on_trail_count_timeout" prefix.
                int iotOnTrialRemainCount = mLiveConfigPresenter.getIOTOnTrialCanUseTime();
                if (iotOnTrialRemainCount <= 0) {
                    // IOT试用次数已用完
                    str = getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted);
                } else {
                    str = getString(SrcStringManager.SRC_preview_trial_playback_over, iotOnTrialRemainCount + "");
                    str = "iot_on_trail_count_timeout" + str;
                }
                break;
            case -230:
                str = getSourceString(SrcStringManager.SRC_devicelist_Card_status_abnormal_4G);
                break;
            case -250:
                str = getSourceString(SrcStringManager.SRC_devicelist_lte_recharge_remind);
                break;
            default:
                // Unknown codes read as network errors, or as the configuring-network text while
                // the Wi-Fi setting dialog is open.
                str = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);
                if (mSettingDialog != null && mSettingDialog.isShowing()) {
                    str = getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress);
                }
                break;
        }

        // 显示错误提醒
        if (str != null) {
            showErrorPromptOnFloat(str);
        }
        if (mIsRequestCall) {
            mIsRequestCall = false;
        }
        // The panel is disabled with setEnableStatus(false, 90); with a speed limit and error
        // -130, key 112 also gets the one-argument call.
        mViewHelper.setEnableStatus(false, 90);
        if (mLiveConfigPresenter.isPreSpeedLimited()) {
            if (-130 == error) {
                mViewHelper.setEnableStatus(mViewHelper.getFunctionView(112));
            }
        }
        notifyPtzEnableStatusChange();
        mLiveControlPresenter.stopAllRecord();

        // A call is hung up, and if the phone is offline the talk button stays disabled.
        if (mCallStatus != -1) {
            mLiveControlPresenter.hangup();
            if (!NetworkUtil.isNetworkConnected(getActivity())) {
                mTalkViewHelper.setEnable(false);
            }
        }
        // For the two network messages a running record is also stopped through record(false).
        if (getSourceString(SrcStringManager.SRC_Devicelist_Network_error).equals(str) || getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress).equals(str)) {
            FunctionViewInfo info = mViewHelper.getFunctionView(30);
            if (info.isPressed()) {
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

    /**
     * Sends the cruise state to the float layer with sendByStick and sets the cruise item's
     * pressed state.
     */
    @Override
    public void updatePtzCruiseStatus(boolean isCruise) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cruise_status_change", isCruise);
        ContactBridge.sendByStick(mFloatBridge, bundle);
        mViewHelper.setPressStatus(127, isCruise, false);
    }

    /**
     * Horizontal-only and vertical-only PTZ set the joystick's axis.
     */
    @Override
    public void configHorizontalPTZ() {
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

    /**
     * First frame on a channel. If the panel was disabled, it is enabled with prompts cleared and
     * presets checked. The record item is enabled, sound follows key 27, a deferred call runs,
     * trial usage is reported once per play, and the two-minute and signal checks are queued.
     */
    @Override
    public void show4FirstFrame(int channelIndex) {
        JALog.i("DEVICE_PREVIEW", "show4FirstFrame  " + channelIndex);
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
        // talkInfo holds key 30, the key that showPanelState also treats as a record item.
        FunctionViewInfo talkInfo = mViewHelper.getFunctionView(30);
        if (!talkInfo.isEnabled()) {
            mViewHelper.setEnableStatus(talkInfo, true);
        }
        // 按声音功能的按下状态开启或关闭监听
        boolean isSoundFunctionOpen = mViewHelper.getFunctionView(27).isPressed();

        mLiveControlPresenter.enableSound(isSoundFunctionOpen, false);
        mLiveConfigPresenter.realPlaying(channelIndex);
        if (mIsRequestCall) {
            call();
            mIsRequestCall = false;
        }

        // 预览第一帧出来后，计算消耗的试用时长
        if (mHandler != null && !hasSendOnTrialDecrement) {
            hasSendOnTrialDecrement = true;
            mHandler.sendEmptyMessage(HANDLE_IOT_ON_TRAIL_INFO);
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(HANDLE_CHECK_2MIN_USE_TOAST, DisplayConstants.USE_TRAFFIC_2_MIN_SHOW_DURATION);
        }
        checkShouldShowSignalWeakTips();
    }

    // 延迟1s检查是否提示信号弱
    private void checkShouldShowSignalWeakTips() {
        // Re-queuing replaces the pending check, so repeated first frames push it one second
        // further.
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_REFRESH_4G_STATUS);
            mHandler.sendEmptyMessageDelayed(HANDLE_REFRESH_4G_STATUS, 1000L);
        }
    }

    /**
     * Result of call(), ignored when not resumed. Success sets up the in-call views and status 2
     * with two-way talk (talk(true)) or 1 without. Failure resets the button, releases
     * orientation, shows a toast and returns to -1. Either way the state is sent and the buttons
     * disabled in showCallConnecting are re-enabled.
     */
    @Override
    public void showCallResult(boolean isSuccess, boolean hasSound) {
        if (!isResumed()) {
            return;
        }

        mIDisplayView.updateKeepCallSoundOpenStatus(isSuccess);

        if (isSuccess) {
            handleCallResult(hasSound);
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                mLiveControlPresenter.talk(true);
                mCallStatus = 2;
            } else {
                mCallStatus = 1;
            }
        } else {
            resetNormalStatus();
            mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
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
        mCallViewHelper.setEnable(true);
    }

    /**
     * Ends talking before the state changes. Two-way calls release talk; for push-to-talk with the
     * wave showing, a synthetic ACTION_CANCEL goes to talkIv and onTouch, which only acts while
     * mCallStatus is still 1. Then the status returns to -1 and the views reset.
     */
    @Override
    public void showHangupResult(boolean isHasSound) {
        if (mLiveConfigPresenter.isSupportTwoWayTalk() && mCallStatus == 2) {
            mLiveControlPresenter.releaseTalk();
        } else if (mBinding.talkWaveIv.getVisibility() == View.VISIBLE) {
            long time = SystemClock.uptimeMillis();
            MotionEvent endEvent = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            mBinding.talkIv.onTouchEvent(endEvent);
            onTouch(mBinding.talkIv, endEvent);
        }

        mIDisplayView.updateKeepCallSoundOpenStatus(false);

        mCallStatus = -1;
        mCallVoiceType = 0;
        handleHangupResult(isHasSound);
        notifyCallStatusChange();
    }

    /**
     * Shows the loading icon and disables the shown call button until showCallResult re-enables
     * it.
     */
    private void showCallConnecting() {
        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            mBinding.callIv.setImageResource(R.mipmap.preview_call_loading_binocular);
            mCallViewHelper.setEnable(false);
        } else {
            mBinding.talkIv.setImageResource(R.mipmap.preview_talk_loading);
            mTalkViewHelper.setEnable(false);
        }
        setCallConnectAnimation();
    }

    /**
     * Countdowns for siren and red/blue light; each is cancelled when its alarm ends early.
     */
    private CountDownTimer mAlarmCountdownTimer, mRedBlueCountdownTimer;

    /**
     * 恢复普通状态
     */
    private void resetNormalStatus() {
        // Returns the call buttons to idle. In the default layout two-way devices show the call
        // icon and others the talk icon with hang-up hidden, and video-call devices override both
        // icons.
        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            mBinding.callIv.setImageResource(R.mipmap.preview_btn_call_binocular);
            mBinding.callingLl.setVisibility(View.GONE);
            mBinding.callNormalLl.setVisibility(View.VISIBLE);

            mBinding.callIv.clearAnimation();
            mCallViewHelper.setEnable(true);
        } else {
            //若支持双向对讲
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                talkingAnimation(false);
                mBinding.talkIv.setImageResource(R.mipmap.preview_icon_call_big);
            } else {
                //若不支持双向对讲
                mBinding.talkHandUpLl.setVisibility(View.GONE);
                mBinding.talkIv.setImageResource(R.mipmap.preview_icon_talk_big);
            }

            if (mLiveConfigPresenter.isVideoCallDev()) {
                mBinding.talkIv.setImageResource(R.mipmap.preview_ic_vide_int_call);
            }
            mBinding.talkIv.clearAnimation();
            mTalkViewHelper.setEnable(true);
        }
    }

    /**
     * 处理对讲或呼叫接通后的按钮状态显示变化
     *
     * @param isStart 是否同时开启直播声音
     */
    private void handleCallResult(boolean isStart) {
        //若为双目设备布局
        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            // A binocular call shows the in-call row and opens the voice menu; the default layout
            // shows calling or hold-to-talk views by two-way support. Starting sound presses 27
            // and 28 and enables sound, and a running siren is cancelled.
            mBinding.callNormalLl.setVisibility(View.GONE);
            mBinding.callingLl.setVisibility(View.VISIBLE);

            mBinding.callIv.clearAnimation();

            onChangeVoiceClicked(null);
        } else {
            mBinding.talkTipsTv.setVisibility(View.VISIBLE);
            mBinding.talkTipsTv.setTextColor(getResources().getColor(R.color.src_text_c2));
            mBinding.talkIv.clearAnimation();
            //若支持双向对讲
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                mBinding.talkTipsTv.setText(SrcStringManager.SRC_devicesetting_calling);
                mBinding.holdIntercomTipFl.setVisibility(View.GONE);
                mBinding.talkIv.setImageResource(R.mipmap.preview_icon_calling_big);
                mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_calling_bg);

                talkingAnimation(true);
            } else {
                mBinding.talkTipsTv.setText("");
                mBinding.holdIntercomTipFl.setVisibility(View.VISIBLE);
                mBinding.talkIv.setImageResource(R.mipmap.preview_icon_talking_big);
                mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_talking_bg);
                mBinding.talkHandUpLl.setVisibility(View.VISIBLE);
            }
        }

        //若需要开启直播音效
        if (isStart) {
            if (null != mIDisplayView) {
                mIDisplayView.updateSoundStatus(true);
            }
            mViewHelper.setPressStatus(27, true, false);
            mViewHelper.setPressStatus(28, true, false);
            mLiveControlPresenter.enableSound(true, false);
        }

        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
    }

    /**
     * 处理挂断后的按钮状态显示变化
     *
     * @param isStop 是否同时关闭直播声音
     */
    public void handleHangupResult(boolean isStop) {
        //恢复通话界面默认状态
        resetNormalStatus();
        // Resets the buttons, hides tips and hint, and when asked turns live sound off and
        // releases keys 27 and 28.
        mBinding.talkTipsTv.setVisibility(View.GONE);
        mBinding.holdIntercomTipFl.setVisibility(View.GONE);
        if (isStop) {
            if (null != mIDisplayView) {
                mIDisplayView.updateSoundStatus(false);
            }
            mViewHelper.setPressStatus(27, false, false);
            mViewHelper.setPressStatus(28, false, false);
            mLiveControlPresenter.enableSound(false, false);
        }
    }

    /**
     * Builds "record completed" plus the duration. Hours show only when positive; minutes whenever
     * minutes or hours are positive, so 1 h 0 min 5 s still shows the minute part; seconds always.
     */
    @Override
    public void showRecordingResult(boolean success, long time) {
        int second = (int) (time / 1000);
        int sec = DateUtil.parseSecond(second);
        int minute = DateUtil.parseMinute(second);
        int hour = DateUtil.parseHour(second);

        String info = getSourceString(SrcStringManager.SRC_preview_record_completed);


        if (hour > 0) {
            info += String.format(getSourceString(SrcStringManager.cloud_renewal_fee_hour), hour);
        }

        if (minute > 0 || hour > 0) {
            info += String.format(getSourceString(SrcStringManager.SRC_min), minute);
        }

        info += sec + getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS);
        showToast(info);
    }

    //设置录像状态，并显示
    @Override
    public void showRecordStatus(int currentState) {
        // Record keys 30 and 31 show pressed before the base class shows the recording status.
        mViewHelper.setPressStatus(30, true, false);
        mViewHelper.setPressStatus(31, true, false);

        super.showRecordStatus(currentState);
    }

    //隐藏录像状态
    @Override
    public void hideRecordStatus() {
        // Both record items are released before the base class hides the status.
        mViewHelper.setPressStatus(30, false, false);
        mViewHelper.setPressStatus(31, false, false);

        super.hideRecordStatus();

        //若功能按钮处于禁用状态，录像按钮保持禁用
        if (!mViewHelper.isSetEnable()) {
            FunctionViewInfo infoPortrait = mViewHelper.getFunctionView(30);
            FunctionViewInfo infoLandscape = mViewHelper.getFunctionView(31);

            mViewHelper.setEnableStatus(infoPortrait, false);
            mViewHelper.setEnableStatus(infoLandscape, false);
        }
    }

    /**
     * Spins the playback icon one counter-clockwise turn (0 to −359°) about its centre in 1.5 s,
     * the same for success and failure, and clears the animation at the end.
     */
    @Override
    public void showEventPreSearch(boolean success) {
        if (null == mBinding) {
            return;
        }

        RotateAnimation animation = new RotateAnimation(
                0f,
                -359.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        animation.setDuration(1500);

        animation.setAnimationListener(new Animation.AnimationListener() {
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

        mBinding.displayPlaybackIv.setAnimation(animation);
        mBinding.displayPlaybackIv.setBackgroundColor(0);
        animation.start();
    }

    /**
     * 呼叫设备
     */
    private void call() {
        // Starts a call. A siren is cancelled and PTZ pro closed first; without microphone
        // permission the permission is requested and nothing else happens. Devices without two-way
        // talk lock the orientation to the current rotation. The status becomes 0 with the
        // connecting view, and the state is sent out.
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }

        hidePTZProView();

        //检查是否有录音权限，没有就申请
        if (!XXPermissionManagerUtil.checkRecordAudioPermissionAndRequest(getActivity())) {
            return;
        }
        if (!mLiveConfigPresenter.isSupportTwoWayTalk()) {
            // Rotation maps to the matching locked orientation: 0 portrait, 90 landscape, 180
            // reverse portrait, 270 reverse landscape.
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_90:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_270:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                case Surface.ROTATION_0:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                default:
                    break;
            }
        }

        mLiveControlPresenter.call();

        mCallStatus = 0;
        showCallConnecting();
        notifyCallStatusChange();
        if (!mLiveConfigPresenter.isSupportTwoWayTalk()) {
            notifyCallingStatusChange(true);
        }
    }

    // 截图
    private void capture() {
        // A screenshot needs storage write permission, requested if missing, and 50 MiB
        // (52,428,800 bytes) of free memory.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }

        if (!Memory.hasEnoughMemory(50 * 1024 * 1024)) {
            showToast(SrcStringManager.SRC_play_screenshot_fail);
            return;
        }

        mLiveControlPresenter.capture();
    }

    // 录像
    private void record(boolean status) {
        // true starts recording; false stops it, passing whether the panel is enabled.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }
        if (status) {
            mLiveControlPresenter.startRecord();
        } else {
            mLiveControlPresenter.stopRecord(mViewHelper.isSetEnable());
        }
    }

    /**
     * 显示电池电量信息
     *
     * @param percentText 百分比数字信息
     * @param percent     百分比值
     * @param charge      是否处于充电状态
     */
    @Override
    public void showBatteryInfo(String percentText, int percent, boolean charge) {
        showBatteryOnFloat(percentText, percent, charge);
    }

    @Override
    public void showLTEInfo(float lte) {
        showLTEOnFloat(lte);
    }

    /**
     * Fills the split popup from mode-to-title pairs, and is ignored until the popup exists. The
     * options are reversed relative to the map's iteration order, and the popup is set to land
     * mode.
     */
    @Override
    public void updateSplitDialog(Map<Integer, Integer> supportSplitMap) {
        if (null == mSplitWindow) {
            return;
        }
        if (supportSplitMap != null) {
            List<MultiItemData> optionList = new ArrayList<>();
            for (int value : supportSplitMap.keySet()) {
                MultiItemData data = new MultiItemData();
                data.setValue(value);
                data.setTitle("" + supportSplitMap.get(value));
                optionList.add(data);
            }
            Collections.reverse(optionList);
            mSplitWindow.setData(optionList);
            mSplitWindow.setLandMode(true, 2);
        }

    }

    /**
     * Built once, after which configSplitOption asks for options that updateSplitDialog fills. A
     * choice applies and saves the split mode. Each show selects the renderer's current mode and
     * opens with a −10 dp vertical offset.
     */
    private void showSplitWindow(View v) {
        if (null == mSplitWindow) {
            mSplitWindow = new MultiItemWrapperWindow(getContext(), 89);
            mSplitWindow.setWrapTextType();
            mSplitWindow.setMultiItemClickListener((optType, itemData, itemPosition) -> {
                setDisplaySplitMode(itemData.getValue());
                mLiveConfigPresenter.saveSplitOption(itemData.getValue());
                return false;
            });

            mSplitWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mSplitWindow.setUnselectedTextColor(Color.parseColor("#4a576a"));
            mSplitWindow.setBackground(new ColorDrawable(Color.TRANSPARENT));
            mSplitWindow.setSelectedBackgroundColor(Color.TRANSPARENT);
            mSplitWindow.setViewBackground(this.getResources().getDrawable(R.drawable.circle_white_bg));

            mLiveConfigPresenter.configSplitOption();
        }
        mSplitWindow.setPositionViaValue(mRenderPipe.getSplitMode());
        mSplitWindow.show(v, 0, -(int) DisplayUtil.dp2px(getContext(), 10));
    }

    /**
     * 处理events中的相关事件
     *
     * @param events
     */
    @Override
    public Object onContactAvailable(Bundle events) {
        // Handles events under the "Live" tag. Each key is checked separately, though some alarm
        // checks return early and skip the keys after them.
        if (null == events) {
            return null;
        }

        // 变声状态变化
        if (events.containsKey("call_voice_type")) {
            // Voice menu state and type from the other layout; the selection is redrawn only
            // during a call (status 1 or 2).
            mIsChangeVoiceMenuOpen = events.getBoolean("change_voice_menu_open");
            mBinding.changeVoiceLl.setVisibility(mIsChangeVoiceMenuOpen ? View.GONE : View.VISIBLE);
            mBinding.voiceTypeLl.setVisibility(mIsChangeVoiceMenuOpen ? View.VISIBLE : View.GONE);
            //通话界面变声菜单控制
            mCallVoiceType = events.getInt("call_voice_type");

            if (mCallStatus == 2 || mCallStatus == 1) {
                onVoiceSelect();
            }
        }
        // 呼叫状态
        if (events.containsKey("call_status")) {
            // A changed call status updates the views, then mCallStatus takes the possibly
            // adjusted status; an unchanged 1 or 2 only restores the talk wave for two-way
            // devices.
            int status = events.getInt("call_status");
            if (mCallStatus != status) {
                switch (status) {
                    case 0:
                        // 呼叫连接中
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(18), false);
                        mBinding.talkIv.setImageResource(R.mipmap.preview_talk_loading);
                        setCallConnectAnimation();
                        hidePTZProView();
                        break;
                    case 2:
                        // 判断是否选中并呼叫
                        if (events.containsKey("call_action")) {
                            if (events.getBoolean("call_action")) {
                                if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                                    mLiveControlPresenter.talk(true);
                                } else {
                                    // A chosen call on a device without two-way talk is stored as
                                    // status 1.
                                    status = 1;
                                }
                            }
                        }
                        // fall through: 接通后的处理与状态1相同
                    case 1:
                        // Connected: the call item is enabled again, the talk callback is
                        // re-registered with true, and the prior live sound state is remembered so
                        // the hang-up can restore it.
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(18));
                        mLiveControlPresenter.registerTalkingCallback(mTalkingAnimationManager, true);
                        handleCallResult(true);
                        mLiveControlPresenter.setNeed2DisableSound(!mLiveControlPresenter.isEnableLiveSound());
                        break;
                    default:
                        // Any other status is treated as a hang-up, turning sound off again if it
                        // was off before the call.
                        handleHangupResult(mLiveControlPresenter.isNeed2DisableSound());
                        break;
                }
                mCallStatus = status;
            } else {
                // 是否重绘动画状态
                if (status == 1 || status == 2) {
                    if (!isShowTalkingAnimation) {
                        if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                            talkingAnimation(true);
                        }
                    }
                }
            }
        }
        if (events.containsKey("calling_fail_status")) {
            mIsRequestCall = true;
        }
        if (events.containsKey("alarm_action")) {
            boolean alarm = events.getBoolean("alarm_action");
            // Devices without alarm light whose bottom list lacks key 103 only record the flag.
            // Otherwise a detached fragment or an unchanged state is ignored; on starts a local
            // countdown without sending, and off stops it.
            if (!mLiveConfigPresenter.isAlarmLightDevice() && !mBottomFunctionList.contains(mViewHelper.getFunctionView(103))) {
                mIsAlarm = alarm;
                return null;
            }
            if (!isAdded() || isDetached() || alarm == mIsAlarm) {
                return null;
            }
            if (alarm) {
                alarmCountdown(false, 0);
            } else {
                // 重置报警等状态
                mIsAlarm = false;
                if (mAlarmCountdownTimer != null) {
                    mAlarmCountdownTimer.cancel();
                }
                resetAlarmView();
            }
        }

        if (events.containsKey("alarm_light_action")) {
            boolean isAlarm = events.getBoolean("alarm_light_action");
            // Same rule for the red/blue light: devices without alarm light only record the flag.
            if (!mLiveConfigPresenter.isAlarmLightDevice()) {
                mIsRedBlueAlarm = isAlarm;
                return null;
            }
            if (!isAdded() || isDetached() || isAlarm == mIsRedBlueAlarm) {
                return null;
            }

            if (isAlarm) {
                alarmRedBlueLightCountdown(false, 0);
            } else {
                if (mRedBlueCountdownTimer != null) {
                    mRedBlueCountdownTimer.cancel();
                }
                mIsRedBlueAlarm = false;
                if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()) {
                    FunctionViewInfo functionView = mViewHelper.getFunctionView(175);
                    functionView.setImageResId(R.mipmap.preview_switch_rblight_off);
                    mBottomFunctionAdapter.notifyDataSetChanged();
                }
                hideAlarmTips();
            }
        }
        // Zoom value from another view, shown on the ruler while digital zoom is bound.
        if (events.containsKey("digital_zoom")) {
            float dValue = events.getFloat("digital_zoom");
            if (mBinding != null && isShouldHasRuleView) {
                mBinding.verticalRuleView.setCurrentValue(dValue);
                if (mBinding != null) {
                    mBinding.verticalRuleViewText.setText(formatZoomValue(dValue));
                }
            }
        }
        if (events.containsKey("digital_zoom_guild")) {
            // Shows the zoom guide, clearing the first-time flag, only while digital zoom is
            // bound.
            if (!isShouldHasRuleView) {
                return null;
            }
            HabitCache.setKeyDigitalZoomFirstCome(false);
            showGuidanceIfIsFirstTimeComeHere();
        }
        return null;
    }

    /**
     * 通知其他界面双向对讲状态改变
     */
    private void notifyCallStatusChange() {
        // Carries the current mCallStatus, from -1 to 2.
        Bundle events = new Bundle();
        events.putInt("call_status", mCallStatus);
        ContactBridge.sendByStick(this, events);
    }

    /**
     * 通知其他界面双向对讲变声类型改变
     */
    private void notifyCallVoiceTypeChange() {
        Bundle events = new Bundle();
        events.putBoolean("change_voice_menu_open", mIsChangeVoiceMenuOpen);
        events.putInt("call_voice_type", mCallVoiceType);
        ContactBridge.sendByStick(this, events);
    }

    /**
     * 通知其他界面对讲状态改变
     */
    private void notifyCallingStatusChange(boolean isCallingStatus) {
        Bundle events = new Bundle();
        events.putBoolean("calling_status", isCallingStatus);
        ContactBridge.send(this, events);
    }

    /**
     * 通知云台模块当前是否可用
     */
    private void notifyPtzEnableStatusChange() {
        // Sends whether the panel is enabled, with the "PTZ_CHANGE" bridge as sender.
        Bundle events = new Bundle();
        events.putBoolean("bundle_enable_state", mViewHelper.isSetEnable());
        ContactBridge.send(mPtzChangeBridge, events);
    }

    private void showPlayPromptOnFloat(String prompt, int resId) {
        Bundle event = new Bundle();
        event.putString("play_prompt", prompt);
        event.putInt("play_prompt_iv", resId);
        event.putBoolean("play_prompt_btn", true);
        ContactBridge.send(mFloatBridge, event);
        if (!TextUtils.isEmpty(prompt)) {
            //竖直方向时切回竖屏显示提示
            if (null != getActivity()) {
                int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                    if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        }
    }

    private CommonTipDialog mAlarmTipsDialog;

    private ImageView mIvAlarmIcon;
    private TextView mTvAlarm;

    /**
     * 显示播放异常信息到悬浮
     */
    private void showErrorPromptOnFloat(String errorMessage) {
        Bundle errorPrompt = new Bundle();
        errorPrompt.putString("play_error", errorMessage);
        if (null != errorMessage) {
            boolean needLinkLiveError = errorMessage.equals(getSourceString(SrcStringManager.SRC_Devicelist_Network_error))
                    || errorMessage.equals(getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full));
            errorPrompt.putBoolean("play_need_connect", needLinkLiveError);
            if (needLinkLiveError || getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress).equals(errorMessage)) {
                mLiveControlPresenter.stopPlay();
            }

            errorPrompt.putBoolean("play_error_btn", !getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress).equals(errorMessage));
        }
        ContactBridge.send(mFloatBridge, errorPrompt);

        if (!TextUtils.isEmpty(errorMessage) && getActivity() != null) {
            int displayRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180) {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mIDisplayView.requestOrientation(Configuration.ORIENTATION_PORTRAIT);
                }
            }
        }

        if (!TextUtils.isEmpty(errorMessage) && mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            X35LensLinkageSensor linkageSensor = getLinkageSensor();
            if (linkageSensor != null) {
                linkageSensor.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 显示电量提示到悬浮
     */
    private void showBatteryOnFloat(String batteryTip, int batteryVal, boolean charging) {
        Bundle batteryData = new Bundle();
        batteryData.putString("bat_status", batteryTip);
        batteryData.putInt("bat_val", batteryVal);
        batteryData.putBoolean("bat_charging", charging);
        ContactBridge.send(mFloatBridge, batteryData);
    }

    /**
     * 显示LTE流量到悬浮
     */
    private void showLTEOnFloat(float flow) {
        Bundle ltePrompt = new Bundle();
        ltePrompt.putFloat("lte_flow", flow);
        ContactBridge.send(mFloatBridge, ltePrompt);
    }

    @Override
    public void onPageChanged(int channelCount, int showingChannel, int defDisplayMode, int mode) {
        super.onPageChanged(channelCount, showingChannel, defDisplayMode, mode);
        if (getUserVisibleHint()) {
            showPlayPromptOnFloat(null, 0);
            showErrorPromptOnFloat(null);
            mLiveConfigPresenter.pageChange(channelCount, showingChannel, defDisplayMode, mode);
        }
    }

    /**
     * 显示清晰度弹出框
     */
    private void showDefinitionWindow(View showView) {
        if (mDefinitionWindow == null) {
            mDefinitionWindow = new MultiItemWrapperWindow(getContext(), 112, true, false);
            mDefinitionWindow.setWidth((int) DisplayUtil.dp2px(getContext(), 70));
            mDefinitionWindow.setTextType();
            mDefinitionWindow.setTextSize(DisplayUtil.sp2px(getContext(), 13));
            mDefinitionWindow.setTextBold();
            mDefinitionWindow.showSelectLine(false);
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mDefinitionWindow.setUnselectedTextColor(Color.parseColor("#4a576a"));
            mDefinitionWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mDefinitionWindow.setData(mLiveConfigPresenter.getDefinitionWindowData());
            mDefinitionWindow.setMultiItemClickListener((viewType, data, position) -> {
                boolean isChanged = mLiveControlPresenter.getStreamType() != data.getValue();
                mLiveControlPresenter.changeStream(data.getValue());
                updateSteamIcon(data.getValue());
                if (mLiveConfigPresenter.isKeepHDStyle()) {
                    mDefinitionWindow.setSelectedTextColor(getResources().getColor(data.getValue() == 0 ? R.color.src_text_c63 : R.color.src_c1));
                }
                if (isChanged) {
                    getLogger().switchStream();
                }
                return false;
            });
        }
        if (mLiveConfigPresenter.isKeepHDStyle()) {
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(mLiveControlPresenter.getStreamType() == 0 ? R.color.src_text_c63 : R.color.src_c1));
        }
        mDefinitionWindow.setPositionViaValue(mLiveControlPresenter.getStreamType());
        int offsetY = (int) -(showView.getHeight() / 2 - DisplayUtil.dp2px(getContext(), 10));
        mDefinitionWindow.show(showView, 0, offsetY);
    }

    /**
     * 发送报警
     */
    private void sendAlarm() {
        if (mCallStatus != -1) {
            return;
        }
        mLiveControlPresenter.alarm();
        mIDisplayView.getLogger().alarmCnt();
    }

    /**
     * 发送开启或关闭红蓝灯报警命令
     */
    private void sendRedBlueLightAlarm() {
        if (mCallStatus != -1) {
            return;
        }
        mLiveControlPresenter.redBlueLightAlarm();
    }

    /**
     * 开启手机端的报警响应
     * @param isNeedSend 是否需要发送数据
     */
    private void alarmCountdown(boolean isNeedSend, int duration) {
        mIsAlarm = true;
        if (mLiveConfigPresenter.isAlarmLightDevice()) {
            showAlarmTips();
            if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()) {
                mBinding.alarmIv.setImageResource(R.mipmap.preview_switch_alarm_on);
            }
        }

        if (null == mIvAlarmIcon || null == mTvAlarm) {
            int index = mBottomFunctionList.indexOf(mViewHelper.getFunctionView(103));
            if (index >= 0) {
                View itemView = mBinding.displayFunctionControlBottomRv.getChildAt(index);
                if (itemView != null) {
                    mIvAlarmIcon = itemView.findViewById(R.id.item_func_iv);
                    mTvAlarm = itemView.findViewById(R.id.item_func_tv);
                }
            }
        }
        long countdown = 15 * 1000;
        if (mLiveConfigPresenter.isAlarmLightDevice()) {
            countdown = duration == 0 ? 30 * 1000 : duration * 1000;
        }
        mAlarmCountdownTimer = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isAdded() || isDetached()) {
                    return;
                }
                if (null != mIvAlarmIcon) {
                    mIvAlarmIcon.setImageBitmap(getAlarmCountdownIcon(mIvAlarmIcon.getWidth(), String.valueOf(millisUntilFinished / 1000 + 1)));
                }
                if (mTvAlarm != null) {
                    mTvAlarm.setTextColor(getResources().getColor(R.color.src_c11));
                }
            }

            @Override
            public void onFinish() {
                if (!isAdded() || isDetached()) {
                    return;
                }
                mIsAlarm = false;
                resetAlarmView();
                if (isNeedSend) {
                    mLiveControlPresenter.cancelAlarm();
                    notifyAlarmStatusChange();
                }
                if (mViewHelper.getFunctionView(158).isPressed()) {
                    mViewHelper.setPressStatus(158, false, false);
                    mViewHelper.setPressStatus(162, false, false);
                }
            }
        };
        mAlarmCountdownTimer.start();

        if (isNeedSend) {
            if (mLiveConfigPresenter.isAlarmLightDevice() && duration > 0) {
                notifyAlarmStatusChangeWithDuration(duration);
            } else {
                notifyAlarmStatusChange();
            }
        }
    }

    /**
     * 开启手机端的红蓝灯报警响应
     * @param isNeedSend 是否需要发送数据
     */
    private void alarmRedBlueLightCountdown(boolean isNeedSend, int duration) {
        mIsRedBlueAlarm = true;
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()) {
            mViewHelper.getFunctionView(175).setImageResId(R.mipmap.preview_switch_rblight_on);
            mBottomFunctionAdapter.notifyDataSetChanged();
        }
        showAlarmTips();

        if (isNeedSend) {
            long countdown = duration == 0 ? 30 * 1000 : duration * 1000;
            mRedBlueCountdownTimer = new CountDownTimer(countdown, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (!isAdded() || isDetached()) {
                        return;
                    }
                    mIsRedBlueAlarm = false;
                    mLiveControlPresenter.cancelRedBlueLightAlarm();
                    notifyRedBlueLightStatusChange();
                    if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()) {
                        mViewHelper.getFunctionView(175).setImageResId(R.mipmap.preview_switch_rblight_off);
                        mBottomFunctionAdapter.notifyDataSetChanged();
                    }
                    if (mBinding != null) {
                        hideAlarmTips();
                    }
                }
            };
            mRedBlueCountdownTimer.start();
            notifyRedBlueLightStatusChange();
        }
    }

    private void notifyAlarmStatusChange() {
        Bundle alarmExtra = new Bundle();
        alarmExtra.putBoolean("alarm_action", mIsAlarm);
        ContactBridge.sendByStick(this, alarmExtra);
    }

    private void notifyAlarmStatusChangeWithDuration(int duration) {
        Bundle alarmExtra = new Bundle();
        alarmExtra.putBoolean("alarm_action", mIsAlarm);
        alarmExtra.putInt("alarm_duration", duration);
        ContactBridge.sendByStick(this, alarmExtra);
    }

    private void notifyRedBlueLightStatusChange() {
        Bundle redBlueLightExtra = new Bundle();
        redBlueLightExtra.putBoolean("alarm_light_action", mIsRedBlueAlarm);
        ContactBridge.sendByStick(this, redBlueLightExtra);
    }

    /**
     * 创建报警倒计时的图标
     */
    private Bitmap getAlarmCountdownIcon(int bitmapWidth, String mText) {
        int bitmapHeight = bitmapWidth;
        int radius = bitmapWidth / 2;

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.src_c11));
        paint.setStrokeWidth(DisplayUtil.dp2px(requireContext(), 1));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(radius, radius, radius - DisplayUtil.dp2px(requireContext(), 1), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DisplayUtil.sp2px(requireContext(), 12));
        int textWidth = (int) paint.measureText(mText);
        int baseX = radius - (textWidth / 2);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseY = radius + ((fm.bottom - fm.top) / 2 - fm.bottom);
        canvas.drawText(mText, baseX, baseY, paint);
        return bitmap;
    }

    @Override
    public void showAlarmDialog() {
        if (null == mAlarmTipsDialog) {
            mAlarmTipsDialog = new CommonTipDialog(requireContext());
            mAlarmTipsDialog.show();
            mAlarmTipsDialog.setCancelable(false);
            mAlarmTipsDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mAlarmTipsDialog.mTitleTv.setVisibility(View.VISIBLE);

            mAlarmTipsDialog.setTitleTopMargin(19.0f);

            String tips = String.format(getSourceString(SrcStringManager.SRC_Preview_open_alarm), 15 + "");
            mAlarmTipsDialog.mContentTv.setText(tips);
            mAlarmTipsDialog.mConfirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mAlarmTipsDialog.mCancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mAlarmTipsDialog.setContentMargins(17f, 14f, 17f, 14f);
            mAlarmTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    mLiveControlPresenter.disablePreviewAlarmTips();
                    sendAlarm();
                }

                @Override
                public void cancel(View view) {
                    mLiveControlPresenter.disablePreviewAlarmTips();
                }

                @Override
                public void dismiss(boolean fromCancel) {
                }
            });
        } else {
            mAlarmTipsDialog.show();
        }
    }

    private void showPresetDialog() {
        if (null == mPresetDialog) {
            mPresetDialog = new X35PresetDialog(getContext(), mPTZControlPresenter, mIDisplayView);
            mPresetDialog.setOnPresetClick(onPresetClickCallBack);
            mPresetDialog.show();
        }
        if (!mPresetDialog.isShowing()) {
            mPresetDialog.show();
        }
    }

    /**
     * 显示更多弹框
     */
    private void showMoreDialog() {
        if (!mMoreFunctionList.contains(mViewHelper.getFunctionView(121))) {
            mLiveConfigPresenter.refreshDetectionAlarm();

        }
        boolean needShowTrackTips = UserCache.getInstance().getLiveMoreTrackTipsEnable() && mSupportTrack;
        if (null == mMoreDialog) {
            FunctionViewInfo irCut = mViewHelper.getFunctionView(130);
            FunctionViewInfo clearity = mViewHelper.getFunctionView(142);

            irCut.setPosition(9);
            clearity.setPosition(7);

            if (!mBottomFunctionList.contains(mViewHelper.getFunctionView(115))
                    && !mMoreFunctionList.contains(irCut)) {
                mMoreFunctionList.add(irCut);
            }

            if (!mBottomFunctionList.contains(mViewHelper.getFunctionView(103))
                    && mLiveConfigPresenter.canSwitchDefinition()
                    && (!JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()
                        || !mLiveConfigPresenter.isAlarmLightDevice())
                    && !mMoreFunctionList.contains(clearity)) {
                mMoreFunctionList.add(clearity);
            }


            mMoreDialog = new LiveMoreDialog(getContext(), getArguments(), (LiveControlPresenter) mLiveControlPresenter, mMoreFunctionList, mViewHelper);

            mMoreDialog.show();
            mMoreDialog.setDisplayView(mIDisplayView);
            mMoreDialog.onShow();
            if (mMoreFunctionList.contains(mViewHelper.getFunctionView(133))
                    || mMoreFunctionList.contains(mViewHelper.getFunctionView(127))) {
                mMoreDialog.setPtzControlPresenter((PTZControlPresenter) mPTZControlPresenter);
            }
        } else {
            mMoreDialog.updateMoreList(mMoreFunctionList);
        }
        if (needShowTrackTips) {
            UserCache.getInstance().setLiveMoreTrackTipsEnable(false);
        }
        mMoreDialog.setTrackTipVisible(needShowTrackTips);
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
        alarmCountdown(true, 0);
    }

    @Override
    public void showRedBlueLightCountdown() {
        alarmRedBlueLightCountdown(true, 0);
    }

    @Override
    public void cancelAlarmStateShow() {
        if (!isAdded() || isDetached()) {
            return;
        }
        if (mIsAlarm) {
            mIsAlarm = false;
        } else {
            return;
        }

        if (null != mAlarmCountdownTimer) {
            mAlarmCountdownTimer.cancel();
        }
        resetAlarmView();
        notifyAlarmStatusChange();
    }

    /**
     * 恢复报警按钮的状态，即变成未开启的状态
     */
    private void resetAlarmView() {
        if (null != mIvAlarmIcon) {
            mIvAlarmIcon.setImageResource(R.mipmap.preview_icon_siren);
        }
        if (null != mTvAlarm) {
            mTvAlarm.setTextColor(getResources().getColor(R.color.src_text_c2));
        }
        if (mLiveConfigPresenter.isAlarmLightDevice()) {
            if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()) {
                mBinding.alarmIv.setImageResource(R.mipmap.preview_switch_alarm_off);
            }
            hideAlarmTips();
        }
    }

    private CommonTipDialog mPromptDialog;
  

    @Override
    public void cancelAlarmStateShowRedBlueLight() {   
        mIsRedBlueAlarm = false;
        if (mRedBlueCountdownTimer != null) {
            mRedBlueCountdownTimer.cancel();
        }
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()) {
            mViewHelper.getFunctionView(175).setImageResId(R.mipmap.preview_switch_rblight_off);
            mBottomFunctionAdapter.notifyDataSetChanged();
        }
        hideAlarmTips();
        notifyRedBlueLightStatusChange();
    }

    @Override
    public void remindDevPwdEmpty(DeviceWrapper deviceWrapper, boolean isNVR) {
        if (mPromptDialog == null) {
            mPromptDialog = new CommonTipDialog(getActivity());
            mPromptDialog.show();
            mPromptDialog.mTitleTv.setVisibility(View.VISIBLE);
            mPromptDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_set_device_password);
            mPromptDialog.setContentMargins(-1.0f, 15.0f, -1.0f, 15.0f);
            mPromptDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mPromptDialog.showCancelBtn();
            mPromptDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
        }
        if (!mPromptDialog.isShowing()) {
            mPromptDialog.show();
        }
        mPromptDialog.mContentTv.setText(isNVR ? SrcStringManager.SRC_share_device_NVR_set_password : SrcStringManager.SRC_share_device_set_password);
        mPromptDialog.mConfirmBtn.setText(isNVR ? SrcStringManager.SRC_confirm : SrcStringManager.SRC_setting_password);
        mPromptDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void cancel(View view) {
            }

            @Override
            public void confirm(View view) {
                if (isNVR) {
                    return;
                }
                mLiveControlPresenter.handleShare(true);
            }

            @Override
            public void dismiss(boolean fromUser) {

            }
        });
    }

    private void removeDelayRunnable() {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_PTZ_STOP);
        }
    }

    @Override
    public void onActionChange(int action) {
        if (!mLiveConfigPresenter.haveDeviceVideoControlPermission()) {
            JAToast2.makeText(getContext(), getString(R.string.share_not_have_permission)).show();
            return;
        }
        boolean notifyTrace = mLiveControlPresenter.isSupportPTZStepCtrl() ? controlPTZWithStepStyle(action) : controlPTZWithNormalStyle(action);
        JALog.d(TAG, () -> {
            return "onActionChange " + action + ", " + notifyTrace;
        });
        if (notifyTrace) {
            VibrateUtils.getInstance().mixVibrate();
        } else {
            VibrateUtils.getInstance().cancelVibrate();
        }
    }

    private long ptzStart = 0;
    private boolean controlPTZWithStepStyle(final int action) {
        JALog.d(TAG, () -> {
            return "controlPTZWithStepStyle " + action;
        });
        long now = System.currentTimeMillis();
        int delay = 0;
        if (action == X35JARemoteSensor.ACTION_RELEASE) {
            if (now - ptzStart <= 250) {
                // 在步进时间内松开：取消延时消息，按上次方向发送一次步进指令
                JALog.d(TAG, () -> {
                    return "controlPTZWithStepStyle: stop in " + 250 + " ! remove delay message and send action " + this.lastPtzAction;
                });
                if (mHandler != null) {
                    mHandler.removeMessages(HANDLE_PTZ);
                }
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
                JALog.d(TAG, () -> {
                    return "controlPTZWithStepStyle: stop out " + 250 + "! " + ptzStart;
                });
                if (ptzStart != 0) {
                    if (mHandler != null) {
                        mHandler.removeMessages(HANDLE_PTZ);
                    }
                    mPTZControlPresenter.stop();
                }
            }
            lastPtzAction = -1;
            return false;
        }
        // A press within 250 ms of the previous one is dropped, and any queued or running move
        // from a still-held previous press is stopped here. Zeroing ptzStart makes the next
        // release take the stop-out path without sending stop.
        if (now - ptzStart <= 250) {
            JALog.w(TAG, "controlPTZWithStepStyle: skip");
            if (mHandler != null) {
                mHandler.removeMessages(HANDLE_PTZ);
            }
            if (lastPtzAction != -1) {
                mPTZControlPresenter.stop();
            }
            this.ptzStart = 0;
            return false;
        }
        if (lastPtzAction != -1 && lastPtzAction != action) {
            JALog.d(TAG, () -> {
                return "controlPTZWithStepStyle: action change ! stop";
            });
            mPTZControlPresenter.stop();
        } else {
            delay = 250;
        }
        this.lastPtzAction = action;
        ptzStart = now;
        if (action == X35JARemoteSensor.ACTION_UP || action == X35JARemoteSensor.ACTION_DOWN || action == X35JARemoteSensor.ACTION_LEFT || action == X35JARemoteSensor.ACTION_RIGHT) {
            JALog.i(TAG, "controlPTZWithStepStyle: send delay message action=" + action + ", delay=" + delay);
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = HANDLE_PTZ;
                msg.arg1 = action;

                if (delay > 0) {
                    mHandler.sendMessageDelayed(msg, delay);
                } else {
                    mHandler.sendMessage(msg);
                }
            }
        }
        return true;
    }

    private boolean controlPTZWithNormalStyle(int action) {
        JALog.d(TAG, () -> {
            return "controlPTZWithNormalStyle " + action;
        });
        if (action != X35JARemoteSensor.ACTION_RELEASE) {
            mIDisplayView.getLogger().ptzControl();
            removeDelayRunnable();
            //方向变化时先停止上一次动作
            if (lastPtzAction != -1 && lastPtzAction != action) {
                mPTZControlPresenter.stop();
            }
            lastPtzAction = action;
        }
        boolean notifyTrace = true;
        switch (action) {
            case X35JARemoteSensor.ACTION_UP: {
                mPTZControlPresenter.moveUp();
                break;
            }
            case X35JARemoteSensor.ACTION_DOWN: {
                mPTZControlPresenter.moveDown();
                break;
            }
            case X35JARemoteSensor.ACTION_LEFT: {
                mPTZControlPresenter.moveLeft();
                break;
            }
            case X35JARemoteSensor.ACTION_RIGHT: {
                mPTZControlPresenter.moveRight();
                break;
            }
            case X35JARemoteSensor.ACTION_RELEASE: {
                //方向已经停止，此时可以不触发震动
                notifyTrace = false;
                //停止指令延迟300ms发送，用于防抖
                Message msg = Message.obtain();
                msg.what = HANDLE_PTZ_STOP;
                mHandler.sendMessageDelayed(msg, 300);
                break;
            }
        }
        return notifyTrace;
    }

    private void updateBottomMenuList(boolean supportPtz) {
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle() && mLiveConfigPresenter.isAlarmLightDevice()) { // 守护 & 声光报警设备
            return;
        }
        mSupportPtz = supportPtz;
        mBottomFunctionList.clear();
        FunctionViewInfo functionViewInfo = mViewHelper.getFunctionView(90);
        if (mLiveConfigPresenter.isSupportCloud() && mLiveConfigPresenter.isDeviceContain4GAbility()) {
            mViewHelper.bindView(90, mBottomFunctionList, mBottomFunctionAdapter);
            functionViewInfo.setImageResId(R.mipmap.recharge_icon_live);
            functionViewInfo.setContentResId(SrcStringManager.SRC_devicelist_recharge);
            functionViewInfo.setContentColorResId(R.color.src_text_c2);
            mViewHelper.bindView(112, mBottomFunctionList, mBottomFunctionAdapter);
            if (supportPtz) {
                mViewHelper.bindView(0, mBottomFunctionList, mBottomFunctionAdapter);
                if (mLiveConfigPresenter.isSupportPreset()) {
                    mViewHelper.bindView(48, mBottomFunctionList, mBottomFunctionAdapter);//添加预置点
                    mViewHelper.setEnableStatus(mViewHelper.getFunctionView(48), mViewHelper.isSetEnable());

                    FunctionViewInfo ptzMoreView = mViewHelper.getFunctionView(130);
                    if (!mMoreFunctionList.contains(ptzMoreView)) {
                        ptzMoreView.setPosition(9);
                        mMoreFunctionList.add(ptzMoreView);
                    }
                } else {
                    mViewHelper.bindView(115, mBottomFunctionList, mBottomFunctionAdapter);
                }

            } else {
                mViewHelper.bindView(115, mBottomFunctionList, mBottomFunctionAdapter);
                FunctionViewInfo ptzMoreView = mViewHelper.getFunctionView(130);
                mMoreFunctionList.remove(ptzMoreView);
            }
        } else {
            mViewHelper.bindView(112, mBottomFunctionList, mBottomFunctionAdapter);
            mViewHelper.bindView(115, mBottomFunctionList, mBottomFunctionAdapter);

            mMoreFunctionList.remove(mViewHelper.getFunctionView(130));

            if (supportPtz) {
                mViewHelper.bindView(0, mBottomFunctionList, mBottomFunctionAdapter);
                if (mLiveConfigPresenter.isSupportPreset()) {
                    mViewHelper.bindView(48, mBottomFunctionList, mBottomFunctionAdapter);
                    mViewHelper.setEnableStatus(mViewHelper.getFunctionView(48), mViewHelper.isSetEnable());
                } else {
                    mViewHelper.bindView(103, mBottomFunctionList, mBottomFunctionAdapter);
                }
            } else {
                mViewHelper.bindView(103, mBottomFunctionList, mBottomFunctionAdapter);
            }
        }
        mViewHelper.bindView(118, mBottomFunctionList, mBottomFunctionAdapter);
        mBottomFunctionAdapter.notifyDataSetChanged();
    }


    private void showWitheLightOffDialog(final boolean forceToggle) {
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
                public void cancel(View view) {
                }

                @Override
                public void confirm(View view) {
                    showLoadingDialog();
                    mLiveConfigPresenter.toggleWhiteLight(forceToggle);
                    if (mWhiteLightDialog.getChecked()) {
                        HabitCache.setShowOffWhiteLight(false);
                    }
                }

                @Override
                public void dismiss(boolean fromUser) {

                }
            });
        }
        if (!mWhiteLightDialog.isShowing()) {
            mWhiteLightDialog.show();
        }
    }

    @Override
    public void showLoadingDialog() {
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
        int targetResId;
        if (LanguageUtil.isZh(getContext())) {
            targetResId = R.mipmap.preview_clarity_sd;//默认存储流畅按钮图标相关图标
        } else {
            targetResId = R.mipmap.preview_icon_sd;
        }
        switch (streamType) {
            case 1:
                if (LanguageUtil.isZh(getContext())) {
                    targetResId = R.mipmap.preview_clarity_sd;
                } else {
                    targetResId = R.mipmap.preview_icon_sd;
                }
                break;
            case 0:
                if (mLiveConfigPresenter.isKeepHDStyle()) {
                    if (LanguageUtil.isZh(getContext())) {
                        targetResId = R.mipmap.preview_icon_hd_chinese;
                    } else {
                        targetResId = R.mipmap.preview_icon_hd_english;
                    }
                } else {
                    if (LanguageUtil.isZh(getContext())) {
                        targetResId = R.mipmap.preview_clarity_hd;
                    } else {
                        targetResId = R.mipmap.preview_icon_hd;
                    }

                }
                break;
        }
        mViewHelper.setImageResId(9, false, targetResId);
        mViewHelper.setImageResId(10, false, targetResId);
    }

    private void handleSoftInputKeyBoard() {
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

    private String formatZoomValue(float zoom) {
        if (Float.compare(zoom, 1.0f) == -1) {
            zoom = 1.0f;
        }
        String ret = "1.0x";
        try {
            ret = String.format("%.1fx", zoom);
        } catch (Exception e) {
            JALog.e(TAG, "formatZoomValue error !", e);
        }
        return ret;
    }

    private void showInputWifiPwdDialog(APHotShotInfo apInfo) {
        if (getContext() == null) {
            return;
        }
        if (mWifiPwdDialog == null) {
            mWifiPwdDialog = new InputWifiPwdDialog(getContext());
            mWifiPwdDialog.show();
            mWifiPwdDialog.setClickListener(new InputWifiPwdDialog.ClickListener() {
                @Override
                public void confirm(APHotShotInfo info) {
                    if (mLiveConfigPresenter.setWifiWhitApHost(info)) {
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
        if (!mWifiPwdDialog.isShowing()) {
            mWifiPwdDialog.show();
        }

        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void showWifiSettingDialog() {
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

                mLiveControlPresenter.startPlay();

                showErrorPromptOnFloat(null);
            });
        }
        if (!mSettingDialog.isShowing()) {
            mSettingDialog.show();
        }
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void showWifiSetFailedDialog() {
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
            mWifiSetFailedDialog.setTitleTopMargin(29.0f);
            mWifiSetFailedDialog.mContentTv.setText(SrcStringManager.SRC_preview_device_setting_WiFi_network_reconfigure);
            mWifiSetFailedDialog.setContentMargins(23.0f, 12.6f, 23.0f, 28.3f);
            mWifiSetFailedDialog.mCancelBtn.setText(SrcStringManager.SRC_devicelist_to_set);
            mWifiSetFailedDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);

            mWifiSetFailedDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {

                }

                @Override
                public void cancel(View view) {
                    //跳转到WIFI设置界面
                    Intent intent = mLiveConfigPresenter.getWifiSetIntent();
                    startActivity(intent);
                }

                @Override
                public void dismiss(boolean fromUser) {
                    if (fromUser) {
                        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }
            });
        }

        if (!mWifiSetFailedDialog.isShowing()) {
            mWifiSetFailedDialog.show();
        }
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private boolean hasUploadCloudCardShowLog = false;
    private Animation mAlarmingBgAnimation;

    private ProgressBarDialog mTFCardFormatProgressDialog;


    @Override
    public void onCustomScaleChange(float currentScale, boolean isCallback) {
        super.onCustomScaleChange(currentScale, isCallback);
        if (mViewHelper.isSetEnable()) {
            if (isShouldHasRuleView && null != mBinding) {
                if (isCallback) {
                    mBinding.verticalRuleView.notifyCurrentValue();
                } else {
                    float setTemp = mBinding.verticalRuleView.getRealCurrentValue();
                    if (currentScale >= 1.0f) {
                        setTemp -= 0.1f;
                    } else {
                        setTemp += 0.1f;
                    }
                    mBinding.verticalRuleView.setRealCurrentValue(setTemp);
                }
            }
        }
    }

    @Override
    public void startBrowserWithIntent(Uri uri) {
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        IntentUtils.startActivity(getContext(), i);
    }

    @Override
    public void showFloatAd(View renderView, View closeView) {
        if (getActivity().isFinishing()) {
            return;
        }

        if (null != renderView) {
            mBinding.adFloatContainerFl.addView(renderView);
            if (null != closeView) {
                mBinding.adFloatContainerFl.addView(closeView);
            }
        }

        // 仅在PTZ控制区可见时显示悬浮广告
        if (mBinding.displayPtzControlSensorV.getVisibility() != View.VISIBLE) {
            return;
        }

        closeBannerAd();
        mBinding.adFloatContainerFl.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeFloatAd() {
        if (getActivity().isFinishing()) {
            return;
        }

        mBinding.adFloatContainerFl.setVisibility(View.GONE);
    }

    @Override
    public void showBannerAd(View renderView, View closeView, int yConcrete, ADInfo.DataBean adInfo) {
        if (getActivity().isFinishing()) {
            return;
        }

        if (null != renderView) {
            mBinding.adBannerContainerFl.addView(renderView);
            if (null != closeView) {
                mBinding.adBannerContainerFl.addView(closeView);
            }
        }

        // PTZ控制区可见时不显示横幅广告
        if (mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
            return;
        }

        closeFloatAd();
        mBinding.adBannerContainerFl.setVisibility(View.VISIBLE);


        ADLogCollector logCollector = new ADLogger(yConcrete);
        logCollector.adId(String.valueOf(System.currentTimeMillis()));
        logCollector.mediaUrl(adInfo.getADImageUrl());
        logCollector.skipUrl(adInfo.getADSkipUrl());
        logCollector.show(false);
        logCollector.upload();
    }

    @Override
    public void closeBannerAd() {
        if (getActivity().isFinishing()) {
            return;
        }

        mBinding.adBannerContainerFl.setVisibility(View.GONE);
    }

    @Override
    public void clickFloatOrBannerAd(ADInfo.DataBean adInfo, int yConcrete, boolean isBanner) {
        Bundle bundle = mLiveConfigPresenter.handleSelfAd(adInfo, yConcrete, isBanner);
        if (bundle != null) {
            RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                    .with(bundle)
                    .navigation();
        }
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        if (getActivity().isFinishing()) {
            return;
        }

        if (mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
            closeBannerAd();
            // 判断是否需要再次设置
            if (mBinding.adFloatContainerFl.getChildCount() == 0) {
                mLiveConfigPresenter.loadFloatAd();
            } else {
                mBinding.adFloatContainerFl.setVisibility(View.VISIBLE);
            }
        } else {
            closeFloatAd();
            // 判断是否需要再次设置
            if (mBinding.adBannerContainerFl.getChildCount() == 0) {
                mLiveConfigPresenter.loadBannerAd();
            } else {
                mBinding.adBannerContainerFl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateAlarmLightView() {
        mBinding.alarmTv.setVisibility(View.VISIBLE);
        mBinding.alarmIv.setVisibility(View.VISIBLE);

        FunctionViewInfo alarmFunInfo = mViewHelper.getFunctionView(158);
        FunctionViewInfo speakerFunInfo = mViewHelper.getFunctionView(175);

        alarmFunInfo.setImageResId(R.mipmap.preview_switch_wlight_off);
        alarmFunInfo.setPressedImageResId(R.mipmap.preview_switch_wlight_on);
        alarmFunInfo.setContentResId(SrcStringManager.SRC_preview_White_light);

        mBottomFunctionList.clear();
        mBottomFunctionList.add(mViewHelper.getFunctionView(112));
        mBottomFunctionList.add(alarmFunInfo);
        mBottomFunctionList.add(mViewHelper.getFunctionView(0));
        mBottomFunctionList.add(speakerFunInfo);
        mBottomFunctionList.add(mViewHelper.getFunctionView(118));

        mBottomFunctionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showActiveDefenceAlarmTips(boolean isAlarmVoice, boolean isAlarmLight, int totalTime) {
        if (isAlarmVoice) {
            alarmCountdown(true, totalTime);
        }

        if (isAlarmLight) {
            alarmRedBlueLightCountdown(true, totalTime);
        }
    }

    public void showAlarmTips() {
        if (mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
            mBinding.talkIv.setImageResource(R.mipmap.preview_btn_alarm);
            mBinding.talkTipsTv.setText(SrcStringManager.SRC_preview_alerting);
            mBinding.talkTipsTv.setTextColor(getResources().getColor(R.color.src_c126));
            mBinding.talkTipsTv.setVisibility(View.VISIBLE);
        } else {
            // 已经显示，就不需要再进行显示
            if (mBinding.alarmingTipsLl.getVisibility() == View.VISIBLE) {
                return;
            }

            mBinding.alarmingTipsLl.setVisibility(View.VISIBLE);

            // 动画资源判断，防止为空
            if (null == mAlarmingBgAnimation && getActivity() != null) {
                mAlarmingBgAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.previre_alarming_bg_anim);
            }

            if (null == mAlarmingBgAnimation) {
                return;
            }

            mBinding.alarmingTipsIv.setImageResource(R.mipmap.preview_alarm_ic_attention);
            mBinding.alarmingTipsIv.startAnimation(mAlarmingBgAnimation);
            mBinding.talkIv.setVisibility(View.GONE);
        }
    }

    public void hideAlarmTips() {
        // 告警中不隐藏告警提示
        if (mIsAlarm) {
            return;
        }

        if (mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
            mBinding.talkIv.setImageResource(mLiveConfigPresenter.isSupportTwoWayTalk() ? R.mipmap.preview_icon_call_big : R.mipmap.preview_icon_talk_big);
            mBinding.talkTipsTv.setTextColor(getResources().getColor(R.color.src_text_c2));
            mBinding.talkTipsTv.setVisibility(View.GONE);

            // 隐藏长按对讲按钮
            mBinding.holdIntercomTipFl.setVisibility(View.GONE);
        } else {
            if (mBinding.alarmingTipsLl.getVisibility() == View.GONE) {
                return;
            }

            mBinding.alarmingTipsLl.setVisibility(View.GONE);
            if (null != mAlarmingBgAnimation) {
                mBinding.alarmingTipsIv.clearAnimation();
            }

            mBinding.talkIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTFCardForceFormatTips(boolean isFormatting, boolean isSuccess, boolean isTimeout) {
        JALog.d(TAG, () -> "showTFCardForceFormatTips: " + isFormatting + ", " + isSuccess + ", " + isTimeout);
        if (isTimeout) {
            // 格式化超时，提示格式化失败
            dismissTFCardFormatProgressDialog();
            showTFCardFormatTips(true);
        } else if (isFormatting) {
            showTFCardFormatTips(false);
        } else {
            if (isSuccess) {
                if (null != mTFCardFormatProgressDialog) {
                    mTFCardFormatProgressDialog.setSuccessStatus();
                }
            } else {
                dismissTFCardFormatProgressDialog();
                showTFCardFormatTips(true);
            }
        }
    }

    private void dismissTFCardFormatProgressDialog() {
        if (null != mTFCardFormatProgressDialog) {
            mTFCardFormatProgressDialog.dismiss();
            mTFCardFormatProgressDialog = null;
        }
    }

    @Override
    public void showAIStatusView(AIPackageServiceStatus state) {
        mAIPackageState = state;

        if (state == null || state == AIPackageServiceStatus.NOT_SUPPORTED || state == AIPackageServiceStatus.EXPIRED) {
            mBinding.aiStatusLayout.setVisibility(View.INVISIBLE);
        } else {
            mBinding.aiStatusLayout.setVisibility(View.VISIBLE);
            mAiExposeLog = new NewAliStatLog(EventOperationDefine.LOAD, EventSourceDefine.AI_ALARM_CARD_EXPOSURE, mBinding.aiStatusLayout.getClass().getSimpleName());

            switch (state) {
                case NOT_ACTIVATED:
                    mBinding.aiStatusLabelTv.setBackground(getResources().getDrawable(R.drawable.state_not_active_bg));
                    mBinding.aiStatusLabelTv.setText(getString(R.string.Nonactivated));
                    break;
                case IN_SERVICE:
                    mBinding.aiStatusLabelTv.setBackground(getResources().getDrawable(R.drawable.state_in_service_bg));
                    mBinding.aiStatusLabelTv.setText(getString(R.string.preview_cloud_storage_service));
                    break;
            }

            mBinding.aiStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new NewAliStatLog(EventOperationDefine.CLICK, EventSourceDefine.CLICK_AI_ALARM_CARD, mBinding.aiStatusLayout.getClass().getSimpleName())
                            .putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mLiveConfigPresenter.getDeviceWrapper()))
                            .upload();

                    if (mAIPackageState == AIPackageServiceStatus.IN_SERVICE) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid_key", mLiveConfigPresenter.getUID());
                        bundle.putInt("channel", mLiveConfigPresenter.getCurrentChannel());
                        RouterUtil.navigation("/ModuleMain/AIWarningServiceManageActivity", bundle);
                    } else if (mAIPackageState == AIPackageServiceStatus.NOT_ACTIVATED) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid_key", mLiveConfigPresenter.getUID());
                        bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_REAL_TIME_PREVIEW_AI_ALERT_CARD.referTag);
                        bundle.putInt("from", 58);
                        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                .with(bundle)
                                .navigation();
                    }
                }
            });
        }
    }

    @Override
    public void showCloudStatusView(int status) {
        mBinding.cloudStatusLayout.setVisibility(View.VISIBLE);
        mBinding.emptyBg.setVisibility(View.GONE);
        mIsShowCloudStatusView = true;
        if (!hasUploadCloudCardShowLog) {
            //提交Log
            hasUploadCloudCardShowLog = true;
            mLiveConfigPresenter.uploadPreviewCloudCardShowLog(status);
        }

        String labelStr = "";
        String containerTitle = "";
        String descStr = "";

        // 1:未激活 2:服务中 3:即将过期 4:已过期
        switch (status) {
            case 1:
                labelStr = getString(R.string.Nonactivated);
                containerTitle = getString(R.string.cloud_storage);
                descStr = getString(R.string.preview_cloud_storage_not_break);
                break;
            case 2:
                labelStr = getString(R.string.preview_cloud_storage_service);
                containerTitle = getString(R.string.video_Cloud_Playback);
                descStr = getString(R.string.preview_cloud_storage_upload);
                break;
            case 3:
                labelStr = getString(R.string.devicelis_Will_expire);
                containerTitle = getString(R.string.video_Cloud_Playback);
                descStr = getString(R.string.preview_cloud_storage_upload);
                break;
            case 4:
                labelStr = getString(R.string.expired);
                containerTitle = getString(R.string.video_Cloud_Playback);
                descStr = getString(R.string.preview_cloud_storage_not_service);
                break;
        }

        if (status == 2) {
            mBinding.statusLabelTv.setBackground(getResources().getDrawable(R.drawable.state_in_service_bg));
        } else {
            mBinding.statusLabelTv.setBackground(getResources().getDrawable(R.drawable.state_not_active_bg));
        }
        mBinding.statusLabelTv.setText(labelStr);
        mBinding.statusTitleTv.setText(containerTitle);
        mBinding.statusDescTv.setText(descStr);

        mBinding.cloudStatusLayout.setOnClickListener(v -> {
            if (!leave()) {
                return;
            }

            if (status == 1
                    || status == 4) {
                mLiveConfigPresenter.handleCloudStoreBundle(false);
            } else if (status == 3) {
                mLiveConfigPresenter.handleCloudStoreBundle(true);
            } else {
                change2Playback(1);
            }

            // Log
            mLiveConfigPresenter.uploadClickPreviewCloudCardShowLog(status);
        });

        if (mLiveConfigPresenter.supportODMSpecialSplitMode() && mRenderPipe != null && 7 == mRenderPipe.getSplitMode()) {
            mBinding.displayPtzControlSensorV.setVisibility(View.GONE);
            mBinding.ptzProOpen.setVisibility(View.GONE);
            mBinding.hidePtzIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideCloudStatusView() {
        mBinding.cloudStatusLayout.setVisibility(View.GONE);
        mBinding.emptyBg.setVisibility(View.VISIBLE);
        mIsShowCloudStatusView = false;
    }


    private void showTFCardFormatTips(boolean useForceOperate) {
        if (mTFCardFormatLoadingDialog != null && mTFCardFormatLoadingDialog.isShowing()) {
            mTFCardFormatLoadingDialog.dismiss();
        }

        if (mTFCardFormatTipsDialog == null) {
            mTFCardFormatTipsDialog = new CommonTipDialog(getContext());
            mTFCardFormatTipsDialog.setCancelable(false);
            mTFCardFormatTipsDialog.setCanceledOnTouchOutside(false);
            mTFCardFormatTipsDialog.show();
            mTFCardFormatTipsDialog.mTitleTv.setText(SrcStringManager.SRC_deviceSetting_Storage_Tips);
            mTFCardFormatTipsDialog.mTitleTv.setTextSize(14);
            mTFCardFormatTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mTFCardFormatTipsDialog.setTitleTopMargin(28);

            mTFCardFormatTipsDialog.mConfirmBtn.setTextSize(14);
            mTFCardFormatTipsDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mTFCardFormatTipsDialog.setContentMargins(0 ,12 ,0, 28);
        }
        if (useForceOperate) {
            mTFCardFormatTipsDialog.mContentTv.setText(getString(SrcStringManager.SRC_deviceSetting_Initialization_failed) + "\n" + getString(SrcStringManager.SRC_deviceSetting_open_storage_repair));
            mTFCardFormatTipsDialog.mContentTv.setTextSize(14);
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
                public void dismiss(boolean isConfirm) {
                }
            });
        } else {
            mTFCardFormatTipsDialog.mContentTv.setText(SrcStringManager.SRC_deviceSetting_memory_card);
            mTFCardFormatTipsDialog.mContentTv.setTextSize(14);
            mTFCardFormatTipsDialog.showCancelBtn();
            mTFCardFormatTipsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mTFCardFormatTipsDialog.mCancelBtn.setTextSize(14);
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
                public void dismiss(boolean isConfirm) {
                }
            });
        }

        if (!mTFCardFormatTipsDialog.isShowing()) {
            mTFCardFormatTipsDialog.show();
        }
    }

    private void showTFCardFormatProgressDialog() {
        if (mTFCardFormatProgressDialog == null) {
            mTFCardFormatProgressDialog = new ProgressBarDialog(getContext());
            mTFCardFormatProgressDialog.show();
            mTFCardFormatProgressDialog.initTFBaseView(getString(SrcStringManager.SRC_deviceSetting_Initializing));
            mTFCardFormatProgressDialog.startLoadProgress();
            mTFCardFormatProgressDialog.setOnDismissListener(dialog -> mLiveConfigPresenter.cancelForceFormatTFCard());
            mTFCardFormatProgressDialog.setStatusListener(type -> {
                // 4100: the progress has completed
                if (type == 4100) {
                    JAToast2.makeText(getContext(), getString(SrcStringManager.SRC_deviceSetting_Initialization_succeeded)).show();
                }
            });
        }

        if (!mTFCardFormatProgressDialog.isShowing()) {
            mTFCardFormatProgressDialog.show();
        }
    }

    //endregion 刷新TF卡

    @Override
    public boolean checkRecording() {
        if (mLiveControlPresenter != null) {
            return mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));
        }

        return super.checkRecording();
    }

    //4G套餐试用进度框
    private IOT4GTrailTimeTipsPopupWindow trailTimeTips;

    @Override
    public void showIOTOnTrialTips(DeviceWrapper deviceWrapper, int number, String text) {
        if(number == X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM) {
            Bundle bundle = new Bundle();
            bundle.putString("iot_on_trail_show_tips",text);
            bundle.putBoolean("iot_on_trail_show_tips_config",false);
            bundle.putInt("iot_on_trail_show_tips_TYPE",1);
            ContactBridge.send(mFloatBridge,bundle);
            return;
        }
        if(!shouldShowOnTrialTips) return;
        if(trailTimeTips == null){
            trailTimeTips = new IOT4GTrailTimeTipsPopupWindow(getActivity(), mBinding.displayLiveControlFl);
            trailTimeTips.setLayoutClickListener(view ->{
                goIOTStoreRecharge(1);
            });
            trailTimeTips.enableLog();
        }
        trailTimeTips.setDeviceWrapper(deviceWrapper);
        trailTimeTips.show(-mBinding.displayLiveControlFl.getHeight());
        trailTimeTips.updateInfo(text);
    }
    private void dismissIOT4GTrailTimeTips(){
        shouldShowOnTrialTips = false;
        if(mHandler!=null){
            mHandler.post(()-> {
                if (trailTimeTips != null) {
                    trailTimeTips.dismissImmediately();
                }
            });
        }
    }

    private void goIOTStoreRecharge(int type) {
        Bundle bundle = mLiveConfigPresenter.handleIOTRecharge();
        if (bundle != null) {
            int rechargeFrom = bundle.getInt("from");
            if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(bundle));
            } else {
                if (rechargeFrom == 24) {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                            .with(bundle)
                            .navigation();
                } else if (rechargeFrom == 22) {
                    String uidKey = bundle.getString("uid_key");
                    String url = bundle.getString("recharge_url");
                    if (uidKey == null || !TextUtils.isEmpty(url)) {
                        startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(bundle));
                    } else {
                        if (type == 1) {
                            bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_ON_TRAIL_INFO_DEVICE_PLAY.referTag);
                        }
                        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                .with(bundle)
                                .navigation();
                    }
                } else {
                    startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(bundle));
                }
            }
        }
    }

    @Override
    public void hideIOTOnTrialTips(DeviceWrapper deviceWrapper, int number, boolean isReset) {
        if(number == X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("iot_on_trail_dismiss_tips",true);
            if(isReset) bundle.putBoolean("iot_on_trail_reset",true);
            ContactBridge.send(mFloatBridge,bundle);
            return;
        }
        if(mHandler!=null){
            if(trailTimeTips!=null) {
                dismissIOT4GTrailTimeTips();
            }
        }
    }

    @Override
    public void openMiniProgram(LTEAPI lte, Bundle bundle) {
        WeChatMiniProgramUtil.getInstance().setCallback(new WeChatMiniProgramUtil.Callback() {
            @Override
            public void onFailed() {
                String rechargeUrl = lte.getRechargeUrl();
                if (!TextUtils.isEmpty(lte.getOfficialAccountRechargeUrl())) {
                    startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(bundle));
                } else if (!TextUtils.isEmpty(rechargeUrl)) {
                    Uri uri = Uri.parse(rechargeUrl);
                    startBrowserWithIntent(uri, lte.useEmbeddedBrowser2Recharge());
                } else {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                            .with(bundle)
                            .navigation();
                }
            }
        });
        WeChatMiniProgramUtil.getInstance().openMini(getContext(), lte.getRechargeMiniProgram().getConfig().getId(), lte.getRechargeMiniProgram().getConfig().getPath());
    }

    @Override
    public void reconnectedAutoPlay() {
        mLiveControlPresenter.stopPlay();
        mLiveControlPresenter.startPlay();
        mHandler.post(() -> showErrorPromptOnFloat(null));
    }


    //region ContactBridge 桥接实现
    @Override
    public String bridgeTag() {
        return "Live";
    }

    //endregion ContactBridge 桥接实现

    @Override
    public void showRemindBuyCloud(DeviceWrapper deviceWrapper) {
        if (getContext() == null) return;
        if (mBuyCloudPromptDialog == null) {
            mBuyCloudPromptDialog = new AllowBuyCloudPromptDialog(getContext());
            ((AllowBuyCloudPromptDialog) mBuyCloudPromptDialog).setClickListener(new AllowBuyCloudPromptDialog.ClickListener() {
                @Override
                public boolean confirmClicked() {
                    Bundle bundle = mLiveControlPresenter.configBuyCloudParams();
                    if (bundle != null) {
                        RouterUtil.navigation("/ModuleMain/CloudStoreActivity03", bundle);
                    }

                    return true;
                }

                @Override
                public void closeClicked() {
                }
            });
        }
        if (!mBuyCloudPromptDialog.isShowing()) {
            mBuyCloudPromptDialog.show();
        }
    }

    //region RemoteSensor 的回调
    @Override
    public boolean isSetEnable() {
        return mViewHelper != null && mViewHelper.isSetEnable();
    }

    @Override
    public void showAllPTZLayout() {
    }

    @Override
    public void showHalfPTZLayout() {
    }

    @Override
    public void showHidePtzMoreLayout(boolean show) {
    }

    @Override
    public boolean ptzMoreLayoutIsShowing() {
        return false;
    }
    //endregion RemoteSensor 的回调

    @Override
    public void updatePtzGesture(boolean enable) {
    }

    @Override
    public void onFunctionViewLayout(View view, FunctionViewInfo viewInfo, int position) {

    }

    @Override
    public boolean onFunctionViewTouch(View view, FunctionViewInfo viewInfo, int position, MotionEvent event) {
        return false;
    }

    //region 双目门铃消息推送权限提示
    @Override
    public void showBinocularDeviceCallPermissionTips() {
        if (mBinocularDeviceCallPermissionTipsDialog == null) {
            mBinocularDeviceCallPermissionTipsDialog = new CommonTipDialog(getContext());
            mBinocularDeviceCallPermissionTipsDialog.setWidthScale(0.7f);
            mBinocularDeviceCallPermissionTipsDialog.show();
            mBinocularDeviceCallPermissionTipsDialog.setCancelable(false);
            mBinocularDeviceCallPermissionTipsDialog.setCanceledOnTouchOutside(false);

            mBinocularDeviceCallPermissionTipsDialog.mCancelBtn.setText(SrcStringManager.SRC_playback_go_to_open);
            mBinocularDeviceCallPermissionTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicesetting_see_details);
            mBinocularDeviceCallPermissionTipsDialog.setCustomContentView(R.layout.main_dialog_x35_doorbell_permission_tips);
            mBinocularDeviceCallPermissionTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    mLiveConfigPresenter.goCallSetting();
                }

                @Override
                public void cancel(View v) {
                    tunToSetting();
                }

                @Override
                public void dismiss(boolean isConfirm) {
                }
            });
        }

        if (!mBinocularDeviceCallPermissionTipsDialog.isShowing()) {
            mBinocularDeviceCallPermissionTipsDialog.show();
        }
    }
    //endregion 双目门铃消息推送权限提示

    @Override
    public void onDeviceHangUp() {
        if (!getUserVisibleHint()) {
            return;
        }

        mBinding.getRoot().post(() -> {
            if (!getUserVisibleHint()) {
                return;
            }
            onHandUpClicked(mBinding.talkHandUpLl);
            JAToast2.makeText(getContext(), getSourceString(R.string.preview_Hang_up)).show();
        });
    }

    /**
     * 分屏变化
     */
    @Override
    public void screenSplitModeChange(int preScreenMode, int screenMode) {
        super.screenSplitModeChange(preScreenMode, screenMode);

        if (!mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            return;
        }

        mLiveConfigPresenter.saveSplitOption(screenMode);
        if (!isLandscapeDisplay() && getUserVisibleHint()) {
            X35LensLinkageSensor linkageSensor = getLinkageSensor();
            if (linkageSensor == null) {
                return;
            }

            // split mode 7 is the ODM special split layout
            boolean isSplitMode3Sub1 = (7 == screenMode);
            linkageSensor.setVisibility(isSplitMode3Sub1 && mSupportPtz ? View.VISIBLE : View.GONE);

            if (!isSplitMode3Sub1 || mRenderPipe == null) {
                return;
            }

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) linkageSensor.getLayoutParams();
            lp.topMargin = mRenderPipe.getSelectedScreenIndex() % 2 != 0 ? lp.height : 0;
            linkageSensor.setLayoutParams(lp);
        }
    }

    @Override
    public void onSingleClicked(int dragMode, int flag, int splitMode, int selectedPosition) {
        super.onSingleClicked(dragMode, flag, splitMode, selectedPosition);

        if (!mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            return;
        }

        if (!isLandscapeDisplay() && getUserVisibleHint()) {
            if (splitMode != 7) {
                return;
            }
            X35LensLinkageSensor linkageSensor = getLinkageSensor();
            if (linkageSensor == null) {
                return;
            }

            if (linkageSensor.getVisibility() == View.VISIBLE) {
                if (mShouldShowPtzWithODM) {
                    mShouldShowPtzWithODM = false;
                } else {
                    linkageSensor.setVisibility(View.GONE);
                }
            } else if(mSupportPtz) {
                linkageSensor.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFling() {
        if (!mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            return;
        }

        if (!isLandscapeDisplay() && getUserVisibleHint()) {
            if (mRenderPipe == null || 7 != mRenderPipe.getSplitMode()) {
                return;
            }
            X35LensLinkageSensor linkageSensor = getLinkageSensor();
            if (linkageSensor == null) {
                return;
            }

            linkageSensor.setVisibility(View.GONE);
        }
    }

    private void tunToSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("android.provider.extra.APP_PACKAGE", getContext().getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", getContext().getApplicationInfo().uid);
        } else {
            intent.putExtra("app_package", getContext().getPackageName());
            intent.putExtra("app_uid", getContext().getApplicationInfo().uid);
        }

        // fall back to the app details page when notification settings cannot be opened
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        }

        startActivity(intent);
    }

    @Override
    public void handleBatteryLowPower() {
    }
}
