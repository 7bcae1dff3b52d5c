/*
 * Gates cloud playback on the state of the channel's cloud service. beforeSearch shows one status
 * page and allows the search only for a bought service whose expire day is zero or less.
 * beforePlay adds checkShouldShowCloud, which shows buy banners and one-time expiry prompts
 * remembered in HabitCache. When a page offers buying, migrating or paying, the flag below is set;
 * onResume then re-checks unpaid orders and restarts the view.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.modulelist.helper.UnpaidOrderHelper;
import com.bravora.commonutils.cache.HabitCache;

import java.util.List;

public class CloudDisplayEventControlPresenter extends CloudEventControlPresenter {

    private boolean mIsCloudNotBuyBefore = false;

    @Override
    public void onResume() {
        // Only after a buy, migrate or pay page was shown, and read before the base onResume runs.
        if (mIsCloudNotBuyBefore && !mResume) {
            UnpaidOrderHelper.requestUnpaidOrder(order -> {
                if (getView() != null) {
                    getView().restart();
                }
            });
        }
        super.onResume();
    }

    @Override
    protected boolean beforeSearch(long beginTime) {
        // Bought service: an unbound one gets an enable prompt but goes on; day 1 to 29 shows the
        // expired page, 30 or more the buy page, anything else the normal layout and returns true.
        // Unbought: idle services on a non-group device offer migration, then an unpaid order,
        // then day 1 to 29 shows expired, else buy; every unbought case returns false.
        if (mWrapper.getCloud().hasBought(mChannel)) {
            if (!mWrapper.getCloud().hasBound(mChannel)) {
                getView().showCloudDisabledAndOpen();
            }
            mWrapper.getCloud().loadServices(null);
            int day = mWrapper.getCloud().getExpireDay(mChannel);
            if (day > 0 && day < 30) {
                getView().showCloudDisplayPageExpired(day, mWrapper.getCloud().isFreeService(mChannel));
                return false;
            } else if (day >= 30) {
                getView().showNoCloudAndBuy();
                return false;
            } else {
                getView().showNormalCloudLayout();
                mIsCloudNotBuyBefore = false;
                return true;
            }
        }

        mWrapper.getCloud().loadServices(null);
        List<CloudServiceInfo> idleServices = mWrapper.getCloud().getIdleServices();
        if (!mWrapper.isGroup() && idleServices != null && !idleServices.isEmpty()) {
            getView().showCloudCanMigration();
            mIsCloudNotBuyBefore = true;
            return false;
        }

        if (UnpaidOrderHelper.hasUnpaidOrder(mWrapper.getUID())) {
            getView().showCloudDisplayPageNotPay();
            mIsCloudNotBuyBefore = true;
            return false;
        }

        int day = mWrapper.getCloud().getExpireDay(mChannel);
        if (day > 0 && day < 30) {
            getView().showCloudDisplayPageExpired(day, mWrapper.getCloud().isFreeService(mChannel));
            return false;
        }

        getView().showNoCloudAndBuy();
        mIsCloudNotBuyBefore = true;
        return false;
    }

    @Override
    protected boolean beforePlay() {
        return super.beforePlay() && checkShouldShowCloud();
    }

    /**
     * Acts only when TotalLeftDay minus the end time is below 30 and there is no renewal contract.
     * Paid year packages get a banner at 28 days or fewer, other paid plans at 15 or fewer. Each
     * prompt is shown once per uid, cloud id and day value, and returns false to block that play.
     * Example: a paid monthly plan at day 10 shows the banner and its first prompt, returns false,
     * then true next time.
     */
    public boolean checkShouldShowCloud() {
        LocalCloudServiceInfo cloudInfo = mWrapper.getCloud().getCloudInfo(mChannel);
        if (cloudInfo != null && cloudInfo.getServiceInfo() != null) {
            //天数少于30天，并且没有续费合约
            boolean hasCloudContract = devHasCloudContract(mWrapper, mChannel);
            int diffDayTime = mWrapper.getCloud().getEndTime(mChannel);
            String uid = mWrapper.getUID();
            int cloudId = cloudInfo.getServiceInfo().getCloud_id();
            if (cloudInfo.getTotalLeftDay() - diffDayTime < 30 && !hasCloudContract) {
                if (!mWrapper.getCloud().isFreeService(mChannel)) {
                    if (mWrapper.getCloud().isYearPackage(mChannel)) {
                        if (diffDayTime <= 28) {
                            getView().showCloudDisplayBuyBanner();
                        }
                    } else {
                        if (diffDayTime <= 15) {
                            getView().showCloudDisplayBuyBanner();
                        }
                    }
                }
                // The else-if chain means day 14, 21 or 28 on a non-year plan never reaches the
                // seven-day check.
                if (diffDayTime == 14 || diffDayTime == 21 || diffDayTime == 28) {
                    if (mWrapper.getCloud().isYearPackage(mChannel)) {
                        if (HabitCache.getCloudPlaybackExpiringTipsTime(uid, cloudId, diffDayTime) == 0) {
                            getView().showCloudDisplayPageExpiring(diffDayTime, false);
                            HabitCache.saveCloudPlaybackExpiringTipsTime(uid, cloudId, diffDayTime);
                            return false;
                        }
                    }
                } else if (diffDayTime == 15 || diffDayTime == 10) {
                    if (!mWrapper.getCloud().isYearPackage(mChannel)) {
                        if (HabitCache.getCloudPlaybackExpiringTipsTime(uid, cloudId, diffDayTime) == 0) {
                            getView().showCloudDisplayPageExpiring(diffDayTime, false);
                            HabitCache.saveCloudPlaybackExpiringTipsTime(uid, cloudId, diffDayTime);
                            return false;
                        }
                    }

                } else if (diffDayTime <= 7) {
                    if (!mWrapper.getCloud().isFreeService(mChannel)) {
                        // Paid plans get at most three prompts in the last seven days.
                        if (HabitCache.getCloudPlaybackExpiringTipsTime(uid, cloudId, diffDayTime) == 0 && HabitCache.getCloudPlaybackExpiringTipsLess7DayCount(mWrapper.getUID(), cloudId) < 3) {
                            getView().showCloudDisplayPageExpiring(diffDayTime, false);
                            HabitCache.saveCloudPlaybackExpiringTipsTime(uid, cloudId, diffDayTime);
                            HabitCache.saveCloudPlaybackExpiringTipsLess7DayCount(uid, cloudId);
                            return false;
                        }
                    } else {
                        // Free plans only react at days 1 to 3, always with a banner; the prompt
                        // carries true.
                        if (diffDayTime > 0 && diffDayTime <= 3) {
                            getView().showCloudDisplayBuyBanner();
                            if (HabitCache.getCloudPlaybackExpiringTipsTime(uid, cloudId, diffDayTime) == 0) {
                                getView().showCloudDisplayPageExpiring(diffDayTime, true);
                                HabitCache.saveCloudPlaybackExpiringTipsTime(uid, cloudId, diffDayTime);
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
}
