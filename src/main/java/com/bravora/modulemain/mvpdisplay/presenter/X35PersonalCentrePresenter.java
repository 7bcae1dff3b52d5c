/*
 * Presenter for the personal-centre screen: it checks the server for an app update, downloads the
 * new APK, and answers the view's feature questions from cached settings and the `JAODMManager`
 * configuration. An update check fills `mLoginUserInfo`, which drives every later step: the choice
 * between installing and downloading, the store redirect, the install intent and download failure
 * reporting. Downloads use the system `DownloadManager` when its provider package is enabled, and
 * otherwise use an `AppVersionDownloadThread`. The `DownloadManager` path keeps the download id
 * and update info in `HabitCache`, so a later presenter can resume showing progress. It then
 * tracks the download with a completion broadcast receiver and a polling `Runnable` on `mHandler`.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.gson.reflect.TypeToken;
import com.nordatra.base.encryption.MD5Utils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.rom.AppMarketTool;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseNewApiResp;
import com.dalvafen.http.pojo.user.CustomerFeedbackReplyStatusBean;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.thread.AppVersionDownloadThread;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.utils.RegisterReceiverUtil;
import com.bravora.modulemain.event.CloudRefreshEvent;
import com.bravora.modulemain.mvpdisplay.contact.X35PersonalCentreContact;
import com.bravora.modulemain.utils.CloudSupportManager;
import com.bravora.modulemain.utils.CustomSwitchManager;
import com.bravora.modulemain.utils.VersionUpgradeHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view comes from `BasePresenter` and can be detached at any time, so each asynchronous path
 * checks `getView()` again before using it.
 */
public class X35PersonalCentrePresenter extends BasePresenter<X35PersonalCentreContact.IView> implements X35PersonalCentreContact.Presenter {

    private static final String TAG = "X35CentrePresenter";

    /**
     * Compared with a post-incremented counter in the polling loop, so the download is cancelled
     * on the eleventh consecutive poll that finds it paused waiting for network.
     */
    private static final int DOWNLOAD_APK_MAX_RETRY_COUNT = 10;//APP下载失败最大重试次数

    /**
     * Created in `init` on the calling thread's looper; network callbacks post view updates
     * through it, and a null value after `onDetach` tells late callbacks to stop.
     */
    private Handler mHandler;
    private boolean mFocus = true;
    /**
     * Lets the first focus gain delay the unread check and later gains run it at once.
     */
    private boolean mFirstFocus = true;
    /**
     * Set after the first well-formed update response; later checks then replay the cached outcome
     * and send no new request.
     */
    private boolean mIsCheckVersion;
    /**
     * Update info for the pending upgrade, either from the server or restored from the cached
     * download info; null means no known upgrade.
     */
    private LoginUserInfo mLoginUserInfo;
    /**
     * Counts consecutive paused-waiting-for-network polls; reset on each running poll and on each
     * new download.
     */
    private int mDownloadRetryCount;

    /**
     * A nonzero value makes `checkVersionUpgrade` return early, and `onDetach` cancels the call it
     * names.
     */
    private long mHttpTag;

    private NetworkBroadcastReceiver mNetworkReceiver;
    private UnreadReceiver mUnreadReceiver;
    private CloudRefreshEvent.OnCloudRefreshListener mListener;

    /**
     * Order matters here: `mUseDownLoadManager` must be set before `checkDownStatus` reads it.
     * `checkDownStatus` then runs before the version check so that a restored `mLoginUserInfo` and
     * `mIsUiDownloading` exist before the check decides whether to delete the existing APK.
     */
    @Override
    protected void init() {
        mHandler = new Handler();

        // Decided once per presenter; the download, cancel and notification methods all branch on
        // this flag.
        mUseDownLoadManager = checkDownloadManagerCanUse();
        JALog.d(TAG, () -> "[DownloadManager] use DownloadManager upgrade version: " + mUseDownLoadManager);

        checkDownStatus();
        // A silent check: with `false` the view hears only about a found upgrade, not about
        // failure or being up to date.
        checkVersionUpgrade(false);

        // Each time a network becomes available this receiver re-syncs the download state and
        // repeats the silent version check.
        mNetworkReceiver = new NetworkBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(mNetworkReceiver, filter);

        mUnreadReceiver = new UnreadReceiver();
        IntentFilter filter1 = new IntentFilter("unread_message");
        RegisterReceiverUtil.registerReceiver(getContext(), mUnreadReceiver, filter1);

        // 未开启云存储时，监听云服务支持状态的变化
        if (!HabitCache.enableCloudStore()) {
            // The cloud callback may arrive on any thread, so it posts to `mHandler` and checks
            // the view again inside the posted task.
            mListener = cloudSupport -> {
                if (mHandler != null && getView() != null) {
                    mHandler.post(() -> {
                        if (getView() == null) return;
                        getView().cloudSupportChange(cloudSupport);
                    });
                }
            };
            CloudRefreshEvent.getInstance().addOnCloudRefreshListener(mListener);
            CustomSwitchManager.getInstance().controlCustom(1);
        }
    }

