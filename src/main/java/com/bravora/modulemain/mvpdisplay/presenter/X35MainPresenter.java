/*
 * Feeds the main screen: it decides which bottom tabs exist from the brand configuration and
 * cached habits, keeps the cloud/4G tab status in the setting preferences, and builds the bundles
 * that the store tabs and launch ads open with. It also relays unread counts and cloud refresh
 * results to the view. init creates a main-thread handler and registers a broadcast receiver and a
 * cloud refresh listener; onDetach undoes all three, so the two must pair. The stored tab status
 * stays TAB_STATUS_UNKNOWN until a launch or a refresh stores a real one.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.log.ans.EnterCloudPlottingPageLogger;
import com.dalvafen.modulelist.helper.CloudPlaybackHelper;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.RegisterReceiverUtil;
import com.nordatra.base.utils.app.PackageUtils;
import com.bravora.modulemain.event.CloudRefreshEvent;
import com.bravora.modulemain.mvpdisplay.contact.X35MainContact;

import java.io.File;
import java.util.List;

/**
 * The main screen: which bottom tabs the configuration offers, the cached state of the cloud /
 * 4G tab, and where the store tabs lead.
 */
public class X35MainPresenter extends BasePresenter<X35MainContact.IView> implements X35MainContact.Presenter {

    /**
     * A launch extra naming the cloud store entry ("from" of CloudStoreActivity03) that a launch ad
     * leads to.
     */
    public static final String EXTRA_AD_SKIP_FROM = "ad_skip_from";

    /**
     * Set through serArgument; handleAdSkip reads it when it is given a null intent.
     */
    private Bundle mArguments;
    /**
     * Holds the tab status and the belong store URL across launches.
     */
    private SettingSharePreferencesManager mSettingManager;
    /**
     * Main-thread handler; null before init and after onDetach, which post checks.
     */
    private Handler mHandler;
    private UnreadReceiver mUnreadReceiver;
    /**
     * Kept so onDetach can remove the same instance from the shared CloudRefreshEvent.
     */
    private CloudRefreshEvent.OnCloudRefreshListener mListener;

    @Override
    protected void init() {
        mHandler = new Handler(Looper.getMainLooper());
        // init needs a context; the application context is used so the manager does not hold the
        // screen's context.
        mSettingManager = new SettingSharePreferencesManager(getContext().getApplicationContext(), "setting");

        mUnreadReceiver = new UnreadReceiver();
        // Unread counts arrive as "unread_message" broadcasts with an "unread_count" extra.
        RegisterReceiverUtil.registerReceiver(getContext(), mUnreadReceiver, new IntentFilter("unread_message"));

        mListener = new CloudRefreshEvent.OnCloudRefreshListener() {
            @Override
            public void onCloudRefreshResult(boolean cloudSupport) {
                // Results reach the view on the main thread through post, which drops them once
                // the view is gone.
                post(() -> getView().cloudSupportChange(cloudSupport));
            }

            @Override
            public void onTabRefreshResult(List<DeviceWrapper> list, int cloud, int iot) {
                // e.g. cloud 2 and iot 0 give TAB_STATUS_CLOUD; both positive give SERVICE; both 0
                // or less give NONE.
                final int status;
                if (cloud > 0 && iot > 0) {
                    status = X35MainContact.TAB_STATUS_SERVICE;
                } else if (cloud > 0) {
                    status = X35MainContact.TAB_STATUS_CLOUD;
                } else if (iot > 0) {
                    status = X35MainContact.TAB_STATUS_IOT;
                } else {
                    status = X35MainContact.TAB_STATUS_NONE;
                }
                // Stored before posting, so getCloudIotTabStatus returns it even if the view is
                // already gone.
                mSettingManager.setTabCloudIotStatus(status);
                post(() -> getView().changeCloudTab(status));
            }

            @Override
            public void onCustomerStoreRefreshResult(String uid, String storeUrl) {
                // An empty store URL leaves the stored one in place, so the customer store tab
                // keeps its last address.
                if (!TextUtils.isEmpty(storeUrl)) {
                    mSettingManager.setBelongStore(storeUrl);
                }
            }
        };
        CloudRefreshEvent.getInstance().addOnCloudRefreshListener(mListener);
    }

    private void post(Runnable action) {
        if (mHandler != null) {
            // The view is checked when the action runs, not when it is posted, since it may detach
            // in between.
            mHandler.post(() -> {
                if (getView() != null) {
                    action.run();
                }
            });
        }
    }

