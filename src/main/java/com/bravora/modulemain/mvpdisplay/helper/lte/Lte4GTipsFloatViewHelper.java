/*
 * Shows and hides a bottom banner that warns a device's paid 4G package is about to expire or has
 * expired, driven by LiveDataBus events that initAndShowGuideView starts observing. Each show
 * event replaces mCurrentBindTipsData, which then drives the message text, the click handling, the
 * stat logs and the display-limit counters, while delete, refresh and close events hide the
 * banner. The view binding is created lazily on the first allowed show, and the frequency check
 * runs only at that point. Closing the banner or opening details records the time and, for expired
 * data, bumps a 15-day counter in HabitCache; a details click then opens the cloud store page.
 */
package com.bravora.modulemain.mvpdisplay.helper.lte;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.nordatra.base.log.JALog;
import com.dalvafen.http.log.StatLog;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.BottomTip4gLteBinding;
import com.bravora.modulemain.pojo.LteTipsData;

import java.util.Calendar;

/**
 * 4G 流量到期类型的浮窗提示
 */
public class Lte4GTipsFloatViewHelper {

    public static final String TAG = "Lte4GTipsViewHelper";

    /**
     * Set by initAndShowGuideView and bound on first show, so it must be set before any show event
     * arrives.
     */
    private View tipsContainer;
    /**
     * Null until the first allowed show and never reset afterwards, so later hides and shows only
     * toggle the root's visibility.
     */
    private BottomTip4gLteBinding mBottomTip4gLteBinding;
    private LifecycleOwner lifecycleOwner;
    private final Context context;
    /**
     * Tip currently bound to the banner; null means nothing is bound.
     */
    private LteTipsData mCurrentBindTipsData;
    /**
     * Reported as "position" in click logs.
     */
    private String mFromSource;

    public Lte4GTipsFloatViewHelper(LifecycleOwner owner, Context context, String from) {
        this.lifecycleOwner = owner;
        this.context = context;
        mFromSource = from;
    }

    /**
     * The four observers registered here are the only entry points that show or hide the banner,
     * and they stop with lifecycleOwner.
     */
    public void initAndShowGuideView(View tipsContainer){
        this.tipsContainer = tipsContainer;

        // 展示对应的浮窗
        LiveDataBus.getInstance().with("action_show_lte_tips_in_device_list_bottom", LteTipsData.class).observe(lifecycleOwner,lteTipsData -> {
            showLte4G_GuidePayView(lteTipsData);
        });

        // 当前浮窗绑定的设备删除后，需要隐藏当前浮窗
        LiveDataBus.getInstance().with("action_delete_device", String.class).observe(lifecycleOwner, s -> {
            // Delete events that arrive before any tip is bound are ignored.
            if (mCurrentBindTipsData == null){
                return;
            }
            if (TextUtils.equals(mCurrentBindTipsData.getDeviceId(),s)){
                showLte4G_GuidePayView(null);
            }
        });

        // 检查到当前浮窗绑定的设备被刷新掉了，隐藏浮窗
        LiveDataBus.getInstance().with("action_refresh_complete", Boolean.class).observe(lifecycleOwner,aBoolean -> {
            // After a list refresh, the banner hides if its device is no longer found by
            // DeviceListManager.
            if (mCurrentBindTipsData != null){
                DeviceWrapper targetDevice = DeviceListManager.getDefault().findDevice(mCurrentBindTipsData.getDeviceId());
                if (targetDevice == null){
                    showLte4G_GuidePayView(null);
                }
            }
        });

        // 收到关闭通知时隐藏 4G 提示浮窗
        LiveDataBus.getInstance().with("action_close_lte_4g_tip_view", Boolean.class).observe(lifecycleOwner, ack -> {
            // This also receives the close event that hiddenLteTipsGuide posts itself; by then the
            // root is GONE, so no second post follows.
            hiddenLteTipsGuide();
        });
    }