    /**
     * Teardown undoes everything `init` and the download paths set up, so no receiver, poll, HTTP
     * callback or download thread outlives the view.
     */
    @Override
    public void onDetach() {

        if (mNetworkReceiver != null) {
            getContext().unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }

        if (mUnreadReceiver != null) {
            getContext().unregisterReceiver(mUnreadReceiver);
            mUnreadReceiver = null;
        }

        // Unregisters the download-complete receiver and stops the poll before `mHandler` is
        // cleared below.
        unregisterDownloadManagerListener();

        super.onDetach();

        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }

        if (mHandler != null) {
            if (mQueryRunnable != null) {
                mHandler.removeCallbacks(mQueryRunnable);
                mQueryRunnable = null;
            }
            // Removing all messages also drops queued view updates and the delayed unread check;
            // setting `mHandler` to null makes any callback that arrives later return early.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Clears the update info that `checkVersionUpgrade` published globally, so other screens
        // no longer see a pending upgrade.
        VersionUpgradeHelper.setVersionInfo(null);
        mLoginUserInfo = null;

        mDownloadManager = null;

        // Only the thread path is cancelled here; a `DownloadManager` download keeps running in
        // the system, and its id stays in `HabitCache` for `checkDownStatus` to pick up later.
        if (mDownloadThread != null) {
            if (mDownloadThread.isRunning()) {
                mDownloadThread.cancelDownload();
            }
            mDownloadThread = null;
        }

        if (mListener !=null) {
            CloudRefreshEvent.getInstance().removeOnCloudRefreshListener(mListener);
            mListener = null;
        }
    }

    /**
     * Returns true only in local mode, where the user must log in before using account features.
     */
    @Override
    public boolean checkShouldLogin() {

        if (OpenAPIManager.getInstance().isLocalMode()) {
            // 如果是本地模式，需要提示用户先登录
            return true;
        }

        return false;
    }

    /**
     * For example, with cloud storage enabled and `getIOT4G()` returning 0, `allSupport` true
     * gives false and `allSupport` false gives true. The `isFalcon4GStyle` check combined with
     * Oman forces false in both cases.
     */
    @Override
    public boolean supportCloudStore(boolean allSupport) {
        if (JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle() &&
                LocaleUtil.isOman()) {
            return false;
        }

        if (allSupport) {
            return HabitCache.enableCloudStore() && HabitCache.getIOT4G() == 1;
        }
        return HabitCache.enableCloudStore() || HabitCache.getIOT4G() == 1;
    }

    @Override
    public boolean supportCloudEntry() {
        return CloudSupportManager.showCloudOnly4GDev() || CloudSupportManager.odmOnly4GSupportCloud();
    }

    /**
     * Returns the raw cached value; elsewhere in this class only the value 1 is treated as
     * supported.
     */
    public int supportIOT4G() {
        return HabitCache.getIOT4G();
    }

