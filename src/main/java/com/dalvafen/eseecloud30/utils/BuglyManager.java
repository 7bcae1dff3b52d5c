/*
 * Sets up Bugly crash reporting through a singleton that is created eagerly. init stores the
 * context, and it must run before initBugly or getBuglyAppId, because both read mContext.
 * initBugly attaches the device model, version code, manufacturer and a user id taken from the
 * access token. It then starts reporting with the library's debug flag turned on for non-release
 * builds.
 */
package com.dalvafen.eseecloud30.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.nordatra.base.utils.app.PackageUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.bravora.commonutils.cache.UserCache;

public class BuglyManager {

    private Context mContext;
    /*bugly APPID*/
    private static String mBuglyAppId;
    private static int mAPPVersionDotCounter = 0;
    private String _userId;
    private static BuglyManager mInstance = new BuglyManager();


    public static BuglyManager getInstance() {
        return mInstance;
    }

    private BuglyManager() {
    }

    public void init(Context context) {
        this.mContext = context;
        // The context must be stored first, because initBugly reads it right away.
        initBugly();
    }

    /**
     * 初始化bugly, 建议在测试阶段建议设置成true，发布时设置为false
     */
    public void initBugly() {
        String deviceModel = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mContext);
        strategy.setDeviceModel(deviceModel);//设备型号
        //增加版本号
        CrashReport.putUserData(mContext, "versionCode", PackageUtils.getVersionCode(mContext) + "");
        //增加厂商信息
        CrashReport.putUserData(mContext, "manufacturer", manufacturer);
        //增加UserID
        CrashReport.setUserId(mContext, getUserId());
        // The third argument is true for non-release builds, which enables the library's debug
        // mode.
        CrashReport.initCrashReport(mContext, getBuglyAppId(), !PackageUtils.isRelease(mContext), strategy);
    }

    public String getBuglyAppId() {
        try {
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            // The debug id is read first and replaced by the release id in release builds. If the
            // lookup throws, the earlier static value is returned, which starts out null.
            mBuglyAppId = info.metaData.getString("BUGLY_APP_ID_DEBUG");
            if (PackageUtils.isRelease(mContext)) {
                mBuglyAppId = info.metaData.getString("BUGLY_APP_ID_RELEASE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBuglyAppId;
    }

    /**
     * 通过AccessToken截取userId
     */
    private String getUserId() {
        String token = UserCache.getInstance().getAccessToken();
        try {
            // Example: the token "a-42-b" gives "42". A token with no '-' splits into one element,
            // and the resulting ArrayIndexOutOfBoundsException is caught below, which leaves "".
            _userId = TextUtils.isEmpty(token) ? "" : token.split("-")[1];
        } catch (IndexOutOfBoundsException e) {
            _userId = "";
            e.printStackTrace();
        }
        return _userId;
    }

}
