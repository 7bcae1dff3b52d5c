/*
 * Holds the shared codes and the two interfaces for the live view of a device: int codes for call
 * status and voice type, Bundle key strings, a view interface built on IPlayView, and a presenter
 * interface typed on that view through IBaseDisplayPresenter. The presenter carries the actions,
 * such as call, hangup, talk, alarm, stream changes and start or stop of play. The view carries
 * the results and UI switches that follow, such as showCallResult after call and showHangupResult
 * after hangup. Several view methods and three presenter methods have default bodies, so an
 * implementation only overrides the ones it uses.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;

import com.dalvafen.bussiness.device.talk.TalkingCallback;
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.modulemain.mvpdisplay.view.IBaseDisplayPresenter;
import com.bravora.modulemain.mvpdisplay.view.IPlayView;

public class LiveControlContact {
    /**
     * The start code is written in hex and the stop code in decimal; the two values differ, so a
     * receiver comparing against them can tell start from stop.
     */
    public static final int MSG_OF_START_PTZ_MOVE = 0x163;
    public static final int MSG_OF_STOP_PTZ = 35;
    //通话状态
    public static final int CALL_STATUS_NONE = -1;
    /**
     * Together with CALL_STATUS_NONE, the five statuses are distinct ints from -1 to 3, so one int
     * can hold any of them; NONE lies below every active state.
     */
    public static final int CALL_STATUS_CALLING = 0;
    public static final int CALL_STATUS_CALLED = 1;
    public static final int CALL_STATUS_COMMUNICATION = 2;
    public static final int CALL_STATUS_FAIL = 3;

    //变声类型
    public static final int CALL_VOICE_TYPE_ORIGINAL = 0;
    /**
     * The voice types run 0 to 2, with 0 meaning no change; Presenter.changeVoice takes its int
     * from this set.
     */
    public static final int CALL_VOICE_TYPE_UNCLE = 1;
    public static final int CALL_VOICE_TYPE_JOKER = 2;

    /**
     * A value put into a Bundle under one of these strings can only be read back under the
     * identical string, so renaming a string cuts off any code that still writes or reads the old
     * one.
     */
    public static final String BUNDLE_CALL_STATUS = "call_status";
    public static final String BUNDLE_CALLING_STATUS = "calling_status";
    public static final String BUNDLE_CALL_FAIL_STATUS = "calling_fail_status";
    public static final String BUNDLE_CALL_VOICE_TYPE = "call_voice_type";
    public static final String BUNDLE_CALL_CHANGE_VOICE_MENU_OPEN = "change_voice_menu_open";
    public static final String BUNDLE_DIGITAL_ZOOM = "digital_zoom";
    public static final String BUNDLE_DIGITAL_ZOOM_GUILD = "digital_zoom_guild";
    public static final String BUNDLE_ALARM_ACTION = "alarm_action";
    public static final String BUNDLE_ALARM_DURATION = "alarm_duration";
    public static final String BUNDLE_ALARM_LIGHT_ACTION = "alarm_light_action";
    public static final String BUNDLE_CALL_ACTION = "call_action";

    /**
     * The screen implements this interface to receive call, alarm, battery and PTZ results from
     * the presenter, on top of what IPlayView already requires.
     */
    public interface IView extends IPlayView {

        void showCallResult(boolean success, boolean called);

        void showHangupResult(boolean success);

        void showAlarmDialog();

        void handleBatteryLowPower();

        void showBatteryReconnectTips();

        void remindDevPwdEmpty(DeviceWrapper devWrapper, boolean needDispatch);

        void showAllPTZLayout();

        void showHalfPTZLayout();

        void updatePtzGesture(boolean enable);

        /**
         * 展示视频画面交互面板显隐状态
         * @param hide 是否隐藏
         */
        void showPanelState(boolean hide);

        void showStreamState(int beAbleToOpenStreamType);

        boolean ptzMoreLayoutIsShowing();

        void showHidePtzMoreLayout(boolean needShow);

        void hlsLiveStreamStartPlay();

        void hlsLiveStreamStopPlay();

        /**
         * From here to the end of IView the bodies are empty defaults, so calling one on a view
         * that does not override it does nothing.
         */
        default void cancelAlarmStateShow(){}//取消布防展示

        default void cancelAlarmStateShowRedBlueLight(){}

        default void showRedBlueLightCountdown(){}

        default void showCountdown(){}

        //设备已挂断
        default void onDeviceHangUp() {

        }

        /*
         *    设备重连通知刷新
         */
        default void reconnectedAutoPlay() {
        }

        default void showRemindBuyCloud(DeviceWrapper device) {

        }

        default void showEventPreSearch(boolean success) {

        }
    }

    /**
     * The generic argument binds this presenter to the IView above, so its callbacks go through
     * those methods.
     */
    public interface Presenter extends IBaseDisplayPresenter<IView> {

        void call();

        void hangup();

        void releaseTalk();

        void tryEventPreSearch();

        void gotoAlbum();

        void gotoAlarmMessage();

        void talk(boolean on);

        void alarm();

        void cancelAlarm();

        void disablePreviewAlarmTips();

        void reconnectAndPlay();

        boolean changeStream(int openStream);

        void onResume();

        void onPause();

        void handleShare(boolean showBottom);

        DeviceWrapper getDeviceWrapper();

        void saveShouShowPTZ(boolean show);

        boolean isSupportPTZStepCtrl();

        void updateVisualSplicingDisplay();

        boolean isBatteryDev();

        /**
         * A single method both adds and removes: the boolean picks which, so a registration should
         * later be matched by a call with false and the same callback.
         */
        void registerTalkingCallback(TalkingCallback callback, boolean register);

        /**
         * 在Presenter中去处理屏幕 View的显示隐藏
         * @param targetViewIds 需要判断的可见性的id
         * @param needExceptIds 需要除外的Ids
         * @param changedViewIds 将改变的View IDs
         */
        void changeScreenVisibility(int[] targetViewIds,int[] needExceptIds,int[] changedViewIds);

        /**
         * 是否正在播放HLS直播流
         */
        boolean isPlayHlsLiveStream();

        /**
         * 试用倒计时是否已结束
         */
        boolean maybeOnTrialTimeCountTimeOut();

        /**
         * 获取当前的播放清晰度
         */
        int getStreamType();

        /**
         * startPlay reports an outcome as a boolean while stopPlay returns nothing.
         */
        boolean startPlay();

        void stopPlay();

        /**
         * 检查双目门铃状态
         */
        void checkBinocularDoorbellStatus();

        /**
         * 发送双目门铃的 自定义命令
         * @param audioAnswerInfo
         */
        void binocularMessage(LocalAudioAnswerInfo audioAnswerInfo);

        void goSetting();

        void goNightMode();

        /**
         * Expects one of the CALL_VOICE_TYPE_* values.
         */
        void changeVoice(int voiceType);

        boolean isEnableLiveSound();

        //布防
        void redBlueLightAlarm();


        /**
         * Pairs with redBlueLightAlarm above; the view side has cancelAlarmStateShowRedBlueLight
         * and showRedBlueLightCountdown for the matching display.
         */
        void cancelRedBlueLightAlarm();

        /**
         * 购买云服务的跳转参数
         */
        default Bundle configBuyCloudParams() {
            // Null is the default, so a caller must check for null before reading buy-cloud
            // parameters from an implementation that does not override this.
            return null;
        }

        /**
         * 是否需要设置静音
         */
        default boolean isNeed2DisableSound() {
            // Both the getter and the setter below are defaults; unless both are overridden, this
            // reads false no matter what is passed to setNeed2DisableSound.
            return false;
        }

        default void setNeed2DisableSound(boolean sound) {

        }
    }

}
