/*
 * Defines the shared codes and the two interfaces for playing a device's stream opened from a
 * pushed alert message. The view supplies the render surfaces: a GLSurfaceViewOrg and, optionally,
 * two GLTextureView instances, and it is told when GL render helpers are ready. The presenter
 * drives play, stream changes, recording, capture, two-way talk and alarm. It reports outcomes
 * back through view callbacks such as showRecordingResult, showCaptureResult and showCallResult.
 * It also handles the traffic and trial checks, whose countdown the view shows with the show,
 * update and hide trial-tip methods.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;

import com.app.jagles.video.GLRenderHelper;
import com.app.jagles.view.GLTextureView;
import com.dalvafen.bussiness.device.talk.TalkingCallback;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;

public class PushAlertMessageControlContact {
    /**
     * An int message code; its name matches Presenter.shouldShowUseTraffic2MinToast.
     */
    public static final int HANDLE_MSG_WHAT_SHOW_USE_TRAFFIC_2_MIN_TOAST = 0x1001;

    //通话状态
    public static final int CALL_STATUS_NONE = -1;
    /**
     * Together with CALL_STATUS_NONE, these carry the same values, -1 to 2, as the first four call
     * states in LiveControlContact; this class has no fail state.
     */
    public static final int CALL_STATUS_CALLING = 0;
    public static final int CALL_STATUS_CALLED = 1;
    public static final int CALL_STATUS_COMMUNICATION = 2;


    /**
     * Same strings as the matching keys in LiveControlContact, so a Bundle entry written with one
     * class's key is read back by the other's.
     */
    public static final String BUNDLE_CALL_STATUS = "call_status";
    public static final String BUNDLE_CALLING_STATUS = "calling_status";

    public interface IView extends IBaseView {

        void connectStatusChange();

        void show4FirstFrame(int channel);

        void onRenderInit(RenderPipe renderPipe);

        void onGLRenderHelperInit(GLRenderHelper helper);

        boolean isSurfaceCreated();

        void showPlayError(int errorCode, int count);

        void changeStream(int streamType);

        int getChannel();

        GLSurfaceViewOrg getGLSurfaceView();

        /**
         * Returns null unless overridden, so callers must handle a view without a texture surface.
         */
        default GLTextureView getGLTextureView() {
            return null;
        }

        void updateTwoWayTalk();

        void showAlarmDialog();

        //设备已挂断
        void onDeviceHangUp();

        void showCallResult(boolean success, boolean called);

        void showHangupResult(boolean success);

        void showRecordingResult(boolean start, long time);


        void showRecordStatus(int stopRecording);

        void hideRecordStatus();

        void showCaptureResult(boolean success, String path, boolean smallscreen);

        default void cancelAlarmStateShow(){}//取消布防展示
        void showSteamDisconnectStatus();

        /*
         *    设备重连通知刷新
         */
        void reconnectedAutoPlay();

        void onGLRenderHelperInit1(GLRenderHelper helper);

        /**
         * Second texture surface, matching onGLRenderHelperInit1; it is also null by default.
         */
        default GLTextureView getGLTextureView1() {
            return null;
        }

        default void showCountdown(){}

        void hideIOTOnTrialTipsFromLive(DeviceWrapper device, int count, boolean needHideCountDown);

        void showIOTOnTrialTipsFromLive(DeviceWrapper device, String tips);

        void updateOnTrialTipsFromLive(int second);
    }

    public interface Presenter extends IBasePresenter<IView> {

        void call();

        void hangup();

        boolean noNeedPlay(boolean preview);

        void releaseTalk();

        void startRecord();

        /**
         * The boolean lets a caller force the stop; isRecording tells whether there is anything to
         * stop.
         */
        void stopRecord(boolean forceStopRecord);

        void talk(boolean on);

        void alarm();

        void cancelAlarm();

        void disablePreviewAlarmTips();

        void reconnectAndPlay();

        void capture();

        void setArguments(Bundle args);

        void onResume();

        void onPause();

        /**
         * Returns a boolean while IView.changeStream receives the chosen stream type as an int.
         */
        boolean changeStream(int openStream);

        int getStreamType();

        boolean startPlay();

        boolean isRecording();

        void stopPlay();

        void registerTalkingCallback(TalkingCallback callback, boolean register);

        void enableSound(boolean enable);

        boolean isChannelSplicing();

        boolean isSupportTwoWayTalk();

        /**
         * The result arrives through the listener rather than a return value.
         */
        void checkIotTraffic(CommandResultListener listener);

        boolean shouldShowUseTraffic2MinToast();

        /**
         * The realTime flag is passed through to the implementation, which decides how it is used.
         */
        boolean isIOTOnTrialPackage(boolean realTime);

        int getIOTOnTrialPlayOnce();

        /**
         * 获取试用试看的 允许播放的时间
         */
        int getIOTOnTrialCanUseTime();

        /**
         * The view's trial tips take their numbers as ints: a count when hiding and seconds when
         * updating.
         */
        void checkIOTOnTrialInfo();
    }

}
