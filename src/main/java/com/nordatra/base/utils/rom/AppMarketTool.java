package com.nordatra.base.utils.rom;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import com.nordatra.base.log.JALog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AppMarketTool {

    private static final String TAG = "AppMarketTool";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static AppMarketTool instance;

    private AppMarketTool() {
    }

    public static AppMarketTool getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AppMarketTool.class) {
                if (instance == null) {
                    instance = new AppMarketTool();
                }
            }
        }
        return instance;
    }

    /**
     * -1 means "no known platform". getPlatform also returns it for unrecognised store packages,
     * and getAppMarketList drops it through its platform > 0 test.
     */
    public static final int PLATFORM_DEFAULT_EMPTY = -1;//默认安卓市场
    public static final int PLATFORM_HUAWEI_BRAND = 1;//华为
    public static final int PLATFORM_XIAOMI_BRAND = 2;//小米
    public static final int PLATFORM_OPPO_BRAND = 3;//OPPO
    public static final int PLATFORM_VIVO_BRAND = 4;//VIVO
    public static final int PLATFORM_MEIZU_BRAND = 5;//魅族
    public static final int PLATFORM_TENCENT_BRAND = 6;//应用宝

    @IntDef({
            PLATFORM_DEFAULT_EMPTY,
            PLATFORM_HUAWEI_BRAND,
            PLATFORM_XIAOMI_BRAND,
            PLATFORM_OPPO_BRAND,
            PLATFORM_VIVO_BRAND,
            PLATFORM_MEIZU_BRAND,
            PLATFORM_TENCENT_BRAND
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface APP_MARKET_PLATFORM {
    }

    public static final String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";
    public static final String XIAOMI_PACKAGE_NAME = "com.xiaomi.market";
    public static final String OPPO_PACKAGE_NAME = "com.oppo.market";
    /**
     * Both OPPO package names map to platform 3 in getPlatform, and getMarketAppName chooses
     * between them by whether the older one is installed.
     */
    public static final String OPPO_HEYTAP_PACKAGE_NAME = "com.heytap.market";//OPPO市场
    public static final String VIVO_PACKAGE_NAME = "com.bbk.appstore";
    public static final String MEIZU_PACKAGE_NAME = "com.meizu.mstore";
    public static final String TENCENT_PACKAGE_NAME = "com.tencent.android.qqdownloader";
    /**
     * getMarketAppName returns this for an id it does not recognise, and goToStore treats an empty
     * name as failure.
     */
    public static final String EMPTY_PACKAGE_NAME = "";

    @StringDef({
            HUAWEI_PACKAGE_NAME,
            XIAOMI_PACKAGE_NAME,
            OPPO_PACKAGE_NAME,
            OPPO_HEYTAP_PACKAGE_NAME,
            VIVO_PACKAGE_NAME,
            MEIZU_PACKAGE_NAME,
            TENCENT_PACKAGE_NAME,
            EMPTY_PACKAGE_NAME
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface APP_MARKET_PACKAGE_NAME {
    }

    /**
     * The calling app's own package name is appended to this prefix, so every link built here
     * points at this app's details page.
     */
    private static final String schemaUrl = "market://details?id=";

    /**
     * Asks the package manager which activities can handle this app's market details URI and turns
     * each resolving package into a platform id. The HashSet removes duplicates, so if both OPPO
     * packages resolve, the result still holds 3 only once. The returned order is the set's
     * iteration order, not a priority order. If nothing resolves, the result is an empty list.
     */
    public List<Integer> getAppMarketList(Context context) {
        List<Integer> hasInstallMarketList = new ArrayList<>();
        HashSet<Integer> num = new HashSet<>();

        Uri uri = Uri.parse(schemaUrl + context.getPackageName());
        Intent intent = new Intent();
        intent.setData(uri);
        // 必须要为该 Intent 设置 FLAG_ACTIVITY_NEW_TASK 标识，否则该 Intent 将不能启动目标 Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which is what
        // a plain startActivity call would reach.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        JALog.d(TAG, () -> "getAppMarketList packageName" + context.getPackageName());
        if (list == null || list.size() == 0) {
            return hasInstallMarketList;
        }
        for (ResolveInfo info : list) {
            String pkgName = info.activityInfo.packageName;
            int platform = getPlatform(pkgName);
            // Leaves out the -1 that getPlatform gives for stores outside the known list.
            if (platform > 0) {
                num.add(platform);
            }
        }
        hasInstallMarketList.addAll(num);
        JALog.d(TAG, () -> "hasInstallMarketList: " + hasInstallMarketList.toString());
        return hasInstallMarketList;
    }

    /**
     * Returns false when the id has no package name, or when startActivity throws, for example
     * when the chosen store is not installed. True only means the launch call returned without an
     * exception.
     */
    public boolean goToStore(Context context, int platform) {
        String pkg = getMarketAppName(context, platform);
        if (TextUtils.isEmpty(pkg)) {
            JALog.e(TAG, "goToStore error, pkg is empty!");
            return false;
        }

        Intent intent = new Intent();
        intent.setData(Uri.parse(schemaUrl + context.getPackageName()));
        intent.setAction(Intent.ACTION_VIEW);
        //必须要为该 Intent 设置 FLAG_ACTIVITY_NEW_TASK 标识，否则该 Intent 将不能启动目标 Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //直接去某个市场搜索包名相关的内容
        intent.setPackage(pkg);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取应用商店的优先级列表
     */
    public List<Integer> getPriorityList(int phonePlatform) {
        // The phone's own store comes first, then the Tencent store, then the others in the order
        // Huawei, OPPO, VIVO with the own brand skipped. Only the Xiaomi and Meizu lists add any
        // other store. For example, OPPO (3) gives [3, 6, 1, 4], Meizu (5) gives [5, 6, 1, 3, 4],
        // and -1 or any other value gives [6, 1, 3, 4].
        List<Integer> list = new ArrayList<>();
        if (phonePlatform == PLATFORM_HUAWEI_BRAND) {
            list.add(PLATFORM_HUAWEI_BRAND);
            list.add(PLATFORM_TENCENT_BRAND);
            list.add(PLATFORM_OPPO_BRAND);
            list.add(PLATFORM_VIVO_BRAND);
        } else if (phonePlatform == PLATFORM_XIAOMI_BRAND) {
            list.add(PLATFORM_XIAOMI_BRAND);
            list.add(PLATFORM_TENCENT_BRAND);
            list.add(PLATFORM_HUAWEI_BRAND);
            list.add(PLATFORM_OPPO_BRAND);
            list.add(PLATFORM_VIVO_BRAND);
        } else if (phonePlatform == PLATFORM_OPPO_BRAND) {
            list.add(PLATFORM_OPPO_BRAND);
            list.add(PLATFORM_TENCENT_BRAND);
            list.add(PLATFORM_HUAWEI_BRAND);
            list.add(PLATFORM_VIVO_BRAND);
        } else if (phonePlatform == PLATFORM_VIVO_BRAND) {
            list.add(PLATFORM_VIVO_BRAND);
            list.add(PLATFORM_TENCENT_BRAND);
            list.add(PLATFORM_HUAWEI_BRAND);
            list.add(PLATFORM_OPPO_BRAND);
        } else if (phonePlatform == PLATFORM_MEIZU_BRAND) {
            list.add(PLATFORM_MEIZU_BRAND);
            list.add(PLATFORM_TENCENT_BRAND);
            list.add(PLATFORM_HUAWEI_BRAND);
            list.add(PLATFORM_OPPO_BRAND);
            list.add(PLATFORM_VIVO_BRAND);
        } else {
            list.add(PLATFORM_TENCENT_BRAND);
            list.add(PLATFORM_HUAWEI_BRAND);
            list.add(PLATFORM_OPPO_BRAND);
            list.add(PLATFORM_VIVO_BRAND);
        }
        return list;
    }

    /**
     * Maps the detected ROM to a platform id. H2OS is grouped with ColorOS under OPPO. Every other
     * ROM gives -1, which getPriorityList answers with its Tencent-first default list.
     */
    public int getPhonePlatform() {
        int result = PLATFORM_DEFAULT_EMPTY;
        RomUtil.ROM romType = RomUtil.getRomType();
        switch (romType) {
            case EMUI:
                result = PLATFORM_HUAWEI_BRAND;
                break;
            case MIUI:
                result = PLATFORM_XIAOMI_BRAND;
                break;
            case FuntouchOS:
                result = PLATFORM_VIVO_BRAND;
                break;
            case ColorOS:
                result = PLATFORM_OPPO_BRAND;
                break;
            case Flyme:
                result = PLATFORM_MEIZU_BRAND;
                break;
            case H2OS:
                result = PLATFORM_OPPO_BRAND;
                break;
            default:
                result = PLATFORM_DEFAULT_EMPTY;
                break;
        }
        return result;
    }

    /**
     * Matches the exact package string, with both OPPO names giving 3. Anything else gives -1. A
     * null name would throw NullPointerException from the String switch.
     */
    private int getPlatform(String packageName) {
        int platform = 0;
        switch (packageName) {
            case HUAWEI_PACKAGE_NAME:
                platform = PLATFORM_HUAWEI_BRAND;
                break;
            case XIAOMI_PACKAGE_NAME:
                platform = PLATFORM_XIAOMI_BRAND;
                break;
            case OPPO_PACKAGE_NAME:
            case OPPO_HEYTAP_PACKAGE_NAME:
                platform = PLATFORM_OPPO_BRAND;
                break;
            case VIVO_PACKAGE_NAME:
                platform = PLATFORM_VIVO_BRAND;
                break;
            case MEIZU_PACKAGE_NAME:
                platform = PLATFORM_MEIZU_BRAND;
                break;
            case TENCENT_PACKAGE_NAME:
                platform = PLATFORM_TENCENT_BRAND;
                break;
            default:
                platform = PLATFORM_DEFAULT_EMPTY;
                break;
        }
        return platform;
    }

    /**
     * Inverse of getPlatform, used by goToStore. For OPPO, the heytap package is returned without
     * checking that it is installed, so the launch can still fail and goToStore then returns
     * false.
     */
    @APP_MARKET_PACKAGE_NAME
    private String getMarketAppName(Context ctx, int platform) {
        if (PLATFORM_HUAWEI_BRAND == platform) {
            return HUAWEI_PACKAGE_NAME;
        } else if (PLATFORM_OPPO_BRAND == platform) {
            if (isInstalled(ctx, OPPO_PACKAGE_NAME)) {
                return OPPO_PACKAGE_NAME;
            } else {
                return OPPO_HEYTAP_PACKAGE_NAME;
            }
        } else if (PLATFORM_VIVO_BRAND == platform) {
            return VIVO_PACKAGE_NAME;
        } else if (PLATFORM_XIAOMI_BRAND == platform) {
            return XIAOMI_PACKAGE_NAME;
        } else if (PLATFORM_MEIZU_BRAND == platform) {
            return MEIZU_PACKAGE_NAME;
        } else if (PLATFORM_TENCENT_BRAND == platform) {
            return TENCENT_PACKAGE_NAME;
        } else {
            return EMPTY_PACKAGE_NAME;
        }
    }

    /**
     * Empty or null names report false without calling the package manager.
     */
    private boolean isInstalled(Context ctx, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // catch leaves packageInfo null, so the method returns false.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return packageInfo != null;
    }
}
