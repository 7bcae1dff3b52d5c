/*
 * Drives the tamper-alarm display screen. On init it registers itself (tag "Live") and
 * mFloatBridge (tag "float") with ContactBridge and, if the surface already exists, selects the
 * channel and enables playback through the presenter. It then alerts the user with a vibration
 * when the ringer is not in normal mode, and with a looping alarm sound otherwise. Going to
 * preview or a successful close stops that alert and restores live mode. Play errors are turned
 * into prompt strings and sent to the float bridge, and the float bridge's replies trigger
 * reconnects or playback. onDestroyView stops playback once, releases the player, vibration,
 * handler and timer, and unregisters both bridges.
 */
package com.bravora.modulemain.feature.binocular.mvpdisplay.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainFragmentBinocularForceFemolitionCtrlLayoutX35Binding;
import com.bravora.modulemain.mvpdisplay.contact.OneKeyCallControlContact;
import com.bravora.modulemain.mvpdisplay.fragment.X35DisplayFragment;
import com.bravora.modulemain.mvpdisplay.presenter.OneKeyCallControlPresenter;
import com.bravora.modulesrc.SrcStringManager;

public class X35BinocularForceDemolitionControlFragment
        extends X35DisplayFragment<MainFragmentBinocularForceFemolitionCtrlLayoutX35Binding>
        implements OneKeyCallControlContact.IView, ContactBridge.Bridge {

    private static final String TAG = "X35BinocularForceDemolitionControlFragment";

    /**
     * Guards only the start() call inside onSelectScreenChanged, so that path enables playback on
     * its first selection only.
     */
    private boolean mIsStarted = false;

    private final OneKeyCallControlContact.Presenter mControlPresenter = new OneKeyCallControlPresenter();

    private Handler mHandler;
    /**
     * Makes sure stopPlay runs at most once across back() and onDestroyView, whichever comes
     * first.
     */
    private boolean mShouldStopPlay = true;
    CountDownTimer mExitCountDownTimer;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mControlPresenter.setArguments(args);
        }
    }

    private MediaPlayer mMediaPlayer;
    private RenderPipe mRenderPipe;


    @Override
    protected MainFragmentBinocularForceFemolitionCtrlLayoutX35Binding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // The view is always inflated unattached, whatever attachToRoot says.
        return MainFragmentBinocularForceFemolitionCtrlLayoutX35Binding.inflate(getLayoutInflater(), container, false);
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
        // The teardown order is: stop playback, drop the pending handler work, cancel the timer,
        // release the alarm sound and stop vibration. Only after that does the base view teardown
        // run and the bridges get unregistered.
        if (mShouldStopPlay) {
            mControlPresenter.stopPlay();
            mShouldStopPlay = false;
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (mExitCountDownTimer != null) {
            mExitCountDownTimer.cancel();
            mExitCountDownTimer = null;
        }
        if(mMediaPlayer != null) {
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
        mHandler = new Handler(Looper.getMainLooper());
        ContactBridge.register(this);
        ContactBridge.register(mFloatBridge);
        // With no surface yet, nothing starts here, and playback begins when onSelectScreenChanged
        // first fires.
        if (isSurfaceCreated()) {
            onSelectScreenChanged(false, 0, getChannel());
            mControlPresenter.changeScreenVisibility(null, new int[]{0}, null);
            start();
        }

        // handled makes sure exactly one alert form is used. For example, RINGER_MODE_VIBRATE or
        // SILENT gives mixVibrate and no sound, while RINGER_MODE_NORMAL, a missing context or a
        // missing AudioManager gives the looping alarm.
        boolean handled = false;

        if(getContext() != null) {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if(am != null &&
                    am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                VibrateUtils.getInstance().mixVibrate();
                handled = true;
            }
        }

        if(!handled) {
            mMediaPlayer = MediaPlayer.create(getContext(), R.raw.demolish_alarm);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        }
    }

    /**
     * Silences the alert before switching the display back to live.
     */
    void onGoPreviewClicked(View view) {
        // 恢复 视频为直播模式
        mControlPresenter.restorePlayMode();

        if(mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        VibrateUtils.getInstance().cancelVibrate();

        mIDisplayView.change2Live();
    }

    /**
     * Detached fragments skip the request. A successful disable comes back through onCloseResult.
     */
    void onCloseClicked(View view) {
        if (getActivity() == null) {
            return;
        }
        mControlPresenter.disableTamperAlarm();
    }

    @Override
    public void onCloseResult() {
        if(mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        VibrateUtils.getInstance().cancelVibrate();

        if (getActivity() == null) {
            return;
        }

        // 恢复直播
        mControlPresenter.restorePlayMode();

        // Runs on the UI thread because this result callback may arrive on another thread. The
        // visible hint is cleared first because back() returns false without doing anything while
        // the hint is set.
        getActivity().runOnUiThread(() -> {
            setUserVisibleHint(false);
            getActivity().onBackPressed();
        });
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
        // Stored before the base call so that show4FirstFrame and the float bridge can use it.
        mRenderPipe = renderPipe;
        super.onRenderInit(renderPipe);
    }

    @Override
    public void onScreenVisibilityChanged(int screenSound, int[] screenTracks, int[] screenBalls, int[] orderIndexes) {
        mControlPresenter.changeScreenVisibility(screenTracks, screenBalls, orderIndexes);
    }

    @Override
    public void onSelectScreenChanged(boolean showR, int oldIndex, int newIndex) {
        // The channel is re-selected on every change, but start() only follows the first one.
        mControlPresenter.selectChannel(newIndex);
        if (!mIsStarted) {
            mIsStarted = true;
            start();
        }
    }


    private void initView() {
        // 强拆关闭页面
        mBinding.goPreviewBtn.setOnClickListener(this::onGoPreviewClicked);
        mBinding.closeBtn.setOnClickListener(this::onCloseClicked);
    }


    @Override
    public void showCallResult(boolean success, boolean cancel) {

    }

    @Override
    public void setEnabled(boolean enabled, boolean notify) {
        super.setEnabled(enabled, notify);
        mControlPresenter.setEnabled(enabled, notify);
    }

    /**
     * Enables the presenter with notify set, which is how both init and the first channel
     * selection begin playback.
     */
    @Override
    public void start() {
        mControlPresenter.setEnabled(true, true);
    }

    @Override
    public void showPlayError(int errorCode, int channel) {
        // Errors are ignored while the fragment is not visible.
        if (!getUserVisibleHint()) {
            return;
        }

        // Known codes map to specific prompts. Any other code, say -1, falls to the network-error
        // prompt, and only that prompt later stops playback and asks for reconnection.
        String errorContent = null;
        if (errorCode == -130) {
            errorContent = getSourceString(SrcStringManager.SRC_devicesetting_4G_traffic);
        } else if (errorCode == -150) {
            errorContent = getSourceString(SrcStringManager.SRC_devicelist_Device_offline_1);
        } else if (errorCode == -40) {
            errorContent = getSourceString(SrcStringManager.SRC_preview_video_turnedoff_turn_check);
        } else if (errorCode == -60) {
            errorContent = getSourceString(SrcStringManager.SRC_playback_camera_dormant);
        } else {
            errorContent = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);
        }
        if (errorContent != null) {
            showErrorPromptOnFloat(errorContent);
        }
    }

    @Override
    public void show4FirstFrame(int channel) {
        if (mRenderPipe == null) {
            return;
        }
        mIDisplayView.checkShowZoomBar();
    }

    @Override
    public boolean isSetEnable() {
        return true;
    }

    @Override
    public void showHangupResult(boolean exitFull) {

    }

    @Override
    public void showRecordingResult(boolean recording, long stop) {

    }

    /**
     * Passing null clears the prompt: play_error is null and play_need_connect is left out.
     * needConnect is decided by comparing the text with the network-error string, so -150 gives
     * false and an unknown code gives true.
     */
    private void showErrorPromptOnFloat(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("play_error", content);
        if (content != null) {
            boolean needConnect = content.equals(getSourceString(SrcStringManager.SRC_Devicelist_Network_error));
            if (needConnect) {
                mControlPresenter.stopPlay();
            }
            bundle.putBoolean("play_need_connect", needConnect);
        }
        ContactBridge.send(mFloatBridge, bundle);
    }

    /**
     * Replies from the float overlay arrive here. Both keys may be present in one bundle, and then
     * both branches run.
     */
    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "float";
        }

        @Override
        public Object onContactAvailable(Bundle data) {
            if (!getUserVisibleHint()) {
                return null;
            }
            // A reconnect request re-selects the current channel, shows loading and reconnects,
            // but only when the surface exists. The prompt is cleared either way.
            if (data.containsKey("play_prompt_conn") && data.getBoolean("play_prompt_conn")) {
                if (isSurfaceCreated()) {
                    onSelectScreenChanged(false, 0, getChannel());
                    mRenderPipe.showLoading(getChannel());
                    mControlPresenter.reconnectAndPlay();
                }
                showErrorPromptOnFloat(null);
            }
            // A play action starts playback and silences the alarm sound and vibration.
            if (data.containsKey("play_action") && data.getBoolean("play_action")) {
                mControlPresenter.startPlay();
                if(mMediaPlayer != null) {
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
    public boolean back(boolean onPressed) {
        if (getUserVisibleHint()) {
            return false;
        }
        // 恢复视频为直播模式
        mControlPresenter.restorePlayMode();

        if (mShouldStopPlay) {
            mControlPresenter.stopPlay();
            mShouldStopPlay = false;
        }

        return super.back(onPressed);
    }

    @Override
    public String bridgeTag() {
        return "Live";
    }


    /**
     * 是否是强拆报警界面
     *
     * @return 强拆界面
     */
    @Override
    public boolean isForceDemolition() {
        return true;
    }

    /**
     * Data sent to the "Live" tag is accepted and always answered with null.
     */
    @Override
    public Object onContactAvailable(Bundle data) {
        return null;
    }
}