    private void showLte4G_GuidePayView(LteTipsData lteTipsData) {
        // Assigned before any check, so a null event or a disabled 4G flag also unbinds the
        // current tip.
        mCurrentBindTipsData = lteTipsData;
        JALog.i(TAG, "showLte4G_GuidePayView");
        if (lteTipsData == null || HabitCache.getIOT4G() != 1){
            if (mBottomTip4gLteBinding != null){
                mBottomTip4gLteBinding.getRoot().setVisibility(View.GONE);
            }
            return;
        }
        if (mBottomTip4gLteBinding == null) {
            // The limits apply only when creating the binding; if they fail, the tip stays bound
            // in mCurrentBindTipsData but nothing is shown.
            if (!checkCanShowTipsData(lteTipsData)){
                JALog.i(TAG, "not allow show bottom 4G tips");
                return;
            }
            JALog.d(TAG, () -> "init bottom tip 4G view");
            mBottomTip4gLteBinding = BottomTip4gLteBinding.bind(tipsContainer);
            mBottomTip4gLteBinding.ivClose.setOnClickListener(v -> {
                uploadLteTipClickLog("关闭");
                // Saving now makes DateUtils.isToday true, so checkCanShowTipsData rejects a new
                // creation for the rest of the day.
                HabitCache.saveLastShowLte4gGuidePayTime(System.currentTimeMillis());
                recordUpComingTimes();
                hiddenLteTipsGuide();
            });
            mBottomTip4gLteBinding.eventBtnContainer.setOnClickListener(v -> onLteDetailClick());
            mBottomTip4gLteBinding.detailContainer.setOnClickListener(v -> onLteDetailClick());
            // Fires only once per helper instance, when the binding is first created.
            uploadLteTipShowLog();
        }
        // A negative priority marks an expired package and a non-negative one days remaining,
        // matching the log keys below.
        if (lteTipsData.getCurrentPriority() < 0) {
            mBottomTip4gLteBinding.tvMessage.setText(context.getResources().getString(R.string.devicelist_4G_package_exhaust1));
        } else {
            mBottomTip4gLteBinding.tvMessage.setText(context.getResources().getString(R.string.devicelist_package_expire));
        }
        mBottomTip4gLteBinding.getRoot().setVisibility(View.VISIBLE);
    }

    private void onLteDetailClick() {
        uploadLteTipClickLog("详情");
        // The time and the counter are recorded even if no tip is bound; the click log itself
        // skips that case.
        HabitCache.saveLastShowLte4gGuidePayTime(System.currentTimeMillis());
        recordUpComingTimes();
        if (mCurrentBindTipsData == null){
            return;
        }
        DeviceWrapper targetDevice = DeviceListManager.getDefault().findDevice(mCurrentBindTipsData.getDeviceId());
        // The device has left the list, so the banner hides without navigating.
        if (targetDevice == null){
            hiddenLteTipsGuide();
            return;
        }
        if (mCurrentBindTipsData.getCurrentPriority() < 0) {
            goto4GStorePage(mCurrentBindTipsData.getDeviceWrapper(), ReferConstant.CloudStoreV03.REFER_4G_EXPIRED_FLOAT.referTag);
        } else {
            goto4GStorePage(mCurrentBindTipsData.getDeviceWrapper(), ReferConstant.CloudStoreV03.REFER_4G_UPCOMING_FLOAT_BANNER.referTag);
        }
        hiddenLteTipsGuide();
    }

    /**
     * 记录已过期提示的次数
     */
    private void recordUpComingTimes(){
        if (mCurrentBindTipsData == null){
            return;
        }
        // Only expired tips count. Example: a stored count of 0 becomes 1, and now is saved as the
        // window start; a count of 2 becomes 3 with the start unchanged.
        if (mCurrentBindTipsData.getCurrentPriority() < 0){
            int times = HabitCache.getShowLteExpiredGuideTimesRecently15Days();
            times++;
            if (times == 1){
                JALog.i(TAG, "记录首次展示时间为" + System.currentTimeMillis());
                HabitCache.saveLastShowExpiredFirstTimeIn15Days(System.currentTimeMillis());
            }
            HabitCache.saveShowLteExpiredGuideTimesRecently15Days(times);
        }
    }