    /**
     * `notifyResult` marks a check the user asked for: failures and "already newest" are reported
     * only then. A found upgrade is always reported, with `notifyResult` passed on to the view.
     */
    @Override
    public void checkVersionUpgrade(boolean notifyResult) {
        if (getContext() == null || getView() == null || mHttpTag != 0) {
            return;
        }

        // After one successful response the server is not asked again. A user-requested check
        // replays the cached result instead, offering install only when a downloaded APK is known
        // and still on disk.
        if (mIsCheckVersion) {
            if (!notifyResult) {
                return;
            }

            if (mLoginUserInfo != null) {
                if (mHasDownloadNewVersion && checkApkIsExist()) {
                    getView().newVersionIsReadyInstall(getExistApkPath(), mLoginUserInfo.getForce() == 1, true);
                } else {
                    getView().hasNewVersionCanDownload(mLoginUserInfo, true);
                }
            } else {
                getView().versionAlreadyNewly();
            }

            return;
        }

        String currentVersion = PackageUtils.getVersionName(getContext());
        List<Integer> versionId = AppMarketTool.getInstance().getAppMarketList(getContext());
        // The current version name and the device's app-market ids go to the server; the reply is
        // parsed into `LoginUserInfo`.
        OpenAPIManager.getInstance().getUserController().checkAppUpdate(currentVersion, versionId, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer integer, LoginUserInfo loginUserInfo, IOException e) {
                // Clears the in-flight marker first, so an early return below still allows the
                // next check.
                mHttpTag = 0;

                if (getView() == null || mHandler == null) {
                    return;
                }

                // Only result code 1 leads to reading the body; any other code counts as a failed
                // check.
                if (integer == 1) {

                    // A missing body or a non-empty `error_description` counts as a failure, and
                    // the response is not cached in that case.
                    if (loginUserInfo == null || !TextUtils.isEmpty(loginUserInfo.getError_description())) {

                        if (notifyResult) {
                            mHandler.post(() -> {
                                if (getView() == null) return;
                                getView().checkVersionFailed(loginUserInfo != null ? loginUserInfo.getError_description() : null);
                            });
                        }
                        return;
                    }

                    // Set before looking at the upgrade flag, so "no upgrade" is cached as well;
                    // `mLoginUserInfo` then stays as it was, normally null.
                    mIsCheckVersion = true;
                    if (loginUserInfo.getUpgrade() == 1) {
                        // 有新版本
                        mLoginUserInfo = loginUserInfo;
                        // 设置到全局
                        VersionUpgradeHelper.setVersionInfo(loginUserInfo);

                        // The expected MD5 is the download URL's last path segment up to its first
                        // underscore. For example, a URL ending in `/abc_1.2.apk` gives `abc`,
                        // which is compared with the MD5 of the APK already on disk. Any exception
                        // leaves `isSame` false.
                        boolean isSame = false;
                        try {
                            String exist = MD5Utils.getFileMD5(getExistApkPath());
                            int last = loginUserInfo.getUrl().lastIndexOf("/") + 1;
                            String dist = loginUserInfo.getUrl().substring(last).split("_")[0];
                            isSame = !TextUtils.isEmpty(exist) && !TextUtils.isEmpty(dist) && TextUtils.equals(exist, dist);

                            // A mismatched APK is deleted unless a resumed `DownloadManager`
                            // download is writing it right now.
                            if (!isSame && !mIsUiDownloading) {
                                FileUtil.deleteFile(getExistApkPath());
                            }

                            boolean finalIsSame = isSame;
                            JALog.d(TAG, () -> "exist: " + exist + " / dist: " + dist + " / " + finalIsSame);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        // The APK already on disk matches, so the view can offer install without
                        // downloading again.
                        if (isSame) {
                            mHasDownloadNewVersion = true;
                            mHandler.post(() -> {
                                if (getView() == null) return;
                                boolean force = loginUserInfo.getForce() == 1;
                                getView().newVersionIsReadyInstall(getExistApkPath(), force, true);
                            });
                        } else {
                            mHandler.post(() -> {
                                if (getView() == null) return;
                                getView().hasNewVersionCanDownload(loginUserInfo, notifyResult);
                            });
                        }
                    } else if (notifyResult) {
                        mHandler.post(() -> {
                            if (getView() == null) return;
                            getView().versionAlreadyNewly();
                        });
                    }
                } else if (notifyResult) {
                    mHandler.post(() -> {
                        if (getView() == null) return;
                        getView().checkVersionFailed(null);
                    });
                }
            }
        });
    }

    /**
     * Returns null until update info with a version exists. The intent always points at the fixed
     * APK path from `getExistApkPath`, whatever version was downloaded.
     */
    @Override
    public Intent getInstallAPKIntent() {
        if (getContext() == null || mLoginUserInfo == null || mLoginUserInfo.getVersion() == null) {
            return null;
        }

        String path = getExistApkPath();
        File apkFile = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // From API 24 on, a plain file URI cannot be shared with another app. So the file goes
        // through the `FileProvider` whose authority is the package name plus `.fileProvider`,
        // with a read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //给目标应用一个临时授权
            Uri apkUri = FileProvider.getUriForFile(getContext(), PackageUtils.getPackageName(getContext()) + ".fileProvider", apkFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // `setFlags` replaces the flags, so this branch carries only `FLAG_ACTIVITY_NEW_TASK`
            // and no URI grant.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    /**
     * Forced upgrades never go to a store; they must use the in-app download.
     */
    @Override
    public boolean shouldGotoStore() {
        if (mLoginUserInfo != null && mLoginUserInfo.getForce() != 1) {
            return canGotoStore();
        }
        return false;
    }

    /**
     * Calling this can open a store: `goToStore` runs as part of the match test. It is reached
     * only for a market the server marks with `market_upgrade == 1`.
     */
    private boolean canGotoStore() {
        AppMarketTool instance = AppMarketTool.getInstance();
        List<LoginUserInfo.MarketUpdateInfo> marketUpdateInfos = mLoginUserInfo.getMarket_update_info();
        if (marketUpdateInfos == null || marketUpdateInfos.size() == 0) {
            return false;
        }

        // The outer loop follows the priority order for this phone's platform, so the first
        // preferred market that matches and opens wins.
        List<Integer> emphasisPlatforms = instance.getPriorityList(instance.getPhonePlatform());

        for (int emphasisPlatform : emphasisPlatforms) {
            for (LoginUserInfo.MarketUpdateInfo info : marketUpdateInfos) {
                if (info.getMarket_id() == emphasisPlatform && info.getMarket_upgrade() == 1
                        && AppMarketTool.getInstance().goToStore(getContext(), emphasisPlatform)) {
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Only used when `DownloadManager` is unavailable; `onDetach` and `cancelDownloadNewVersion`
     * stop it and drop it.
     */
    private AppVersionDownloadThread mDownloadThread;
    /**
     * Set when `checkDownStatus` finds a `DownloadManager` download still in progress, so the
     * version check does not delete the file being written.
     */
    private boolean mIsUiDownloading;
    /**
     * Tells the polling loop that a download vanished because of a user cancel, so it reports no
     * failure; reset when a new download starts.
     */
    private boolean mCancelDownload;

    /**
     * Returns false only when URL or version is missing. On the `DownloadManager` path it returns
     * true even if that call then reports a failure to the view, for example when offline.
     */
    @Override
    public boolean startDownloadNewVersion() {
        if (mLoginUserInfo == null || TextUtils.isEmpty(mLoginUserInfo.getUrl()) || TextUtils.isEmpty(mLoginUserInfo.getVersion())) {
            return false;
        }

        if (mUseDownLoadManager) {
            downloadAPKWithDownloadManager(mLoginUserInfo.getUrl(), mLoginUserInfo.getVersion());
            return true;
        }

        // The thread callback reports a status code, a progress value, the file and an extra
        // value. Only the status and progress are used, on the handler thread.
        mDownloadThread = new AppVersionDownloadThread(getContext(), mLoginUserInfo.getVersion(), mLoginUserInfo.getUrl(), 0);

        mDownloadThread.setOnUpdateApkListener((status, progress, file, extra) -> {
            if (getView() == null || mHandler == null) {
                return;
            }

            mHandler.post(() -> {
                if (getView() == null) return;

                switch (status) {

                    // 下载进度
                    case 0:
                        getView().versionDownloadProgress(progress);
                        break;

                    // 下载失败
                    case 1:
                    // Statuses 1 to 3 all count as failure; the forced flag lets the view block
                    // the app when the upgrade is mandatory.
                    case 2:
                    case 3:
                        getView().downloadNewVersionFailed(mLoginUserInfo.getForce() == 1);
                        break;

                    // 下载完成
                    case 4:
                        // Recorded so that a later user-requested check offers install rather than
                        // download.
                        mHasDownloadNewVersion = true;
                        getView().newVersionIsReadyInstall(getExistApkPath(), mLoginUserInfo.getForce() == 1, false);

                        break;

                    default:
                        break;

                }

            });


        });
        mDownloadThread.start();

        return true;
    }

    @Override
    public boolean cancelDownloadNewVersion() {

        // Cancels the download id cached in `HabitCache`, not one held in memory, so a download
        // resumed after a restart can also be cancelled.
        if (mUseDownLoadManager) {
            long downloadId = HabitCache.getCacheApkDownloadId();
            boolean cancel = cancelDownloadWithDownloadManager(downloadId);
            JALog.d(TAG, () -> "[DownloadManager] cancel download: " + cancel);
            // On success the receiver and poll are stopped and the cached id is cleared, so
            // neither `checkDownStatus` nor the receiver picks the download up again.
            if (cancel) {
                mCancelDownload = true;
                unregisterDownloadManagerListener();
                HabitCache.cacheApkDownloadId(0);
            }
            return cancel;
        }

        // Returns false when no thread download was started.
        if (mDownloadThread != null) {
            if (mDownloadThread.isRunning()) {
                mDownloadThread.cancelDownload();
            }
            mDownloadThread = null;
            return true;
        }

        return false;
    }

    /**
     * True only for the thread path; the system `DownloadManager` shows its own notification for
     * the request.
     */
    @Override
    public boolean showNotificationWithDownload() {
        return !mUseDownLoadManager;
    }

    @Override
    public void setFocus(boolean focus) {
        // First focus: the unread check waits 3000 ms; every later focus gain checks at once.
        if (focus && mFirstFocus) {
            mFirstFocus = false;

            if (mHandler != null) {
                mHandler.postDelayed(this::checkSupportHelpUnread, 3000);
            }

        } else if (focus) {
            checkSupportHelpUnread();
        }

        mFocus = focus;
    }

    @Override
    public boolean supportPhoto() {
        JAODMManager.initManager();
        // Shows photos by default when `getJaMe()` is null; otherwise it is the negation of
        // `isShowPicVideo()`.
        return JAODMManager.mJAODMManager.getJaMe() == null ? true :!JAODMManager.mJAODMManager.getJaMe().isShowPicVideo();
    }

    @Override
    public boolean supportDemoCenter() {
        JAODMManager.initManager();
        boolean flag = true;
        // The demo centre is hidden only for the X35 list ODM style, and then only when the bottom
        // add-device value is 0 or `RegularUtil.binaryValue(value, 1)` is true.
        if (JAODMManager.mJAODMManager.getJaIndex() != null  && JAODMManager.mJAODMManager.getJaIndex().isX35ListODMStyle()) {
            int value = JAODMManager.mJAODMManager.getJaIndex().getMyDevice().getBottomAddDeviceItem();
            if (value ==0 || RegularUtil.binaryValue(value, 1)) {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public boolean supportOnlineKf() {
        return !JAODMManager.mJAODMManager.getJaGeneral().getUserSettings().isHideOnlineKf();
    }

    /**
     * Does nothing when online support is hidden. Otherwise the reply flag is passed to the view
     * only when `ack` is the string "200" and `data` is present.
     */
    @Override
    public void getCustomerFeedbackReplyStatus() {
        if (supportOnlineKf()) {
            OpenAPIManager.getInstance().getUserController().getCustomerFeedbackReplyStatus(UserCache.getInstance().getAccessToken(), new TypeToken<BaseNewApiResp<CustomerFeedbackReplyStatusBean>>() {
            }.getType(), new JAResultListener<Integer, BaseNewApiResp<CustomerFeedbackReplyStatusBean>>() {
                @Override
                public void onResultBack(Integer integer, BaseNewApiResp<CustomerFeedbackReplyStatusBean> customerFeedbackReplyStatusBeanBaseNewApiResp, IOException e) {
                    if (getView() == null || mHandler == null || customerFeedbackReplyStatusBeanBaseNewApiResp == null) return;
                    if ("200".equals(customerFeedbackReplyStatusBeanBaseNewApiResp.getAck()) && customerFeedbackReplyStatusBeanBaseNewApiResp.getData() != null) {
                        mHandler.post(() -> getView().setCustomerFeedbackReplyStatus(customerFeedbackReplyStatusBeanBaseNewApiResp.getData().isReply_status()));
                    }
                }
            });
        }
    }

    private class NetworkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                ConnectivityManager cm = (ConnectivityManager ) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
                // Reacts only when the active network is present and available, not when it is
                // lost.
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {

                    checkDownStatus();

                    checkVersionUpgrade(false);
                }
            }
        }
    }

    /**
     * Forwards the `unread_count` extra, default 0, only while online support is shown.
     */
    private class UnreadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("unread_message".equals(intent.getAction()) && supportOnlineKf()) {
                int num = intent.getIntExtra("unread_count", 0);
                getView().handleUnreadMessage(num);
            }
        }
    }

    /**
     * Lazily fetched system service; every query helper returns its fallback value while it is
     * null.
     */
    private boolean mUseDownLoadManager;
    private DownloadManager mDownloadManager;
    /**
     * Non-null exactly while the completion receiver is registered, which guards against
     * registering it twice.
     */
    private DownloadReceiver mDownloadReceiver;
    /**
     * True once the APK on disk has been confirmed to match or has finished downloading.
     */
    private boolean mHasDownloadNewVersion;

    /**
     * Every existence check, MD5 comparison, delete and install intent uses this one path, built
     * from the app name plus `.apk`.
     */
    private String getExistApkPath() {
        return  FileUtil.getDownloadApk(PackageUtils.getAppName(getContext()) + ".apk");
    }

    private boolean checkApkIsExist() {
        return new File(getExistApkPath()).exists();
    }

    /**
     * The download-complete broadcast covers every `DownloadManager` download, so only the id
     * cached in `HabitCache` is handled.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDownloadManager == null || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                return;
            }

            if (mLoginUserInfo == null) {
                return;
            }

            long thisDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            long cacheDownloadId = HabitCache.getCacheApkDownloadId();

            if (thisDownloadId == cacheDownloadId) {
                // The broadcast alone does not say whether the download succeeded, so the status
                // is queried. Any status other than successful or failed is ignored here.
                int status = queryDownloadStatus(thisDownloadId);
                switch (status) {

                    // On success the receiver and poll stop, the cached id is cleared and install
                    // is offered.
                    case DownloadManager.STATUS_SUCCESSFUL:
                        unregisterDownloadManagerListener();
                        HabitCache.cacheApkDownloadId(0);
                        mHasDownloadNewVersion = true;
                        getView().newVersionIsReadyInstall(getExistApkPath(), mLoginUserInfo.getForce() == 1, false);
                        break;

                    case DownloadManager.STATUS_FAILED:
                        unregisterDownloadManagerListener();
                        HabitCache.cacheApkDownloadId(0);
                        getView().downloadNewVersionFailed(mLoginUserInfo.getForce() == 1);
                        break;

                }
            }

        }
    }

    /**
     * Resumes tracking a `DownloadManager` download that outlived an earlier presenter, using the
     * id kept in `HabitCache`. An id of 0 means no download.
     */
    private void checkDownStatus() {
        if (mUseDownLoadManager && getContext() != null) {
            if (mDownloadManager == null)
                mDownloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);

            long downloadId = HabitCache.getCacheApkDownloadId();
            if (downloadId > 0) {
                // An id with no row in `DownloadManager` is stale and is cleared in the else
                // branch.
                if (isDownloadRunning(downloadId)) {

                    int status = queryDownloadStatus(downloadId);
                    switch (status) {

                        case DownloadManager.STATUS_PENDING:
                        case DownloadManager.STATUS_RUNNING:
                        case DownloadManager.STATUS_PAUSED:
                            // Restores the update info saved at enqueue time from a JSON map keyed
                            // by download id. Without it, the receiver and poll could not report a
                            // result.
                            if (mLoginUserInfo == null) {
                                String json = HabitCache.getCacheApkDownloadInfo();
                                if (!TextUtils.isEmpty(json)) {
                                    Map<Long, LoginUserInfo> map = JsonUtils.fromJsonToMap(json, Long.class, LoginUserInfo.class);
                                    if (map != null && map.containsKey(downloadId)) {
                                        mLoginUserInfo = map.get(downloadId);
                                        JALog.d(TAG, () -> "[DownloadManager] restore download info: " + mLoginUserInfo);
                                    }
                                }
                            }
                            // Shows the current progress at once, then the receiver and the poll
                            // take over.
                            int progress = queryDownloadProgress(downloadId);
                            getView().versionDownloadProgress(progress);
                            registerDownloadManagerListener();
                            listenerToDownloadStatus();
                            mIsUiDownloading = true;
                            break;

                        // A download that ended while no presenter watched it is just forgotten;
                        // no install is offered from here.
                        case DownloadManager.STATUS_SUCCESSFUL:
                        case DownloadManager.STATUS_FAILED:
                            HabitCache.cacheApkDownloadId(0);
                            break;

                    }

                } else {
                    HabitCache.cacheApkDownloadId(0);
                }
            }
        }
    }

    /**
     * `DownloadManager` counts as usable when the system downloads provider package is enabled, or
     * in its default state. Any exception, such as the package not being installed, gives false.
     */
    private boolean checkDownloadManagerCanUse() {
        try {
            int state = getContext().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED &&
                    state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER &&
                    state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 使用系统的{@link DownloadManager} 下载APP更新安装包
     */
    private boolean downloadAPKWithDownloadManager(String url, String version) {
        // Offline, the view gets a failure at once and nothing is enqueued.
        if (TextUtils.isEmpty(url) || getContext() == null) {
            return false;
        }

        if (!NetworkUtil.isNetworkConnected(getContext())) {
            getView().downloadNewVersionFailed(mLoginUserInfo.getForce() == 1);
            return false;
        }

        long downloadId = HabitCache.getCacheApkDownloadId();

        // Removes an earlier enqueued download first, so two requests never write the same
        // destination.
        if (downloadId > 0) {
            if (mDownloadManager == null) {
                mDownloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            }
            mDownloadManager.remove(downloadId);
        }

        if (checkApkIsExist()) {
            FileUtil.deleteFile(getExistApkPath());
        }

        // A new download starts with a fresh retry budget and no pending cancel.
        mDownloadRetryCount = 0;
        mCancelDownload = false;

        // Builds the notification title. For example, version `1.2.3` gives `App V1.2.3`, while
        // `v1.2.3` keeps its own prefix and gives `App v1.2.3`.
        String fileName = PackageUtils.getAppName(getContext());
        if (version != null) {
            if (version.toUpperCase().startsWith("V")) {
                fileName = fileName + " " + version;
            } else {
                fileName = fileName + " V" + version;
            }
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setDescription(getContext().getString(SrcStringManager.SRC_Playback_downloading_prompt))
                .setDestinationInExternalFilesDir(getContext(), null, "/downloads/apk/" + PackageUtils.getAppName(getContext()) + ".apk")
                .setMimeType("application/vnd.android.package-archive");

        // Both the new id and an id-to-info JSON map are saved, so `checkDownStatus` can restore
        // this download in a later session.
        long id = mDownloadManager.enqueue(request);
        HabitCache.cacheApkDownloadId(id);
        Map<Long, LoginUserInfo> map = new HashMap<>(1);
        map.put(id, mLoginUserInfo);
        HabitCache.cacheApkDownloadInfo(JsonUtils.toJson(map));

        registerDownloadManagerListener();

        listenerToDownloadStatus();

        return true;
    }

    private boolean cancelDownloadWithDownloadManager(long downloadId) {
        if (mDownloadManager != null) {
            int removeRet = mDownloadManager.remove(downloadId);
            return removeRet > 0;
        }
        return false;
    }

    private Runnable mQueryRunnable;

    /**
     * 周期性检查下载状态并回调
     */
    private void listenerToDownloadStatus() {
        // Keeps a single runnable. When it already exists, pending posts are removed first so that
        // only one polling chain runs, and the first poll is 100 ms away.
        if (mHandler == null) return;
        if (mQueryRunnable != null) {
            mHandler.removeCallbacks(mQueryRunnable);
        } else {
            mQueryRunnable = () -> {
                if (mHandler == null || getView() == null) {
                    return;
                }

                long downloadId = HabitCache.getCacheApkDownloadId();
                // A status of -1 means no manager or no row, which the loop treats as a possibly
                // removed download.
                int status = queryDownloadStatus(downloadId);
                JALog.d(TAG, () -> "[DownloadManager] download status: " + status);

                switch (status) {

                    case DownloadManager.STATUS_RUNNING:
                        int progress = queryDownloadProgress(downloadId);
                        JALog.d(TAG, () -> "[DownloadManager] download progress: " + progress);
                        getView().versionDownloadProgress(progress);
                        // While running, the poll repeats every 100 ms until progress reaches 100,
                        // and the retry counter is reset.
                        if (progress < 100) {
                            mHandler.postDelayed(mQueryRunnable, 100);
                        }

                        mDownloadRetryCount = 0;

                        break;

                    case -1:
                        // The row is gone. Unless the user cancelled, the APK on disk is checked
                        // against the MD5 in the URL to tell a finished download from a failed
                        // one.
                        if (!isDownloadRunning(downloadId)) {
                            JALog.d(TAG, () -> "[DownloadManager] download cancel or happen error.");
                            unregisterDownloadManagerListener();
                            HabitCache.cacheApkDownloadId(0);

                            if (mCancelDownload) {
                                mCancelDownload = false;
                                break;
                            }

                            String path = getExistApkPath();
                            boolean isDownloadSuccess = false;

                            if (new File(path).exists()) {
                                String exist = MD5Utils.getFileMD5(getExistApkPath());
                                int last = mLoginUserInfo.getUrl().lastIndexOf("/") + 1;
                                String dist = mLoginUserInfo.getUrl().substring(last).split("_")[0];
                                isDownloadSuccess = TextUtils.equals(exist, dist);

                                boolean finalIsDownloadSuccess = isDownloadSuccess;
                                JALog.d(TAG, () -> "[DownloadManager] check download state: " + exist + " --> " + dist + " / " + finalIsDownloadSuccess);
                            }

                            if (isDownloadSuccess) {
                                HabitCache.cacheApkDownloadId(0);
                                mHasDownloadNewVersion = true;
                                getView().newVersionIsReadyInstall(getExistApkPath(), mLoginUserInfo.getForce() == 1, false);
                            } else {
                                getView().downloadNewVersionFailed(mLoginUserInfo.getForce() == 1);
                            }
                        } else {
                            mHandler.postDelayed(mQueryRunnable, 1000);
                        }
                        break;

                    // Successful and failed downloads stop polling here; the completion receiver
                    // reports them.
                    case DownloadManager.STATUS_SUCCESSFUL:
                        JALog.d(TAG, () -> "[DownloadManager] download successful.");
                        break;

                    case DownloadManager.STATUS_FAILED:
                        JALog.d(TAG, () -> "[DownloadManager] download failed, reason: " + queryReasonWhenDownloadFailedOrPaused(downloadId));
                        break;

                    case DownloadManager.STATUS_PAUSED:
                        int reason = queryReasonWhenDownloadFailedOrPaused(downloadId);
                        JALog.d(TAG, () -> "[DownloadManager] download paused, reason: " + reason);
                        if (reason == DownloadManager.PAUSED_WAITING_FOR_NETWORK) {
                            // `DOWNLOAD_APK_MAX_RETRY_COUNT` is compared before the increment, so
                            // cancellation happens on the eleventh consecutive network-paused
                            // poll, about 11 s at one poll per second. If the removal fails, it
                            // falls through and keeps polling.
                            if (mDownloadRetryCount++ == DOWNLOAD_APK_MAX_RETRY_COUNT) {
                                mDownloadRetryCount = 0;
                                boolean canceled = cancelDownloadWithDownloadManager(downloadId);
                                if (canceled) {
                                    unregisterDownloadManagerListener();
                                    HabitCache.cacheApkDownloadId(0);
                                    getView().downloadNewVersionFailed(mLoginUserInfo.getForce() == 1);
                                    break;
                                }
                            }
                        }
                        // 继续轮询
                    default:
                        mHandler.postDelayed(mQueryRunnable, 1000);
                        break;

                }
            };
        }
        mHandler.postDelayed(mQueryRunnable, 100);
    }

    /**
     * 监听{@link DownloadManager} 的下载状态
     */
    private void registerDownloadManagerListener() {
        // Needs a context and no receiver already registered.
        if (getContext() == null || mDownloadReceiver != null) {
            return;
        }

        mDownloadReceiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        RegisterReceiverUtil.registerReceiver(getContext(), mDownloadReceiver, filter);
    }

    /**
     * 取消监听{@link DownloadManager} 的下载状态
     */
    private void unregisterDownloadManagerListener() {
        // Also stops the poll but keeps the runnable, so `listenerToDownloadStatus` can reuse it.
        if (getContext() != null && mDownloadReceiver != null) {
            getContext().unregisterReceiver(mDownloadReceiver);
            mDownloadReceiver = null;
        }

        if (mHandler != null && mQueryRunnable != null) {
            mHandler.removeCallbacks(mQueryRunnable);
        }
    }

    /**
     * 查询{@link DownloadManager} 的下载状态
     */
    private int queryDownloadStatus(long downloadId) {
        // Returns the `DownloadManager` status column for the id, or -1 when there is no manager
        // or no row; the cursor is always closed.
        if (mDownloadManager == null) {
            return -1;
        }

        Cursor cursor = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            cursor = mDownloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                return cursor.getInt(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * 查询{@link DownloadManager} 的下载进度
     */
    private int queryDownloadProgress(long downloadId) {
        // Gives a whole percentage, or 0 when the total size is unknown. For example, 500,000 of
        // 2,000,000 bytes gives 25. The `100L` keeps the multiply in long, since an int would
        // overflow above about 21 MB downloaded.
        if (mDownloadManager == null) {
            return 0;
        }

        Cursor cursor = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            cursor = mDownloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                if (size <= 0) {
                    return 0;
                }
                int download = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                JALog.d(TAG, () -> "[DownloadManager] download size: " + size + " / " + download);
                return (int) (100L * download / size);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Returns the reason column, such as `PAUSED_WAITING_FOR_NETWORK`, or -1 when there is no
     * manager or no row.
     */
    private int queryReasonWhenDownloadFailedOrPaused(long downloadId) {
        if (mDownloadManager == null) {
            return -1;
        }

        Cursor cursor = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            cursor = mDownloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
                return cursor.getInt(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return -1;
    }

    /**
     * True whenever `DownloadManager` still has a row for the id, whatever its status.
     */
    private boolean isDownloadRunning(long downloadId) {
        if (mDownloadManager == null) {
            return false;
        }

        Cursor cursor = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            cursor = mDownloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    private void checkSupportHelpUnread() {
    }

}
