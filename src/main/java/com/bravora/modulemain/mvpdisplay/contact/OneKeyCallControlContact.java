package com.bravora.modulemain.mvpdisplay.contact;

import androidx.camera.core.ImageAnalysis;

import com.dalvafen.bussiness.device.talk.TalkingCallback;
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
import com.bravora.modulemain.mvpdisplay.view.IBaseDisplayPresenter;
import com.bravora.modulemain.mvpdisplay.view.IPlayView;

/**
 * A call from a device (one-key call, video call, doorbell, forced-demolition alarm): playing the
 * calling channel, answering, talking, and hanging up.
 */
public class OneKeyCallControlContact {

    public interface IView extends IPlayView {

        void showCallResult(boolean success, boolean flag);

        void showHangupResult(boolean flag);

        /**
         * The device ended the call.
         */
        default void onDeviceHangUp() {
        }

        /**
         * The device's message was tapped.
         */
        default void onDevMsgClick() {
        }

        /**
         * The alarm was closed on the device.
         */
        default void onCloseResult() {
        }
    }

    public interface Presenter extends IBaseDisplayPresenter<IView> {

        boolean startPlay();

        void stopPlay();

        void restorePlayMode();

        void reconnectAndPlay();

        boolean isDeviceConnected();

        boolean isSameDevice(String eseeId);

        void changeScreenVisibility(int[] stickIds, int[] showIds, int[] hideIds);

        /**
         * Answers; with video the phone camera is sent as well.
         */
        void call(boolean withVideo);

        void hangup();

        void ringOff();

        void talk(boolean on);

        void releaseTalk();

        void enablePlayerAudio(boolean enable);

        void enableTalkRecording(boolean enable);

        void registerTalkingCallback(TalkingCallback callback, boolean register);

        void usingMobileCamera(boolean using);

        ImageAnalysis.Analyzer getImageAnalyzer();

        void forceHDStream();

        boolean supportPtz();

        boolean isSupportPTZStepCtrl();

        void disableTamperAlarm();

        void binocularMessage(LocalAudioAnswerInfo audioAnswerInfo);

        void onPause();
    }
}