    @Override
    public void onDetach() {
        if (mUnreadReceiver != null) {
            // Nulled after unregistering, so a second onDetach skips this step.
            getContext().unregisterReceiver(mUnreadReceiver);
            mUnreadReceiver = null;
        }
        if (mListener != null) {
            CloudRefreshEvent.getInstance().removeOnCloudRefreshListener(mListener);
            mListener = null;
        }
        if (mHandler != null) {
            // Pending posts are dropped, then the handler is nulled, so post ignores later
            // listener results.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // super.onDetach runs last, after the cleanup that calls getContext.
        super.onDetach();
    }

    @Override
    public void serArgument(Bundle arguments) {
        mArguments = arguments;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A launch that is not a restore starts with the tab the current configuration gives;
        // the device list refines it later through onTabRefreshResult.
        if (savedInstanceState == null && mSettingManager.getTabCloudIotStatus() == X35MainContact.TAB_STATUS_UNKNOWN) {
            mSettingManager.setTabCloudIotStatus(statusFromSupport());
        }
    }

    @Override
    public int getCloudIotTabStatus() {
        int status = mSettingManager.getTabCloudIotStatus();
        // An unknown stored status falls back to the one the configuration gives, without storing
        // it.
        return status == X35MainContact.TAB_STATUS_UNKNOWN ? statusFromSupport() : status;
    }

    private int statusFromSupport() {
        // Both supported gives SERVICE, cloud only CLOUD, 4G only IOT, neither NONE: the mapping
        // of onTabRefreshResult, fed by configuration instead of device counts.
        boolean cloud = supportCloudStore();
        boolean iot = supportIOT4G();
        if (cloud && iot) {
            return X35MainContact.TAB_STATUS_SERVICE;
        } else if (cloud) {
            return X35MainContact.TAB_STATUS_CLOUD;
        } else if (iot) {
            return X35MainContact.TAB_STATUS_IOT;
        }
        return X35MainContact.TAB_STATUS_NONE;
    }

    @Override
    public Bundle handleCloudStore() {
        // In the local mode no store opens: the view shows the account login and null is returned.
        if (OpenAPIManager.getInstance().isLocalMode()) {
            getView().showLoginAccount();
            return null;
        }
        Bundle bundle = new Bundle();
        // Each tab status has its own from code and refer tag, e.g. TAB_STATUS_IOT gives from 54
        // with the recharge tag; NONE or any unmatched status gives null.
        switch (getCloudIotTabStatus()) {
            case X35MainContact.TAB_STATUS_SERVICE:
                bundle.putInt("from", 12);
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_BOTTOM_TAB_SERVER.referTag);
                break;
            case X35MainContact.TAB_STATUS_CLOUD:
                bundle.putInt("from", 53);
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_BOTTOM_TAB_CLOUD_SERVICE.referTag);
                break;
            case X35MainContact.TAB_STATUS_IOT:
                bundle.putInt("from", 54);
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_BOTTOM_TAB_RECHARGE.referTag);
                break;
            default:
                return null;
        }
        return bundle;
    }

    @Override
    public Bundle handleAdSkip(Intent intent) {
        // A given intent wins even without extras; only a null intent falls back to the arguments.
        Bundle extras = intent != null ? intent.getExtras() : mArguments;
        // A missing extra, or a zero or negative one, means no ad target and gives null.
        int from = extras == null ? 0 : extras.getInt(EXTRA_AD_SKIP_FROM, 0);
        if (from <= 0) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        return bundle;
    }

    @Override
    public String handleBelongStoreUrl() {
        return mSettingManager.getBelongStore();
    }

    @Override
    public String getExistApkRout() {
        // The APK is looked up by the app's name plus ".apk" in the download location; the path is
        // returned only if that file exists.
        String path = FileUtil.getDownloadApk(PackageUtils.getAppName(getContext()) + ".apk");
        return new File(path).exists() ? path : null;
    }

    @Override
    public boolean supportCloudStore() {
        return HabitCache.enableCloudStore();
    }

    @Override
    public boolean supportIOT4G() {
        Integer iot = HabitCache.getIOT4G();
        // Only a cached value of exactly 1 enables 4G; null or any other number disables it.
        return iot != null && iot == 1;
    }

    @Override
    public boolean supportCustomStore() {
        JAMe jaMe = getJaMe();
        if (jaMe == null) {
            return false;
        }
        // An enabled JingMai style alone offers the custom store; otherwise it takes a WooCloud
        // style with a non-empty store URL.
        if (jaMe.getJingMaiStyle() != null && jaMe.getJingMaiStyle().isEnable()) {
            return true;
        }
        return jaMe.getWooCloudStyle() != null && !TextUtils.isEmpty(jaMe.getWooCloudStyle().getStoreUrl());
    }

    @Override
    public boolean supportContactUS() {
        JAMe jaMe = getJaMe();
        return jaMe != null && jaMe.getJingMaiStyle() != null && jaMe.getJingMaiStyle().isEnable();
    }

    @Override
    public boolean supportDemoCenter() {
        // initManager runs before the static manager is read, here and in getJaMe.
        JAODMManager.initManager();
        if (JAODMManager.mJAODMManager.getJaIndex() != null && JAODMManager.mJAODMManager.getJaIndex().isX35ListODMStyle()) {
            // The personal centre lists the demo centre exactly when this bit does not put it here.
            int value = JAODMManager.mJAODMManager.getJaIndex().getMyDevice().getBottomAddDeviceItem();
            // The answer is RegularUtil.binaryValue of the add-device item at position 1; without
            // the X35 list style it is always false.
            return RegularUtil.binaryValue(value, 1);
        }
        return false;
    }

    @Override
    public boolean supportPhoto() {
        JAMe jaMe = getJaMe();
        // Photos are offered when there is no JAMe or when it does not ask to show pictures and
        // videos.
        return jaMe == null || !jaMe.isShowPicVideo();
    }

    @Override
    public boolean supportCustomerStore() {
        // True once onCustomerStoreRefreshResult has stored a non-empty store URL, in this run or
        // an earlier one.
        return !TextUtils.isEmpty(mSettingManager.getBelongStore());
    }

    @Override
    public void uploadEnterCloudPlotingPage(int entry) {
        EnterCloudPlottingPageLogger logger = new EnterCloudPlottingPageLogger();
        logger.setIconType(String.valueOf(entry));
        // The log carries the entry as text and the current cloud device ID list from
        // CloudPlaybackHelper.
        logger.setSupportCloudDevice(CloudPlaybackHelper.sCloudDeviceIDList);
        logger.upload();
    }

    private static JAMe getJaMe() {
        JAODMManager.initManager();
        return JAODMManager.mJAODMManager.getJaMe();
    }

    private class UnreadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again and a missing count reads as 0; a broadcast that arrives
            // with no view is ignored.
            if ("unread_message".equals(intent.getAction()) && getView() != null) {
                getView().handleUnreadMessage(intent.getIntExtra("unread_count", 0));
            }
        }
    }
}
