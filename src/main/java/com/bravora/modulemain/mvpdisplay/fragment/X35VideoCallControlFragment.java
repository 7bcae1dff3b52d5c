/*
 * Runs the app side of a video call with a device. It starts the device stream and rings or
 * vibrates while waiting. It then places or answers the call through the call presenter. Once
 * connected, it feeds the phone's front or back camera frames into the presenter's image analyzer
 * and shows them in a draggable floating preview over the activity's decor view. mCallStatus links
 * the steps: -1 is treated as no call everywhere it is checked, call() sets 0, a successful result
 * sets 2 and the error view sets 3. The right button's current label decides whether a tap
 * answers, redials or toggles the microphone, and a call requested before the first frame is
 * placed when that frame arrives.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.BarUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.ScreenUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.commonutils.utils.ViewUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.FloatCamreaViewBinding;
import com.bravora.modulemain.databinding.MainFragmentVideoCallCtrlLayoutX35Binding;
import com.bravora.modulemain.mvpdisplay.contact.OneKeyCallControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.OneKeyCallControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.PTZControlPresenter;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频呼叫
 */
public class X35VideoCallControlFragment extends X35DisplayFragment<MainFragmentVideoCallCtrlLayoutX35Binding>
        implements OneKeyCallControlContact.IView, ContactBridge.Bridge, X35JARemoteSensor.RemoteSensorActionListener {

    private static final String TAG = "X35VideoCallControlFragment";

    /**
     * Message code for the delayed PTZ move handled by mHandler; arg1 carries the remote sensor
     * direction.
     */
    private static final int MSG_OF_START_PTZ_MOVE = 0x1020;
    /**
     * Size of the floating camera preview in pixels, computed once at class load from 125 dp by
     * 170 dp with the application context; it is used for layout, initial placement and edge
     * snapping.
     */
    private final static int FLOAT_VIDEO_WIDTH = (int) DisplayUtil.dp2px(ApplicationHelper.getInstance().getContext(), 125);
    private final static int FLOAT_VIDEO_HEIGHT = (int) DisplayUtil.dp2px(ApplicationHelper.getInstance().getContext(), 170);

    /**
     * Makes onSelectScreenChanged call start() only the first time a channel is selected; later
     * selections only change the channel.
     */
    private boolean mIsStarted = false;
    private RenderPipe mRenderPipe;
    /**
     * Read from the "active_call" argument, which is false when the key is missing. When true,
     * initView runs the right button's action at once and no 30 second exit timer is created.
     * Device hang-ups and cancel type 3 are also ignored until a call result succeeds.
     */
    private boolean mIsActiveCall;
    /**
     * Set when the first frame arrives and cleared when a network-error prompt stops playback. It
     * decides whether answering places the call now or defers it through mIsRequestCall.
     */
    private boolean mIsConnected = false;

    /**
     * Pending request to place the call; show4FirstFrame consumes it once the stream delivers a
     * frame.
     */
    private boolean mIsRequestCall = false;
    /**
     * Checked by onDestroyView, onStop, back, cancelCall and the exit timer; any value other than
     * -1 makes them hang up or keep the call.
     */
    private int mCallStatus = -1;
    private boolean mIsFrontCamera = true;
    private boolean mIsCameraOpen = true;
    private boolean mIsSpeakerOpen = true;
    private boolean mIsMicOpen = true;
    /**
     * Starts true and is cleared after the first stopPlay in onDestroyView or back, so the stream
     * is stopped only once.
     */
    private boolean mShouldStopPlay = true;
    private Animation mCallConnectAnimation;
    private CountDownTimer mExitCountDownTimer;
    private MediaPlayer mMediaPlayer;
    /**
     * Set by play error -240 and cleared by the first frame; while set, a redial tap restarts
     * playback instead of calling directly.
     */
    private boolean mOpenStreamOver10Minutes;
    /**
     * Result of the last showCallResult; used together with mIsActiveCall to ignore device
     * hang-ups while an app-started call has not yet connected.
     */
    private boolean mCallResult;
    /**
     * 耳机
     */
    private boolean mIsHeadphonesConnected;
    /**
     * Obtained asynchronously in initCameraProvider; while it is null, bindCaptureUseCase and
     * unBindCaptureUseCase do nothing.
     */
    private ProcessCameraProvider processCameraProvider = null;
    /**
     * Single worker thread for frame analysis, created lazily on the first bind and shut down in
     * onDestroy.
     */
    private ExecutorService executorService = null;
    /**
     * Appended to each time initCameraProvider probes the cameras and never cleared;
     * getCameraSelector takes the first matching entry.
     */
    private List<CameraCapability> cameraCapabilities = new ArrayList<>();
    /**
     * Null means no floating preview is attached; initFloatCameraPreView creates it and
     * destroyCameraCollect removes it from the decor view.
     */
    private FloatCamreaViewBinding floatCamreaViewBinding;
    private FrameLayout.LayoutParams floatLayoutParams;

    private final OneKeyCallControlContact.Presenter mControlPresenter = new OneKeyCallControlPresenter();

    /**
     * Raw screen coordinates of the previous touch event; each move adds the delta since then to
     * the floating view's position.
     */
    private int lastTouchX;
    private int lastTouchY;

    /**
     * -1 means no direction is pending. ptzStart holds the time in ms of the last direction press
     * and is reset to 0 when a quick second change cancels movement.
     */
    private int lastPtzAction = -1;
    private long ptzStart = 0;
    /**
     * Set just before a device-initiated hang-up, so performCancelCall skips its own hang-up toast
     * for cancel types 0 and 3 and it is not shown twice.
     */
    private boolean mDeviceHangUp;
    /**
     * Main-looper handler that runs delayed PTZ moves and the one second recheck for cancel type
     * 2. It is nulled in onDestroyView, after which those posts are skipped.
     */
    private Handler mHandler;

    /**
     * Registered when a call connects and unregistered in destroyCameraCollect.
     */
    private BroadcastReceiver mHeadphonesReceiver;

    /**
     * Created only when the device supports PTZ and arguments exist; it is not added to the
     * presenter list, so onDestroyView detaches it by hand.
     */
    private PTZControlContact.Presenter mPTZControlPresenter;

    /**
     * Forwards the whole bundle to the call presenter and keeps only the "active_call" flag for
     * this fragment.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            mControlPresenter.setArguments(bundle);
            mIsActiveCall = bundle.getBoolean("active_call");
        }
    }

    /**
     * Uses the fragment's own layout inflater and never attaches to the container, whatever
     * arguments are passed.
     */
    @Override
    protected MainFragmentVideoCallCtrlLayoutX35Binding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return MainFragmentVideoCallCtrlLayoutX35Binding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        // Only the call presenter is registered here; the PTZ presenter is managed separately.
        addToPresenters(mControlPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Tears down in order: hang up an active call, stop the stream once, drop pending handler
     * work, cancel the exit timer, release the ringtone and vibration, detach PTZ, and remove the
     * camera preview and receiver. Only then does it call the base class and unregister both
     * bridges.
     */
    @Override
    public void onDestroyView() {
        if (mCallStatus != -1) {
            mControlPresenter.hangup();
        }
        if (mShouldStopPlay) {
            mControlPresenter.stopPlay();
            mShouldStopPlay = false;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mExitCountDownTimer != null) {
            mExitCountDownTimer.cancel();
            mExitCountDownTimer = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        VibrateUtils.getInstance().cancelVibrate();

        // The sensor listener was only set in initView when the PTZ button was made visible.
        if (mBinding.ptzIv.getVisibility() == View.VISIBLE) {
            mBinding.ptzControlSensorV.setListener(null);
        }

        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.onDetach();
            mPTZControlPresenter = null;
        }

        // Runs before the base teardown; it needs getActivity() for the decor view and
        // getContext() to unregister the headset receiver.
        destroyCameraCollect();

        super.onDestroyView();
        ContactBridge.unregister(this);
        ContactBridge.unregister(mFloatBridge);
    }

    @Override
    protected void init() {
        // Sets up views first so an active call can start connecting, and PTZ can be shown, before
        // the handler and bridges exist.
        initView();
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Handles only MSG_OF_START_PTZ_MOVE and turns the queued direction into a continuous
        // move; it does nothing once the PTZ presenter is gone.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_OF_START_PTZ_MOVE) {
                    if (mPTZControlPresenter == null) {
                        return;
                    }
                    // arg1 is the remote sensor direction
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
                }
            }
        };
        ContactBridge.register(this);
        ContactBridge.register(mFloatBridge);
        // Only when the render surface already exists: selecting the channel sets mIsStarted and
        // calls start(), then start() is called again directly. Only screen index 0 is shown, with
        // no stick or hide lists.
        if (isSurfaceCreated()) {
            onSelectScreenChanged(false, 0, getChannel());
            mControlPresenter.forceHDStream();
            mControlPresenter.changeScreenVisibility(null, new int[]{0}, null);
            start();
        }

        //30秒倒计时退出
        if (!mIsActiveCall) {
            // Fires once after 30000 ms; ticks every 1000 ms are ignored. It leaves the screen
            // only if the fragment is still visible and attached and no call has started.
            mExitCountDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (!getUserVisibleHint()) return;
                    if (isDetached()) return;
                    if (mCallStatus == -1) {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.stop();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                        }
                        VibrateUtils.getInstance().cancelVibrate();
                        // Clearing the visible hint is what lets back() run its cleanup instead of
                        // returning false straight away.
                        setUserVisibleHint(false);
                        getActivity().onBackPressed();
                    }
                }
            }.start();
        }

        //播放等待响应音
        boolean vibrate = false;
        // Any ringer mode other than normal (silent or vibrate) uses the vibration pattern in
        // place of the ringtone.
        if (getContext() != null) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                    //自定义震动
                    VibrateUtils.getInstance().mixVibrate();
                    vibrate = true;
                }
            }
        }

        if (!vibrate) {
            // The looping ringtone plays until a call result, a cancel, the exit timer or the left
            // button stops and releases it.
            mMediaPlayer = MediaPlayer.create(getContext(), R.raw.one_key_call);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        }

        // Call controls stay disabled until showCallResult reports success.
        setVideoCallViewEnable(false);
    }

    @Override
    public void cancelCall(boolean isVideoCall, String esee, int cancelType) {
        super.cancelCall(isVideoCall, esee, cancelType);
        if (getActivity() == null) {
            return;
        }
        if (!isVideoCall) return;
        if (!mControlPresenter.isSameDevice(esee)) {
            return;
        }
        if (3 == cancelType && mIsActiveCall && !mCallResult) {
            JALog.i(TAG, "app主动发起通话，连接失败，不响应设备端的挂断");
            return;
        }
        if (2 == cancelType) {
            if (mCallStatus != -1) {
                // Without a handler, a type 2 cancel during an active call is dropped entirely.
                if (mHandler != null) {
                    mHandler.postDelayed(() -> {
                        if (mCallStatus != -1) {
                            JALog.i(TAG, "视频呼叫通话接听方，收到已接听的推送消息");
                        } else {
                            performCancelCall(cancelType);
                        }
                    }, 1000);
                }
                return;
            }
        }
        performCancelCall(cancelType);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRenderInit(RenderPipe pipeline) {
        mRenderPipe = pipeline;
        super.onRenderInit(pipeline);
    }

    @Override
    public void onScreenVisibilityChanged(int orientation, int[] stickScreens, int[] showScreens, int[] hideScreens) {
        // HD is forced on each visibility change before the new screen sets are passed on.
        mControlPresenter.forceHDStream();
        mControlPresenter.changeScreenVisibility(stickScreens, showScreens, hideScreens);
    }

    @Override
    public void onSelectScreenChanged(boolean sticky, int oldScreenIndex, int newScreenIndex) {
        // The channel is always selected; the stream is started only on the first selection.
        mControlPresenter.selectChannel(newScreenIndex);
        if (mIsStarted) {
            return;
        }
        mIsStarted = true;
        start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mControlPresenter.onPause();
    }

    @Override
    public void onStop() {
        // Leaving the foreground during an active call hangs up and finishes the activity, so a
        // call never continues in the background.
        super.onStop();

        if (mCallStatus != -1) {
            mControlPresenter.hangup();
            if (getActivity() != null) {
                JALog.i("VideoCall", "界面不可见 finish");
                getActivity().finish();
            }
        }
    }

    /**
     * Wires the buttons, then for an app-started call runs the right button's label-driven action
     * right away. PTZ controls, the layout margin fix and the PTZ presenter are set up only when
     * the device supports PTZ.
     */
    private void initView() {
        mBinding.leftIv.setOnClickListener(this::onLeftIvClicked);
        mBinding.rightIv.setOnClickListener(this::onRightIvClicked);
        mBinding.handUpIv.setOnClickListener(this::onHandUpClicked);
        mBinding.changeCameraIv.setOnClickListener(this::onChangeCameraClicked);
        mBinding.onOffCameraIv.setOnClickListener(this::onOffCameraClicked);

        mBinding.ptzIv.setOnClickListener(this::onPtzClicked);
        mBinding.ptzCloseIv.setOnClickListener(this::onPtzCloseClicked);


        if (mIsActiveCall) {
            onRightIvClicked(null);
        }

        if (mControlPresenter.supportPtz()) {
            mBinding.ptzIv.setVisibility(View.VISIBLE);
            mBinding.ptzTv.setVisibility(View.VISIBLE);
            mBinding.ptzControlSensorV.setListener(this);
            fixContentLayoutMargin();
            if (mPTZControlPresenter == null && getArguments() != null) {
                mPTZControlPresenter = new PTZControlPresenter();
                mPTZControlPresenter.setArguments(getArguments());
                mPTZControlPresenter.selectChannel(getChannel());
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled, boolean showMask) {
        super.setEnabled(enabled, showMask);
        mControlPresenter.setEnabled(enabled, showMask);
    }

    @Override
    public void start() {
        // Always enables the presenter with the mask shown; the fragment's own enabled state is
        // not changed.
        mControlPresenter.setEnabled(true, true);
    }

    @Override
    public void showCallResult(boolean isSuccessful, boolean isOpenSound) {
        if (!this.isResumed()) return;
        if (getUserVisibleHint() == false) {
            return;
        }

        mCallResult = isSuccessful;
        // The result is also passed to the host view, which tracks whether call sound stays open.
        mIDisplayView.updateKeepCallSoundOpenStatus(mCallResult);
        if (isSuccessful) {
            //停止播放
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            VibrateUtils.getInstance().cancelVibrate();

            mBinding.rightIv.clearAnimation();
            handleCallResult(isOpenSound);
            // 开启对讲
            mControlPresenter.talk(true);
            mCallStatus = 2;
            setVideoCallViewEnable(true);
        } else {
            showErrorView();
            JAToast2.makeText(getContext(), getSourceString(R.string.preview_call_connection_failed)).show();
            mCallStatus = -1;
        }
        // Re-enables the button that showCallConnecting disabled, on both outcomes.
        mBinding.rightIv.setEnabled(true);
    }

    /**
     * Enables or disables the camera toggle, camera switch and PTZ controls together, seven views
     * in all.
     */
    private void setVideoCallViewEnable(boolean enabled) {
        ViewUtil.setViewEnable(mBinding.onOffCameraIv, enabled);
        ViewUtil.setViewEnable(mBinding.onOffCameraTv, enabled);
        ViewUtil.setViewEnable(mBinding.changeCameraTv, enabled);
        ViewUtil.setViewEnable(mBinding.changeCameraIv, enabled);
        ViewUtil.setViewEnable(mBinding.ptzIv, enabled);
        ViewUtil.setViewEnable(mBinding.ptzTv, enabled);
        ViewUtil.setViewEnable(mBinding.ptzControlSensorV, enabled);
    }

    /**
     * 接通后界面变化
     */
    private void handleCallResult(boolean isOpenSound) {
        mBinding.handUpIv.setVisibility(View.VISIBLE);
        mBinding.handUpTv.setVisibility(View.VISIBLE);

        mBinding.rightTv.setText(mIsMicOpen ? R.string.preview_Microphone_on : R.string.preview_Microphone_off);
        mBinding.rightIv.setImageResource(mIsMicOpen ? R.mipmap.preview_ic_mic_on : R.mipmap.preview_ic_mic_off);
        if (!mIsMicOpen) {
            //无法立即关闭麦克风，延时500ms
            mBinding.rightIv.postDelayed(() -> {
                // The flag and visibility are read again when the delay ends, so a toggle within
                // those 500 ms wins.
                if (!mIsMicOpen && getUserVisibleHint()) {
                    mControlPresenter.enableTalkRecording(false);
                }
            }, 500);
        }

        if (mIsSpeakerOpen && isOpenSound) {
            //开启声音
            mControlPresenter.enableSound(true, false);
        }
        //开启摄像头
        initCameraProvider();
        if (!mIsCameraOpen) {
            mIsCameraOpen = true;
            mBinding.onOffCameraTv.setText(R.string.preview_Camera_on);
            mBinding.onOffCameraIv.setImageResource(R.mipmap.preview_ic_cam_on);
        }

        checkHeadphonesConnected();
    }

    /**
     * Registers a receiver for plug and volume-change actions, but only plug events with a "state"
     * extra update the state (1 means connected). The initial state is read from AudioManager so
     * the left label is right before any broadcast arrives.
     */
    private void checkHeadphonesConnected() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        mHeadphonesReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    if (intent.hasExtra("state")) {
                        if (intent.getIntExtra("state", 0) == 1) {
                            mIsHeadphonesConnected = true;
                        } else {
                            mIsHeadphonesConnected = false;
                        }
                        changeLeftTvState();
                    }
                }
            }
        };
        getContext().registerReceiver(mHeadphonesReceiver, intentFilter);

        mIsHeadphonesConnected = isWiredHeadsetOn();
        changeLeftTvState();
    }

    /**
     * Picks the label and icon from headset presence and speaker state, four combinations in all.
     * None of these labels is the hang-up or drop text, so onLeftIvClicked treats the left button
     * as a speaker toggle while one is shown.
     */
    private void changeLeftTvState() {
        if (mIsHeadphonesConnected) {
            if (mIsSpeakerOpen) {
                mBinding.leftTv.setText(R.string.preview_Headset_Answer);
            } else {
                mBinding.leftTv.setText(R.string.preview_haeadset_off);
            }
            mBinding.leftIv.setImageResource(mIsSpeakerOpen ? R.mipmap.preview_ic_headset : R.mipmap.preview_ic_headset_off);
        } else {
            if (mIsSpeakerOpen) {
                mBinding.leftTv.setText(R.string.preview_Speaker_on);
            } else {
                mBinding.leftTv.setText(R.string.preview_Speaker_off);
            }
            mBinding.leftIv.setImageResource(mIsSpeakerOpen ? R.mipmap.preview_ic_speaker_on : R.mipmap.preview_ic_speaker_off);
        }
    }

    /**
     * Returns false when no audio service is available.
     */
    private boolean isWiredHeadsetOn() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        return audioManager.isWiredHeadsetOn();
    }

    /**
     * On the main executor, it unbinds everything and then probes the front camera, then the back
     * camera. Each present camera is briefly bound to the activity with no use cases to read which
     * of SD, HD, FHD and UHD it supports. Finally bindCaptureUseCase rebinds the chosen camera to
     * the view lifecycle. Camera and future failures are rethrown as RuntimeException.
     */
    private void initCameraProvider() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(requireContext());
        future.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    processCameraProvider = future.get();
                    processCameraProvider.unbindAll();

                    List<Quality> qualityList = new ArrayList<>();
                    qualityList.add(Quality.SD);
                    qualityList.add(Quality.HD);
                    qualityList.add(Quality.FHD);
                    qualityList.add(Quality.UHD);

                    CameraSelector[] cameraSelectorList = new CameraSelector[]{
                            CameraSelector.DEFAULT_FRONT_CAMERA, CameraSelector.DEFAULT_BACK_CAMERA
                    };
                    for (CameraSelector cameraSelector : cameraSelectorList) {
                        try {
                            if (processCameraProvider.hasCamera(cameraSelector)) {
                                Camera camera = processCameraProvider.bindToLifecycle(requireActivity(), cameraSelector);
                                List<Quality> selectableQualities = new ArrayList<>();
                                // The kept order follows the supported list; qualityList is only
                                // used to test membership.
                                for (Quality quality : QualitySelector.getSupportedQualities(camera.getCameraInfo())) {
                                    if (qualityList.contains(quality)) {
                                        selectableQualities.add(quality);
                                    }
                                }
                                X35VideoCallControlFragment.this.
                                        cameraCapabilities.add(
                                                new CameraCapability(cameraSelector, selectableQualities)
                                        );
                            }
                        } catch (CameraInfoUnavailableException e) {
                            throw new RuntimeException(e);
                        }
                    }

                    bindCaptureUseCase();
                } catch (ExecutionException e) {
                    throw new RuntimeException(e);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }


            }
        }, ContextCompat.getMainExecutor(getContext()));
    }

    /**
     * With no cameras found, it finishes the activity and returns null, and the caller stops.
     * Otherwise it returns the entry for the requested lens, compared by reference to the DEFAULT
     * selector constants the entries were built from, or else the first entry. For example, asking
     * for the back camera on a front-only device gives the front one.
     */
    private CameraCapability getCameraSelector(boolean isFrontCamera) {
        if (cameraCapabilities.size() == 0) {
            Log.i("VideoCall", "Error: This device does not have any camera, bailing out");
            requireActivity().finish();
            return null;
        }
        for (CameraCapability cameraCapability : cameraCapabilities) {
            if (isFrontCamera && cameraCapability.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
                return cameraCapability;
            } else if (!isFrontCamera && cameraCapability.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                return cameraCapability;
            }
        }
        return cameraCapabilities.get(0);
    }

    /**
     * Needs the provider from initCameraProvider. It creates the floating preview first so its
     * surface provider exists, then binds a preview and an analyzer for the chosen lens. Aspect
     * ratio comes from the first supported quality through getAspectRatio.
     */
    private void bindCaptureUseCase() {
        if (processCameraProvider == null) {
            return;
        }

        initFloatCameraPreView();
        CameraCapability cameraCapability = getCameraSelector(mIsFrontCamera);
        if (cameraCapability == null) {
            return;
        }
        CameraSelector cameraSelector = cameraCapability.cameraSelector;

        Quality quality = cameraCapability.qualityList.get(0);
        Preview preview = new Preview.Builder()
                .setTargetAspectRatio(getAspectRatio(quality))
                .build();

        preview.setSurfaceProvider(floatCamreaViewBinding.preview.getSurfaceProvider());
        floatCamreaViewBinding.preview.setScaleType(PreviewView.ScaleType.FILL_CENTER);

        // YUV_420_888 frames with keep-only-latest drop stale frames when the analyzer falls
        // behind; rotated output at ROTATION_0 is requested only on API 23 and above.
        ImageAnalysis.Builder builder = new ImageAnalysis.Builder()
                .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setOutputImageRotationEnabled(true)
                    .setTargetRotation(Surface.ROTATION_0);
        }
        ImageAnalysis imageAnalysis = builder.build();

        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }

        // Every analyzed frame goes to the presenter's analyzer on the single worker thread.
        imageAnalysis.setAnalyzer(executorService, mControlPresenter.getImageAnalyzer());

        // Unbinding first makes a lens switch replace the previous camera. Binding to the view
        // lifecycle owner stops capture when the view is destroyed.
        processCameraProvider.unbindAll();
        processCameraProvider.bindToLifecycle(getViewLifecycleOwner(), cameraSelector, imageAnalysis, preview);
    }

    /**
     * Builds the floating preview once. It is attached only when the decor view is a FrameLayout.
     * In LTR it starts at x = screen width − width, for example 1080 − 375 = 705 on a 1080 px
     * screen at 3x density, and at y = status bar height. RTL uses the negated offset. The touch
     * listener is set whether or not the view was attached.
     */
    private void initFloatCameraPreView() {
        if (floatCamreaViewBinding == null) {
            floatCamreaViewBinding = FloatCamreaViewBinding.inflate(LayoutInflater.from(getContext()));

            if (getActivity().getWindow().getDecorView() instanceof FrameLayout) {
                floatLayoutParams = new FrameLayout.LayoutParams(FLOAT_VIDEO_WIDTH, FLOAT_VIDEO_HEIGHT);
                ((FrameLayout) getActivity().getWindow().getDecorView()).addView(floatCamreaViewBinding.getRoot(), floatLayoutParams);

                if (isRtl()) {
                    floatCamreaViewBinding.getRoot().setX(- ScreenUtils.getScreenWidth(getContext()) + FLOAT_VIDEO_WIDTH);
                } else {
                    floatCamreaViewBinding.getRoot().setX(ScreenUtils.getScreenWidth(getContext()) - FLOAT_VIDEO_WIDTH);
                }
                floatCamreaViewBinding.getRoot().setY(BarUtils.getStatusBarHeight());

                // COMPATIBLE mode renders the preview through a TextureView, which suits a view
                // moved and animated over other content.
                floatCamreaViewBinding.preview.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
            }

            floatCamreaViewBinding.getRoot().setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onFloatTouchEvent(event);
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onFloatTouchEvent(MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:{
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int offsetX = ((int) event.getRawX()) - lastTouchX;
                int offsetY = ((int) event.getRawY()) - lastTouchY;

                int targetX = (int) (floatCamreaViewBinding.getRoot().getX() + offsetX);
                int targetY = (int) (floatCamreaViewBinding.getRoot().getY() + offsetY);

                floatCamreaViewBinding.getRoot().setX(targetX);
                floatCamreaViewBinding.getRoot().setY(targetY);

                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // LTR example: screen 1080, width 375, dropped at x 200 gives centre 387, which is
                // below 540, so it snaps to translationX 0 on the left.
                int centerX = (int) floatCamreaViewBinding.getRoot().getX() + floatCamreaViewBinding.getRoot().getWidth() / 2;


                if (isRtl()) {
                    if (centerX > ScreenUtils.getScreenWidth(getContext()) / 2) {
                        floatCamreaViewBinding.getRoot().animate().translationX(0).setDuration(100).start();
                    } else {
                        floatCamreaViewBinding.getRoot().animate().translationX(- ScreenUtils.getScreenWidth(getContext()) + FLOAT_VIDEO_WIDTH).setDuration(100).start();
                    }
                } else {
                    if (centerX > ScreenUtils.getScreenWidth(getContext()) / 2) {
                        floatCamreaViewBinding.getRoot().animate().translationX(ScreenUtils.getScreenWidth(getContext()) - FLOAT_VIDEO_WIDTH).setDuration(100).start();
                    } else {
                        floatCamreaViewBinding.getRoot().animate().translationX(0).setDuration(100).start();
                    }
                }

                // Vertical clamp: above the top it goes back to 0. Past the bottom it is pulled
                // up; for example a 2340 px screen and 510 px height at y 2000 animate to 1830.
                if (floatCamreaViewBinding.getRoot().getY() < 0) {
                    floatCamreaViewBinding.getRoot().animate().translationY(0).setDuration(100).start();
                } else if (floatCamreaViewBinding.getRoot().getY() + FLOAT_VIDEO_HEIGHT > ScreenUtils.getScreenHeight(getContext())) {
                    floatCamreaViewBinding.getRoot().animate().translationY(ScreenUtils.getScreenHeight(getContext()) - FLOAT_VIDEO_HEIGHT).setDuration(100).start();
                }

                break;
            }
            default:
                break;
        }
        return true;
    }

    private boolean isRtl() {
        // Direction comes from the default locale, not from the view's own layout direction.
        final int directionality = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        return directionality == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Puts the buttons in the post-failure state: the right button shows the video-telephone label
     * so the next tap redials, and the left shows the drop label so the next tap exits. It also
     * sets status 3, disables call controls, closes the PTZ panel and removes the camera preview
     * and headset receiver.
     */
    private void showErrorView() {
        mBinding.rightIv.clearAnimation();
        mBinding.rightIv.setEnabled(true);
        mCallStatus = 3;
        mBinding.leftIv.setImageResource(R.mipmap.call_btn_back);
        mBinding.leftTv.setText(SrcStringManager.SRC_cloud_error_tips_drop);
        mBinding.rightIv.setImageResource(R.mipmap.preview_ic_vide_calling);
        mBinding.rightTv.setText(R.string.preview_Video_telephone);
        mBinding.handUpIv.setVisibility(View.INVISIBLE);
        mBinding.handUpTv.setVisibility(View.INVISIBLE);
        setVideoCallViewEnable(false);
        onPtzCloseClicked(mBinding.ptzCloseIv);
        destroyCameraCollect();
    }

    @Override
    public void showHangupResult(boolean disableSound) {
        mControlPresenter.releaseTalk();
        mIDisplayView.updateKeepCallSoundOpenStatus(false);
        mCallStatus = -1;
        if (disableSound) {
            mControlPresenter.enableSound(false, false);
        }
    }

    @Override
    public void showPlayError(int i, int channel) {
        if (getUserVisibleHint() == false) {
            return;
        }
        JALog.i("VideoCall", "show play error errorCode is " + i);
        String errorString = null;
        switch (i) {
            case -50:
            case -200:
            case -20:
            case -110:
            case -240:
            case -70:
            case -130:
            case -60:
                if (i == -60) {
                    errorString = getSourceString(SrcStringManager.SRC_playback_camera_dormant);
                } else if (i == -240) {
                    JALog.i("VideoCall", "is over 10 minutes");
                    errorString = getSourceString(SrcStringManager.SRC_preview_video_played_onwatched_affect_informa_security);
                    mOpenStreamOver10Minutes = true;
                } else if (i == -130) {
                    JALog.i("VideoCall", "No Flow");
                    errorString = getSourceString(SrcStringManager.SRC_devicesetting_4G_traffic);
                } else {
                    errorString = null;
                    if (mControlPresenter.isDeviceConnected()) {
                        JAToast2.makeText(getContext(), getSourceString(R.string.preview_call_connection_failed)).show();
                    } else {
                        errorString = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);
                    }
                }
                break;
            case -150:
                errorString = getSourceString(SrcStringManager.SRC_devicelist_Device_offline_1);
                break;
            case -10:
            case -80:
            default:
                if (mControlPresenter.isDeviceConnected()) {
                    JAToast2.makeText(getContext(), getSourceString(R.string.preview_call_connection_failed)).show();
                } else {
                    errorString = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);
                }
                break;
        }

        // A toast-only outcome leaves errorString null, so no prompt is sent to the float bridge.
        if (errorString != null) {
            showErrorPromptOnFloat(errorString);
        }
        if (mCallStatus != -1) {
            JALog.i("VideoCall", "hangup");
            mControlPresenter.hangup();
        }
        showErrorView();
    }

    @Override
    public void show4FirstFrame(int i) {
        JALog.i("VideoCall", "show4FirstFrame");
        if (mRenderPipe == null) {
            return;
        }
        mOpenStreamOver10Minutes = false;
        mIDisplayView.checkShowZoomBar();
        mIsConnected = true;

        JALog.i("VideoCall", "request call: " + mIsRequestCall);
        if (mIsRequestCall) {
            mIsRequestCall = false;
            call();
        }
    }

    private void showErrorPromptOnFloat(String error) {
        // A null error sends a bundle with only a null "play_error". If the text equals the
        // network error string, playback stops, the stream is marked disconnected and
        // "play_need_connect" is set to true.
        Bundle bundle = new Bundle();
        bundle.putString("play_error", error);
        if (error != null) {
            boolean needConnect = error.equals(getSourceString(SrcStringManager.SRC_Devicelist_Network_error));
            if (needConnect) {
                mControlPresenter.stopPlay();
                mIsConnected = false;
            }
            bundle.putBoolean("play_need_connect", needConnect);
        }
        ContactBridge.send(mFloatBridge, bundle);
    }

    /**
     * Chosen by the left label: the hang-up or drop text stops ringing and leaves, and ringOff is
     * sent only for an incoming call showing the hang-up text. Any other label toggles the speaker
     * and refreshes the label.
     */
    public final void onLeftIvClicked(View view) {
        if (getActivity() == null) {
            return;
        }
        if (getSourceString(SrcStringManager.SRC_preview_speak_hang_up).equals(mBinding.leftTv.getText().toString())
                || getSourceString(SrcStringManager.SRC_cloud_error_tips_drop).equals(mBinding.leftTv.getText().toString())) {
            if (!mIsActiveCall) {
                if (getSourceString(SrcStringManager.SRC_preview_speak_hang_up).equals(mBinding.leftTv.getText().toString())) {
                    mControlPresenter.ringOff();
                }
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            VibrateUtils.getInstance().cancelVibrate();

            setUserVisibleHint(false);
            getActivity().onBackPressed();
        } else {
            mIsSpeakerOpen = !mIsSpeakerOpen;
            if (mIsSpeakerOpen) {
                JALog.i("VideoCall", "open Speak");
                mControlPresenter.enablePlayerAudio(true);
            } else {
                JALog.i("VideoCall", "close Speak");
                mControlPresenter.enablePlayerAudio(false);
            }
            changeLeftTvState();
        }
    }

    /**
     * Hangs up without checking the status, removes the camera preview, and clears the visible
     * hint so back() goes through.
     */
    public final void onHandUpClicked(View view) {
        if (getActivity() == null) {
            return;
        }
        mControlPresenter.hangup();
        destroyCameraCollect();
        setUserVisibleHint(false);
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The executor outlives the view and is shut down here; shutdown lets a frame already
        // queued finish.
        super.onDestroy();
        if (executorService != null) {
            if (!executorService.isShutdown()) {
                executorService.shutdown();
            }
            executorService = null;
        }
    }

    /**
     * Each part is guarded, so later calls skip what is already released; unbindAll runs whenever
     * the provider exists.
     */
    private void destroyCameraCollect() {
        if (floatCamreaViewBinding != null) {
            ((FrameLayout) getActivity().getWindow().getDecorView()).removeView(floatCamreaViewBinding.getRoot());
            floatCamreaViewBinding = null;
        }
        unBindCaptureUseCase();

        if (mHeadphonesReceiver != null) {
            getContext().unregisterReceiver(mHeadphonesReceiver);
            mHeadphonesReceiver = null;
        }
    }

    /**
     * Three modes by label. "Answer" asks for permissions, shows connecting and calls at once if
     * the stream is connected, otherwise defers. "Video telephone" (redial) clears the prompt,
     * then restarts play when the stream hit the over-10-minutes error, calls at once when the
     * device and stream are connected, and otherwise starts play and defers. Any other label
     * toggles the microphone.
     */
    public final void onRightIvClicked(View view) {
        if (getSourceString(R.string.call_answer).equals(mBinding.rightTv.getText().toString())){
            // When permissions are missing this returns false and nothing else happens on this
            // tap.
            if (!XXPermissionManagerUtil.checkCameraAndRecordPermissionAndRequest(getActivity(), null)) {
                return;
            }

            // 接听
            showCallConnecting();
            if (mIsConnected) {
                call();
            } else {
                mIsRequestCall = true;
            }

        } else if (getContext().getString(R.string.preview_Video_telephone).equals(mBinding.rightTv.getText().toString())){
            if (!XXPermissionManagerUtil.checkCameraAndRecordPermissionAndRequest(getActivity(), null)) {
                return;
            }

            showCallConnecting();
            showErrorPromptOnFloat(null);
            if (mControlPresenter.isDeviceConnected()) {
                if (mOpenStreamOver10Minutes) {
                    mControlPresenter.stopPlay();
                    mControlPresenter.startPlay();
                    mIsRequestCall = true;
                } else if (mIsConnected) {
                    call();
                    mIsRequestCall = false;
                } else {
                    mControlPresenter.startPlay();
                    mIsRequestCall = true;
                }
            } else {
                mControlPresenter.startPlay();
                mIsRequestCall = true;
            }

        } else {
            mIsMicOpen = !mIsMicOpen;
            if (mIsMicOpen){
                mControlPresenter.enableTalkRecording(true);
            }else {
                mControlPresenter.enableTalkRecording(false);
            }
            mBinding.rightTv.setText(getContext().getString(mIsMicOpen ? R.string.preview_Microphone_on : R.string.preview_Microphone_off));
            mBinding.rightIv.setImageResource(mIsMicOpen ? R.mipmap.preview_ic_mic_on : R.mipmap.preview_ic_mic_off);
        }
    }

    public final void onChangeCameraClicked(View view) {
        // Flips the preferred lens and rebinds; getCameraSelector falls back to the first camera
        // if that lens is missing.
        mIsFrontCamera = !mIsFrontCamera;
        bindCaptureUseCase();
        mBinding.changeCameraTv.setText(getContext().getString(
                mIsFrontCamera ? R.string.preview_Front_Camera : R.string.preview_Rear_camera));
    }

    public final void onOffCameraClicked(View view) {
        // Turning off unbinds capture, swaps the preview for the placeholder and tells the
        // presenter the phone camera is not used. Switching cameras is disabled while off, and
        // turning on reverses all of this.
        mIsCameraOpen = !mIsCameraOpen;
        if (mIsCameraOpen) {
            enableCameraCollect();
            ViewUtil.setViewEnable(mBinding.changeCameraIv, true);
            ViewUtil.setViewEnable(mBinding.changeCameraTv, true);
        } else {
            disableCameraCollect();
            ViewUtil.setViewEnable(mBinding.changeCameraIv, false);
            ViewUtil.setViewEnable(mBinding.changeCameraTv, false);
        }

        mBinding.onOffCameraTv.setText(getContext().getString(
                mIsCameraOpen ? R.string.preview_Camera_on : R.string.preview_Camera_off));
        mBinding.onOffCameraIv.setImageResource(
                mIsCameraOpen ? R.mipmap.preview_ic_cam_on : R.mipmap.preview_ic_cam_off);

    }

    public final void onPtzClicked(View view) {
        // Shows the PTZ panel; showErrorView hides it again through onPtzCloseClicked.
        mBinding.ptzSl.setVisibility(View.VISIBLE);
    }

    public final void onPtzCloseClicked(View view) {
        mBinding.ptzSl.setVisibility(View.GONE);
    }

    private void disableCameraCollect() {
        // The floating view stays on screen with its placeholder; only the camera binding is
        // dropped.
        unBindCaptureUseCase();
        if (floatCamreaViewBinding != null) {
            floatCamreaViewBinding.preview.setVisibility(View.GONE);
            floatCamreaViewBinding.disableCameraView.setVisibility(View.VISIBLE);
        }
        mControlPresenter.usingMobileCamera(false);
    }

    private void enableCameraCollect() {
        // bindCaptureUseCase recreates the floating view if destroyCameraCollect removed it.
        bindCaptureUseCase();
        if (floatCamreaViewBinding != null) {
            floatCamreaViewBinding.preview.setVisibility(View.VISIBLE);
            floatCamreaViewBinding.disableCameraView.setVisibility(View.GONE);
        }
        mControlPresenter.usingMobileCamera(true);
    }

    private void unBindCaptureUseCase() {
        if (processCameraProvider != null) {
            processCameraProvider.unbindAll();
        }
    }

    /**
     * Returns 0 for every quality, which CameraX reads as AspectRatio.RATIO_4_3.
     */
    public int getAspectRatio(Quality quality) {
        return 0;
    }

    /**
     * Pairs a lens selector with the qualities it supports, filtered to SD, HD, FHD and UHD.
     */
    class CameraCapability {
        public CameraSelector cameraSelector;
        public List<Quality> qualityList;

        public CameraCapability(CameraSelector cameraSelector, List<Quality> qualityList) {
            this.cameraSelector = cameraSelector;
            this.qualityList = qualityList;
        }
    }


    private void call() {
        // From status 0 on, every teardown path hangs up.
        mControlPresenter.call(true);
        mCallStatus = 0;
    }

    private void showCallConnecting() {
        // The button stays disabled until showCallResult or showErrorView enables it again.
        mBinding.rightIv.setImageResource(R.mipmap.one_key_call_loading);
        setCallConnectAnimation();
        mBinding.rightIv.setEnabled(false);
    }

    private void setCallConnectAnimation() {
        if (mBinding == null) {
            return;
        }

        // The spin animation is loaded once and reused; without a binding or activity nothing
        // animates.
        if (mCallConnectAnimation == null && getActivity() != null) {
            mCallConnectAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.previre_talk_loading_anim);
        }
        if (mCallConnectAnimation == null) {
            return;
        }
        mBinding.rightIv.startAnimation(mCallConnectAnimation);
    }

    @Override
    public boolean back(boolean byClick) {
        if (getUserVisibleHint()) {
            return false;
        }
        if (mCallStatus != -1) {
            mControlPresenter.hangup();
            destroyCameraCollect();
        }
        if (mShouldStopPlay) {
            mControlPresenter.stopPlay();
            mShouldStopPlay = false;
        }
        return super.back(byClick);
    }

    @Override
    public void showRecordingResult(boolean isOpenMic, long mute) {

    }

    @Override
    public boolean isVideoCall() {
        return true;
    }

    @Override
    public void onActionChange(int action) {
        boolean keepVibrate = false;
        if (mControlPresenter.isSupportPTZStepCtrl()) {
            keepVibrate = controlPTZWithStepStyle(action);
        } else {
            keepVibrate = controlPTZWithNormalStyle(action);
        }
        if (keepVibrate) {
            VibrateUtils.getInstance().mixVibrate();
        } else {
            VibrateUtils.getInstance().cancelVibrate();
        }
    }

    @Override
    public void onDeviceHangUp() {
        if (getUserVisibleHint() == false) {
            return;
        }
        if (mIsActiveCall && !mCallResult) {
            JALog.i(TAG, "app主动发起通话且未在通话中，不响应设备端的挂断");
            return;
        }
        mBinding.handUpIv.post(() -> {
            if (getUserVisibleHint() == false) {
                return;
            }
            mDeviceHangUp = true;
            onHandUpClicked(mBinding.handUpIv);
            Activity activity = ApplicationHelper.getInstance().getCurrentActiveActivity();
            if (activity == null) {
                return;
            }
            JAToast2.makeText(activity, getSourceString(R.string.preview_Hang_up)).show();
        });
    }

    @Override
    public void onDevMsgClick() {
        if (getUserVisibleHint() == false) {
            return;
        }
        JALog.i(TAG, "视频通话中点击了30秒内的警报推送消息");
        onHandUpClicked(mBinding.handUpIv);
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
    public String bridgeTag() {
        return "Live";
    }

    @Override
    public Object onContactAvailable(Bundle bundle) {
        return null;
    }

    /**
     * Handles prompt actions from the floating error view. play_prompt_conn true reconnects when
     * the surface exists and clears the prompt. play_action true starts play and requests a call.
     * The over-10-minutes key replays error -240. The replay key restarts play and requests a call
     * when either of its flags is true. Hidden fragments ignore all of these.
     */
    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "float";
        }

        @Override
        public Object onContactAvailable(Bundle bundle) {
            if (getUserVisibleHint() == false) {
                return null;
            }
            if (bundle.containsKey("play_prompt_conn")) {
                if (bundle.getBoolean("play_prompt_conn", false)) {
                    //连接设备
                    if (isSurfaceCreated()) {
                        // Re-selects the channel; start() runs again only if the stream never
                        // started.
                        onSelectScreenChanged(false, 0, getChannel());
                        mRenderPipe.showLoading(getChannel());
                        mControlPresenter.reconnectAndPlay();
                    }
                    showErrorPromptOnFloat(null);
                }
            }


            // play_action is checked apart from play_prompt_conn, but the last three keys are an
            // else-if chain, so only the first present one is handled.
            if (bundle.containsKey("play_action")) {
                if (bundle.getBoolean("play_action")) {
                    mControlPresenter.startPlay();
                    mIsRequestCall = true;
                }
            } else if (bundle.containsKey("preview_video_played_onwatched_affect_informa_security")) {
                //弹出10分钟提示框
                JALog.i("VideoCall", "onContactAvailable showPlayError -240");
                showPlayError(-240, 0);
            } else if (bundle.containsKey("bundle_replay_action")) {
                JALog.i("VideoCall", "click retry play");
                boolean show = bundle.getBoolean("bundle_replay_action");
                boolean iotOnTrailCountPlay = bundle.getBoolean("iot_on_trail_count_play");

                if (show || iotOnTrailCountPlay) {
                    IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
                    mControlPresenter.stopPlay();
                    mControlPresenter.startPlay();
                    showErrorPromptOnFloat(null);
                    mIsRequestCall = true;
                }
            }
            return null;
        }
    };


    /**
     * Each direction starts a continuous move and release stops it. The return value says whether
     * vibration continues: false only on release, true for any other action, unknown ones
     * included.
     */
    private boolean controlPTZWithNormalStyle(int action) {
        boolean keepVibrate = true;
        switch (action) {
            case X35JARemoteSensor.ACTION_LEFT:
                mPTZControlPresenter.moveLeft();
                break;
            case X35JARemoteSensor.ACTION_RIGHT:
                mPTZControlPresenter.moveRight();
                break;
            case X35JARemoteSensor.ACTION_UP:
                mPTZControlPresenter.moveUp();
                break;
            case X35JARemoteSensor.ACTION_DOWN:
                mPTZControlPresenter.moveDown();
                break;
            case X35JARemoteSensor.ACTION_RELEASE:
                mPTZControlPresenter.stop();
                keepVibrate = false;
                break;
            default:
                break;
        }
        return keepVibrate;
    }


    /**
     * Example: LEFT pressed at t=1000 with nothing pending queues a move for 1250 and sets
     * ptzStart to 1000. Release at 1150 (within 250) drops it and sends one moveLeftByStep.
     * Release at 1600 stops the move that began at 1250. Pressing UP at 1800 stops the left move
     * and sends UP with no delay.
     */
    private boolean controlPTZWithStepStyle(int action) {
        long currentTime = System.currentTimeMillis();
        if (action == X35JARemoteSensor.ACTION_RELEASE) {
            if (currentTime - ptzStart <= 250) {
                //监听移动，判断为点击
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_OF_START_PTZ_MOVE);
                }
                //点击的时候区分点击方向
                switch (lastPtzAction) {
                    case X35JARemoteSensor.ACTION_UP: {
                        mPTZControlPresenter.moveUpByStep();
                        break;
                    }
                    case X35JARemoteSensor.ACTION_DOWN: {
                        mPTZControlPresenter.moveDownByStep();
                        break;
                    }
                    case X35JARemoteSensor.ACTION_LEFT: {
                        mPTZControlPresenter.moveLeftByStep();
                        break;
                    }
                    case X35JARemoteSensor.ACTION_RIGHT: {
                        mPTZControlPresenter.moveRightByStep();
                        break;
                    }
                }
            } else if (ptzStart != 0) {
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_OF_START_PTZ_MOVE);
                }
                mPTZControlPresenter.stop();
            }
            // Clears the pending direction so the next press counts as a first press with the 250
            // ms delay.
            lastPtzAction = -1;
            return false;
        } else {
            // A second direction change within 250 ms of the last press drops the pending move and
            // stops. ptzStart is cleared so that the next release does nothing.
            if (currentTime - ptzStart <= 250) {
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_OF_START_PTZ_MOVE);
                }
                mPTZControlPresenter.stop();
                ptzStart = 0;
                return false;
            }

            int delay = 0;
            //跟之前方向一致
            if (lastPtzAction == -1 || lastPtzAction == action) {
                delay = 250;
            } else {
                mPTZControlPresenter.stop();
            }
            lastPtzAction = action;
            ptzStart = currentTime;

            if (action == X35JARemoteSensor.ACTION_UP
                    || action == X35JARemoteSensor.ACTION_DOWN
                    || action == X35JARemoteSensor.ACTION_LEFT
                    || action == X35JARemoteSensor.ACTION_RIGHT) {
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.what = MSG_OF_START_PTZ_MOVE;
                    message.arg1 = action;
                    if (delay > 0) {
                        mHandler.sendMessageDelayed(message, delay);
                    } else {
                        mHandler.sendMessage(message);
                    }

                }
            }
            return true;
        }
    }


    /**
     * Stops the ringing and leaves the screen, then toasts on whichever activity is current. Types
     * 0 and 3 show the hang-up text unless the device hang-up already did, 1 shows the hung-up
     * text, 2 shows the answered text, and other types show nothing.
     */
    private void performCancelCall(int cancelType) {
        if (getActivity() == null) {
            return;
        }

        //停止播放
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        VibrateUtils.getInstance().cancelVibrate();

        setUserVisibleHint(false);
        getActivity().onBackPressed();

        Activity activity = ApplicationHelper.getInstance().getCurrentActiveActivity();
        if (activity == null) {
            return;
        }
        if (0 == cancelType
                || 3 == cancelType) {
            if (!mDeviceHangUp) {
                JAToast2.makeText(activity, getSourceString(R.string.preview_Hang_up)).show();
            }
        } else if (1 == cancelType) {
            JAToast2.makeText(activity, getSourceString(R.string.preview_hung_up)).show();
        } else if (2 == cancelType) {
            JAToast2.makeText(activity, getSourceString(R.string.preview_Call_answered)).show();
        }
    }

    /**
     * Runs after layout so contentFl has a height; a height of 0 skips the fix with no retry. For
     * example, a 1080 px wide screen gives a 16:9 video height of 607. With a 1000 px container
     * (half 500) and 15 dp = 45 px, the top margin grows by 607 − 500 − 45 = 62.
     */
    private void fixContentLayoutMargin() {
        mBinding.getRoot().post(() -> {
            if (getActivity() == null) {
                return;
            }
            if (getActivity().getWindowManager() == null) {
                return;
            }
            int containerHeight = mBinding.contentFl.getHeight();
            if (containerHeight <= 0) {
                return;
            }

            //获取屏幕实际大小（竖屏）
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(realDisplayMetrics);
            // The 1080×1920 defaults are replaced at once by the real display metrics.
            Size screenSize = new Size(1080, 1920);
            screenSize.setWidth(realDisplayMetrics.widthPixels);
            screenSize.setHeight(realDisplayMetrics.heightPixels);

            //修复margin值
            int topMargin = (int) DisplayUtil.dp2px(getActivity(), 15);
            int videoHeight = (int) (screenSize.getWidth() / ((float) 16 / 9));
            int tempHeight = containerHeight / 2;
            //如果video高度比flContainer一半还大的话，需要修复
            if (videoHeight > tempHeight) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.contentFl.getLayoutParams();
                layoutParams.topMargin += (videoHeight - tempHeight - topMargin);
                mBinding.contentFl.setLayoutParams(layoutParams);
            }
        });
    }

}
