/*
 * Runs the incoming one-key call screen. On init it starts a looping ringtone or a vibration,
 * depending on the ringer mode. It also arms a 30-second exit timer and registers both this
 * fragment and a second "float" bridge with ContactBridge. Tapping answer either calls the
 * presenter at once or, if no video frame has arrived yet, defers the call to show4FirstFrame.
 * mCallStatus is written by call(), showCallResult, showErrorView and showHangupResult, and read
 * by the timer, the cancel path and the teardown paths. The hang-up, cancel and timeout paths stop
 * ringing, clear the visible hint and then press back on the activity.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainFragmentOneKeyCallCtrlLayoutX35Binding;
import com.bravora.modulemain.mvpdisplay.contact.OneKeyCallControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.OneKeyCallControlPresenter;
import com.bravora.modulemain.utils.TalkingAnimationManager;
import com.bravora.modulesrc.SrcStringManager;

/**
 * description：基于X35模板的 一键呼控制Fragment
 */
public class X35OneKeyCallControlFragment extends X35DisplayFragment<MainFragmentOneKeyCallCtrlLayoutX35Binding>
        implements ContactBridge.Bridge, OneKeyCallControlContact.IView {

    /**
     * Also returned as the callback id of the talking animation manager.
     */
    private static final String TAG = "X35OneKeyCallControlFragment";

    // 是否开始了视频播放
    private boolean mIsStarted = false;

    /**
     * Set in onRenderInit; show4FirstFrame ignores frames until it is set, and the float bridge
     * uses it to show loading.
     */
    private RenderPipe mRenderPipe;
    /**
     * Becomes true on the first frame after render init and decides whether an answer tap calls
     * immediately.
     */
    private boolean mIsConnected = false;
    /**
     * Set when answer is tapped before the device is connected; the next show4FirstFrame consumes
     * and clears it.
     */
    private boolean mIsRequestCall = false;
    /**
     * Gates the level-driven wave animation so updates arriving after talkingAnimation(false) are
     * dropped.
     */
    private boolean isShowTalkingAnimation = true;

    /**
     * Created with the fragment so setArguments can forward the bundle before any view is bound.
     */
    private final OneKeyCallControlContact.Presenter mControlPresenter = new OneKeyCallControlPresenter();

    // 通话状态，-1 无通话，0 呼叫中，2 已接听(通话中)，3 呼叫失败
    private int mCallStatus = -1;
    /**
     * Makes stopPlay run at most once across back() and onDestroyView.
     */
    private boolean mShouldStopPlay = true;
    /**
     * Cleared on device hang-up or alert message click so onHandUpClicked skips ringOff.
     */
    private boolean mShouldRingOff = true;
    /**
     * Suppresses the second hang-up toast in performCancelCall for types 0 and 3, since
     * onDeviceHangUp already showed one.
     */
    private boolean mDeviceHangUp;
    private AnimationDrawable mAnimationDrawable;
    private Animation mCallConnectAnimation;
    private TalkingAnimationManager mTalkingAnimationManager;
    /**
     * Main-looper handler created in init and nulled in onDestroyView; every posting callback
     * checks for null first.
     */
    private Handler mHandler;
    CountDownTimer mExitCountDownTimer;
    /**
     * Exists only in normal ringer mode; each release site nulls it so the later release sites
     * skip it.
     */
    private MediaPlayer mMediaPlayer;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (null != args) {
            mControlPresenter.setArguments(args);
        }
    }

    @Override
    protected MainFragmentOneKeyCallCtrlLayoutX35Binding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Ignores the passed inflater and attach flag, always inflating with the fragment's own
        // inflater, unattached.
        return MainFragmentOneKeyCallCtrlLayoutX35Binding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mControlPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        // Same teardown as back(): any status other than -1 is hung up, and playback is stopped
        // once.
        if (mCallStatus != -1) {
            mControlPresenter.hangup();
        }
        if (mShouldStopPlay) {
            mControlPresenter.stopPlay();
            mShouldStopPlay = false;
        }
        // Drops the pending delayed cancel check and animation posts; nulling the handler then
        // makes late callbacks return early.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (null != mExitCountDownTimer) {
            mExitCountDownTimer.cancel();
            mExitCountDownTimer = null;
        }
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        VibrateUtils.getInstance().cancelVibrate();
        super.onDestroyView();
        ContactBridge.unregister(this);
        ContactBridge.unregister(mFloatBridge);
    }

    @Override
    protected void init() {
        initView();
        // Must exist before the animation manager below, whose callbacks post through it.
        mHandler = new Handler(Looper.getMainLooper());
        mTalkingAnimationManager = new TalkingAnimationManager() {
            @Override
            public String returnCallBackId() {
                return TAG;
            }

            @Override
            public void show(int collectDataTime, float db, float lastShow) {
                if (null == mHandler) {
                    return;
                }

                if (!getUserVisibleHint()) {
                    return;
                }

                // Posts to the main looper so the view animation is applied on the UI thread; the
                // level is turned into an AnimationSet and applied only while the wave is showing.
                mHandler.post(() -> talkingAnimation(transformAnimation(lastShow, db, collectDataTime)));
            }

            @Override
            protected void animationEnd(Animation animation) {
                if (null == mHandler) {
                    return;
                }

                if (!getUserVisibleHint()) {
                    return;
                }

                // When one wave animation ends the default one is restarted, so the wave keeps
                // looping.
                mHandler.post(() -> talkingAnimation(startDefaultAnimation()));
            }

        };
        mControlPresenter.registerTalkingCallback(mTalkingAnimationManager, false);

        ContactBridge.register(this);
        ContactBridge.register(mFloatBridge); // 注册悬浮窗通信
        // 播放过程中已经创建好视频窗口，直接开始播放
        if (isSurfaceCreated()) {
            // onSelectScreenChanged starts playback on its first call, and start() below repeats
            // the same setEnabled(true, true).
            onSelectScreenChanged(false, 0, getChannel());
            mControlPresenter.changeScreenVisibility(null, new int[]{0}, null);
            start();
        }
        // 页面存在的时间控制在 30 秒，超时未接听则退出
        mExitCountDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // Does nothing if the fragment was already hidden by an exit path or is detached.
                if (!getUserVisibleHint() || isDetached()) {
                    return;
                }

                // Leaves only when no call is in progress; any other status keeps the page open.
                if (mCallStatus == -1) {
                    if (null != mMediaPlayer) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }

                    VibrateUtils.getInstance().cancelVibrate();
                    setUserVisibleHint(false);
                    getActivity().onBackPressed();
                }
            }
        }.start();

        // Defaults to normal so that a missing context or audio service falls back to the
        // ringtone.
        int receiverMode = AudioManager.RINGER_MODE_NORMAL;
        if (getContext() != null) {
            AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

            if (mAudioManager != null) {
                receiverMode = mAudioManager.getRingerMode();
            }
        }

        // Silent and vibrate modes only vibrate; normal mode loops the raw ringtone until an exit
        // or answer path releases it.
        if (AudioManager.RINGER_MODE_NORMAL != receiverMode) {
            VibrateUtils.getInstance().mixVibrate();
        } else {

            mMediaPlayer = MediaPlayer.create(getContext(), R.raw.one_key_call);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        }
    }

    @Override
    public void cancelCall(boolean isOneKeyCallUserClose, String deviceEseeId, int cancelCallType) {
        super.cancelCall(isOneKeyCallUserClose, deviceEseeId, cancelCallType);

        if (getActivity() == null) {
            return;
        }
        // Closes caused by the user, pushes for other devices, or a missing activity are ignored.
        if (isOneKeyCallUserClose) {
            return;
        }

        if (!mControlPresenter.isSameDevice(deviceEseeId)) {
            return;
        }

        // For type 2 while a call is in progress, it waits 1000 ms and closes only if the status
        // has dropped to -1 by then. Example: status 0 at the push, showHangupResult resets it to
        // -1 within the second, and the page closes with the answered toast.
        if (2 == cancelCallType && mCallStatus != -1) {
            // 延迟确认通话状态，仍未通话时再关闭页面
            if (null != mHandler) {
                mHandler.postDelayed(() -> {
                    if (mCallStatus != -1) {
                        JALog.i(TAG, "一键呼叫通话接听方，收到已接听的推送消息");
                    } else {
                        performCancelCall(cancelCallType);
                    }
                }, 1000);
            }
        } else {
            performCancelCall(cancelCallType);
        }
    }

    /**
     * 设备方挂断电话的回调
     */
    @Override
    public void onDeviceHangUp() {
        if (!getUserVisibleHint()) {
            return;
        }

        // Runs on the UI thread through the hang-up view; visibility is checked again because it
        // may have changed before the post ran.
        mBinding.hangupIv.post(() -> {
            if (!getUserVisibleHint()) {
                return;
            }

            // Both flags are set before onHandUpClicked so that ringOff is skipped and
            // performCancelCall will not toast again.
            mDeviceHangUp = true;
            mShouldRingOff = false;
            onHandUpClicked(mBinding.hangupIv);

            // Toasts on the current active activity because this fragment's activity is being
            // backed out.
            Activity layoutActivity = ApplicationHelper.getInstance().getCurrentActiveActivity();
            if (null == layoutActivity) {
                return;
            }

            JAToast2.makeText(layoutActivity, getSourceString(R.string.preview_Hang_up)).show();
        });
    }

    /**
     * 点击设备推送消息的回调
     */
    @Override
    public void onDevMsgClick() {
        if (!getUserVisibleHint()) {
            return;
        }

        JALog.i(TAG, "一键呼叫通话中点击了30秒内的警报推送消息");
        // Leaves like a device hang-up, but shows no toast and leaves mDeviceHangUp unchanged.
        mShouldRingOff = false;
        onHandUpClicked(mBinding.hangupIv);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The pause is forwarded to the presenter; resume adds nothing beyond super.
        mControlPresenter.onPause();
    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        mRenderPipe = renderPipe;
        super.onRenderInit(renderPipe);
    }

    @Override
    public void onScreenVisibilityChanged(int rotateState, int[] prevVisibleChannels, int[] toVisibleChannels, int[] toInvisibleChannels) {
        mControlPresenter.changeScreenVisibility(prevVisibleChannels, toVisibleChannels, toInvisibleChannels);
    }

    @Override
    public void onSelectScreenChanged(boolean trigByUser, int prevChannel, int selectChannel) {
        // Every selection reaches the presenter, but mIsStarted limits playback start to the first
        // selection.
        mControlPresenter.selectChannel(selectChannel);
        if (!mIsStarted) {
            mIsStarted = true;
            start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Leaving the foreground with a call in progress hangs up and finishes the whole activity.
        if (mCallStatus != -1) {
            mControlPresenter.hangup();
            if (null != getActivity()) {
                getActivity().finish();
            }
        }
    }

    private void initView() {
        // Three frames at 500 ms each loop as a 1.5 s calling cycle until handleCallResult stops
        // it.
        mAnimationDrawable = new AnimationDrawable();
        mAnimationDrawable.setOneShot(false);
        mAnimationDrawable.addFrame(getResources().getDrawable(R.mipmap.calling_effect_1), 500);
        mAnimationDrawable.addFrame(getResources().getDrawable(R.mipmap.calling_effect_2), 500);
        mAnimationDrawable.addFrame(getResources().getDrawable(R.mipmap.calling_effect_3), 500);
        mBinding.callingIv.setBackground(mAnimationDrawable);
        mAnimationDrawable.start();

        mBinding.hangupIv.setOnClickListener(this::onHandUpClicked);
        mBinding.talkIngIv.setOnClickListener(this::onTalkHandUpClicked);
        mBinding.answerIv.setOnClickListener(this::onAnswerClicked);
        mBinding.goPreviewTv.setOnClickListener(this::onGoPreviewClicked);
    }

    @Override
    public void setEnabled(boolean enable, boolean render) {
        super.setEnabled(enable, render);

        mControlPresenter.setEnabled(enable, render);
    }

    @Override
    public void start() {
        // Always enables with render on, regardless of earlier setEnabled arguments.
        mControlPresenter.setEnabled(true, true);
    }

    @Override
    public boolean isOneKeyCall() {
        return true;
    }

    @Override
    public boolean isSetEnable() {
        return true;
    }

    @Override
    public void showRecordingResult(boolean result, long duration) {
        // do nothing
    }

    @Override
    public void showCallResult(boolean result, boolean isEsee) {
        // Results arriving while not resumed are dropped, leaving the status and UI unchanged.
        if (!isResumed()) {
            return;
        }

        mIDisplayView.updateKeepCallSoundOpenStatus(result);
        // On success ringing stops, the talking UI shows and the status becomes 2, so
        // onGoPreviewClicked sees isTalking true and sends call_status 2.
        if (result) {
            if (null != mMediaPlayer) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            VibrateUtils.getInstance().cancelVibrate();
            mBinding.answerIv.clearAnimation();
            handleCallResult(isEsee);

            mCallStatus = 2;

            onGoPreviewClicked(null);
        } else {
            // 呼叫失败，显示呼叫失败界面
            showErrorView();
            // showErrorView has just set 3, which this overwrites, so after a failed result the
            // timer and teardown see no call in progress.
            mCallStatus = -1;
        }

        // Re-enables the answer button that showCallConnecting disabled.
        mBinding.answerIv.setEnabled(true);
    }

    private void handleCallResult(boolean isEsee) {
        // 已接听状态下的界面
        mBinding.talkHandUpFl.setVisibility(View.VISIBLE);
        // Hides the hang-up and answer rows, stops the calling frames and reveals the go-preview
        // action.
        mBinding.hangupLl.setVisibility(View.GONE);
        mBinding.answerLl.setVisibility(View.GONE);
        mBinding.callingTv.setText(SrcStringManager.SRC_devicesetting_calling);
        mAnimationDrawable.stop();
        mBinding.callingIv.setVisibility(View.GONE);
        mBinding.goPreviewTv.setVisibility(View.VISIBLE);
        mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_calling_bg);
        // Starts the default wave and re-enables level-driven updates.
        talkingAnimation(true);
        // 开始接听后解除两边静音，默认开启双方语音
        if (isEsee) {
            // The second argument is false on both the unmute and the re-mute path.
            mControlPresenter.enableSound(true, false);
        }
    }

    private void talkingAnimation(boolean isStart) {
        // Returns early while the binding is null.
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
        // Level animations apply only after talkingAnimation(true) and while the wave view is
        // visible.
        if (isShowTalkingAnimation && mBinding != null && mBinding.talkWaveIv.getVisibility() == View.VISIBLE) {
            mBinding.talkWaveIv.startAnimation(animationSet);
        }
    }

    private void showErrorView() {
        mBinding.answerIv.clearAnimation();
        // The answer label becomes SRC_preview_call, which onAnswerClicked checks so that the next
        // tap goes to preview instead of calling.
        mCallStatus = 3;
        mBinding.callingTv.setText(SrcStringManager.SRC_call_voice_connec_failed);
        mBinding.hangupIv.setImageResource(R.mipmap.call_btn_back);
        mBinding.hangupTv.setText(SrcStringManager.SRC_cloud_error_tips_drop);
        mBinding.answerIv.setImageResource(R.mipmap.call_btn_answer);
        mBinding.answerTv.setText(SrcStringManager.SRC_preview_call);
    }

    @Override
    public void showHangupResult(boolean isEsee) {
        // Releases talk, clears keep-sound and resets the status to -1 so later teardown does not
        // hang up again.
        mControlPresenter.releaseTalk();

        mIDisplayView.updateKeepCallSoundOpenStatus(false);

        mCallStatus = -1;
        if (isEsee) {
            // 恢复静音状态
            mControlPresenter.enableSound(false, false);
        }
    }

    @Override
    public void showPlayError(int error, int screenIndex) {
        if (!getUserVisibleHint()) {
            return;
        }

        String errorText;
        // Four specific codes get their own message; every other code falls to the network error
        // text, the only one that showErrorPromptOnFloat answers with stopPlay and a reconnect
        // flag.
        switch (error) {
            case -60:
                errorText = getSourceString(SrcStringManager.SRC_playback_camera_dormant);
                break;
            case -150:
                errorText = getSourceString(SrcStringManager.SRC_devicelist_Device_offline_1);
                break;
            case -130:
                errorText = getSourceString(SrcStringManager.SRC_devicesetting_4G_traffic);
                break;
            case -40:
                errorText = getSourceString(SrcStringManager.SRC_preview_video_turnedoff_turn_check);
                break;
            default:
                errorText = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);
                break;
        }
        if (null != errorText) {
            showErrorPromptOnFloat(errorText);
        }

        // The error view is shown for every code, even when no prompt was sent.
        showErrorView();
    }

    @Override
    public void show4FirstFrame(int screenIndex) {
        // Frames that arrive before render init are ignored, so mIsConnected stays false.
        if (null == mRenderPipe) {
            return;
        }
        mIDisplayView.checkShowZoomBar();
        mIsConnected = true;
        // 发起通话请求后的第一个播放回调才真正发起通话
        if (mIsRequestCall) {
            mIsRequestCall = false;
            call();
        }
    }

    private void showErrorPromptOnFloat(String errorText) {
        Bundle errorMap = new Bundle();
        // Sent to the float bridge; play_need_connect is true only for the network error text, and
        // playback is stopped first in that case.
        errorMap.putString("play_error", errorText);
        // A null text, as the reconnect path passes, sends only a null play_error entry.
        if (null != errorText) {
            boolean needShowNetwork2Close = errorText.equals(getSourceString(SrcStringManager.SRC_Devicelist_Network_error));
            if (needShowNetwork2Close) {

                mControlPresenter.stopPlay();
            }
            errorMap.putBoolean("play_need_connect", needShowNetwork2Close);
        }
        ContactBridge.send(mFloatBridge, errorMap);
    }

    /**
     * Tagged "float"; registered in init and unregistered in onDestroyView next to this fragment.
     */
    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {

        @Override
        public String bridgeTag() {
            return "float";
        }

        @Override
        public Object onContactAvailable(Bundle extras) {
            if (!getUserVisibleHint()) {
                return null;
            }

            // A reconnect request re-selects the channel, shows loading and reconnects only if the
            // surface exists; a null prompt is sent either way.
            if (extras.containsKey("play_prompt_conn") && extras.getBoolean("play_prompt_conn")) {
                // 悬浮窗请求重新连接播放
                if (isSurfaceCreated()) {
                    onSelectScreenChanged(false, 0, getChannel());

                    mRenderPipe.showLoading(getChannel());
                    mControlPresenter.reconnectAndPlay();
                }
                showErrorPromptOnFloat(null);
            }
            // A play action starts playback, moves to preview and stops ringing; both keys can
            // arrive in one bundle and run in this order.
            if (extras.containsKey("play_action") && extras.getBoolean("play_action")) {
                mControlPresenter.startPlay();
                onGoPreviewClicked(null);
                if (null != mMediaPlayer) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                VibrateUtils.getInstance().cancelVibrate();
            }
            return null;
        }
    };

    @Override
    public String bridgeTag() {
        return "Live";
    }

    @Override
    public Object onContactAvailable(Bundle extras) {
        // The "Live" bridge only sends and ignores incoming bundles.
        return null;
    }

    /**
     * Also reached from onDeviceHangUp and onDevMsgClick with mShouldRingOff false.
     */
    public final void onHandUpClicked(View view) {
        if (null == getActivity()) {
            return;
        }

        if (mShouldRingOff) {
            mControlPresenter.ringOff();
        }

        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        VibrateUtils.getInstance().cancelVibrate();

        // The hint is cleared before the back press so hint-guarded callbacks stop and back()
        // proceeds to teardown.
        setUserVisibleHint(false);
        getActivity().onBackPressed();
    }

    public final void onTalkHandUpClicked(View view) {
        if (null == getActivity()) {
            return;
        }
        // Hangs up whatever mCallStatus holds.
        mControlPresenter.hangup();

        setUserVisibleHint(false);
        getActivity().onBackPressed();
    }

    public final void onAnswerClicked(View view) {
        // The button label picks the action: after showErrorView it reads SRC_preview_call and
        // goes to preview; otherwise the tap answers.
        if (getSourceString(SrcStringManager.SRC_preview_call).equals(mBinding.answerTv.getText().toString())) {
            if (null != mMediaPlayer) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            VibrateUtils.getInstance().cancelVibrate();
            onGoPreviewClicked(null);
        } else {
            // When the permission check returns false, the tap does nothing further.
            if (!XXPermissionManagerUtil.checkRecordAudioPermissionAndRequest(getActivity())) {
                return;
            }

            showCallConnecting();

            // Before the first frame the call is only flagged; show4FirstFrame places it.
            if (mIsConnected) {
                call();
            } else {
                // 未连接上设备，发起通话请求，然后在回调第一个播放回调中发起真正的通话
                mIsRequestCall = true;
            }
        }
    }

    public final void onGoPreviewClicked(View view) {
        // Only status 2 counts as talking; a status of -1 after a failure sends
        // calling_fail_status instead.
        boolean isTalking = mCallStatus == 2;
        mIDisplayView.updateSoundStatus(isTalking);

        mIDisplayView.change2Live();
        mIDisplayView.updateSurfaceHelpEnable();
        notifyCallStatusChange(isTalking);
    }

    private void notifyCallStatusChange(boolean isTalking) {
        Bundle msgMap = new Bundle();
        if (isTalking) {
            msgMap.putInt("call_status", mCallStatus);
        } else {
            msgMap.putBoolean("calling_fail_status", true);
        }
        msgMap.putBoolean("call_action", true);
        // call_action is always set, with either call_status or calling_fail_status.
        ContactBridge.sendByStick(this, msgMap);
    }

    // 发起通话请求（设备播放已回调第一个数据）
    private void call() {
        mControlPresenter.call(false);
        // The status becomes 0 only after the presenter call, so the exit timer stops closing the
        // page from this point on.
        mCallStatus = 0;
    }

    // 展示连接动画
    private void showCallConnecting() {
        mBinding.callingTv.setText(SrcStringManager.SRC_call_voice_connection_progress);
        mBinding.answerIv.setImageResource(R.mipmap.one_key_call_loading);
        setCallConnectAnimation();
        // Stays disabled until showCallResult re-enables it.
        mBinding.answerIv.setEnabled(false);
    }

    private void setCallConnectAnimation() {
        if (mBinding == null) {
            return;
        }
        // Loaded once when an activity exists and reused on later taps.
        if (mCallConnectAnimation == null && getActivity() != null) {
            mCallConnectAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.previre_talk_loading_anim);
        }
        if (mCallConnectAnimation != null) {
            mBinding.answerIv.startAnimation(mCallConnectAnimation);
        }
    }

    @Override
    public boolean back(boolean fromApp) {
        if (getUserVisibleHint()) {
            // Returns false while the hint is set; the exit handlers clear it first, so only back
            // calls made after them run this teardown.
            return false;
        }
        if (mCallStatus != -1) {
            mControlPresenter.hangup();
        }
        if (mShouldStopPlay) {
            mControlPresenter.stopPlay();
            // Cleared so onDestroyView does not stop playback a second time.
            mShouldStopPlay = false;
        }
        return super.back(fromApp);
    }

    private void performCancelCall(int type) {
        if (null == getActivity()) {
            return;
        }

        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        VibrateUtils.getInstance().cancelVibrate();
        setUserVisibleHint(false);
        getActivity().onBackPressed();
        // The toast goes on the activity that is active after the back press.
        Activity layoutActivity = ApplicationHelper.getInstance().getCurrentActiveActivity();
        if (null == layoutActivity) {
            return;
        }

        // Types 0 and 3 toast preview_Hang_up unless the device hang-up already did; 1 toasts
        // preview_hung_up; 2 toasts preview_Call_answered; other types show no toast.
        if (0 == type || 3 == type) {
            if (!mDeviceHangUp) {
                JAToast2.makeText(layoutActivity, getSourceString(R.string.preview_Hang_up)).show();
            }
        } else if (1 == type) {
            JAToast2.makeText(layoutActivity, getSourceString(R.string.preview_hung_up)).show();
        } else if (2 == type) {
            JAToast2.makeText(layoutActivity, getSourceString(R.string.preview_Call_answered)).show();
        }
    }

}
