/*
 * Runs the incoming one-key call screen for a device. When it opens it rings or vibrates, and from
 * there the user can answer, decline, send a stored audio message or switch to live preview; if
 * nothing happens within 30 seconds it leaves on its own. Taps and view callbacks go to the
 * presenter (call, hangup, ringOff, stopPlay, restorePlayMode), and the presenter reports back
 * through showCallResult, showHangupResult, showPlayError and show4FirstFrame. mCallStatus is the
 * shared state that the exit paths check before they hang up. Playback error prompts go to a
 * floating layer over ContactBridge, and that layer's reconnect and play requests come back
 * through mFloatBridge.
 */
package com.bravora.modulemain.feature.binocular.mvpdisplay.fragment;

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
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainFragmentBinocularCallCtrlLayoutX35Binding;
import com.bravora.modulemain.feature.binocular.dialog.BinocularMessageDialog;
import com.bravora.modulemain.mvpdisplay.contact.OneKeyCallControlContact;
import com.bravora.modulemain.mvpdisplay.fragment.X35DisplayFragment;
import com.bravora.modulemain.mvpdisplay.presenter.OneKeyCallControlPresenter;
import com.bravora.modulemain.utils.TalkingAnimationManager;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class X35BinocularCallControlFragment extends X35DisplayFragment<MainFragmentBinocularCallCtrlLayoutX35Binding> implements
        OneKeyCallControlContact.IView, ContactBridge.Bridge {

    private static final String TAG = X35BinocularCallControlFragment.class.getSimpleName();

    /**
     * Set once in onSelectScreenChanged, so the start() there runs only on the first channel
     * selection.
     */
    private boolean mIsStarted = false;
    /**
     * Becomes true on the first rendered frame and decides whether an answer tap calls at once or
     * waits.
     */
    private boolean mIsConnected = false;
    /**
     * An answer tap made before the first frame; show4FirstFrame clears it and places the call.
     */
    private boolean mIsRequestCall = false;

    /**
     * Gate for level-driven wave animations; talkingAnimation(boolean) opens or closes it.
     */
    private boolean isShowTalkingAnimation = true;

    private AnimationDrawable mAnimationDrawable;
    private Animation mCallConnectAnimation;

    // -1: 无通话, 0: 呼叫中, 2: 通话中, 3: 呼叫失败
    private int mCallStatus = -1;

    /**
     * Set when the device ended the call, so performCancelCall skips its own hang-up toast for
     * options 0 and 3.
     */
    private boolean mDeviceHangUp;

    /**
     * Makes stopPlay run at most once across back() and onDestroyView.
     */
    private boolean mShouldStopPlay = true;

    /**
     * onHandUpClicked sends ringOff only while this is true; a device hang-up and an alarm message
     * tap clear it before calling onHandUpClicked.
     */
    private boolean mShouldRingOff = true;

    /**
     * Created with the fragment, so setArguments can forward the bundle before any view exists.
     */
    private final OneKeyCallControlContact.Presenter mControlPresenter = new OneKeyCallControlPresenter();

    private RenderPipe mRenderPipe;
    private Handler mHandler;

    private TalkingAnimationManager mTalkingAnimationManager;

    private MediaPlayer mMediaPlayer;

    CountDownTimer mExitCountDownTimer;

    private BinocularMessageDialog mMessageDialog;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // The presenter reads its call parameters from the same bundle; a null bundle is not
            // forwarded.
            mControlPresenter.setArguments(args);
        }
    }

    @Override
    protected MainFragmentBinocularCallCtrlLayoutX35Binding bindView(LayoutInflater inflater, ViewGroup container, boolean root) {
        // Inflates with the fragment's own inflater and does not attach to the container.
        return MainFragmentBinocularCallCtrlLayoutX35Binding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mControlPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        // 如果界面销毁的时候还在 Talking 状态，需要做挂断操作
        if (mCallStatus != -1) {
            mControlPresenter.hangup();
        }
        // Skipped when back() has already stopped playback and cleared the flag.
        if (mShouldStopPlay) {
            mControlPresenter.stopPlay();
            mShouldStopPlay = false;
        }

        // Drops the delayed check posted by cancelCall and any queued wave posts; the null makes
        // the talking callbacks and cancelCall stop posting.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        if (mExitCountDownTimer != null) {
            mExitCountDownTimer.cancel();
            mExitCountDownTimer = null;
        }

        // 停止呼叫提示音
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mMessageDialog != null) {
            if (mMessageDialog.isShowing()) mMessageDialog.dismiss();
            mMessageDialog = null;
        }

        // Stops the vibration that init starts when the ringer is not in normal mode.
        VibrateUtils.getInstance().cancelVibrate();

        super.onDestroyView();
        // Both bridges were registered in init and must be removed together.
        ContactBridge.unregister(this);
        ContactBridge.unregister(mFloatBridge);
    }

    @Override
    protected void init() {
        initView();

        // Main-looper handler, so the wave animation posts run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

        mTalkingAnimationManager = new TalkingAnimationManager() {
            @Override
            public String returnCallBackId() {
                return TAG;
            }

            @Override
            public void show(int maxLevel, float currentLength, float rate) {
                // The manager turns rate, current length and max level into an AnimationSet;
                // nothing is posted once the handler is cleared or the fragment is hidden.
                if (mHandler == null) return;

                if (!getUserVisibleHint()) return;

                mHandler.post(() -> talkingAnimation(transformAnimation(rate, currentLength, maxLevel)));
            }

            @Override
            protected void animationEnd(Animation animation) {
                if (mHandler == null) return;

                if (!getUserVisibleHint()) return;

                mHandler.post(() -> talkingAnimation(startDefaultAnimation()));
            }
        };
        // The presenter feeds voice levels to the manager, which calls show and animationEnd
        // above.
        mControlPresenter.registerTalkingCallback(mTalkingAnimationManager, false);

        ContactBridge.register(this);

        ContactBridge.register(mFloatBridge);

        // If the surface already exists, select the current channel (which starts the presenter
        // the first time) and mark screen 0 open.
        if (isSurfaceCreated()) {
            onSelectScreenChanged(false, 0, getChannel());
            mControlPresenter.changeScreenVisibility(null, new int[]{0}, null);
            start();
        }

        // 30秒内未接听则自动退出页面
        mExitCountDownTimer = new CountDownTimer(30_000,  1000) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                // Exits only while the screen is still visible and attached and no call has been
                // placed (status -1).
                if (!getUserVisibleHint() || isDetached() || mCallStatus != -1) return;

                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                VibrateUtils.getInstance().cancelVibrate();

                // The hint must be false before onBackPressed; otherwise back() returns early and
                // skips hang-up and stopPlay.
                setUserVisibleHint(false);
                getActivity().onBackPressed();
            }
        }.start();

        AudioManager audioManager = getContext() != null ? (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE) : null;
        boolean mixVibrate = false;
        // In silent or vibrate ringer mode the phone vibrates; in normal mode the ring sound loops
        // until something stops it.
        if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            VibrateUtils.getInstance().mixVibrate();
            mixVibrate = true;
        }
        if(!mixVibrate) {
            mMediaPlayer = MediaPlayer.create(getContext(), R.raw.one_key_call);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        }
    }

    @Override
    public void cancelCall(boolean withVideo, String scn, int hungUpOption) {
        // The base class sees every cancel; this screen reacts only to voice-only cancels for its
        // own device while attached.
        super.cancelCall(withVideo, scn, hungUpOption);
        if (getActivity() == null) return;

        if (withVideo) return;

        // 判断是否是同一台设备
        if (!mControlPresenter.isSameDevice(scn)) return;

        // Option 2 is the answered notice (see performCancelCall). If a call is in progress, wait
        // 1 s and re-check: if the status is still not -1, this side is the one that answered and
        // nothing is done; if it has fallen back to -1, the screen closes.
        if (2 == hungUpOption && mCallStatus != -1) {
            if (mHandler != null) {
                mHandler.postDelayed(() -> {
                    // 此时已经处于通话中则不处理
                    if (mCallStatus != -1) {
                        JALog.i(TAG, "门铃呼叫通话接听方，收到已接听的推送消息");
                        return;
                    }

                    performCancelCall(hungUpOption);
                }, 1000);
            }
            return;
        }

        performCancelCall(hungUpOption);
    }

    @Override
    public void onDeviceHangUp() {
        if (!getUserVisibleHint()) return;

        // Posted to the hang-up button's queue and checked again, since the hint may change before
        // the post runs.
        mBinding.hangupIv.post(() -> {
            if (!getUserVisibleHint()) return;

            // No ringOff goes to a device that already hung up, and the toast below replaces the
            // one performCancelCall would show.
            mDeviceHangUp = true;
            mShouldRingOff = false;
            onHandUpClicked(mBinding.hangupIv);

            Activity currentActiveActivity = ApplicationHelper.getInstance().getCurrentActiveActivity();
            if (currentActiveActivity == null) return;

            JAToast2.makeText(currentActiveActivity, getSourceString(R.string.preview_Hang_up)).show();
        });
    }

    @Override
    public void onDevMsgClick() {
        if (!getUserVisibleHint()) return;

        JALog.i(TAG, "门铃呼叫通话中点击了30秒内的警报推送消息");

        // Leaves without ringOff, using the same path as declining.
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
        mControlPresenter.onPause();
    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        mRenderPipe = renderPipe;
        super.onRenderInit(renderPipe);
    }

    @Override
    public void onScreenVisibilityChanged(int mode, int[] sticks, int[] open, int[] close) {
        // Visibility changes pass straight to the presenter; mode is ignored.
        mControlPresenter.changeScreenVisibility(sticks, open, close);
    }

    @Override
    public void onSelectScreenChanged(boolean isSelectByUser, int oldChannel, int newChannel) {
        // Every selection updates the presenter channel; only the first one also calls start().
        mControlPresenter.selectChannel(newChannel);

        if (!mIsStarted) {
            mIsStarted = true;
            start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Going to the background with a call placed or active hangs up and closes the whole
        // activity.
        if (mCallStatus != -1) {
            mControlPresenter.hangup();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private void initView() {
        mAnimationDrawable = new AnimationDrawable();
        mAnimationDrawable.setOneShot(false);
        // Three frames of 500 ms each loop as a 1.5 s calling pulse until handleCallResult stops
        // it.
        mAnimationDrawable.addFrame(getResources().getDrawable(R.mipmap.calling_effect_1), 500);
        mAnimationDrawable.addFrame(getResources().getDrawable(R.mipmap.calling_effect_2), 500);
        mAnimationDrawable.addFrame(getResources().getDrawable(R.mipmap.calling_effect_3), 500);
        mBinding.callingIv.setBackground(mAnimationDrawable);
        mAnimationDrawable.start();

        // hangupIv declines the ringing call; talkIngIv ends a call that was answered.
        mBinding.hangupIv.setOnClickListener(this::onHandUpClicked);
        mBinding.talkIngIv.setOnClickListener(this::onTalkHandUpClicked);

        mBinding.answerIv.setOnClickListener(this::onAnswerClicked);
        mBinding.goPreviewTv.setOnClickListener(this::onGoPreviewClicked);
        mBinding.messageLl.setOnClickListener(this::onMessageClicked);
    }

    @Override
    public void setEnabled(boolean isEnabled, boolean isSubscribe) {
        super.setEnabled(isEnabled, isSubscribe);
        mControlPresenter.setEnabled(isEnabled, isSubscribe);
    }

    @Override
    public void start() {
        // Enables the presenter with both flags true, whatever was passed to setEnabled.
        mControlPresenter.setEnabled(true, true);
    }

    @Override
    public void showCallResult(boolean result, boolean ringOff) {
        // Results arriving while not resumed are dropped, including the re-enable of the answer
        // button at the end.
        if (!isResumed()) {return;}

        mIDisplayView.updateKeepCallSoundOpenStatus(result);

        // On success the ring stops, the UI switches to talking, status becomes 2, and
        // onGoPreviewClicked then opens live view with sound on.
        if (result) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            VibrateUtils.getInstance().cancelVibrate();

            mBinding.answerIv.clearAnimation();
            handleCallResult(ringOff);
            mCallStatus = 2;
            onGoPreviewClicked(null);
        } else {
            // showErrorView sets 3, but the status is then reset to -1, so onStop, back and
            // onDestroyView will not send hangup.
            showErrorView();
            mCallStatus = -1;
        }
        // Reverses the disable done in showCallConnecting.
        mBinding.answerIv.setEnabled(true);
    }

    private void handleCallResult(boolean ringOff) {
        // Swaps the decline and answer rows for the in-call hang-up and preview link, stops the
        // ringing pulse and starts the voice wave.
        mBinding.talkHandUpFl.setVisibility(View.VISIBLE);

        mBinding.hangupLl.setVisibility(View.GONE);
        mBinding.answerLl.setVisibility(View.GONE);
        mBinding.callingTv.setText(SrcStringManager.SRC_devicesetting_calling);
        mAnimationDrawable.stop();
        mBinding.callingIv.setVisibility(View.GONE);
        mBinding.goPreviewTv.setVisibility(View.VISIBLE);
        mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_calling_bg);
        talkingAnimation(true);

        // Only when ringOff is true does the presenter turn sound on.
        if (ringOff) {
            mControlPresenter.enableSound(true, false);
        }
    }

    private void talkingAnimation(boolean isStart) {
        if (mBinding == null) return;

        // true shows the wave view with the default animation and opens the gate; false hides it,
        // clears its animation and closes the gate.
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
        // Level updates are applied only while the gate is open and the view is visible.
        if (!isShowTalkingAnimation || mBinding == null || mBinding.talkWaveIv.getVisibility() != View.VISIBLE) return;

        mBinding.talkWaveIv.startAnimation(animationSet);
    }

    private void showErrorView() {
        mBinding.answerIv.clearAnimation();
        // Reuses the buttons: hang-up becomes back and answer becomes call, and onAnswerClicked
        // detects the call label to send the user to preview.
        mCallStatus = 3;
        mBinding.callingTv.setText(SrcStringManager.SRC_call_voice_connec_failed);
        mBinding.hangupIv.setImageResource(R.mipmap.call_btn_back);
        mBinding.hangupTv.setText(SrcStringManager.SRC_cloud_error_tips_drop);
        mBinding.answerIv.setImageResource(R.mipmap.call_btn_answer);
        mBinding.answerTv.setText(SrcStringManager.SRC_preview_call);
    }

    @Override
    public void showHangupResult(boolean ringOff) {
        // Tells the display the call sound is off, releases talk and returns to status -1; sound
        // is disabled only when ringOff is set.
        mIDisplayView.updateKeepCallSoundOpenStatus(false);

        mControlPresenter.releaseTalk();
        mCallStatus = -1;
        if (ringOff) {
            mControlPresenter.enableSound(false, false);
        }
    }

    @Override
    public void showRecordingResult(boolean start, long cost) {
    }

    @Override
    public void showPlayError(int errCode, int channel) {
        if (!getUserVisibleHint()) return;

        String promptContent = null;
        // Each known code selects its own prompt. The prompt goes to the float layer and the call
        // area switches to the failed state.
        switch (errCode) {
            case -60:
                promptContent = getSourceString(SrcStringManager.SRC_playback_camera_dormant);
                break;
            case -150:
                promptContent = getSourceString(SrcStringManager.SRC_devicelist_Device_offline_1);
                break;
            case -130:
                promptContent = getSourceString(SrcStringManager.SRC_devicesetting_4G_traffic);
                break;
            case -40:
                promptContent = getSourceString(SrcStringManager.SRC_preview_video_turnedoff_turn_check);
                break;
            // 其余错误码都显示“网络异常”
            default:
                promptContent = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);
                break;
        }

        if (promptContent != null) {
            showErrorPromptOnFloat(promptContent);
        }

        showErrorView();
    }

    @Override
    public void show4FirstFrame(int channel) {
        // Frames are ignored until onRenderInit has supplied the render pipe.
        if (mRenderPipe == null) return;

        mIDisplayView.checkShowZoomBar();
        mIsConnected = true;
        // Runs an answer that was tapped before the stream connected.
        if (mIsRequestCall) {
            mIsRequestCall = false;
            call();
        }
    }

    private void showErrorPromptOnFloat(String promptContent) {
        Bundle promptContact = new Bundle();
        promptContact.putString("play_error", promptContent);
        if (promptContent != null) {
            // Only the network error prompt sets play_need_connect to true, and it also stops
            // playback so the float layer can offer a reconnect. A null prompt sends a bundle with
            // a null play_error and no play_need_connect.
            boolean needConnect = promptContent.equals(getSourceString(SrcStringManager.SRC_Devicelist_Network_error));
            if (needConnect) mControlPresenter.stopPlay();

            promptContact.putBoolean("play_need_connect", needConnect);
        }

        // 设置播放错误提示的ContactBridge给浮层使用
        ContactBridge.send(mFloatBridge, promptContact);
    }

    @Override
    public String bridgeTag() {
        // Bridge for this fragment; it ignores every incoming bundle.
        return "Live";
    }

    @Override
    public Object onContactAvailable(Bundle contact) {
        return null;
    }

    /**
     * Receives bundles from the float layer while this screen is visible.
     */
    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "float";
        }

        @Override
        public Object onContactAvailable(Bundle contact) {
            if (!getUserVisibleHint()) return null;

            // play_prompt_conn true: when the surface exists, reselect the current channel, show
            // loading and reconnect; then send a null prompt.
            if (contact.containsKey("play_prompt_conn") && contact.getBoolean("play_prompt_conn")) {
                if (isSurfaceCreated()) {
                    onSelectScreenChanged(false, 0, getChannel());
                    mRenderPipe.showLoading(getChannel());
                    mControlPresenter.reconnectAndPlay();
                }
                showErrorPromptOnFloat(null);
            }

            // play_action true: start playback, move to preview and silence the ring.
            if (contact.containsKey("play_action") && contact.getBoolean("play_action")) {
                mControlPresenter.startPlay();
                onGoPreviewClicked(null);
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                VibrateUtils.getInstance().cancelVibrate();
            }

            return null;
        }
    };

    /**
     * Declines the ringing call: ringOff if allowed, restore play mode, silence, then leave with
     * the hint cleared so back() runs its cleanup.
     */
    public final void onHandUpClicked(View v) {
        if (getActivity() == null) return;

        if (mShouldRingOff) {
            mControlPresenter.ringOff();
        }

        mControlPresenter.restorePlayMode();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        VibrateUtils.getInstance().cancelVibrate();
        setUserVisibleHint(false);
        getActivity().onBackPressed();
    }

    public final void onTalkHandUpClicked(View v) {
        if (getActivity() == null) return;

        mControlPresenter.restorePlayMode();
        // Ends the active call before leaving; the hint is cleared so back() does not return
        // early.
        mControlPresenter.hangup();
        setUserVisibleHint(false);
        getActivity().onBackPressed();
    }

    public final void onAnswerClicked(View v) {
        // After a failure showErrorView relabels the button to the call text, and the tap then
        // only silences the ring and opens preview.
        if (getSourceString(SrcStringManager.SRC_preview_call).equals(mBinding.answerTv.getText().toString())) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            VibrateUtils.getInstance().cancelVibrate();

            onGoPreviewClicked(null);
            return;
        }

        // Without record-audio permission nothing is called.
        if (!XXPermissionManagerUtil.checkRecordAudioPermissionAndRequest(getActivity())) {
            return;
        }

        // The button is disabled and shows a loading spin until showCallResult re-enables it.
        showCallConnecting();
        if (mIsConnected) {
            call();
        } else {
            mIsRequestCall = true;
        }
    }

    public final void onGoPreviewClicked(View v) {
        mControlPresenter.restorePlayMode();
        // Sound opens only while talking (status 2); otherwise the fail status is sent.
        boolean soundOpen = (mCallStatus == 2);
        mIDisplayView.updateSoundStatus(soundOpen);
        mIDisplayView.change2Live();
        mIDisplayView.updateSurfaceHelpEnable();
        notifyCallStatusChange(soundOpen);
    }

    public final void onMessageClicked(View v) {
        showMessageDialog();
    }

    private void notifyCallStatusChange(boolean gotoControlWhenSuccess) {
        Bundle bundle = new Bundle();
        // Status 2 sends call_status, any other status sends calling_fail_status; call_action is
        // always set, and sendByStick delivers the bundle.
        if (gotoControlWhenSuccess) {
            bundle.putInt("call_status", mCallStatus);
        } else {
            bundle.putBoolean("calling_fail_status", true);
        }
        bundle.putBoolean("call_action", true);
        ContactBridge.sendByStick(this, bundle);
    }

    private void call() {
        // Status 0 (calling) is set after the presenter is asked to call.
        mControlPresenter.call(false);
        mCallStatus = 0;
    }

    private void showCallConnecting() {
        mBinding.callingTv.setText(SrcStringManager.SRC_call_voice_connection_progress);
        mBinding.answerIv.setImageResource(R.mipmap.one_key_call_loading);
        setCallConnectAnimation();
        mBinding.answerIv.setEnabled(false);
    }

    private void setCallConnectAnimation() {
        if (mBinding == null) return;

        // Loaded once and cached; skipped when there is no activity.
        if (mCallConnectAnimation == null && getActivity() != null) {
            mCallConnectAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.previre_talk_loading_anim);
        }

        if (mCallConnectAnimation == null) return;

        mBinding.answerIv.startAnimation(mCallConnectAnimation);
    }

    @Override
    public boolean isSetEnable() {
        return true;
    }

    @Override
    public boolean isOneKeyCall() {
        return true;
    }

    @Override
    public boolean back(boolean isFromUI) {
        // While the visible hint is true, back does nothing and returns false. Every exit path in
        // this screen clears the hint first so it reaches the hang-up and stopPlay below.
        if (getUserVisibleHint()) return false;

        mControlPresenter.restorePlayMode();
        if (mCallStatus != -1) {
            mControlPresenter.hangup();
        }
        if (mShouldStopPlay) {
            mControlPresenter.stopPlay();
            mShouldStopPlay = false;
        }
        return super.back(isFromUI);
    }

    private void showMessageDialog() {
        if (mMessageDialog == null) {
            // The dialog is built once and reused. Picking a message closes it and sends that
            // audio through the presenter; onAddAudio does nothing.
            mMessageDialog = new BinocularMessageDialog(getContext(), 3, new BinocularMessageDialog.OnMessageListener() {
                @Override
                public void onAddAudio(List<LocalAudioAnswerInfo> audios) {

                }

                @Override
                public void onBinocularMessage(LocalAudioAnswerInfo audioAnswerInfo) {
                    mMessageDialog.dismiss();
                    mControlPresenter.binocularMessage(audioAnswerInfo);
                }
            });
            mMessageDialog.show();
        }

        // Covers reuse: a dialog that already exists is shown again only if hidden.
        if (!mMessageDialog.isShowing()) mMessageDialog.show();
    }

    /**
     * 执行取消通话
     */
    private void performCancelCall(int hungUpOption) {
        // Silences the ring and leaves, then toasts on whichever activity is now active. Options 0
        // and 3 show hang-up (skipped after a device hang-up), 1 shows hung-up and 2 shows
        // answered; any other value shows no toast.
        if (getActivity() == null) {
            return;
        }

        // 停止呼叫提示音
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        VibrateUtils.getInstance().cancelVibrate();
        setUserVisibleHint(false);
        getActivity().onBackPressed();

        Activity currentActiveActivity = ApplicationHelper.getInstance().getCurrentActiveActivity();
        if (currentActiveActivity == null) {
            return;
        }

        if (0 == hungUpOption
                || 3 == hungUpOption) {
            if (!mDeviceHangUp) {
                JAToast2.makeText(currentActiveActivity, getSourceString(R.string.preview_Hang_up)).show();
            }
        } else if (1 == hungUpOption) {
            JAToast2.makeText(currentActiveActivity, getSourceString(R.string.preview_hung_up)).show();
        } else if (2 == hungUpOption) {
            JAToast2.makeText(currentActiveActivity, getSourceString(R.string.preview_Call_answered)).show();
        }
    }
}
