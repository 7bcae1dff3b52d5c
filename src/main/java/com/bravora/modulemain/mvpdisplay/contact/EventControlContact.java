/*
 * Defines the playback side of the event screen: Bundle keys, message ids, two event kinds, and an
 * IView/Presenter pair built on IPlayView and IBaseDisplayPresenter. The presenter searches
 * recordings for a day or within an existing session, seeks by timestamp, finds events, and starts
 * play on a channel, pauses it or stops it. The view reports a search start and its result with
 * the same searchRecord int, and switches among TF card and cloud status layouts. Time arguments
 * mix units: seekToTime takes int seconds, searchSameDayRecord takes a long named timeSec, and
 * showPlayTime takes a long of milliseconds.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;

import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.modulemain.mvpdisplay.view.IBaseDisplayPresenter;
import com.bravora.modulemain.mvpdisplay.view.IPlayView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class EventControlContact {

    public final static String CLOUD_EXPIRE_3_DAY_AFTER = "cloud_expire_3_day_after";
    public final static String CLOUD_EXPIRE_1_DAY_AFTER = "cloud_expire_1_day_after";

    /**
     * Every value here is distinct, and readers look entries up by these exact strings, so
     * changing one breaks any code still using the old text.
     */
    public final static String BUNDLE_DATE_CHANGED = "event_date_changed";
    public final static String BUNDLE_DATE_CHANGED_WITH_PLAY = "event_date_changed_with_play";
    public final static String BUNDLE_EVENT_STOP = "event_event_stop";
    public final static String BUNDLE_EVENT_HAS_DATA = "event_has_data";
    public final static String BUNDLE_EVENT_NOT_BUY_CLOUD = "event_not_buy_cloud";
    public final static String BUNDLE_EVENT_TYPE = "event_type";
    public final static String BUNDLE_EVENT_TYPE_HIDE_CLOUD = "event_type_hide_cloud";
    public final static String BUNDLE_EVENT_SCALE = "event_scale";
    public final static String BUNDLE_EVENT_TIME = "event_time";
    public final static String BUNDLE_SELECTED_INDEX = "event_selected_index";

    /**
     * Message ids run from 22 to 99 in steps of 11; all eight differ, so a new message needs a
     * value outside this set.
     */
    public static final int MSG_OF_DATE_CHANGED = 22;
    public static final int MSG_OF_DATE_START_PLAY = 33;
    public static final int MSG_OF_HIDE_TIMEBAR_MOVE_TIME = 44;
    public static final int MSG_AUTO_PLAY_NEXT = 55;
    public static final int MSG_SHOW_BUY_CLOUD_TIPS = 66;
    public static final int MSG_HANDLE_ON_TRIAL_TIPS = 77;
    public static final int MSG_HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST = 88;
    public static final int MSG_HANDLE_SHOW_SIGNAL_WEAK = 99;

    /**
     * The ints 1 and 2 also serve as TYPE_RECORD_CLOUD and TYPE_RECORD_TF_CARD in
     * EventConfigContact, so a bare value does not show which set it comes from.
     */
    public static final int EVENT_COMMON = 1;
    public static final int EVENT_CLOUD = 2;

    public interface IView extends IPlayView {
        /**
         * 显示录像日的blockview
         *
         * @param eventProperties event数据
         * @param eventType       录像类型
         */
        void showRecordSchedule(List<EventProperty> eventProperties, int eventType);

        /**
         * 当前处于播放事件时间轴时，如果选中时间没有事件，提示“此分钟无录像”
         */
        void showNoRecord();

        /**
         * 显示播放视频时间轴滚动
         */
        void showPlayTime(long timeMillis);

        /**
         * This default does nothing and does not forward to showPlayTime(long), so a view that
         * overrides only the one-argument form never sees calls that pass a duration.
         */
        default void showPlayTime(long timeInMillis, int duration) {
        }

        /**
         * 搜索开始
         *
         * @param searchRecord 是否处于搜索录像时间轴
         */
        void onSearchStart(int searchRecord);

        /**
         * 搜索结束，展示结果
         *
         * @param isSuccess    是否搜索事件，如果返回false则说明搜索事件失败
         * @param eventProps   查询到的事件列表
         * @param searchRecord 是否处于搜索录像时间轴
         */
        void showSearchResult(boolean isSuccess, List<EventProperty> eventProps, int searchRecord);

        /**
         * 跳转成功
         *
         * @param timeSec  录像Unix时间戳
         */
        void onSeekSuccess(int timeSec);

        /**
         * 播放停止时，显示播放完成提示文字
         *
         * @param isOnToday 是否是当天的录像
         */
        void showPlayCompleted(boolean isOnToday);

        /**
         * 显示无TF卡
         */
        void showNoTFCard();

        void showNoTFCardWithCloud();

        void showNoTFCardWithBuyCloud();

        void showTFCardError();

        void showUsingOtherCardError();

        void showBatteryReconnectTips();

        void handleHideLastPlayBack();

        /**
         * Returns true for every fromTimeInSec unless overridden, so by default any time counts as
         * the same day.
         */
        default boolean searchOnSameDay(int fromTimeInSec) {
            return true;
        }

        void hideErrorPrompt();

        /**
         * 显示loading动画
         */
        void showLoading();

        void requestSDWritePermissions();

        void showTFCardForceFormatTips(boolean show, boolean success, boolean isAutoFormat);

        /**
         * This default has an empty body, as most default methods on this view do, so a view that
         * does not override it ignores the call.
         */
        default void showCloudExpiring(String expiringTimeStr) {} // 云服务即将到期

        void showNormalCloudLayout(); // 云服务正常显示

        void showCloudDisabledAndOpen(); // 云服务异常，云服务列表、开启云服务按钮

        void showCloudDisabledWithShare();

        void showNoCloudAndBuy(); // 没有配置及购买云服务，购买云服务按钮

        void showNormalTFCardLayout(); // Tf卡正常状态

        void restart();

        default void reconnectedAutoPlay() {}

        void showCloudCanMigration(); // 可迁移云服务

        default void showEnableMotionDialog(String devId, int devChannel) {}

        void showBatteryInfo(String desc,int battery, boolean isCharging);

        default void sendReplayState(int replayState) {}

        default void showCloudUpgradeTips(){}
        /**
         * 显示购买云服务banner
         */
        default void showCloudDisplayBuyBanner() {}

        /**
         * 显示未付费页面
         */
        default void showCloudDisplayPageNotPay() {}

        /**
         * @param expireDay 到期剩余天数
         * @param free 是否免费
         */
        default void showCloudDisplayPageExpiring(int expireDay, boolean free) {}

        /**
         * @param expireDay 过期了多久，天数
         * @param free 是否免费
         */
        default void showCloudDisplayPageExpired(int expireDay, boolean free) {}

        /**
         * 过期时显示播放完成
         */
        default void showExpirePlayCompleted(boolean Expired, boolean free) {
            // Both Expired and free are ignored here: the default just reports playback completed
            // as if on today. So showExpirePlayCompleted(false, true) and
            // showExpirePlayCompleted(true, false) look the same unless a view overrides this
            // method.
            showPlayCompleted(true);
        }

        default void showCloudAboveDayCycle() {}
    }

    public interface Presenter extends IBaseDisplayPresenter<IView> {

        int getCurrentReplayMode();

        void changeReplayMode(int targetMode, int orientation);

        void preSearchSameDayRecord(long selectedValue);

        /**
         * 在范围内搜索事件，存在session的情况下
         *
         * @param searchRecord 是否是搜索录像对颗粒度
         * @param timeMillis   搜索录像开始的时间戳
         */
        void searchOnExistSession(boolean searchRecord, long timeMillis);

        /**
         * 保存直播进入回放的记录Id
         * @param timeStamp 记录Id or 时间戳
         */
        void rememberLastBackToTime(int timeStamp);

        /**
         * 搜索某一天录像
         *
         * @param timeSec 搜索录像开始的时间戳
         */
        void searchSameDayRecord(long timeSec);

        void searchSameDayRecord(long timeSec, boolean force);

        /**
         * Takes an int of seconds while searchSameDayRecord takes a long, so a caller narrowing a
         * long must stay within int range.
         */
        void setSearchCacheTime(int timeSec);

        Bundle getCloudStoreBundle();

        Bundle getCloudIntroductionBundle();

        /**
         * 获取录像记录
         */
        List<EventProperty> getRecords(String... eseeID);

        /**
         * SOURCE retention means the compiler drops this annotation, so it carries nothing at
         * runtime or through reflection.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface THIRD_CHANNEL {}

        boolean isThirdDevice(String eseeID);

        /**
         * 根据返回的时间戳，播放对应的录像
         *
         * @param seekTime 秒级别时间戳
         * @return 是否播放成功
         */
        boolean seekToTime(int seekTime);

        /**
         * 播放下一组事件
         */
        boolean playNext();

        /**
         * @return 是否使用其他设备存储
         */
        boolean isUsingOtherCard();

        /**
         * 找到指定时间的事件
         *
         * @param timestamp 时间戳，根据该时间戳找到之前或正在进行的事件
         * @return 找到事件
         */
        EventProperty findEvent(int timestamp);

        /**
         * Returns a list for one channel, whereas findEvent returns a single EventProperty for the
         * timestamp.
         */
        List<EventProperty> findEvents(int timestamp, int channel);

        void recordPlotLog(int type, boolean isPlay);

        void gotoTfCardSetting();

        boolean forceFormatTFCard();

        void cancelForceFormatTFCard();

        boolean isNvrDevice();

        boolean startPlay(int channel);

        boolean startPlay(int channel, boolean fromChannelSelect);

        boolean reconnectAndPlay(int originChannel);

        DeviceWrapper getDeviceWrapper();

        @Override
        boolean isOnToday(long currentTimeZoneSec);

        /**
         * 关闭播放
         */
        default boolean stopPlay(boolean all) {
            // The default ignores all and calls stopPlay(), so stopping everything and stopping
            // the current play behave the same unless overridden.
            return stopPlay();
        }

        boolean stopPlay();

        boolean pausePlay();

        void onResume();

        void onPause();

        void saveEnableEventSound(boolean enable);

        boolean isEnableEventSound();

        boolean isSupportFastMode();

        boolean is4GSpeedLimited();

        void checkAlarmEnable();

        boolean maybeOnTrialTimeCountTimeOut();

        void loadRecordSchedule();

    }
}
