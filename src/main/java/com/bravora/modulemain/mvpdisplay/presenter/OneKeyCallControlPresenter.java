/*
 * Finds or creates a live player for the view's GLSurfaceView and hands its render pipe to the
 * view. A player already attached under the view's hash code is reused if it is of type 0 or 2.
 * Calls, hang-ups, talking and audio-file replies go through a TalkSession, looked up from the
 * current camera on each use. Their callbacks are posted to a main-looper Handler that exists only
 * after init succeeded, and each post checks the view again because it may be gone by then.
 * Playback follows setEnabled only when the change is forced.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.talk.TalkSession;
import com.dalvafen.bussiness.device.talk.TalkingCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.listener.OnVideoCallDeviceHangUpListener;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.mvpdisplay.contact.OneKeyCallControlContact;
import com.bravora.modulesrc.SrcStringManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Plays the calling channel of a device that calls the phone, and answers, talks and hangs up.
 */
public class OneKeyCallControlPresenter extends BaseDisplayPresenter<OneKeyCallControlContact.IView>
        implements OneKeyCallControlContact.Presenter, OnVideoCallDeviceHangUpListener {

    /**
     * Main-looper handler created in init, and still null if init returned early. Async callbacks
     * check it before posting, and onDetach clears its queue.
     */
    private Handler mHandler;
    /**
     * Callback last given to registerTalkingCallback, or null after an unregister or after detach.
     * call registers it again on the session it uses.
     */
    private TalkingCallback mTalkingCallback;
    private boolean mUsingMobileCamera;

    @Override
    protected void init() {
        // Without a wrapper or a device nothing is set up and mHandler stays null, so later async
        // answers are dropped.
        if (mWrapper == null || mDevice == null) {
            return;
        }
        mHandler = new Handler(Looper.getMainLooper());
        GLSurfaceViewOrg glSurfaceView = getView().getGLSurfaceView();
        // The surface view's hash code is the owner key, so a player already attached to this same
        // view is found again instead of a second one being created.
        int owner = glSurfaceView.hashCode();
        for (Player player : mDevice.getAttachPlayers(owner)) {
            // Only players of types 0 and 2 are taken over. The first match wins and is reused
            // with its current render.
            if (player.getType() == 0 || player.getType() == 2) {
                mPlayer = (DevicePlayer) player;
                mRenderPipe = mPlayer.getCurrentRender();
                mPlayer.reuse();
                break;
            }
        }
        // With no reusable player, a new live player is created for the owner and bound to the
        // surface, which returns the render pipe.
        if (mPlayer == null) {
            mPlayer = (DevicePlayer) mDevice.createLivePlayer(owner);
            mRenderPipe = mPlayer.bindSurfaceView(glSurfaceView);
        }
        // Lets a hang-up started by the device reach onDeviceHangUp.
        mPlayer.setOnVideoCallDeviceHangUpListener(this);
        getView().onRenderInit(mRenderPipe);
    }

    @Override
    public void onDetach() {
        mTalkingCallback = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDetach();
    }

    @Override
    public void setEnabled(boolean enabled, boolean force) {
        super.setEnabled(enabled, force);
        // An unforced change only updates the base state. A forced one also starts or stops
        // playback.
        if (mPlayer == null || !force) {
            return;
        }
        if (enabled) {
            startPlay();
        } else {
            stopPlay();
        }
    }

    private TalkSession session() {
        // A fresh lookup on each call, so the session follows whatever mCamera is at that moment.
        return mCamera.getTalkSession(getContext().getApplicationContext());
    }

    @Override
    public boolean startPlay() {
        if (mPlayer == null) {
            return false;
        }
        mPlayer.start();
        // Starting the player does not connect on its own, so the device is connected here when
        // the current channel is not.
        if (!mDevice.isConnected(mChannel)) {
            mDevice.connect();
        }
        return true;
    }

    @Override
    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    @Override
    public void restorePlayMode() {
        if (mPlayer == null) {
            return;
        }
        // Switches back to normal replay mode and then restarts playback.
        mPlayer.setReplayMode(DevicePlayer.REPLAY_MODE_NORMAL);
        stopPlay();
        startPlay();
    }

    @Override
    public void reconnectAndPlay() {
        // Battery devices have their cached dormancy flag cleared before playback starts.
        if (mWrapper != null && mWrapper.isBatteryDev()) {
            mWrapper.getDisplay().getCache().setDormancy(false);
        }
        startPlay();
    }

    @Override
    public boolean isDeviceConnected() {
        // A negative channel is treated as channel 0, so -1 checks channel 0.
        return mDevice != null && mDevice.isConnected(Math.max(mChannel, 0));
    }

    @Override
    public boolean isSameDevice(String eseeId) {
        return mWrapper != null && mWrapper.getUID().equals(eseeId);
    }

    @Override
    public void changeScreenVisibility(int[] stickIds, int[] showIds, int[] hideIds) {
        // Hidden screens are written before shown ones, so a screen in both ends up shown.
        Map<Integer, Boolean> state = new ArrayMap<>();
        if (hideIds != null) {
            for (int screen : hideIds) {
                state.put(screen, false);
            }
        }
        if (showIds != null) {
            for (int screen : showIds) {
                state.put(screen, true);
            }
        }
        // Example: hideIds [1,2] with showIds [2] gives {1:false, 2:true}, and that map is
        // committed as the stream state.
        mPlayer.getProperty().put(DevicePlayer.PROP_STREAM_STATE, state).commit();
    }

    @Override
    public void call(boolean withVideo) {
        TalkSession session = session();
        // The session is looked up anew, so the kept callback is registered on it before calling.
        session.registerTalkingCallback(mTalkingCallback);
        // The real wrapper for the channel (negative taken as 0) sets audioTimestampForceZero
        // below, true for video-call devices.
        DeviceWrapper wrapper = getRealWrapper(Math.max(mChannel, 0));
        session.call(withVideo, (camera, result) -> {
            if (mHandler == null) {
                return;
            }
            mHandler.post(() -> {
                OneKeyCallControlContact.IView view = getView();
                if (view != null) {
                    // A result of 0 means success. The second flag is true when the player's audio
                    // is currently off.
                    view.showCallResult(result == 0, mPlayer != null && !mPlayer.isAudioEnabled());
                }
            });
        }).audioTimestampForceZero(wrapper.isVideoCallDev());
    }

    @Override
    public void hangup() {
        if (getView() != null) {
            // The screen is told first, with whether player audio is off, and then the session
            // hangs up.
            getView().showHangupResult(mPlayer != null && !mPlayer.isAudioEnabled());
        }
        session().hangup();
    }

    /**
     * Declines the ringing call: the talk session is ended without reporting a hang-up to the
     * screen (the lower layer has no separate ring-off command).
     */
    @Override
    public void ringOff() {
        session().hangup();
    }

    @Override
    public void talk(boolean on) {
        session().talk(on);
    }

    @Override
    public void releaseTalk() {
        session().releaseTalk();
    }

    @Override
    public void enablePlayerAudio(boolean enable) {
        if (mPlayer != null) {
            mPlayer.enableAudio(enable);
        }
    }

    @Override
    public void enableTalkRecording(boolean enable) {
        session().talk(enable);
    }

    @Override
    public void registerTalkingCallback(TalkingCallback callback, boolean register) {
        // With register false, null is both stored and handed to the session.
        mTalkingCallback = register ? callback : null;
        session().registerTalkingCallback(mTalkingCallback);
    }

    @Override
    public void usingMobileCamera(boolean using) {
        mUsingMobileCamera = using;
    }

    /**
     * Takes the phone camera frames; the talk session has no video upload, so they are only
     * released while the phone camera is in use.
     */
    @Override
    public ImageAnalysis.Analyzer getImageAnalyzer() {
        return ImageProxy::close;
    }

    @Override
    public void forceHDStream() {
        if (mPlayer != null) {
            mPlayer.getProperty().put(DevicePlayer.PROP_STREAM_TYPE, 0).commit();
        }
    }

    @Override
    public boolean supportPtz() {
        Options options = mCamera != null ? mCamera.getOptions() : null;
        // Boolean.TRUE.equals makes a null answer count as unsupported. This check reads the
        // camera's options.
        return options != null && Boolean.TRUE.equals(options.supportPTZ());
    }

    @Override
    public boolean isSupportPTZStepCtrl() {
        // Unlike supportPtz, this reads the device's options, not the camera's.
        Options options = mDevice != null ? mDevice.getOptions() : null;
        return options != null && Boolean.TRUE.equals(options.isSupportPTZStepCtrl());
    }

    @Override
    public void disableTamperAlarm() {
        // Sends with the password and closes the session when done. Only result 0 reaches the
        // view; any other result shows nothing.
        mCamera.getOptions().newSetSession().usePassword().closeAfterFinish()
                .enableTamperAlarm(false)
                .addListener((device, result, reason, sessionId) -> {
                    if (result == 0 && mHandler != null) {
                        mHandler.post(() -> {
                            if (getView() != null) {
                                getView().onCloseResult();
                            }
                        });
                    }
                }).commit();
    }

    @Override
    public void binocularMessage(LocalAudioAnswerInfo info) {
        TalkSession session = session();
        // Any running talk is hung up before the audio file goes out.
        session.hangup();
        InputStream stream;
        try {
            // Recorded answers are read from the audio directory and built-in ones from the app
            // assets. If opening fails, a send-failed toast shows and nothing is sent.
            if (info.isFromRecord()) {
                stream = new FileInputStream(FileUtil.getAudioDir(info.getFileName()));
            } else {
                stream = getContext().getApplicationContext().getAssets().open(info.getFileName());
            }
        } catch (IOException e) {
            if (getView() != null) {
                getView().showToast(getContext().getString(SrcStringManager.SRC_preview_Send_failed));
            }
            return;
        }
        DeviceWrapper wrapper = getRealWrapper(Math.max(mChannel, 0));
        // The first callback posts a sent or failed toast to the main thread. The second one
        // closes the stream, so the stream stays open until the session reports it is finished.
        session.sendAudioFile(stream, 1, (camera, result) -> {
            if (mHandler == null) {
                return;
            }
            mHandler.post(() -> {
                if (getView() != null) {
                    getView().showToast(getContext().getString(result == 0
                            ? SrcStringManager.SRC_preview_Sent : SrcStringManager.SRC_preview_Send_failed));
                }
            });
        }, (camera, result) -> {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).audioTimestampForceZero(wrapper.isVideoCallDev());
    }

    @Override
    public void onPause() {
        // Only a type 2 player that is playing the current channel is paused. Any other player
        // keeps running.
        if (mPlayer != null && mPlayer.getType() == 2 && mPlayer.isPlaying(mChannel)) {
            mPlayer.pause();
        }
    }

    @Override
    public void screenOrientationChange(int orientation) {
    }

    @Override
    public void onDeviceHangUp(String deviceID) {
        // Only a hang-up whose id matches this device's UID reaches the view.
        if (mWrapper != null && mWrapper.getUID().equals(deviceID) && getView() != null) {
            getView().onDeviceHangUp();
        }
    }
}
