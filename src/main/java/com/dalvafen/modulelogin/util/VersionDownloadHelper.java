/*
 * Checks the server for an app update and, only when the reply marks the upgrade as forced, either
 * offers to install an APK already on disk whose MD5 matches the one in the download URL, or shows
 * an update dialog that starts a background download. The download thread reports progress back
 * through onUpdateProgress, which re-posts to the main thread to update the dialog and a progress
 * notification, offer a retry on failure, or prompt for install on completion. The
 * ProcessDetectHelper interceptor flag is raised while downloading or installing and lowered on
 * failure, completion or cancellation. checkForce must store mVersionInfo before any download or
 * dialog method runs, since those read it without a null check.
 */
package com.dalvafen.modulelogin.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.nordatra.base.encryption.MD5Utils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.dialog.VersionUpdateDialog2;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.thread.AppVersionDownloadThread;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.NotificationUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class VersionDownloadHelper implements AppVersionDownloadThread.OnUpdateApkListener , VersionUpdateDialog2.OnDialogClickListener{

    private final static String TAG = "VersionDownloadHelper";

    /**
     * Used as the notification id, as the notification type requested in the constructor, and as
     * the tag handed to the download thread.
     */
    private static final int OFFICIAL_UPDATE = 0;

    private final NotificationUtil notificationUtil;
    private final Notification.Builder updateBuilder;

    private final Context mContext;
    /**
     * Results are posted through this main-looper handler so dialog and notification work runs on
     * the main thread; cancelDownload drops its pending posts.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private AppVersionDownloadThread mDownloadThread;

    private VersionUpdateDialog2 mDialog;

    private LoginUserInfo mVersionInfo;
    /**
     * Tag of the in-flight update-check request, or 0 when none is pending; cancelRequest uses it
     * to remove the call.
     */
    private long mCheckVersionHttpTag;

    /**
     * May be null, in which case setInterceptorFlag does nothing.
     */
    ProcessDetectHelper.DetectInterceptor mInterceptor ;

    public VersionDownloadHelper(Context context){
        mContext = context;
        notificationUtil = new NotificationUtil(context);
        updateBuilder = notificationUtil.getNotification(context, OFFICIAL_UPDATE);
        mInterceptor = ProcessDetectHelper.getInterceptor();
    }

    public void checkForce(){
        String currVersion = PackageUtils.getVersionName(mContext);
        mCheckVersionHttpTag = OpenAPIManager.getInstance().getUserController().checkAppUpdate(currVersion, null, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer requestCode, LoginUserInfo versionInfo, final IOException e) {
                // The request has finished, so the tag is cleared and a later cancelRequest will
                // not try to remove it.
                mCheckVersionHttpTag = 0;
                if (requestCode == 1) {
                    if (versionInfo != null && TextUtils.isEmpty(versionInfo.getError_description()) && versionInfo.getUpgrade() == 1){
                        mVersionInfo = versionInfo;
                        // A non-forced upgrade still leaves mVersionInfo stored, but no dialog is
                        // shown from here.
                        if (versionInfo.getForce() != 1){ //非强制更新
                            return;
                        }

                        // Hashing runs here on the callback's thread, before posting; only the
                        // dialog choice is posted to the main thread.
                        boolean isExistApk = matchExistApk();

                        mHandler.post(() -> {
                            if (isExistApk){
                                showInstallDialog();
                            }else {
                                showNewVersionDialog(false);
                            }
                        });
                    }
                }
            }

            // Expects the URL's last path segment to start with the APK's MD5 followed by "_". For
            // example, "…/abc123_app.apk" gives the file name "abc123_app.apk", and split[0] is
            // "abc123", which is compared with the local file's MD5. Without "_", split[0] is the
            // whole file name and will not match. On a mismatch the local APK is deleted; any
            // exception leaves the result false.
            private boolean matchExistApk(){
                String url = mVersionInfo.getUrl();
                boolean isSuccess = false;
                try {
                    String existApkMd5 = MD5Utils.getFileMD5(getExistApkPath());
                    int lastIndexOf = url.lastIndexOf("/");
                    String fileName = url.substring(lastIndexOf + 1);
                    String[] split = fileName.split("_");
                    String distMd5 = split[0];
                    isSuccess = TextUtils.equals(existApkMd5, distMd5);
                    if (!isSuccess){
                        FileUtil.deleteFile(getExistApkPath());
                    }
                    // print log for debug.
                    final String finalExistApkMd5 = existApkMd5;
                    final boolean tmpIsSuccess = isSuccess;
                    JALog.d(TAG, () -> "exist: " + finalExistApkMd5 + " / dist: " + distMd5 + " / " + tmpIsSuccess);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return isSuccess;
            }
        });
    }

    /**
     * The name is the app name plus ".apk": for the app name "Foo", the path is
     * FileUtil.getDownloadApk("Foo.apk"). matchExistApk, its delete step and installApk all rely
     * on this same path.
     */
    private String getExistApkPath(){
        String appName = PackageUtils.getAppName(mContext);
        String apkName = appName + ".apk";
        return FileUtil.getDownloadApk(apkName);
    }

    private void startDownload(Context context){
        // The flag is raised before the thread starts, so it is already set when the first
        // progress callback arrives.
        setInterceptorFlag(true);
        mDownloadThread = new AppVersionDownloadThread(context, mVersionInfo.getVersion(), mVersionInfo.getUrl(), OFFICIAL_UPDATE);
        mDownloadThread.setOnUpdateApkListener(this);
        mDownloadThread.start();
    }

    /**
     * Cancels the pending check, stops the thread only if it is still running, then removes queued
     * main-thread posts so no late progress or result reaches a dismissed dialog, and finally
     * lowers the interceptor flag.
     */
    public void cancelDownload(){
        cancelRequest();
        if (mDownloadThread != null && mDownloadThread.isRunning()){
            mDownloadThread.cancelDownload();
            mDownloadThread = null;
        }
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        setInterceptorFlag(false);
    }

    public void cancelRequest(){
        // A second call does nothing, because the tag is reset to 0 after the removal.
        if (mCheckVersionHttpTag != 0){
            JAHttpManager.getInstance().removeCall(mCheckVersionHttpTag);
            mCheckVersionHttpTag = 0;
        }
    }

    /**
     * Finishes every tracked activity, then kills this process; no code after the call runs.
     */
    private void exitApp(){
        ApplicationHelper.getInstance().finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The progress notification is removed first. On API 26 and above, the helper returns an
     * intent that is started here; below that, the helper is called directly.
     */
    private void installApk(){
        notificationUtil.cancelNotification(OFFICIAL_UPDATE);
        setInterceptorFlag(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Intent intentFor26;
            intentFor26 = AppVersionDownloadThread.installApk_26(mContext, new File(getExistApkPath()), false);
            mContext.startActivity(intentFor26);
        }
        else{
            AppVersionDownloadThread.installApk(mContext, new File(getExistApkPath()), false);
        }
    }

    private void setInterceptorFlag(boolean flag){
        if (mInterceptor == null){
            return;
        }

        // Raising the flag always sets it; lowering it happens only when shouldIntercept()
        // currently reports true. Both calls pass 1 as the second argument.
        if (flag){
            mInterceptor.setInterceptFlag(true,1);
        }else if (mInterceptor.shouldIntercept()){
            mInterceptor.setInterceptFlag(false,1);
        }
    }

    /**
     * Only one VersionUpdateDialog2 is kept: any previous one is dismissed before a new one is
     * built. checkForce passes false for isInstall, while the retry path passes true.
     */
    private void showNewVersionDialog(boolean isInstall){
        if (mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }

        mDialog = new VersionUpdateDialog2(mContext, mVersionInfo, isInstall);
        mDialog.setDialogClickListener(this);
        mDialog.show();
    }

    /**
     * Dismisses the update dialog and shows a non-cancelable prompt whose cancel button is hidden.
     * Confirm calls installApk, and the cancel and dismiss callbacks do nothing.
     */
    private void showInstallDialog(){
        if (mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }

        String installNow = mContext.getString(R.string.cloud_install_now);
        CommonTipDialog dialog = new CommonTipDialog(mContext);
        dialog.setCancelable(false);
        dialog.setContentText(mContext.getString(R.string.devicelist_version_successfully_install));
        dialog.setConfirmText(installNow);
        dialog.setClickDismiss(false);
        dialog.setClickListener(new CommonTipDialog.ClickListener(){

            @Override
            public void confirm(View v) {
                installApk();
            }

            @Override
            public void cancel(View v)
            {

            }

            @Override
            public void dismiss(boolean byUser)
            {

            }
        });
        dialog.show();
        dialog.hideCancelBtn();
    }

    /**
     * Shown for failure results: confirm restarts the download in a fresh update dialog, while
     * cancel exits the app.
     */
    private void showFailed(){
        if (mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }

        String exit = mContext.getString(R.string.cloud_error_tips_drop);
        CommonTipDialog dialog = new CommonTipDialog(mContext);
        dialog.setCancelable(false);
        dialog.setContentText(mContext.getString(R.string.devicelist_version_failed_re_download));
        dialog.setConfirmText(mContext.getString(R.string.devicelist_Download_now));
        dialog.setCancelText(exit);
        dialog.setClickListener(new CommonTipDialog.ClickListener(){

            @Override
            public void confirm(View v)
            {
                // The dialog must be recreated before onClickUpdate, because mDialog was nulled
                // above and onClickUpdate calls mDialog.onUpdateProgress(0).
                showNewVersionDialog(true);
                onClickUpdate();
            }

            @Override
            public void cancel(View view)
            {
                exitApp();
            }

            @Override
            public void dismiss(boolean fromUser)
            {

            }
        });
        dialog.show();
    }

    /**
     * Requires mDialog to be non-null; it resets the dialog's progress to 0 right after the thread
     * starts.
     */
    @Override
    public void onClickUpdate() {
        startDownload(mContext);
        mDialog.onUpdateProgress(0);
    }

    @Override
    public void onClickExit() {
        cancelDownload();
        mDialog.dismiss();
        exitApp();
    }

    @Override
    public void onUpdateProgress(final int result, final int currentLen, final File file, final int tag) {
        Log.d("onUpdateProgress", "onUpdateProgress: result--->"+result+"---current-->"+currentLen);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (result) {
                    case 0: // 更新进度
                        if (mDialog != null && mDialog.isShowing()){
                            mDialog.onUpdateProgress(currentLen);
                        }
                        // currentLen is used as a percentage of a 100-step bar; for example, 42
                        // draws 42/100 with the text "42%". The notification is ongoing so it
                        // cannot be swiped away mid-download.
                        updateBuilder.setProgress(100, currentLen, false)
                                .setContentTitle(PackageUtils.getAppName(mContext))
                                .setContentText(currentLen + "%")
                                .setOngoing(true)
                                .setAutoCancel(false);
                        notificationUtil.sendNotification(OFFICIAL_UPDATE, updateBuilder);
                        break;
                    case 1: // 下载失败
                    case 2:
                    case 3:
                        setInterceptorFlag(false);
                        updateBuilder.setOngoing(false);
                        notificationUtil.cancelNotification(OFFICIAL_UPDATE);
                        showFailed();
                        break;
                    case 4: // 下载安装
                        setInterceptorFlag(false);
                        Intent intent;
                        intent = new Intent(Intent.ACTION_VIEW);
                        // On API 24 and above, the file is exposed through the FileProvider
                        // authority "<package>.fileProvider" with read permission. setFlags
                        // replaces the flags, then addFlags adds NEW_TASK. On API 26 and above,
                        // without install permission, the intent is swapped for the
                        // permission-settings intent, so tapping the notification opens settings
                        // instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri uri = FileProvider.getUriForFile(mContext, PackageUtils.getPackageName(mContext) + ".fileProvider", file);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                if (!mContext.getPackageManager().canRequestPackageInstalls()){
                                    intent = AppVersionDownloadThread.startInstallPermissionSettingActivity(mContext, 1);
                                }
                            }
                        } else {
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        PendingIntent contentIntent;
                        // API 31 and above require an explicit mutability flag on a PendingIntent,
                        // so FLAG_IMMUTABLE is passed there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                        } else {
                            contentIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
                        }
                        updateBuilder.setContentTitle(PackageUtils.getAppName(mContext) + mContext.getString(SrcStringManager.SRC_download_complete))
                                .setContentText(mContext.getString(SrcStringManager.SRC_click_install))
                                .setProgress(0, 0, false)
                                .setOngoing(false)
                                .setContentIntent(contentIntent)
                                .setAutoCancel(true);
                        notificationUtil.sendNotification(OFFICIAL_UPDATE, updateBuilder);
                        // The install dialog installs from getExistApkPath(), not from the file
                        // passed in here.
                        showInstallDialog();
                        break;
                    // Removes the notification only; it neither changes the interceptor flag nor
                    // touches any dialog.
                    case 5:
                        updateBuilder.setOngoing(false);
                        notificationUtil.cancelNotification(OFFICIAL_UPDATE);
                        break;
                }
            }
        });
    }

    /**
     * A forced upgrade always shows. A non-forced one shows only when notify_method is null or 1
     * and the version differs from the last one shown; for example, a cached "2.1.0" against a
     * response version of "2.1.0" returns false.
     */
    public static boolean needShowDialog(LoginUserInfo versionInfo) {
        if (versionInfo == null) {
            return false;
        }
        if (versionInfo.getUpgrade() != 1) {
            return false;
        }
        if (versionInfo.getForce() == 1) {
            return true;
        } else {
            boolean canNotify = versionInfo.getNotify_method() == null || versionInfo.getNotify_method() == 1;
            if (!canNotify) {
                return false;
            }
            return !TextUtils.equals(HabitCache.getUpgradeShowedVersion(), versionInfo.getVersion());
        }
    }

    /**
     * Compares calendar dates in the default time zone rather than elapsed time. For example, a
     * save at 23:50 and a check at 00:10 the next day yields different dates, so it returns true.
     * needAnalyze forces true regardless of the date.
     */
    public static boolean todayNeedShowDialog(boolean needAnalyze) {
        long saveTime = HabitCache.getShowApkDownloadTime();
        long currentTimeMillis = System.currentTimeMillis();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        String saveDate = formatter.format(saveTime);
        String currentDate = formatter.format(currentTimeMillis);
        return !TextUtils.equals(saveDate, currentDate) || needAnalyze;
    }
}