    /**
     * 付费 4G 提示展示上报
     */
    private void uploadLteTipShowLog() {
        if (mCurrentBindTipsData != null) {
            if (mCurrentBindTipsData.getCurrentPriority() >= 0) {
                new StatLog("Paid4GPackageSusp").putStatItem("DeviceID"
                        , mCurrentBindTipsData.getDeviceId()).upload();
            } else {
                // 付费 4G ▪ 提示到期用户展现
                new StatLog("Paid4GPackageExpairSusp").putStatItem("DeviceID"
                        , mCurrentBindTipsData.getDeviceId()).upload();
            }
        }
    }

    /**
     * 通用 4G 提示的点击行为埋点上报
     */
    private void uploadLteTipClickLog(String action){
        if (mCurrentBindTipsData == null){
            return;
        }
        StatLog log;
        // Example: priority -4 logs expiration_days 4, and priority 6 logs remaining_days 6.
        if (mCurrentBindTipsData.getCurrentPriority() >= 0) {
            // 设备将到期倒计时天数
            log = new StatLog("Click4GPaidPackageSusp")
                    .putStatItem("remaining_days", mCurrentBindTipsData.getCurrentPriority())
                    .putStatItem("position",mFromSource)
                    .putStatItem("Click",action);
        } else {
            // 过期天数
            log = new StatLog("Click4GPaidPackageExpairSusp")
                    .putStatItem("expiration_days",Math.abs(mCurrentBindTipsData.getCurrentPriority()))
                    .putStatItem("position",mFromSource)
                    .putStatItem("Click",action);
        }
        log.upload();
    }

    private void goto4GStorePage(DeviceWrapper deviceWrapper, String refer) {
        Bundle data = new Bundle();
        data.putInt("from", 22);
        // Uses the wrapper carried by the tip data, not the one just found through
        // DeviceListManager.
        data.putString("uid_key", deviceWrapper.getUID());
        data.putString(ReferConstant.REFER_FROM, refer);
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(data).navigation();
    }

    private void hiddenLteTipsGuide() {
        if (mBottomTip4gLteBinding != null){
            // 仅在浮窗处于显示状态时才广播关闭通知
            mCurrentBindTipsData = null;
            // Posting only while visible keeps the close observer, which calls back into this
            // method, from looping.
            if (mBottomTip4gLteBinding.getRoot().getVisibility() == View.VISIBLE){
                LiveDataBus.getInstance().with("action_close_lte_4g_tip_view", Boolean.class).postValue(true);
            }
            mBottomTip4gLteBinding.getRoot().setVisibility(View.GONE);
        }
    }

    private boolean checkCanShowTipsData(final LteTipsData currentShowTipsData){
        // 同一天不重复展示，(这个方法公用)
        if (DateUtils.isToday(HabitCache.getLastShowTle4gGuidePayTime())){
            return false;
        }

        // 还未到期时限制 ： 一天只提示一次，跨天时 刷新列表重新检查（这个方法公用）
        if (currentShowTipsData != null && currentShowTipsData.getCurrentPriority() >= 0){
            return true;
        }

        // 已过期的限制，15天内 提示过 3 次后不再提示
        long lastShowExpiredFirstTimeInRecently15Days = HabitCache.getLastShowExpiredFirstTimeIn15Days();
        // Example: a window that started 10 days ago with a count of 3 returns false; one that
        // started 16 days ago resets the count and returns true.
        long during =getDaysBetweenDates(lastShowExpiredFirstTimeInRecently15Days,System.currentTimeMillis());
        JALog.i(TAG,"跟上次展示时间 " + during + "天");
        if (during <= 15){
            JALog.i(TAG,"当前过期提醒，15天内的展示次数为" + HabitCache.getShowLteExpiredGuideTimesRecently15Days());
            return HabitCache.getShowLteExpiredGuideTimesRecently15Days() < 3;
        }else {
            JALog.i(TAG,"清空过期提醒");
            // 15天后放开上限 清空数据
            HabitCache.saveShowLteExpiredGuideTimesRecently15Days(0);
            return true;
        }
    }

    /**
     * Both times are cut to local midnight, so the result counts calendar-day boundaries: 23:50 to
     * 00:10 the next day gives 1. It is negative when endDate falls on an earlier day.
     */
    public static long getDaysBetweenDates(long startDate, long endDate){
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startDate);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endDate);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        long during = (end.getTimeInMillis() - start.getTimeInMillis()) / 86400000;
        return during;
    }
}
